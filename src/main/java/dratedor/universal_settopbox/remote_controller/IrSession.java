package dratedor.universal_settopbox.remote_controller;

/**
 * State shared across screens: the remote resets state on back, the start screen sets
 * adDismissedFlag when an interstitial is dismissed.
 */
public class IrSession {
    /**
     * Static, so a value lives as long as the process, not a screen.
     */
    public static int state = 0;
    /**
     * AppTestBase sets this back to 0 before each test.
     */
    public static int adDismissedFlag = 0;
}
