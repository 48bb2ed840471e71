/*
 * Draws the main menu and turns keys and touches into actions. paint draws either the seven
 * entries or the high-score table, depending on mode; keyPressed and pointerPressed move the
 * selection or leave the table; open carries out the chosen entry. The race screen is created on
 * first use and kept, so Play and Bike Shop show the same RaceCanvas in different states. The
 * music entry's label, musicOn and GameSound.soundSetting change together in open.
 */
package com.dortavex.BikeRaceGuru;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

import obsatra.AdCallback;

/**
 * The main menu, the MIDlet's main canvas. mode 1 shows its entries, mode 2 the high scores; keys
 * Up/Down/Return or a touch on an entry choose.
 */
public final class MenuScreen extends Canvas implements AdCallback {

    /**
     * Set by the constructor, so it refers to the last menu built.
     */
    public static MenuScreen instance;
    public static boolean musicOn = true;
    public int mode = 1;
    public int gameState = 0; // 1 while the menu is shown.
    /**
     * Filled by ScoreUploader.loadScores. paint stops at the first null name, so a board with
     * fewer than five entries shows fewer rows.
     */
    public String[] names = new String[5];
    public String[] messages = new String[5];
    public long[] scores = new long[5];
    /**
     * Indexes match open: 0 and 1 go to the race, 2 to the table, 3 to music, 4 to Rate, 5 to SMS
     * and 6 to Exit. Slot 3 stays empty until paint puts the music label in it.
     */
    private String[] items = { "Play", "Bike Shop", "High Scores", "", "Rate", "Send SMS", "Exit" };
    private int selected = 0;
    private boolean blink;
    private RaceCanvas race;
    private Timer timer;
    private Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_BOLD, Font.SIZE_MEDIUM);
    private int width, height, itemHeight;

    public MenuScreen() {
        setFullScreenMode(true);
        instance = this;
        width = getWidth();
        height = getHeight();
        // Rows are a tenth of the height, and entry i sits on row i + 2. On a 400-pixel screen
        // rows are 40 high, Play is at y 80 and Exit is at y 320.
        itemHeight = height / 10;
        timer = new Timer();
        // Runs at once and then every 400 ms, on the timer's own thread.
        timer.schedule(new RepaintTask(this), 0, 400);
    }

    protected void showNotify() {
        gameState = 1;
    }

    protected void hideNotify() {
        gameState = 0;
    }

    /**
     * The selected entry blinks.
     */
    public void tick() {
        // paint colours the selected entry yellow only while blink is true, so the entry flashes
        // at the tick rate.
        blink = !blink;
    }

    public void onCallback(int code) {
        repaint();
    }

    protected void paint(Graphics g) {
        // Each paint claims the ad callbacks for the menu again, taking them back from the race.
        BikeRaceGuruMidlet.callBackJuggar = 1;
        g.setColor(0x000040);
        g.fillRect(0, 0, width, height);
        g.setFont(font);
        if (mode == 2) {
            g.setColor(0xffff00);
            g.drawString("High Scores", width / 2, itemHeight, Graphics.TOP | Graphics.HCENTER);
            g.setColor(0xffffff);
            for (int i = 0; i < 5 && names[i] != null; i++) {
                g.drawString((i + 1) + ". " + names[i], 10, (i + 2) * itemHeight, Graphics.TOP | Graphics.LEFT);
                g.drawString("" + scores[i], width - 10, (i + 2) * itemHeight, Graphics.TOP | Graphics.RIGHT);
            }
            return;
        }
        // Set again on each paint, so the label follows musicOn after a toggle.
        items[3] = musicOn ? MenuText.musicOnText : MenuText.musicOffText;
        for (int i = 0; i < items.length; i++) {
            g.setColor(i == selected && blink ? 0xffff00 : 0xffffff);
            g.drawString(items[i], width / 2, (i + 2) * itemHeight, Graphics.TOP | Graphics.HCENTER);
        }
    }

    /**
     * On the high scores any key goes back to the entries.
     */
    protected void keyPressed(int keyCode) {
        if (mode == 2) {
            mode = 1;
        } else if (keyCode == -1) {
            // Adding the length first keeps the value non-negative: from 0 it gives (0 + 7 - 1) %
            // 7 = 6, so Up wraps from Play to Exit.
            selected = (selected + items.length - 1) % items.length;
        } else if (keyCode == -2) {
            selected = (selected + 1) % items.length;
        } else if (keyCode == -5) {
            open(selected);
        }
        repaint();
    }

    protected void pointerPressed(int x, int y) {
        // Reverses the row layout. With rows 40 high, a touch at y 100 gives 100 / 40 - 2 = 0,
        // which is Play; a touch above the first row gives a negative index and is ignored.
        int item = y / itemHeight - 2;
        if (mode == 2) {
            mode = 1;
        } else if (item >= 0 && item < items.length) {
            selected = item;
            open(item);
        }
        repaint();
    }

    private void open(int item) {
        BikeRaceGuruMidlet midlet = BikeRaceGuruMidlet.midlet;
        if (item <= 1) {
            // Created once and reused, so the race state survives a return to the menu.
            if (race == null) {
                race = new RaceCanvas();
            }
            race.currentState = item == 1 ? 8 : 4; // the bike shop, or the help before a race
            BikeRaceGuruMidlet.display.setCurrent(race);
        } else if (item == 2) {
            mode = 2;
            // Fills names and scores before the repaint below shows the table.
            new ScoreUploader(this).loadScores();
        } else if (item == 3) {
            musicOn = !musicOn;
            GameSound.soundSetting = musicOn ? 1 : 0;
            // The race exists only after Play or Bike Shop has been opened once.
            if (race != null) {
                race.updateMusic();
            }
        } else if (item == 4) {
            new RateDialog(midlet, "Rate").show(false);
        } else if (item == 5) {
            SmsScreen sms = new SmsScreen(midlet);
            sms.message = "I am racing bikes on my phone. Get the game and beat my score!";
            sms.showComposeForm();
        } else {
            // Index 6 lands here; the same dialog as Rate, but shown with true.
            new RateDialog(midlet, "Exit").show(true);
        }
    }
}
