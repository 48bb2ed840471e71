package obsatra;

/**
 * Stand-in for the ad code's utility class. There is nothing to clean up.
 */
final class Utility {

    static void cleanUp() {
    }
}
