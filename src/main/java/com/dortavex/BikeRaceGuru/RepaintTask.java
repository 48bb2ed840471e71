package com.dortavex.BikeRaceGuru;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private MenuScreen roadSprite;

    public RepaintTask(MenuScreen px) {
        roadSprite = px;
    }

    
    public final void run() {
        // Advances and redraws only while gameState is 1. Any other state leaves the frame
        // unchanged.
        if (roadSprite.gameState == 1) {
            roadSprite.tick();
            roadSprite.repaint();
        }
    }
}
