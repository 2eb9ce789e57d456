/* Stand-in for LG's QuickSet service (a device, not rebuilt). */
package dratedor.universal_settopbox.remote_controller.uei.control;

public interface ISetupReadyCallback {
    void onSetupReady(int status);

    abstract class Stub implements ISetupReadyCallback {
    }
}
