package com.dortavex.BikeRaceGuru;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

import obsatra.SMMidlet;

/**
 * Boots the MIDlet in MicroEmulator's headless host, as the device starts it, and drives it
 * with device key and pointer events. Frames are painted on the host's event thread, so they do
 * not overlap the host's own paints.
 */
final class Host {

    static Image screen;
    static Graphics g;

    /**
     * A fresh MIDlet, started through SMMidlet.startApp, with its splash shown. The game's
     * statics are set as a new start on the device has them.
     */
    static BikeRaceGuruMidlet boot() throws Exception {
        // Only when a MIDlet from an earlier test is still running.
        if (SMMidlet.midlet != null && MIDletBridge.getMIDletContext(SMMidlet.midlet) != null) {
            // The last test's race must not go on drawing into the game's statics: a device runs
            // one MIDlet.
            Display.getDisplay(SMMidlet.midlet).setCurrent(new Form(null));
            current();
        }
        // Statics survive between tests in one JVM, so each boot sets them as a new start would.
        RaceCanvas.selectedBike = 1;
        RaceCanvas.speed = 0;
        RaceCanvas.moving = false;
        RaceCanvas.protectorActive = false;
        RaceCanvas.turboActive = false;
        GameWorld.score = 0;
        MenuScreen.musicOn = true;
        GameSound.soundSetting = 1;
        // 240 by 400 matches the image below, so boxes passed to shows use screen coordinates.
        Headless.main(new String[] {"--usesystemclassloader", "--resizableDevice", "240", "400",
                "--quiet", "com.dortavex.BikeRaceGuru.BikeRaceGuruMidlet"});
        // Polls every 20 ms, at most 250 times (about 5 seconds), until the new MIDlet is
        // registered and its splash shown.
        for (int i = 0; i < 250 && (BikeRaceGuruMidlet.midlet != SMMidlet.midlet
                || !(current() instanceof ScreenConfig)); i++) {
            Thread.sleep(20);
        }
        // Tests paint into this image rather than the device screen and read pixels back from it.
        screen = Image.createImage(240, 400);
        g = screen.getGraphics();
        return BikeRaceGuruMidlet.midlet;
    }

    /**
     * Paints the splash until its prompt shows, once more (the prompt blinks off), and presses a
     * key then; returns how many paints it took for the prompt to show.
     */
    static int passSplash() throws Exception {
        final ScreenConfig splash = (ScreenConfig) current();
        // A one-element array lets the anonymous job hand the count back.
        final int[] paints = new int[1];
        onEventThread(new Runnable() {
            public void run() {
                // At most 8 paints; the prompt is looked for in the band from y 360 to 390.
                for (; paints[0] < 8 && !shows(0xff0000, 0, 360, 240, 30); paints[0]++) {
                    splash.paint(g);
                }
                splash.paint(g);
                splash.keyPressed(-5);
            }
        });
        return paints[0];
    }

    static MenuScreen menu() throws Exception {
        boot();
        passSplash();
        return (MenuScreen) current();
    }

    /**
     * Play from the menu, then F1 on the help screen: the race runs.
     */
    static RaceCanvas race() throws Exception {
        menu();
        key(-5);
        key(-6);
        return (RaceCanvas) current();
    }

    static void onEventThread(final Runnable job) throws Exception {
        final Throwable[] failure = new Throwable[1];
        final CountDownLatch latch = new CountDownLatch(1);
        // callSerially runs the job on the display's event thread.
        Display.getDisplay(SMMidlet.midlet).callSerially(new Runnable() {
            public void run() {
                try {
                    job.run();
                } catch (Throwable t) {
                    // Throwable is caught so failed assertions inside the job also reach the test
                    // thread.
                    failure[0] = t;
                }
                // Counted down after the catch, so the latch is always released.
                latch.countDown();
            }
        });
        if (!latch.await(20, TimeUnit.SECONDS)) {
            throw new AssertionError("event thread did not answer");
        }
        if (failure[0] instanceof Exception) {
            throw (Exception) failure[0];
        } else if (failure[0] != null) {
            throw (Error) failure[0];
        }
    }

    static void frames(final RaceCanvas race, final int count) throws Exception {
        onEventThread(new Runnable() {
            public void run() {
                for (int i = 0; i < count; i++) {
                    race.paint(g);
                }
            }
        });
    }

    /**
     * What the display shows once the events sent so far are handled.
     */
    static Displayable current() throws Exception {
        Runnable nothing = new Runnable() {
            public void run() {
            }
        };
        // Two round trips, so work queued while the first ran has also run before the display is
        // read.
        onEventThread(nothing);
        onEventThread(nothing);
        return Display.getDisplay(SMMidlet.midlet).getCurrent();
    }

    static void key(int keyCode) throws Exception {
        // Press and release together make one key tap.
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(keyCode);
        MIDletBridge.getMIDletAccess().getDisplayAccess().keyReleased(keyCode);
        current();
    }

    /**
     * Runs the shown Form's or Alert's command of this label, as its soft key does.
     */
    static void command(String label) throws Exception {
        DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        Displayable shown = current();
        // getCommands is not public, so it is reached by reflection.
        Method getCommands = Displayable.class.getDeclaredMethod("getCommands");
        getCommands.setAccessible(true);
        Vector commands = (Vector) getCommands.invoke(shown);
        // Appended so an Alert's default dismiss command can also be found by its label.
        commands.addElement(Alert.DISMISS_COMMAND);
        for (int i = 0; i < commands.size(); i++) {
            Command command = (Command) commands.elementAt(i);
            if (command.getLabel().equals(label)) {
                access.commandAction(command, shown);
                // After Exit the MIDlet has no context, so there is nothing left to wait on.
                if (MIDletBridge.getMIDletContext(SMMidlet.midlet) != null) {
                    current();
                }
                return;
            }
        }
        throw new AssertionError("no command " + label);
    }

    static void pointer(int x, int y) throws Exception {
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerPressed(x, y);
        MIDletBridge.getMIDletAccess().getDisplayAccess().pointerReleased(x, y);
        current();
    }

    /**
     * Whether the last painted screen holds this colour in the given box.
     */
    static boolean shows(int colour, int x, int y, int width, int height) {
        int[] rgb = new int[width * height];
        screen.getRGB(rgb, 0, width, x, y, width, height);
        for (int i = 0; i < rgb.length; i++) {
            // Alpha is masked off; only the RGB value is compared.
            if ((rgb[i] & 0xffffff) == colour) {
                return true;
            }
        }
        return false;
    }
}
