package obsatra;

import java.util.Hashtable;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad code's ad manager. No ad is ever available: the banner is 0 high and paints
 * nothing, and paintFullScreenAd returns false so the caller moves on by itself.
 */
public final class AdManager {

    public static final int NO_AD = 0;
    String status;
    String adsNetworkId = "";

    private AdManager() {
    }

    public static AdManager create(MIDlet midlet, int width, int height, Canvas canvas,
            AdCallback callback, boolean rfwp) {
        return new AdManager();
    }

    public void setBannerVisible(boolean visible) {
    }

    public void setBackgroundColor(int color) {
    }

    public void paintBanner(Graphics g, int x, int y) {
    }

    public void setFullScreenAd(boolean fullScreen) {
    }

    public boolean paintFullScreenAd(Graphics g) {
        return false;
    }

    public void moveFocus(boolean up, boolean select) {
    }

    public void handleKey(int keyCode) {
    }

    public void onPointerPressed(int x, int y) {
    }

    public int getBannerHeight() {
        return 0;
    }

    static String getInnerActiveUrl(AdManager adManager) {
        return "";
    }

    /**
     * There is no network: nothing is fetched.
     */
    static byte[] fetch(AdManager adManager, String url, Hashtable params) {
        return null;
    }

    static void applyStatus(AdManager adManager, boolean active) {
    }

    static boolean isActive(AdManager adManager) {
        return false;
    }

    static int getRequestCount() {
        return 0;
    }

    static int getAppId(AdManager adManager) {
        return 0;
    }

    static String getTrackingUrl(AdManager adManager) {
        return "";
    }
}
