/*
 * Thread that applies an enabled flag through AdManager.applyStatus off the caller's thread.
 */
package obsatra;

final class ConfigThread extends Thread {

    private final boolean enabled;
    private final AdManager adManager;

    ConfigThread(AdManager adManager, boolean enabled) {
        this.adManager = adManager;
        this.enabled = enabled;
    }

    public final void run() {
        AdManager.applyStatus(this.adManager, this.enabled);
    }
}
