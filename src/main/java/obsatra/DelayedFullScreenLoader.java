/*
 * Optionally waits delayMillis, then shows the full-screen ad when the view's full-screen URL
 * equals its banner URL, ignoring case. If the sleep is interrupted, the trace is printed and the
 * check still runs.
 */
package obsatra;

final class DelayedFullScreenLoader
        implements Runnable {

    private final AdView adView;
    private final boolean waitFirst;
    private final int delayMillis;

    DelayedFullScreenLoader(AdView adView, boolean waitFirst, int delayMillis) {
        this.adView = adView;
        this.waitFirst = waitFirst;
        this.delayMillis = delayMillis;
    }

    public final void run() {
        if (waitFirst) {
            try {
                Thread.sleep(delayMillis);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // The full-screen URL must be non-null here, because equalsIgnoreCase is called on it.
        if (AdView.fullScreenUrl(adView).equalsIgnoreCase(AdView.bannerUrl(adView))) {
            System.out.println("Get Full Screen add from server");
            AdView.canvas(adView).showFullScreen(true);
        } else {
            AdView.fullScreenUrl(adView);
        }
    }
}
