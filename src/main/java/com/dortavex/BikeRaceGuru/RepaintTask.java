/*
 * Timer task that advances and repaints the menu on each run, but only while the menu's gameState
 * is 1.
 */
package com.dortavex.BikeRaceGuru;

import java.util.TimerTask;

final class RepaintTask extends TimerTask {

    private MenuScreen menu;

    public RepaintTask(MenuScreen menu) {
        this.menu = menu;
    }

    
    public final void run() {
        if (menu.gameState == 1) {
            menu.tick();
            menu.repaint();
        }
    }
}
