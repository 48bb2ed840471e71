package com.dortavex.BikeRaceGuru;

import java.util.Hashtable;

import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad code's end-of-session ad manager. It shows no ad; showAtEnd ends the MIDlet
 * at once.
 */
public final class VservManager {

    private final MIDlet midlet;

    public VservManager(MIDlet midlet, Hashtable config) {
        this.midlet = midlet;
    }

    public void showAtEnd() {
        midlet.notifyDestroyed();
    }
}
