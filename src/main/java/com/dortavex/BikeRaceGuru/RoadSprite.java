package com.dortavex.BikeRaceGuru;

import java.util.Random;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * One screen-high tile of the road, moved down by RaceCanvas.speed each time it is drawn; also the
 * size, image and message helpers the other screens share.
 */
public final class RoadSprite {

    public static boolean ready = false;
    /**
     * One generator shared by every call to randomBetween.
     */
    private static Random rand = new Random();
    public int top, bottom;
    private int x;

    public RoadSprite(int x, int y, RandomSource source, int height) {
        this.x = x;
        this.top = y;
        // bottom stays height below top; drawFrame moves both by the same amount.
        this.bottom = y + height;
    }

    /**
     * Grass on both sides, the road between 19% and 80% of the width, and a dashed centre line
     * that shows the scrolling.
     */
    public final void drawFrame(Graphics g) {
        int width = RaceCanvas.canvasWidth;
        int left = x + toPixel(19, width);
        int right = x + toPixel(80, width);
        g.setColor(0x2e8b2e);
        // Grass fills the whole tile first and the road is painted over it, so this order matters.
        g.fillRect(x, top, width, bottom - top);
        g.setColor(0x505050);
        g.fillRect(left, top, right - left, bottom - top);
        g.setColor(0xffffff);
        // Dashes every 40 pixels, 20 long and 4 wide; on 240 wide the road spans 45 to 192 and the
        // dashes start at x 116.
        for (int y = top; y < bottom; y += 40) {
            g.fillRect((left + right) / 2 - 2, y, 4, 20);
        }
        // Moves after drawing, at the full speed, twice the rate obstacles use.
        top += RaceCanvas.speed;
        bottom += RaceCanvas.speed;
    }

    /**
     * A percentage of a size; the two values may come in either order.
     */
    public static int toPixel(int a, int b) {
        // Integer division truncates: 19% of 240 is 4560 / 100 = 45.
        return a * b / 100;
    }

    /**
     * The image resized to width x height by picking the nearest pixel.
     */
    public static Image scaleImage(Image src, int width, int height) {
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        int[] srcPixels = new int[srcWidth * srcHeight];
        src.getRGB(srcPixels, 0, srcWidth, 0, 0, srcWidth, srcHeight);
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Integer scaling keeps indices inside the source; halving a 40-wide image, target
                // x 5 reads source x 10.
                pixels[y * width + x] = srcPixels[(y * srcHeight / height) * srcWidth + x * srcWidth / width];
            }
        }
        return Image.createRGBImage(pixels, width, height, true);
    }

    /**
     * A random number from min to max, both included.
     */
    public static int randomBetween(int min, int max) {
        // max must be at least min, or nextInt gets a bound of zero or less and throws; (2, 4)
        // gives 2, 3 or 4.
        return min + rand.nextInt(max - min + 1);
    }

    public static void showMessage(String message) {
        BikeRaceGuruMidlet.display.setCurrent(new Alert(null, message, null, AlertType.INFO));
    }
}
