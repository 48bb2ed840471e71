package obsatra;

import java.util.Vector;

/**
 * Stand-in for the ad code's ad fetcher. There is no network: no ad is ever fetched.
 */
final class AdFetcher {

    static Vector fetch(String url) {
        return null;
    }
}
