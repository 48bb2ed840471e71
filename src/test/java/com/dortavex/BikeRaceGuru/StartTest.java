/*
 * Boots the MIDlet and lets the splash timer run on its own for 3.5 seconds. After that, at most
 * three more paints may be needed for the prompt, and a key must then show the menu canvas.
 */
package com.dortavex.BikeRaceGuru;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void splashRepaintsUntilItsPromptBlinksThenAKeyShowsTheMenu() throws Exception {
        BikeRaceGuruMidlet midlet = Host.boot();
        assertTrue(Host.current() instanceof ScreenConfig);
        Thread.sleep(3500);
        int paints = Host.passSplash();
        assertTrue("the splash timer repainted up to the prompt, " + paints + " paints were left",
                paints <= 3);
        assertSame(midlet.mainCanvas, Host.current());
    }
}
