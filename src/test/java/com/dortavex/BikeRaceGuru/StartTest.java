package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashRepaintsUntilItsPromptShowsThenAKeyShowsTheMenu() throws Exception {
        BikeRaceGuruMidlet midlet = Host.boot();
        assertTrue(Host.current() instanceof ScreenConfig);
        Thread.sleep(3500);
        int paints = Host.passSplash();
        assertTrue("the splash timer repainted, " + paints + " paints were left", paints <= 3);
        assertTrue("the prompt is drawn", Host.shows(0xff0000, 0, 360, 240, 30));
        assertSame(midlet.mainCanvas, Host.current());
    }
}
