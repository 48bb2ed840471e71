package com.dortavex.BikeRaceGuru;

/**
 * A text that GameWorld raises up the screen until it passes the top.
 */
final class FloatingText {
    /**
     * Screen y in pixels; it falls by 4 each frame while the text is drawn.
     */
    int y;
}
