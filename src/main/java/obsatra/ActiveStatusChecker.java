/*
 * Background job that fetches the ad service's on/off status and applies it to AdManager. A body
 * equal to "ON" in any case enables ads, while any other body or no response disables them. While
 * ads are enabled, every 12th request also fetches the stored url and posts tracking parameters.
 */
package obsatra;

import java.util.Hashtable;

final class ActiveStatusChecker implements Runnable {

    private final String url;
    private final AdManager adManager;

    ActiveStatusChecker(AdManager adManager, String url) {
        this.adManager = adManager;
        this.url = url;
    }

    public final void run() {
        try {
            // status is cleared first, so a failed fetch counts as off.
            this.adManager.status = null;
            String active_url = AdManager.getInnerActiveUrl(this.adManager);
            byte[] responseData = null;
            responseData = AdManager.fetch(this.adManager, active_url, null);
            if (responseData != null) {
                this.adManager.status = new String(responseData);
            }
            if (this.adManager.status == null || !this.adManager.status.equalsIgnoreCase("ON")) {
                AdManager.applyStatus(this.adManager, false);
            } else {
                AdManager.applyStatus(this.adManager, true);
            }
            // report only on every 12th request
            if (this.adManager != null && AdManager.isActive(this.adManager)) {
                // For example, a request count of 24 triggers the report and 25 does not.
                if (AdManager.getRequestCount() % 12 == 0) {
                    AdManager.fetch(this.adManager, this.url, null);
                    Hashtable al_params = new Hashtable();
                    al_params.put("SMAppID", "" + AdManager.getAppId(this.adManager));
                    al_params.put("PlatformID", "" + 3);
                    al_params.put("AdsNetworkID", this.adManager.adsNetworkId);
                    AdManager.fetch(this.adManager, AdManager.getTrackingUrl(this.adManager), al_params);
                }
            }
        } catch (Exception e) {
            System.out.println(" Exception  in handleInnerActiveSuv = " + e);
        }
    }
}
