/*
 * Thread that sets a ModeController to mode 1, or to mode 2 when alternate is true, then runs
 * execute() with the same flag. Any exception is printed, reported through handleError and
 * followed by Utility cleanup.
 */
package obsatra;

final class ModeSwitchThread extends Thread {

    private final boolean alternate;
    private final ModeController controller;

    ModeSwitchThread(ModeController modeController, boolean alternate) {
        this.controller = modeController;
        this.alternate = alternate;
    }

    public final void run() {
        try {
            if (!this.alternate) {
                ModeController.setMode(this.controller, 1);
            } else {
                ModeController.setMode(this.controller, 2);
            }
            ModeController.execute(this.controller, this.alternate);
        } catch (Exception e) {
            e.printStackTrace();
            ModeController.handleError(this.controller);
            Utility.cleanUp();
            Utility.cleanUp();
        }
    }

}
