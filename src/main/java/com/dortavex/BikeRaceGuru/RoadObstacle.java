/*
 * A falling road hazard. The constructor loads /res/game/<type>.png, scales it by type and starts
 * it 30 pixels above the screen at the given x. GameWorld reads the public x, y and sprite for
 * removal and collision. render() paints the obstacle, then moves it down by half the race speed,
 * and types 2 and 3 also drift sideways.
 */
package com.dortavex.BikeRaceGuru;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class RoadObstacle {
    private int cellWidth;
    private int cellHeight;
    public int y;
    public  int x;
    public  Sprite sprite;
    private int type;
    private Image image;
    private int screenHeight;
    private int screenWidth;

    RoadObstacle(int type, int screenWidth, int screenHeight, int difficulty,
            int startX) {
        // Starting at y = -30 lets the obstacle slide in from above the top edge.
        this.y = -30;
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
        this.cellWidth = RoadSprite.toPixel(this.screenWidth, 9);
        this.cellHeight = RoadSprite.toPixel(this.screenHeight, 13);
        this.x = startX;
        this.type = type;
        try {
            this.image =
                    Image.createImage("/res/game/" + type
                            + ".png");
            // Types under 5 share the cell size, and types 5, 6 and 7 each have their own
            // screen-relative size; any other type keeps the image unscaled.
            if (type < 5) {
                this.image =
                        RoadSprite.scaleImage(this.image, this.cellWidth,
                                this.cellHeight);
            } else if (type == 5) {
                this.image =
                        RoadSprite.scaleImage(this.image, RoadSprite.toPixel(22,
                                this.screenWidth), RoadSprite.toPixel(4,
                                this.screenHeight));
            } else if (type == 6) {
                this.image =
                        RoadSprite.scaleImage(this.image, RoadSprite.toPixel(22,
                                this.screenWidth), RoadSprite.toPixel(8,
                                this.screenHeight));
            } else if (type == 7) {
                this.image =
                        RoadSprite.scaleImage(this.image, RoadSprite.toPixel(16,
                                this.screenWidth), RoadSprite.toPixel(5,
                                this.screenHeight));
            }
            // Single-frame sprite built from the whole image.
            this.sprite = new Sprite(this.image);
            this.sprite.setFrame(0);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * The position is applied before the move, so what is drawn lags the stored y by one step. The
     * fall uses integer division: speed 5 gives 2 pixels per frame, and speed 1 gives 0.
     */
    public final void render(Graphics g) {
        this.sprite.setPosition(this.x, this.y);
        this.sprite.paint(g);
        // types 3 and 2 drift sideways towards the middle of the road once on screen
        if (this.type == 3) {
            this.y += RaceCanvas.speed/2;
            // Type 3 moves 1 pixel left per frame once below a fifth of the canvas height and
            // stops at the rider's left bound; type 2 mirrors this towards the right bound.
            if (this.x > RoadSprite.toPixel(19, this.screenWidth)
                    + this.sprite.getWidth() / 2
                    && this.y > RaceCanvas.canvasHeight / 5) {
                this.x--;
                return;
            }
        } else if (this.type == 2) {
            this.y += RaceCanvas.speed/2;
            if (this.x < RoadSprite.toPixel(80, this.screenWidth)
                    - this.sprite.getWidth() - this.sprite.getWidth() / 2
                    && this.y > RaceCanvas.canvasHeight / 5) {
                this.x++;
                return;
            }
        } else {
            this.y += RaceCanvas.speed/2;
        }
       
    }
}
