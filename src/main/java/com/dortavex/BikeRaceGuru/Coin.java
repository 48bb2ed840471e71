/*
 * Holds one coin's lane position and animation counters, with a sprite cut from
 * GameWorld.instance.coinImage, which must be loaded before construction.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Coin {
    public int x, y, tick, animFrame;
    int state;
    boolean active=false;
    private int cellWidth, cellHeight;
    public Sprite sprite;
    private Image image;

    public Coin(int laneX, int y, int type) {
    	
      image=GameWorld.instance.coinImage;
      // The coin strip holds seven equal frames side by side, so each cell is one seventh of the
      // width.
      cellWidth = image.getWidth() / 7;
		cellHeight = image.getHeight();
		sprite = new Sprite(image,cellWidth,cellHeight);
		
		
      this.y = y;
            
      this.x = laneX;
      
    }


}
