package com.dortavex.BikeRaceGuru;

import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/**
 * The race's coin sound. soundSetting is 1 while sound is on; the menu's music toggle sets it.
 */
public final class GameSound {

    /**
     * Static, so the menu's toggle applies to every race's coin sound.
     */
    public static int soundSetting = 1;
    public Player player;
    public VolumeControl volumeControl;

    public GameSound(BikeRaceGuruMidlet midlet) {
    }
}
