package obsatra;

/**
 * Stand-in for the ad code's callback interface: the ad manager calls onCallback when an ad ends
 * or when none can be shown.
 */
public interface AdCallback {
    void onCallback(int code);
}
