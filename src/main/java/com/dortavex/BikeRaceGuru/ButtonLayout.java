/*
 * Loads the vehicle-selection artwork once and draws it on demand. The constructor reads the size
 * of RaceCanvas.instance first. It then loads the six car images and the arrow, area and lock
 * images, scaling each with RoadSprite.toPixel factors of that size. drawSelection lays the images
 * out around the canvas center. A load failure is only printed, so images not yet loaded when it
 * happens stay null. The position and music-text setters only store values, and only y is read
 * back.
 */
package com.dortavex.BikeRaceGuru;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Draws the vehicle selection screen. Every image is scaled relative to the race canvas's size.
 */
public final class ButtonLayout {

 
    private Image background;
    public Image leftArrow;
    public  Image areaImage; 
    /**
     * Six car images, all scaled to the same size; drawSelection indexes them by car number minus
     * one.
     */
    private Image[] carImages;
    private Image lockedImage;
    private Image rightArrow;  
    private int width;
    private int height;
    private int unlockState;
    private int x, y;
    private String musicText;

    public ButtonLayout() {

        // RaceCanvas.instance must already exist when this is constructed.
        width = RaceCanvas.instance.getWidth();
        height = RaceCanvas.instance.getHeight();  
        // Width and height are set before this, because loadCarImages scales by them.
        carImages = new Image[6];
        loadCarImages();
        try {

            // The background is drawn at its file size, centered, while every other image is
            // scaled.
            background = Image.createImage("/res/game/background/bg_selection.png");            
            leftArrow = Image.createImage("/res/game/car/left-arrow.png");
             leftArrow = RoadSprite.scaleImage(leftArrow, RoadSprite.toPixel(width, 8), RoadSprite.toPixel(height, 10));
            rightArrow = Image.createImage("/res/game/car/right-arrow.png");
           rightArrow = RoadSprite.scaleImage(rightArrow, RoadSprite.toPixel(width, 8), RoadSprite.toPixel(height, 10));
           areaImage = Image.createImage("/res/game/car/area.png");
           areaImage = RoadSprite.scaleImage(areaImage, RoadSprite.toPixel(width, 83), RoadSprite.toPixel(height, 30));
           lockedImage = Image.createImage("/res/game/car/locked.png");
           lockedImage = RoadSprite.scaleImage(lockedImage, RoadSprite.toPixel(width, 19), RoadSprite.toPixel(height, 12));         
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }
  
    private void loadCarImages() {
        try {
            // One try wraps the whole loop, so the first failing car stops it and leaves the later
            // slots null.
            for (int i = 0; i < 6; i++) {
                carImages[i] = Image.createImage("/res/game/car/p" + (i + 1) + ".png");
                carImages[i] = RoadSprite.scaleImage(carImages[i], RoadSprite.toPixel(width, 83), RoadSprite.toPixel(height, 65));
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * selectedCar is 1-based, from 1 to 6, and maps to carImages[selectedCar - 1]. An unlockState
     * of 0 adds the locked overlay.
     */
    public void drawSelection(Graphics gr, int selectedCar, int unlockState) {       
        this.unlockState = unlockState;
        gr.setColor(0);
        // Clears to black across ScreenConfig's static screen size, then draws the layers back to
        // front.
        gr.fillRect(0, 0, ScreenConfig.screenWidth, ScreenConfig.screenHeight);       
        gr.drawImage(background,  width/2,   height/2, Graphics.VCENTER | Graphics.HCENTER);
        // The area and the car share an anchor at three quarters of the height, the car by its
        // bottom edge, so it stands on the area's center line; for a height of 400 both use y =
        // 300.
        gr.drawImage(areaImage,   width/2,  (height/2)+(height/4), Graphics.VCENTER | Graphics.HCENTER);
        gr.drawImage(carImages[selectedCar - 1],  width/2,(height/2)+(height/4), Graphics.BOTTOM | Graphics.HCENTER);
        // The lock is drawn after the car so it covers it, with its top-left corner at one third
        // of the width and one quarter of the height.
        if (this.unlockState == 0) {            
            gr.drawImage(lockedImage, (width)/3, height/4, Graphics.LEFT | Graphics.TOP);
            } 
         // Arrows sit at mid-height, each outside half the first car image's width plus half an
         // arrow; for width 240, car width 200 and arrow width 20, the centers are 120 - 100 - 10
         // = 10 and 230.
         gr.drawImage(leftArrow, (width/2)-(carImages[0].getWidth()/2)-(rightArrow.getWidth()/2),  height/2, Graphics.VCENTER | Graphics.HCENTER);
         gr.drawImage(rightArrow,(width/2)+(carImages[0].getWidth()/2)+(rightArrow.getWidth()/2),  height/2, Graphics.VCENTER | Graphics.HCENTER);
       
    }

    /**
     * Only stores the values; drawSelection does not use them, and y is read back by getY.
     */
    public void setPosition(int x, int y) {
        this.x = x;
        this.y = y;
    }

    /**
     * The y that the race's overlays and titles are drawn from.
     */
    public int getY() {
        return y;
    }

    public void setMusicText(String musicText) {
        this.musicText = musicText;
    }
}
