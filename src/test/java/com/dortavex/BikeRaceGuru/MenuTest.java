/*
 * Opens each menu entry with device keys on a freshly booted menu and checks where it leads. The
 * targets are the race in its help or shop state, the score table, the music switch, the rate and
 * exit prompts, the SMS form, and the end of the MIDlet.
 */
package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.InputStream;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;
import javax.microedition.lcdui.TextField;

import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.MIDletContext;
import org.microemu.MicroEmulator;
import org.microemu.RecordStoreManager;
import org.microemu.app.launcher.Launcher;

public class MenuTest {

    /**
     * Presses -2 entry times, then -5. This reaches the entry only when counted from the current
     * selection, which is 0 on a fresh menu.
     */
    private static void open(int entry) throws Exception {
        for (int i = 0; i < entry; i++) {
            Host.key(-2);
        }
        Host.key(-5);
    }

    @Test
    public void playShowsTheOneRaceOnItsHelpScreen() throws Exception {
        Host.menu();
        // Opens Bike Shop first. Key -7 returns to the menu and -1 selects Play; -5 must then show
        // the same RaceCanvas, now in its help state 4.
        open(1);
        RaceCanvas race = (RaceCanvas) Host.current();
        Host.key(-7);
        Host.key(-1);
        Host.key(-5);
        assertSame(race, Host.current());
        assertEquals(4, race.currentState);
    }

    @Test
    public void bikeShopShowsTheRaceInItsShop() throws Exception {
        Host.menu();
        open(1);
        assertEquals(8, ((RaceCanvas) Host.current()).currentState);
    }

    @Test
    public void highScoresShowsTheTable() throws Exception {
        MenuScreen menu = Host.menu();
        // Stored before the table is opened, so loadScores reads it as the only row.
        new ScoreUploader(menu).addScore(120, "Ann", "Ann");
        open(2);
        assertEquals(2, menu.mode);
        assertEquals("Ann", menu.names[0]);
        assertEquals(120, menu.scores[0]);
        Host.key(-2);
        assertEquals("any key goes back", 1, menu.mode);
    }

    @Test
    public void musicTogglesAndTheCoinSoundFollows() throws Exception {
        Host.menu();
        open(3);
        assertFalse(MenuScreen.musicOn);
        assertEquals(0, GameSound.soundSetting);
        // The selection stays on the music entry, so -5 toggles it back.
        Host.key(-5);
        assertTrue(MenuScreen.musicOn);
        assertEquals(1, GameSound.soundSetting);
    }

    @Test
    public void rateStoresRatedAndBackReturns() throws Exception {
        MenuScreen menu = Host.menu();
        open(4);
        assertTrue(Host.current() instanceof Alert);
        // Rate stores Rated as Yes before Back returns to the menu.
        Host.command("Rate");
        assertEquals("Yes", ScoreStore.loadValue("Rated"));
        Host.command("Back");
        assertSame(menu, Host.current());
    }

    @Test
    public void rateOnTheExitPromptStoresRatedWhenTheDeviceOpensTheStore() throws Exception {
        Host.menu();
        final MicroEmulator device = MIDletBridge.getMicroEmulator();
        // Wraps the running emulator and passes every call through except platformRequest. That
        // method answers true without opening anything, so Rate on the exit prompt takes the path
        // of a device that accepts the request.
        MIDletBridge.setMicroEmulator(new MicroEmulator() {
            public RecordStoreManager getRecordStoreManager() {
                return device.getRecordStoreManager();
            }
            public Launcher getLauncher() {
                return device.getLauncher();
            }
            public String getAppProperty(String key) {
                return device.getAppProperty(key);
            }
            public InputStream getResourceAsStream(String name) {
                return device.getResourceAsStream(name);
            }
            public void notifyDestroyed(MIDletContext context) {
                device.notifyDestroyed(context);
            }
            public void destroyMIDletContext(MIDletContext context) {
                device.destroyMIDletContext(context);
            }
            public int checkPermission(String permission) {
                return device.checkPermission(permission);
            }
            public boolean platformRequest(String url) {
                return true;
            }
        });
        try {
            open(6);
            Host.command("Rate");
        } finally {
            MIDletBridge.setMicroEmulator(device);
        }
        assertEquals("Yes", ScoreStore.loadValue("Rated"));
    }

    @Test
    public void sendSmsChecksTheNumberThenReturnsToTheMenu() throws Exception {
        MenuScreen menu = Host.menu();
        // An empty number and one with letters must be refused; a lone plus sign and plain digits
        // are accepted.
        String[] numbers = {"", "12ab", "+", "5551234"};
        boolean[] valid = {false, false, true, true};
        for (int i = 0; i < numbers.length; i++) {
            // Each round starts again from the menu's entry list. After the first round Send SMS
            // is still selected, so open(0) only presses -5.
            menu.mode = 1;
            BikeRaceGuruMidlet.midlet.callMainCanvas();
            open(i == 0 ? 5 : 0); // the menu keeps Send SMS selected
            Form form = (Form) Host.current();
            assertEquals("I am racing bikes on my phone. Get the game and beat my score!",
                    ((StringItem) form.get(1)).getText());
            ((TextField) form.get(0)).setString(numbers[i]);
            Host.command("Send");
            if (valid[i]) {
                assertSame(numbers[i], menu, Host.current());
            } else {
                assertEquals(numbers[i], "Invalid phone number", ((Alert) Host.current()).getString());
            }
        }
    }

    @Test
    public void exitEndsTheMidlet() throws Exception {
        Host.menu();
        BikeRaceGuruMidlet midlet = BikeRaceGuruMidlet.midlet;
        open(6);
        Host.command("Exit");
        // The Exit command ends the MIDlet, and the emulator drops its context.
        assertNull(MIDletBridge.getMIDletContext(midlet));
    }
}
