/* Stand-in for LG's QuickSet service (a device, not rebuilt). */
package dratedor.universal_settopbox.remote_controller.uei.control;

import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.RemoteException;

public class ISetupService {
    private final QuickSetService service;

    public ISetupService(IBinder service) {
        this.service = (QuickSetService) service;
    }

    /** Never activated: the last result is a generic failure. */
    public int getStatus() throws RemoteException {
        return 1;
    }

    /** No session without activation. */
    public long createSession() throws RemoteException {
        return 0;
    }

    /** -1: no session ID. */
    public int checkSession(long sessionId) throws RemoteException {
        return -1;
    }

    /** The activation token is a licence check: always refused. */
    public boolean activate(String token) throws RemoteException {
        return false;
    }

    /** The hardware is ready: the callback is told so on the main looper. */
    public void registerReadyCallback(final ISetupReadyCallback callback) throws RemoteException {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onSetupReady(0);
            }
        });
    }

    public void unregisterReadyCallback(ISetupReadyCallback callback) throws RemoteException {
    }

    public void registerLearnCallback(ILearnCallback callback) throws RemoteException {
        service.learnCallback = callback;
    }
}
