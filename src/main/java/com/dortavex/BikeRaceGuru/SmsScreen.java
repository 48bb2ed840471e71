/*
 * Collects a destination number for a prepared message and passes it to SmsSender. showComposeForm
 * builds the form, both alerts and the sender, so it must run before Send. The message field must
 * already hold non-null text, because it is appended to the form. commandAction sends a valid
 * number as an sms: address and shows an error alert otherwise. Both Back commands and the alert's
 * dismiss return to the main canvas.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Item;
import javax.microedition.lcdui.ItemCommandListener;
import javax.microedition.lcdui.TextField;

public final class SmsScreen implements CommandListener, ItemCommandListener {
    
    private Command backCommand = new Command("Back", Command.BACK, 2);
    private Command sendCommand = new Command("Send", Command.ITEM, 1);
    private Command addRecipientCommand = new Command("Add Recipient", Command.ITEM, 1);
        private BikeRaceGuruMidlet midlet = null;
    private Command formBackCommand = new Command("Back", Command.BACK, 2);
    Display display;
    String address;
    private TextField addressField;
    private Form form;
    private Alert errorAlert, infoAlert;
    private SmsSender sender;
    StringBuffer messageBuffer;
    String message;

    public SmsScreen(BikeRaceGuruMidlet midlet) {
        this.midlet = midlet;
    }

    private Displayable current;

    /** The main method that handles the commands */
    public void commandAction(Command c, Displayable s) {
        System.out.println("commandAction  " + c.getLabel());
        try {
            if (c == formBackCommand || c == Alert.DISMISS_COMMAND) {
                BikeRaceGuruMidlet.midlet.callMainCanvas();
            }
            else if (c == addRecipientCommand) {

                showComposeForm();
            } else if (c == sendCommand) {
                // The number comes from the form, the text from the message field set beforehand.
                String iDestination = addressField.getString();
                String iTextMessage = this.message;
                if (isValidPhoneNumber(iDestination)) {
                    String progressMessage = "Sending message to " + iDestination + "...";
                    infoAlert.setString(progressMessage);
                    // sendSms blocks until the send thread ends, then shows the result and returns
                    // to the main canvas.
                    sender.sendSms("sms://" + iDestination, iTextMessage);
                } else {
                    errorAlert.setString("Invalid phone number");
                    BikeRaceGuruMidlet.display.setCurrent(errorAlert);
                }
            } else if (c == backCommand) {
                BikeRaceGuruMidlet.midlet.callMainCanvas();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Accepts an optional leading plus followed by digits only; "+441234" passes, while "123-45"
     * and an empty string fail.
     */
    private static boolean isValidPhoneNumber(String number) {
        char[] chars = number.toCharArray();
        if (chars.length == 0) {
            return false;
        }
        int startIndex = 0;
        if (chars[0] == '+') {
            startIndex = 1;
        }
        for (int i = startIndex; i < chars.length; i++) {
            char currentChar = chars[i];
            if (!Character.isDigit(currentChar)) {
                return false;
            }
        }
        return true;
    }

    public final void showComposeForm() {

        form = new Form(null);
        // Up to 100 characters, with the phone-number input constraint.
        addressField = new TextField("Destination Address", null, 100, TextField.PHONENUMBER);

        form.addCommand(sendCommand);
        form.addCommand(formBackCommand);

        form.setCommandListener(this);

        errorAlert = new Alert("SMS", null, null, AlertType.ERROR);
        errorAlert.setTimeout(5000);

        infoAlert = new Alert("SMS", null, null, AlertType.INFO);
        infoAlert.setTimeout(5000);
        // With this listener set, dismissing the info alert reaches commandAction, which returns
        // to the main canvas.
        infoAlert.setCommandListener(this);

        sender = new SmsSender(midlet, address, display, infoAlert);
        form.append(addressField);
        form.append(message);
        current = form;
        BikeRaceGuruMidlet.display.setCurrent(current);
    }

    /**
     * Item commands are ignored.
     */
    public void commandAction(Command arg0, Item arg1) {
    }
}
