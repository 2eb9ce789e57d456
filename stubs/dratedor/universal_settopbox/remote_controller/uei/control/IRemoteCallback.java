/* Stand-in for LG's QuickSet service (a device, not rebuilt). */
package dratedor.universal_settopbox.remote_controller.uei.control;

import android.os.IInterface;

public interface IRemoteCallback extends IInterface {
}
