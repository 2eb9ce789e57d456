/* Stand-in for HTC's IR API (a device, not rebuilt): records what it was asked to send. */
package dratedor.universal_settopbox.remote_controller.htc;

import android.content.Context;

public class HtcIrApi {
    private static HtcIrApi instance;
    public boolean started;
    public int frequency;
    public int[] pattern;

    public static HtcIrApi getInstance(Context context) {
        if (instance == null) {
            instance = new HtcIrApi();
        }
        return instance;
    }

    public void start() {
        started = true;
    }

    /**
     * This only records; no signal is sent.
     */
    public void transmit(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }
}
