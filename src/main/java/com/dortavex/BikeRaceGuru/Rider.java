/*
 * Draws and moves the player's bike. The constructor loads a five-frame strip (frame 2 upright, 0
 * left, 4 right) and two shield-effect images, then parks the rider on the bottom margin. Key and
 * touch input set direction flags through applyMove(). render(), called once per frame by
 * GameWorld, repeats the move for each set flag, so steering continues until resetState() or
 * handleRelease() clears it. render() also shows the shield blink while RaceCanvas.protectorActive
 * is set and clears that flag when the blink ends.
 */
package com.dortavex.BikeRaceGuru;

import java.io.IOException;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public final class Rider {
    
    public  Sprite sprite;
    
    private int x;
    private int screenHeight;
    private int screenWidth;
    private boolean movingRight = false;
    private boolean movingLeft = false;
    private boolean movingDown = false;
    private boolean upPressed = false;
    public int y = 0;
    
    private int playerIndex = 1;
    
    private int playerWidth, playerHeight;
    private Image image;
    private Image blinkImageA;
    private Image blinkImageB;
    private int blinkCounter;
    private int blinkCycles;
    private int effectWidth;
    private int effectHeight;
    private int frameIndex;

    Rider(int visibleWidth, int visibleHeight, int playerIndex) {
        this.screenHeight = visibleHeight;
        this.screenWidth = visibleWidth;
        this.effectWidth = RoadSprite.toPixel(this.screenWidth, 26);
        this.effectHeight = RoadSprite.toPixel(this.screenHeight, 16);
        this.playerWidth = RoadSprite.toPixel(this.screenWidth, 11);
        this.playerHeight = RoadSprite.toPixel(this.screenHeight, 12);
        this.x = this.screenWidth / 2;
        this.playerIndex = playerIndex;
        setPlayerIndex(playerIndex);
        try {
            loadPlayerImage();
            this.blinkImageA = Image
                    .createImage("/res/game/draw/effct1.png");
            this.blinkImageA = RoadSprite.scaleImage(this.blinkImageA,
                                                                      this.effectWidth,
                                                                      this.effectHeight);     
            this.blinkImageB = Image
                    .createImage("/res/game/draw/effct2.png");
            this.blinkImageB = RoadSprite.scaleImage(this.blinkImageB,
                                                                      this.effectWidth,
                                                                      this.effectHeight);
  	    // The image is five frame widths wide, so slicing by width/5 gives one frame per steering
  	    // pose.
  	    this.sprite = new Sprite(this.image, this.image.getWidth() / 5,
		                         this.image.getHeight());
            this.frameIndex = 2;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The sprite's bottom starts on the bottom margin; GameWorld's reset moves it a further 20
        // pixels up.
        this.y = this.screenHeight - (RaceCanvas.instance.getBottomMargin() +
                                 this.sprite.getHeight());
    }
    /**
     * Loads /res/game/player<index>.png and scales it to five frame widths; any failure leaves the
     * image field unchanged.
     */
    private void loadPlayerImage() {
        try {
            this.image = Image.createImage("/res/game/player"
                                                    + this.playerIndex + ".png");
            this.image = RoadSprite.scaleImage(this.image, (this.playerWidth * 5), this.playerHeight);
        } catch (Exception ex) {
        }
    }

    public final void setPlayerIndex(int playerIndex) {
        this.playerIndex = playerIndex;
        loadPlayerImage();
    }

    public final void render(Graphics g) {
            this.sprite.setFrame(this.frameIndex);
            this.sprite.setPosition(this.x, this.y);
            this.sprite.paint(g);
        // blinking effect while invincible, ends after 15 cycles
        if (RaceCanvas.protectorActive) {
            // blinkCounter 1-2 draws the first effect and 3-8 the second; at 8 it resets and
            // counts a cycle. One cycle is therefore 8 renders, and 15 cycles keep the shield for
            // 120 renders.
            this.blinkCounter++;
            if (this.blinkCounter < 3) {
                g.drawImage(this.blinkImageA, this.x - (this.blinkImageA.getWidth()/3), this.y-5, 0);
            } else {
                g.drawImage(this.blinkImageB, this.x - (this.blinkImageB.getWidth()/3), this.y-5, 0);
                if (this.blinkCounter > 7) {
                    this.blinkCounter = 0;
                    this.blinkCycles++;
                }
            }
            if (this.blinkCycles == 15) {
                this.blinkCycles = 0;
                RaceCanvas.protectorActive = false;
            }
        }
         // Held directions repeat each frame; holding right moves 5 pixels per render until the
         // right limit. Up returns early, so left is not applied in a frame where up is held.
         if (movingRight){
        	applyMove(-4);
	    	this.frameIndex = 4;
             } if (movingDown){
            	applyMove(-2);
            }  if (this.upPressed){
            	applyMove(-1);
            	return;
             } if(this.movingLeft){
            	 applyMove(-3);
		    	 this.frameIndex = 0;
            	}
    }
     
    /**
     * Codes -4 and -3 move 5 pixels right or left within the road bounds and set the matching flag
     * and frame. -2 moves 5 pixels down while above the screen bottom, and -1 only sets upPressed.
     * At a bound the move is refused, but a flag already set stays on.
     */
    protected final void applyMove(int keyCode) {

	    switch (keyCode) {
		    case -4:
			    // The right limit is toPixel(80, width) minus 1.5 sprite widths, the same bound
			    // that type-2 obstacles drift to.
			    if (this.x < RoadSprite.toPixel(80, this.screenWidth)
					    - this.sprite.getWidth() - this.sprite.getWidth()/2) {
				    this.x+=5;
				    this.movingRight = true;
				    this.frameIndex = 4;
				    return;
			    }
			    break;

		    case -3:
			    if (this.x > RoadSprite.toPixel(19, this.screenWidth)
					    + this.sprite.getWidth() / 2) {
				    this.x-=5;
				    this.movingLeft = true;
				    this.frameIndex = 0;
				    return;
			    }
			    break;

            case -2:
                    if (this.y < this.screenHeight - this.sprite.getHeight()) {
                            this.y+=5;
                           this.movingDown = true;
			    }
			    break;

		    case -1:
			    this.upPressed = true;
			    return;

		    default:
			    break;
                }
    }

    /**
     * Key release clears every direction flag and returns to the upright frame; only the up key
     * (-1) also stops RaceCanvas.moving.
     */
    protected final void resetState(int keyCode) {
        this.movingRight = false;
        this.movingLeft = false;
        this.movingDown = false;
        this.upPressed = false;
        this.frameIndex = 2;
        if (keyCode == -1) {
            RaceCanvas.moving = false;
        }
    }
    
    /**
     * Touch release clears only the left and right steering flags; the down and up flags stay as
     * they are.
     */
    protected final void handleRelease(int x, int y) {
		this.movingRight = false;
		this.movingLeft = false;
		this.frameIndex = 2;
		
	 // Releasing inside either touch area leaves RaceCanvas.moving as it is; releasing anywhere else
	 // clears it.
	 if (x > 0 && x < GameWorld.imgLeft.getWidth()
		&& y > RaceCanvas.canvasHeight / 2 && y < this.screenHeight / 2 + GameWorld.imgLeft.getHeight()) {
		if (RaceCanvas.moving)
			RaceCanvas.moving = true;
		else 
			RaceCanvas.moving = false;
		
		
	}
	else if (x > this.screenWidth - GameWorld.imgLeft.getWidth() && x < this.screenWidth
				&& y > RaceCanvas.canvasHeight / 2 && y < this.screenHeight / 2
				+ GameWorld.imgLeft.getHeight()) {
		if (RaceCanvas.moving)
			RaceCanvas.moving = true;
		else 
			RaceCanvas.moving = false;
	} else {
		RaceCanvas.moving = false;
	}

	
	}

    /**
     * A press in the left area (x within imgLeft's width, y from canvasHeight/2 to screenHeight/2
     * plus its height) steers left. The mirrored area at the right edge steers right, and both use
     * imgLeft's size; presses elsewhere are ignored.
     */
    protected final void handlePress(int x, int y) {
    	// left and right touch areas steer the rider
    	if (x > 0 && x < GameWorld.imgLeft.getWidth()
				&& y > RaceCanvas.canvasHeight / 2 && y < this.screenHeight / 2 + GameWorld.imgLeft.getHeight()) {
				
				applyMove(-3);
				 
				
			}
			else if (x > this.screenWidth - GameWorld.imgLeft.getWidth() && x < this.screenWidth
						&& y > RaceCanvas.canvasHeight / 2 && y < this.screenHeight / 2
						+ GameWorld.imgLeft.getHeight()) {
				
				applyMove(-4);
			} 

	
	
	}
   
}
