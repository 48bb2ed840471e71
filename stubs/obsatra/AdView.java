/*
 * Every setter and paint does nothing; getters return empty strings or zero, and scaleImage
 * returns its input unscaled.
 */
package obsatra;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Stand-in for the ad code's ad view. It holds no ad and is never shown.
 */
public final class AdView extends Canvas {

    public static void setAdsEnabled(boolean enabled) {
    }

    static String bannerUrl(AdView adView) {
        return "";
    }

    static String fullScreenUrl(AdView adView) {
        return "";
    }

    static void setBannerImage(AdView adView, Image image) {
    }

    static void setBannerUrl(AdView adView, String url) {
    }

    static void setFullScreenImage(AdView adView, Image image) {
    }

    static void setFullScreenUrl(AdView adView, String url) {
    }

    static void setSkipImage(AdView adView, Image image) {
    }

    static void setSkipUrl(AdView adView, String url) {
    }

    static int maxBannerHeight(AdView adView) {
        return 0;
    }

    static int fullScreenCount(AdView adView) {
        return 0;
    }

    static int skipCount(AdView adView) {
        return 0;
    }

    static void enableSkip(AdView adView) {
    }

    static Image scaleImage(Image image, int width, int height) {
        return image;
    }

    static AdView canvas(AdView adView) {
        return adView;
    }

    void refreshAd() {
    }

    void showFullScreen(boolean show) {
    }

    protected void paint(Graphics g) {
    }
}
