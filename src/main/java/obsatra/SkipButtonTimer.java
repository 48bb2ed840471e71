/*
 * Background task that waits three seconds, then enables the AdView's skip control and refreshes
 * the canvas ad. If interrupted, it prints the trace and leaves skip disabled.
 */
package obsatra;

final class SkipButtonTimer
        implements Runnable {

    private final AdView adView;

    SkipButtonTimer(AdView adView) {
        this.adView = adView;
    }

    public final void run() {
        try {
            Thread.sleep(3000);
            AdView.enableSkip(adView);
            AdView.canvas(adView).refreshAd();
            System.out.println("show skip button");
        } catch (InterruptedException e1) {
            e1.printStackTrace();
        }
    }
}
