/* Stand-in for the phone's IR emitter (a device, not rebuilt), which Robolectric lacks: records what it was asked to send. */
package host;

import android.hardware.IConsumerIrService;

public class ConsumerIrEmitter extends IConsumerIrService.Stub {
    public int frequency;
    public int[] pattern;

    @Override
    public boolean hasIrEmitter() {
        return true;
    }

    /**
     * Unlike Android, skips the permission and pattern checks.
     */
    @Override
    public void transmit(String packageName, int carrierFrequency, int[] pattern) {
        this.frequency = carrierFrequency;
        this.pattern = pattern;
    }

    @Override
    public int[] getCarrierFrequencies() {
        return new int[] {30000, 60000};
    }
}
