/*
 * Draws a row of filled cells with white letters that grows one cell per tick. start() schedules
 * an IndexTicker that advances the shared field current, and paint() draws that many cells. The
 * row fills up to count cells and then starts again from empty.
 */
package obsatra;

import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class CyclingLabel {

    /**
     * Ticker delay and period in milliseconds, so the row gains one cell every 250 ms.
     */
    private long interval = 250L;
    private int labelHeight = 0;
    private int spacing = 0;
    private int color = 0x000000;
    int count = 0;
    private int letterWidth = 0;
    int current = 0;
    private String[] letters = {"L", "A", "A", "B", "A"};
    private Timer timer = null;
    private Font font;

    public CyclingLabel(int x, int y, int width, int height) {
        this.font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_LARGE);
        this.labelHeight = this.font.getHeight();
        this.labelHeight += 3;
        this.count = 5;
        this.color = 0xff9a00;
        this.spacing = 10;
        // Each cell is as wide as the font height and three pixels taller than it.
        this.letterWidth = this.font.getHeight();
    }

    public final void paint(Graphics graphics) {
        graphics.setColor(color);
        graphics.setFont(font);
        // Cells step by letterWidth plus spacing; with a 20 px font the cell for i = 2 starts at x
        // = 60. Letters are drawn only for indices inside the array.
        for (int i = 0; i < current; i++) {
            graphics.setColor(color);
            graphics.fillRect(i * (this.letterWidth + this.spacing), 0, this.letterWidth, this.labelHeight);
            graphics.setColor(0xffffff);
            if (i < letters.length) {
                graphics.drawString(letters[i], 4 + i * (this.letterWidth + this.spacing), 1, 0);
            }
        }
    }

    public final void start() {
        // A second start replaces the running timer instead of adding one.
        if (timer != null) {
            timer.cancel();
        }
        timer = new Timer();
        // The first tick comes after one interval, so the label stays empty for the first 250 ms.
        timer.schedule(new IndexTicker(this), interval, interval);
    }
}
