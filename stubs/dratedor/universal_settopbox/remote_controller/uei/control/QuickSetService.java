/* Stand-in for LG's QuickSet service (a device, not rebuilt). */
package dratedor.universal_settopbox.remote_controller.uei.control;

import android.os.Binder;

/**
 * The service's binder, handed to both the control and the setup connection. It records what it
 * was asked to send; its activation always refuses, so no setup session is ever made.
 */
public class QuickSetService extends Binder {
    public int frequency;
    public int[] pattern;
    IRemoteCallback remoteCallback;
    ILearnCallback learnCallback;
}
