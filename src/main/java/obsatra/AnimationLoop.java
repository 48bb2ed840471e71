/*
 * Drives an AdBannerView: it first shows the ad view full screen. Then, while the banner runs,
 * every 100 ms it ticks the banner, resets it to 0 once elapsed passes limit, and repaints.
 */
package obsatra;

final class AnimationLoop
        implements Runnable {

    private final AdBannerView banner;

    AnimationLoop(AdBannerView banner) {
        this.banner = banner;
    }

    public final void run() {
        this.banner.adView.showFullScreen(true);
        while (AdBannerView.isRunning(this.banner)) {
            try {
                Thread.sleep(100);
                AdBannerView.tick(this.banner);
                // The test is strictly greater, so a frame where elapsed equals limit is still
                // drawn before the reset.
                if (AdBannerView.elapsed(this.banner) > AdBannerView.limit(this.banner)) {
                    this.banner.resetTo(0);
                }
                this.banner.repaint();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
