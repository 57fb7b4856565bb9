// Stand-in for the device media-sharing framework's binder interface
// (com.sec.android.allshare.iface.ISubscriber), only the members the first-commit mediacontrol
// files call. Stub.asInterface answers only a binder from the same process; no remote proxy is
// built, because the framework service does not exist here.
package com.sec.android.allshare.iface;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISubscriber extends IInterface {

    long requestCVAsync(String subscriber, CVMessage cvm) throws RemoteException;

    CVMessage requestCVSync(String subscriber, CVMessage cvm) throws RemoteException;

    boolean subscribeEvent(String subscriber, CVMessage cvm) throws RemoteException;

    void unsubscribeEvent(String subscriber, CVMessage cvm) throws RemoteException;

    String getServiceVersion() throws RemoteException;

    /**
     * Without onTransact, remote calls are not dispatched here, unlike an AIDL-generated Stub.
     */
    abstract class Stub extends Binder implements ISubscriber {
        private static final String DESCRIPTOR = "com.sec.android.allshare.iface.ISubscriber";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISubscriber asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin instanceof ISubscriber) {
                return (ISubscriber) iin;
            }
            return null;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
