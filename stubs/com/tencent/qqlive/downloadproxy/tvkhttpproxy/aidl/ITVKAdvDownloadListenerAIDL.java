/*
 * Binder interface with a single call: Proxy writes the interface token and sends
 * onAllAdvDownloadFinish to a remote binder, then rethrows any exception the reply carries, while
 * Stub checks that token and runs the call on the local object, and asInterface hands back the
 * local object when the binder lives in the same process.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for a binder interface of the player SDK's download proxy (Tencent video kit):
 * that the proxy service has downloaded all ads.
 * Stub and Proxy carry each call as one transaction, the arguments in declaration order.
 */
public interface ITVKAdvDownloadListenerAIDL extends IInterface {
    void onAllAdvDownloadFinish() throws RemoteException;

    abstract class Stub extends Binder implements ITVKAdvDownloadListenerAIDL {
        private static final String DESCRIPTOR = "com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKAdvDownloadListenerAIDL";
        static final int TRANSACTION_onAllAdvDownloadFinish = IBinder.FIRST_CALL_TRANSACTION + 0;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITVKAdvDownloadListenerAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITVKAdvDownloadListenerAIDL) {
                return (ITVKAdvDownloadListenerAIDL) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            switch (code) {
                case TRANSACTION_onAllAdvDownloadFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    onAllAdvDownloadFinish();
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITVKAdvDownloadListenerAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onAllAdvDownloadFinish() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_onAllAdvDownloadFinish, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
