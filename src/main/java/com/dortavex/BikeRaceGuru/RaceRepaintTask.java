package com.dortavex.BikeRaceGuru;

import java.util.TimerTask;

/**
 * Timer task that advances the game by one frame each tick.
 */
final class RepaintTask extends TimerTask {

    private RaceCanvas game;
  
    public RepaintTask(RaceCanvas canvas) {
        this.game = canvas;
    }

    public final void run() {
        try {
            // Errors are swallowed so the timer keeps running.
            this.game.updateFrame();
        } catch (Exception ex) {
        }
    }
}
