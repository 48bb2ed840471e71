/*
 * Full-screen splash canvas driven by a one-second timer; each paint bumps paintCount, which picks
 * the image and drives the blinking prompt. The first two paints show the main image centered, and
 * later ones show the splash scaled to the screen. After promptDelay paints, the prompt text
 * alternates on and off. Input counts once paintCount reaches promptDelay; when promptEnabled is
 * set, it stops the timer and moves the midlet to its main canvas.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class ScreenConfig extends Canvas {

    /**
     * Static screen size, read by ButtonLayout to clear the screen; this class never changes it.
     */
    public static int screenWidth = 240, screenHeight = 400;
    private BikeRaceGuruMidlet midlet;
    private Image splashImage, mainImage;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL);
    private int paintCount = 0;
    public boolean promptEnabled = false;
    private int promptDelay = 5;
    private Timer timer;
    private int width, height;

    public ScreenConfig(BikeRaceGuruMidlet midlet, boolean promptEnabled) {

        setFullScreenMode(true);
        this.promptEnabled = promptEnabled;
        this.midlet = midlet;
        height = getHeight();
        width = getWidth();
        // Load errors are swallowed and paint checks each image for null; if main.png fails, the
        // splash stays at its file size.
        try {
            splashImage = Image.createImage("/res/splash/Splash.png");
            mainImage = Image.createImage("/res/splash/main.png");

            System.out.println("scale image");
            splashImage = RoadSprite.scaleImage(splashImage, width, height);
        } catch (Exception e) {
        }
        // The one-second SplashTimerTask repaints the splash, which brings up the blinking prompt.
        timer = new Timer();
        timer.schedule(new SplashTimerTask(this), 0, 1000);
    }

    /**
     * The null check makes a second call do nothing.
     */
    private void stopTimer() {

        System.out.println("call logo");
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void paint(Graphics g) {
        g.setFont(font);
        paintCount++;
        g.setColor(0x808080);
        g.fillRect(0, 0, width, height); // background


        // Paints 1 and 2 show the main image, and from the third paint on the splash is shown.
        if (splashImage != null && paintCount > 2) {

            g.drawImage(splashImage, width / 2, 0, Graphics.TOP|Graphics.HCENTER);
        }
        if (paintCount <= 2 && mainImage != null) {
            g.drawImage(mainImage, width / 2, height / 2, Graphics.VCENTER | Graphics.HCENTER);
        }
        if (promptEnabled && paintCount > promptDelay) {


            // Screens 128 pixels wide or less get the shorter text, placed 8 rather than 10 pixels
            // above a font height from the bottom.
            if (width > 128) {

                g.setColor(0xff0000);

                // At paintCount 6 (promptDelay + 1) the text is drawn; at 7 the count drops back
                // to 5, and the next paint brings it to 6 again. The text therefore shows on every
                // other paint, and paintCount never drops below 5 once the prompt starts.
                if (paintCount == promptDelay + 1) {
                    g.setColor(0x808080);
                    g.fillRect(0, height - font.getHeight() - 10, width, font.getHeight());
                    g.setColor(0xff0000);

                    g.drawString("Press Any Key/Touch Screen", width / 2, height - font.getHeight() - 10, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(0xffffff);
                } else if (paintCount > promptDelay + 1) {
                    paintCount = promptDelay;
                }

                // Two lines at the bottom leave a gap of width / 9 on each side of center; for
                // width 240 they run from 0 to 94 and from 146 to 240.
                g.drawLine(0, height - 10, width / 2 - width / 9, height - 10);
                g.drawLine(width / 2 + width / 9, height - 10, width, height - 10);

            } else {
                 
                g.setColor(0xff0000);
                if (paintCount == promptDelay + 1) {
                    g.setColor(0x808080);
                    g.fillRect(0, height - font.getHeight() - 8, width, font.getHeight());
                    g.setColor(0xff0000);
                    
                    g.drawString("Press Any Key", width / 2, height - font.getHeight() - 8, Graphics.TOP | Graphics.HCENTER);
                    g.setColor(0xffffff);
                } else if (paintCount > promptDelay + 1) {
                    paintCount = promptDelay;
                }
                g.drawLine(0, height - 10, width / 2 - width / 9, height - 10);
                g.drawLine(width / 2 + width / 9, height - 10, width, height - 10);               
            }

        }
    }

    /**
     * Touch is accepted from the prompt delay on, while the prompt blinks on or off. It sets RoadSprite.ready and enables ads even
     * when the prompt is off.
     */
    protected void pointerPressed(int x, int y) {
        if (paintCount >= promptDelay) {
            RoadSprite.ready = true;
            obsatra.AdView.setAdsEnabled(true);
            if (promptEnabled) {
                stopTimer();
                midlet.callMainCanvas();
            }
        }
    }

    /**
     * Unlike touch, keys do nothing unless promptEnabled is set, and they neither set
     * RoadSprite.ready nor enable ads.
     */
    protected void keyPressed(int param) {
        if (paintCount >= promptDelay && promptEnabled) {
            stopTimer();
            midlet.callMainCanvas();

        }
    }

    public void requestRepaint() {
        repaint();
    }
}
