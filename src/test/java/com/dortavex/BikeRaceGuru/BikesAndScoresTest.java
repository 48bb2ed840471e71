/*
 * Checks the bike selection after a race, the shop reached from the menu, the saved high score,
 * the name form and board of ScoreUploader, and the key/value records of ScoreStore. Each test
 * starts from a fresh MIDlet through Host, which resets the game's statics, so the score begins at
 * 0 and the selected bike at 1.
 */
package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class BikesAndScoresTest {

    /**
     * A race ended with this score, then any key: the ad, then the bike selection.
     */
    private static RaceCanvas selection(int score) throws Exception {
        // Host.race leaves the race running. The score is set before unlocking so that
        // unlockAffordableBikes judges it by that score.
        RaceCanvas race = Host.race();
        GameWorld.score = score;
        race.unlockAffordableBikes();
        // The key and one painted frame move the race to state -1, the bike selection.
        Host.key(-2);
        Host.frames(race, 1);
        assertEquals(-1, race.currentState);
        return race;
    }

    @Test
    public void selectionCyclesBikesAndStartsOnlyARideableOne() throws Exception {
        RaceCanvas race = selection(1500);
        // Two touches on the right edge step forward twice, from bike 1 to bike 3.
        Host.pointer(230, 200);
        Host.pointer(230, 200);
        Host.frames(race, 1);
        assertEquals(3, RaceCanvas.selectedBike);
        assertTrue("bike 3 drawn", Host.shows(0x3030c0, 20, 120, 200, 200));
        // Red in this box is taken as the locked mark over bike 3.
        assertTrue("locked", Host.shows(0xff0000, 60, 90, 60, 60));
        Host.pointer(120, 170);
        assertEquals("locked bike 3 does not start", -1, race.currentState);
        // Key -3 goes back to bike 2. Key -5 does not start it, since unlocking alone does not buy
        // it.
        Host.key(-3);
        Host.key(-5);
        assertEquals("bike 2 is unlocked, not yet bought", -1, race.currentState);
        // Two more presses of -3 go from 2 to 1 and then wrap to the last bike, 6; key -4 from 6
        // wraps back to 1.
        Host.key(-3);
        Host.key(-3);
        Host.frames(race, 1);
        assertEquals("wraps", 6, RaceCanvas.selectedBike);
        Host.key(-4);
        Host.frames(race, 1);
        Host.key(-5);
        assertEquals(1, RaceCanvas.selectedBike);
        assertEquals(0, race.currentState);
        assertNotNull(GameWorld.instance.rider);
        // Starting an owned bike costs nothing, so the score stays 1500.
        assertEquals(1500, GameWorld.score);
    }

    @Test
    public void shopWrapsBuysAStoredUnlockAndLeavesToTheMenu() throws Exception {
        MenuScreen menu = Host.menu();
        // Stored before the menu reaches the shop, so the race finds a saved unlock.
        ScoreStore.saveValue("type1", "1");
        Host.key(-2);
        Host.key(-5);
        RaceCanvas race = (RaceCanvas) Host.current();
        // Key -7 leaves the shop for the menu. The menu keeps Bike Shop selected, so the next -5
        // opens the shop again.
        Host.key(-7);
        assertSame(menu, Host.current());
        assertEquals(1, menu.mode);
        Host.key(-5);
        assertEquals(8, race.currentState);
        GameWorld.score = 1200;
        Host.key(-3);
        Host.frames(race, 1);
        assertEquals(6, RaceCanvas.selectedBike);
        Host.key(-4);
        Host.frames(race, 1);
        assertEquals(1, RaceCanvas.selectedBike);
        // From bike 1, key -4 reaches bike 2, which -5 buys: 1200 - 1000 leaves 200 points.
        Host.key(-4);
        Host.frames(race, 1);
        Host.key(-5);
        assertEquals("bought and riding", 0, race.currentState);
        assertEquals(200, GameWorld.score);
        assertEquals("-1", ScoreStore.loadValue("type1"));
        assertEquals("0", ScoreStore.loadValue("type2"));
    }

    @Test
    public void gameOverKeepsTheBetterHighScore() throws Exception {
        RaceCanvas race = Host.race();
        race.currentState = 2;
        GameWorld.score = 70;
        // One frame in the game-over state saves 70; the next frame, at 50, leaves 70 in place
        // because 50 is lower.
        Host.frames(race, 1);
        GameWorld.score = 50;
        Host.frames(race, 1);
        assertEquals("70", ScoreStore.loadValue("HighScore"));
    }

    @Test
    public void addScoreNeedsANameOfTwoCharactersAndTheNextRaceStartsAfresh() throws Exception {
        RaceCanvas race = Host.race();
        // With no rider here, the later check shows that saving made the race create a new one.
        GameWorld.instance.rider = null;
        GameWorld.score = 90;
        race.currentState = 2;
        Host.key(-5);
        Form form = (Form) Host.current();
        ((TextField) form.get(0)).setString("A");
        // A one-letter name is turned down with an alert, and OK returns to the same form.
        Host.command("Save");
        assertEquals("Enter your name.", ((Alert) Host.current()).getString());
        Host.command("OK");
        assertSame(form, Host.current());
        ((TextField) form.get(0)).setString("Al");
        Host.command("Save");
        MenuScreen menu = (MenuScreen) Host.current();
        new ScoreUploader(menu).loadScores();
        assertEquals("Al", menu.names[0]);
        assertEquals(90, menu.scores[0]);
        assertNotNull(GameWorld.instance.rider);
        assertEquals(0, GameWorld.score);
    }

    @Test
    public void theBoardKeepsTheBestFiveHighestFirst() throws Exception {
        MenuScreen menu = Host.menu();
        int[] scores = {30, 10, 50, 20, 40, 10, 60};
        for (int i = 0; i < scores.length; i++) {
            // Seven adds leave six records in the store, but the board loaded back shows only the
            // top five, 60 down to 20, with both 10s gone.
            new ScoreUploader(menu).addScore(scores[i], "p" + scores[i], "");
        }
        RecordStore store = RecordStore.openRecordStore("Nokia1", false);
        assertEquals("the second 10 equals the lowest of five", 6, store.getNumRecords());
        store.closeRecordStore();
        new ScoreUploader(menu).loadScores();
        for (int i = 0; i < 5; i++) {
            assertEquals(60 - 10 * i, menu.scores[i]);
            assertEquals("p" + (60 - 10 * i), menu.names[i]);
        }
    }

    @Test
    public void scoreStoreOverwritesAKeyAndAppendsANewOne() throws Exception {
        Host.boot();
        ScoreStore.saveValue("k", "1");
        // Saving k again replaces its record and j adds one, giving two records; an unknown key
        // reads as an empty string.
        ScoreStore.saveValue("k", "2");
        ScoreStore.saveValue("j", "3");
        assertEquals("2", ScoreStore.loadValue("k"));
        assertEquals("3", ScoreStore.loadValue("j"));
        assertEquals("", ScoreStore.loadValue("absent"));
        RecordStore store = RecordStore.openRecordStore("loveSMS_11", false);
        assertEquals(2, store.getNumRecords());
        store.closeRecordStore();
    }
}
