package com.dortavex.BikeRaceGuru;

/**
 * Labels of the menu's music entry.
 */
public final class MenuText {

    /**
     * Swapped into the menu's fourth entry on every paint.
     */
    public static String musicOnText = "Music: On";
    public static String musicOffText = "Music: Off";

    private MenuText() {
    }
}
