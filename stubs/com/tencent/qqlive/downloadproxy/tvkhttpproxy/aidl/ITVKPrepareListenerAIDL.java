/*
 * Passes prepare results for a play id between processes over a binder. asInterface gives null for
 * a null binder, the object itself when the binder is in the same process, and a Proxy otherwise.
 * Each Proxy call writes the interface token and the play id and waits for the reply.
 * Stub.onTransact checks that token, reads the id and calls the matching method.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for a binder interface of the player SDK's download proxy (Tencent video kit):
 * whether the proxy service prepared a play.
 * Stub and Proxy carry each call as one transaction, the arguments in declaration order.
 */
public interface ITVKPrepareListenerAIDL extends IInterface {
    void onPrepareOK(int playId) throws RemoteException;

    void onPrepareError(int playId) throws RemoteException;

    abstract class Stub extends Binder implements ITVKPrepareListenerAIDL {
        private static final String DESCRIPTOR = "com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPrepareListenerAIDL";
        static final int TRANSACTION_onPrepareOK = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPrepareError = IBinder.FIRST_CALL_TRANSACTION + 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITVKPrepareListenerAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITVKPrepareListenerAIDL) {
                return (ITVKPrepareListenerAIDL) local;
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
                case TRANSACTION_onPrepareOK: {
                    data.enforceInterface(DESCRIPTOR);
                    int playId = data.readInt();
                    onPrepareOK(playId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPrepareError: {
                    data.enforceInterface(DESCRIPTOR);
                    int playId = data.readInt();
                    onPrepareError(playId);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITVKPrepareListenerAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPrepareOK(int playId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playId);
                    remote.transact(TRANSACTION_onPrepareOK, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPrepareError(int playId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playId);
                    remote.transact(TRANSACTION_onPrepareError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
