package obsatra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the ad code's start screen. It has no ad to show and hands over to the MIDlet's
 * startMainApp() as soon as it is shown.
 */
final class MainCanvas extends Canvas {

    private final SMMidlet midlet;

    MainCanvas(SMMidlet midlet) {
        this.midlet = midlet;
    }

    protected void showNotify() {
        midlet.startMainApp();
    }

    protected void paint(Graphics g) {
    }
}
