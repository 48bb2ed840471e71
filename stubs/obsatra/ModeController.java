package obsatra;

/**
 * Stand-in for the ad code's mode controller. It does nothing.
 */
final class ModeController {

    static void setMode(ModeController controller, int mode) {
    }

    static void execute(ModeController controller, boolean alternate) {
    }

    static void handleError(ModeController controller) {
    }
}
