package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Display;

import obsatra.SMMidlet;

/**
 * The game's MIDlet. The ad code's start screen hands over to startMainApp, which shows the splash;
 * the splash then calls callMainCanvas to show the menu.
 */
public final class BikeRaceGuruMidlet extends SMMidlet {

    public static BikeRaceGuruMidlet midlet;
    public static Display display;
    /**
     * 1 while the menu owns the ad callbacks, 2 while the race does.
     */
    public static int callBackJuggar;
    public static boolean isRFWP = false;
    public MenuScreen mainCanvas;

    public void startMainApp() {
        // These statics are set before any screen is built, since screens reach the MIDlet and
        // display through them.
        midlet = this;
        display = Display.getDisplay(this);
        // The menu is built here but shown only when the splash calls callMainCanvas.
        mainCanvas = new MenuScreen();
        display.setCurrent(new ScreenConfig(this, true));
    }

    /**
     * The Nokia Asha 501 has no right soft key on a full-screen canvas and gets a BACK command
     * instead.
     */
    public static boolean isNokiaAsha501() {
        String platform = System.getProperty("microedition.platform");
        // A missing platform property counts as not this device.
        return platform != null && platform.startsWith("Nokia501");
    }

    public void callMainCanvas() {
        display.setCurrent(mainCanvas);
    }

    public void midpStop() {
        destroyApp(true);
        notifyDestroyed();
    }
}
