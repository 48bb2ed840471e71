/*
 * Fetches the banner ad in the background: run() asks AdFetcher for the view's banner URL and
 * stores the returned image and link on the AdView, then repaints the canvas.
 */
package obsatra;

import java.util.Vector;

import javax.microedition.lcdui.Image;

final class AdImageLoader
        implements Runnable {

    private final AdView adView;

    AdImageLoader(AdView adView) {
        this.adView = adView;
    }

    public final void run() {
        try {
            Vector adData;
            // Element 0 of the vector is the Image and element 1 the link; a null result or an
            // exception leaves the old banner in place.
            if ((adData = AdFetcher.fetch(AdView.bannerUrl(adView))) != null) {
                AdView.setBannerImage(adView, (Image) adData.elementAt(0));
                AdView.setBannerUrl(adView, (String) adData.elementAt(1));
            }
        } catch (Exception e) {
        }
        AdView.canvas(adView).repaint();
    }
}
