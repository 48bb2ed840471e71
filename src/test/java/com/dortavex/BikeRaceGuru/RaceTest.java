/*
 * Runs races through Host and checks what their frames draw and how hits, the protector, coins,
 * the turbo touch and the game-over keys act. It also checks that steering stops at the road's
 * edges. Frames are painted on the event thread, through Host.frames or inside onEventThread.
 */
package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Form;

import org.junit.Test;

public class RaceTest {

    @Test
    public void raceDrawsRoadObstacleAndRiderAndCountsACoin() throws Exception {
        Host.menu();
        Host.key(-5);
        RaceCanvas race = (RaceCanvas) Host.current();
        assertEquals("help first", 4, race.currentState);
        Host.key(-6);
        assertEquals(0, race.currentState);
        // After 210 frames the coin row placed at 125 has not yet scored, so the score is 0. The
        // next 110 frames must let a coin count.
        GameWorld.instance.spawnCoinRow(125);
        Host.frames(race, 210);
        // The grey road, the red rider and the blue type-3 obstacle are each looked for in their
        // own box of the last frame.
        assertTrue("road", Host.shows(0x505050, 60, 90, 20, 20));
        assertTrue("rider", Host.shows(0xc03030, 100, 280, 80, 100));
        assertTrue("obstacle type 3", Host.shows(0x3030c0, 0, 0, 240, 60));
        assertEquals(0, GameWorld.score);
        Host.frames(race, 110);
        assertTrue("a coin counts", GameWorld.score >= 10);
    }

    @Test
    public void hitsRemoveTheRiderUnlessTheProtectorIsOnAndCoinsCountWithoutASoundPlayer()
            throws Exception {
        Host.race();
        final GameWorld world = GameWorld.instance;
        final Rider rider = world.rider;
        Host.onEventThread(new Runnable() {
            public void run() {
                // A type-3 obstacle is set at the rider's height. With the protector on, the rider
                // survives the render; with it off, the same render removes the rider.
                world.obstacle[1] = new RoadObstacle(1, 240, 400, 3, 120);
                world.obstacle[1].y = rider.y;
                RaceCanvas.protectorActive = true;
                world.render(Host.g);
                assertSame("protected", rider, world.rider);
                RaceCanvas.protectorActive = false;
                world.render(Host.g);
                assertNull("hit", world.rider);
                // A new rider at y 0 and a coin row at 125. Two renders count the coin once, for
                // 10 points, although GameSound never set up a player.
                world.ensurePlayer();
                world.rider.y = 0;
                world.spawnCoinRow(125);
                world.render(Host.g);
                world.render(Host.g);
            }
        });
        assertEquals("the coin counts once as it flies off", 10, GameWorld.score);
    }

    @Test
    public void touchingTheTurboImageStartsTheTurbo() throws Exception {
        Host.race();
        Host.pointer(18, 300); // low in the turbo image, drawn from y 240 to 308
        assertTrue(RaceCanvas.turboActive);
    }

    @Test
    public void gameOverKeys() throws Exception {
        RaceCanvas race = Host.race();
        GameWorld.score = 50;
        race.currentState = 2;
        // Key -6 on game over restarts the race: the score goes back to 0 and a new rider is made.
        Host.key(-6);
        assertEquals("try again", 0, race.currentState);
        assertEquals(0, GameWorld.score);
        assertNotNull(GameWorld.instance.rider);

        race.currentState = 2;
        Host.key(-5);
        assertTrue("Add Score", Host.current() instanceof Form);
        Host.command("Back");
        assertSame(MenuScreen.instance, Host.current());

        // Key -5 on the menu opens Play again. The game-over state is then forced, and key -7
        // followed by one frame leads to the menu.
        Host.key(-5);
        race.currentState = 2;
        Host.key(-7);
        Host.frames(race, 1);
        assertSame("menu after the ad", MenuScreen.instance, Host.current());
    }

    @Test
    public void afterACrashAnyKeyShowsTheAdThenTheBikeSelection() throws Exception {
        RaceCanvas race = Host.race();
        GameWorld world = GameWorld.instance;
        world.obstacle[1] = new RoadObstacle(1, 240, 400, 3, 120);
        world.obstacle[1].y = world.rider.y;
        // 350 frames let the crash popup finish, and the race settles in game over.
        Host.frames(race, 350);
        assertEquals("game over once the popup leaves", 2, race.currentState);
        Host.key(-2);
        Host.frames(race, 1);
        assertEquals("the ad, then the bike selection", -1, race.currentState);
    }

    @Test
    public void steeringKeepsTheRiderOnTheRoad() throws Exception {
        Host.race();
        final GameWorld world = GameWorld.instance;
        Host.onEventThread(new Runnable() {
            public void run() {
                for (int i = 0; i < 40; i++) {
                    world.moveByKey(-3);
                }
                world.render(Host.g);
                int x = world.rider.sprite.getX();
                // 40 steps each way are more than enough to reach a limit. The limits match the
                // road: 19% and 80% of the 240-pixel width are 45 and 192.
                assertTrue("left limit " + x, x >= 45 && x < 60);
                for (int i = 0; i < 40; i++) {
                    world.moveByKey(-4);
                }
                world.render(Host.g);
                x = world.rider.sprite.getX();
                assertTrue("right limit " + x, x > 150 && x + world.rider.sprite.getWidth() <= 192);
            }
        });
    }
}
