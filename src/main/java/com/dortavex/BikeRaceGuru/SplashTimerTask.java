package com.dortavex.BikeRaceGuru;

import java.util.TimerTask;

/**
 * Repaints the splash once a tick, which drives its paint count and the blinking prompt.
 */
final class SplashTimerTask extends TimerTask {

    private ScreenConfig screen;

    public SplashTimerTask(ScreenConfig screen) {
        this.screen = screen;
    }

    public final void run() {
        // Runs on the Timer's own thread, not the display's event thread.
        screen.requestRepaint();
    }
}
