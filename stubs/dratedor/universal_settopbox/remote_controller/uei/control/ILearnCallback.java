/* Stand-in for LG's QuickSet service (a device, not rebuilt). */
package dratedor.universal_settopbox.remote_controller.uei.control;

public interface ILearnCallback {
    void onLearnCompleted(int reason);

    void onLearnProgress(int progress);

    abstract class Stub implements ILearnCallback {
    }
}
