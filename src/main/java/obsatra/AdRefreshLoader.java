/*
 * Loads the full-screen and skip ads off the UI thread. run() makes two fetches from the view's
 * banner URL. The first result becomes the full-screen image and link, scaled on tall screens. The
 * second becomes the skip image and link. After each fetch that returns data, the canvas refreshes
 * its ad, and the final repaint runs even if an exception was thrown.
 */
package obsatra;

import java.util.Vector;

import javax.microedition.lcdui.Image;

final class AdRefreshLoader
        implements Runnable {

    private final AdView adView;

    AdRefreshLoader(AdView adView) {
        this.adView = adView;
    }

    public final void run() {
        try {
            Vector adData;
            if ((adData = AdFetcher.fetch(AdView.bannerUrl(adView))) != null) {
                AdView.setFullScreenImage(adView, (Image) adData.elementAt(0));
                // Only canvases taller than the maximum banner height get a scaled copy, with
                // canvas width and that maximum passed as the target size.
                if (AdView.canvas(adView).getHeight() > AdView.maxBannerHeight(adView)) {
                    AdView.setFullScreenImage(this.adView, AdView.scaleImage((Image) adData.elementAt(0), AdView.canvas(adView).getWidth(), AdView.maxBannerHeight(adView)));
                }
                AdView.setFullScreenUrl(adView, (String) adData.elementAt(1));
                AdView.canvas(this.adView).refreshAd();
            }

            Vector adSkipData;
            if ((adSkipData = AdFetcher.fetch(AdView.bannerUrl(adView))) != null) {

                // While fewer full-screen ads have been counted than the skip count, the second
                // result also replaces the full-screen image and link.
                if (AdView.fullScreenCount(adView) < AdView.skipCount(adView)) {
                    AdView.setFullScreenImage(adView, (Image) adSkipData.elementAt(0));
                    AdView.setFullScreenUrl(adView, (String) adSkipData.elementAt(1));
                }
                AdView.setSkipImage(adView, (Image) adSkipData.elementAt(0));
                AdView.setSkipUrl(adView, (String) adSkipData.elementAt(1));
                AdView.canvas(this.adView).refreshAd();
            }

        } catch (Exception e) {
        }
        AdView.canvas(adView).repaint();
    }
}
