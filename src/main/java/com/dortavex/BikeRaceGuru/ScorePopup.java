/*
 * Animated crash marker that GameWorld shows after a hit. The constructor picks one of six strips
 * by bike index, scales it to nine frames and places the sprite at the crash point. drawFrame(),
 * called once per render, moves it up by the race speed and steps through frames 0 to 8. GameWorld
 * removes it once startY drops below 0.
 */
package com.dortavex.BikeRaceGuru;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class ScorePopup {
    private Sprite frame;
    private int startX;
    public int startY;
    private int playerIndex;
    public int age;
    private int frameIndex = 0;
    private Image image;
    private String[] frames = { "/res/game/1.1.png",
            "/res/game/1.2.png", "/res/game/1.3.png",
            "/res/game/1.4.png", "/res/game/1.5.png",
            "/res/game/1.6.png" };
    private int frameWidth;
    private int frameHeight;

    public ScorePopup(int startX, int startY, String text, int color,
            int playerIndex) {
        this.frameWidth = RoadSprite.toPixel(RaceCanvas.canvasWidth, 18);
        this.frameHeight = RoadSprite.toPixel(RaceCanvas.canvasHeight, 11);
        this.playerIndex = playerIndex;
        try {
            // playerIndex must be 0..5 to index frames; GameWorld passes selectedBike - 1.
            this.image = Image.createImage(this.frames[this.playerIndex]);
            this.image = RoadSprite.scaleImage(this.image,
                    (this.frameWidth * 9), this.frameHeight);
        } catch (IOException e) {
            e.printStackTrace();
        }
        this.startX = startX;
        this.startY = startY;
        this.frame = new Sprite(this.image, this.image.getWidth() / 9,
                this.image.getHeight());
        this.frame.setRefPixelPosition(this.startX, this.startY);
    }

    public final void drawFrame(Graphics g) {
        this.startY-=RaceCanvas.speed;
        this.frame.setPosition(this.startX, this.startY);
        this.frame.setFrame(this.frameIndex);
        this.age++;
        // Frames cycle 0..8 to match the nine slices, and age counts drawFrame calls.
        if (this.frameIndex < 8) {
            this.frameIndex++;
        } else {
            this.frameIndex = 0;
        }
        this.frame.paint(g);
    }

}
