/*
 * Shows a rating prompt and handles its commands. show() builds an Alert with no timeout, a Rate
 * command and either Exit or Back, and registers this object as its listener. commandAction()
 * opens the rating page through platformRequest and records the outcome under the "Rated" key in
 * ScoreStore. When the dialog was shown for exit, it then either hands over to the ad manager's
 * end screen or reports the midlet paused.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Hashtable;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

public final class RateDialog implements CommandListener {
    private BikeRaceGuruMidlet midlet;
    private String message = "";
    private Command rateCommand;
    private Command exitCommand;
    private Command backCommand;
    /**
     * Chooses Exit or Back, and whether a successful rate request leads on to the end ad flow.
     */
    private boolean exit = true;
    static Hashtable configHashTable;
    static MIDlet vservMidlet;
    /**
     * Static, so the end-of-app ad setup runs once per process; a second Rate press returns early
     * instead of building another manager.
     */
    static boolean isEndInstanceRunning;

    public RateDialog(BikeRaceGuruMidlet midlet, String message) {
        this.message = message;
        this.midlet = midlet;
    }

    public final void show(boolean exit) {
        this.exit = exit;
        Alert alert = new Alert(this.message);
        alert.setString("Why not send love to us by rating.");
        alert.setTimeout(Alert.FOREVER);
        this.rateCommand = new Command("Rate", Command.OK, 1);
        if (exit) {
        	this.exitCommand = new Command("Exit", Command.EXIT, 2);
        } else {
        	this.backCommand = new Command("Back", Command.EXIT, 2);
        }
        alert.addCommand(this.rateCommand);
        if (exit) {
            alert.addCommand(this.exitCommand);
        } else {
            alert.addCommand(this.backCommand);
        }
        alert.setCommandListener(this);
        Display.getDisplay(this.midlet).setCurrent(alert);
    }

    public final void commandAction(Command cmd, Displayable arg1) {
        boolean result = false;
        if (cmd == this.rateCommand) {
            try {
                // platformRequest returns true when the midlet must exit before the request can be
                // served. "Rated" is saved as Yes before that result is checked, and any exception
                // overwrites it with No.
                result = this.midlet
                        .platformRequest("http://store.ovi.mobi/content/390121/comments/add");
                ScoreStore.saveValue("Rated", "Yes");
                if (this.exit) {
                    if (result) {
                    	 vservMidlet = midlet;
                         if (isEndInstanceRunning) {
                             return;
                         }
                         isEndInstanceRunning = true;
                         // The table holds the ad manager's display settings and is built only on
                         // the one allowed run.
                         configHashTable = new Hashtable();
                         
                         configHashTable.put("cache", "YOUR_ZONE_ID");
                         configHashTable.put("staticAdOnlyOnFailure", "false");
                         configHashTable.put("viewMandatory", "false");
                         configHashTable.put("zoneId", "YOUR_ZONE_ID");
                         configHashTable.put("showAt", "both");
                         configHashTable.put("supportedScreens", "352x288|300x250|216x162|168x126|120x90");
                         configHashTable.put("staticAdPosition", "0");
                         configHashTable.put("showAds", "true");

                         VservManager vservManager = new VservManager(vservMidlet,
                                 configHashTable);
                         // After showAtEnd() this listener returns without stopping the midlet
                         // itself.
                         vservManager.showAtEnd();
                         return;
                    } else {
                        // When the request can be served without exiting, the midlet is only
                        // reported as paused.
                        this.midlet.notifyPaused();
                    }
                }
            } catch (ConnectionNotFoundException ex) {
                ScoreStore.saveValue("Rated", "No");
            } catch (Exception ex) {
                ScoreStore.saveValue("Rated", "No");
            }
        } else if (cmd == this.exitCommand) {

            // Exit stops the midlet through midpStop, and Back returns to the main canvas without
            // saving anything.
            this.midlet.midpStop();
        } else if (cmd == this.backCommand) {

        	BikeRaceGuruMidlet.midlet.callMainCanvas();

        }

    }
}
