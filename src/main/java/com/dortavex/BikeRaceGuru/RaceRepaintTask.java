/*
 * Timer task that calls RaceCanvas.updateScene() each tick and swallows exceptions, so one failed
 * frame does not end the java.util.Timer thread.
 */
package com.dortavex.BikeRaceGuru;

import java.util.TimerTask;

final class RaceRepaintTask extends TimerTask {

    private RaceCanvas game;
  
    public RaceRepaintTask(RaceCanvas canvas) {
        this.game = canvas;
    }

    public final void run() {
        try {
            this.game.updateScene();
        } catch (Exception ex) {
        }
    }
}
