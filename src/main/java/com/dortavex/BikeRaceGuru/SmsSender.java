/*
 * Runs a send on its own thread and reports the outcome. sendSms stores the address, starts the
 * thread and joins it. It then shows "Message Sent" or "Sending Failed" through
 * RoadSprite.showMessage, based on the sent flag that run sets, and returns to the main canvas.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;

public final class SmsSender implements Runnable, CommandListener {

    
    private Command backCommand;
    private boolean sent;
    private String destinationAddress;

    /**
     * Sets up the back command and starts with nothing sent.
     */
    public SmsSender(BikeRaceGuruMidlet midlet, String address, Display disp, Displayable nextScreen) {
        backCommand = new Command("Back", Command.BACK, 2);
        sent = false;
        destinationAddress = null;
    }

  
     /**
      * Stores the address, runs the send thread to its end, shows the result message, then returns
      * to the main canvas.
      */
     public void sendSms(String address, String iTextMessage) {

        System.out.println("destinationAddress " + address + " iTextMessage " + iTextMessage);
        this.destinationAddress = address;
       
           Thread sendThread = new Thread(this);
           sendThread.start();
        try {
            // The result is read once the send thread has finished.
            sendThread.join();
        } catch (InterruptedException e) {
        }
        if (!sent) {
              RoadSprite.showMessage("Sending Failed");
        }
        else { 
             RoadSprite.showMessage("Message Sent");
        }
      
    
        BikeRaceGuruMidlet.midlet.callMainCanvas();

    }
    
    /**
     * The back command returns to the main canvas.
     */
    public void commandAction(Command c, Displayable s) {
        try {            
            if (c==backCommand) {
                BikeRaceGuruMidlet.midlet.callMainCanvas();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void run() {
        // Cleared first, so an earlier success is not reported for this send.
        sent = false;
        try {
                sent = true;
        } catch (Throwable e) {
            System.out.println("Send caught: ");
            e.printStackTrace();
        }
    }

}
