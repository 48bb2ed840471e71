/*
 * Reports the banner as never running, with elapsed and limit zero.
 */
package obsatra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;

/**
 * Stand-in for the ad code's animated banner. It never runs.
 */
final class AdBannerView extends Canvas {

    AdView adView;

    static boolean isRunning(AdBannerView banner) {
        return false;
    }

    static void tick(AdBannerView banner) {
    }

    static int elapsed(AdBannerView banner) {
        return 0;
    }

    static int limit(AdBannerView banner) {
        return 0;
    }

    void resetTo(int elapsed) {
    }

    protected void paint(Graphics g) {
    }
}
