/* Stand-in for LG's QuickSet service (a device, not rebuilt). */
package dratedor.universal_settopbox.remote_controller.uei.control;

import android.os.IBinder;
import android.os.RemoteException;

public class IControl {
    private final QuickSetService service;

    public IControl(IBinder service) {
        this.service = (QuickSetService) service;
    }

    public void registerCallback(IRemoteCallback callback) throws RemoteException {
        service.remoteCallback = callback;
    }

    /** Sends a pattern in microseconds; 0 is success. */
    public int sendPattern(int frequency, int[] pattern) throws RemoteException {
        service.frequency = frequency;
        service.pattern = pattern;
        return 0;
    }

    public int stop() throws RemoteException {
        return 0;
    }
}
