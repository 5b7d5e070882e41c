/*
 * Lets one process ask another for the timings, error codes, play URL and CDN id of a play over a
 * binder. asInterface gives null for a null binder, the object itself when the binder is in the
 * same process, and a Proxy otherwise. A Proxy call writes the interface token and any int
 * argument, then sends flags 0, so the caller blocks until the answer comes. It then rethrows any
 * exception written by the other side and reads one int or string. Stub.onTransact checks the
 * token and calls the method. It writes the no-exception marker before the result, so the reply
 * holds them in the order the Proxy reads them.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Stand-in for a binder interface of the player SDK's download proxy (Tencent video kit):
 * the time costs of one play that the proxy service reports.
 * Stub and Proxy carry each call as one transaction, the arguments in declaration order.
 */
public interface ITVKTimecostReportAIDL extends IInterface {
    int syncTime() throws RemoteException;

    int getvinfo() throws RemoteException;

    int getM3U8() throws RemoteException;

    int getkey() throws RemoteException;

    int getTS(int flag) throws RemoteException;

    int getErrorCode(int index) throws RemoteException;

    int getDNSTime(int index) throws RemoteException;

    int getConnectTime(int index) throws RemoteException;

    int getDataRecvTime(int index) throws RemoteException;

    String getPlayURL() throws RemoteException;

    String getCDNID() throws RemoteException;

    abstract class Stub extends Binder implements ITVKTimecostReportAIDL {
        private static final String DESCRIPTOR = "com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKTimecostReportAIDL";
        static final int TRANSACTION_syncTime = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_getvinfo = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_getM3U8 = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_getkey = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_getTS = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getErrorCode = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getDNSTime = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getConnectTime = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getDataRecvTime = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_getPlayURL = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_getCDNID = IBinder.FIRST_CALL_TRANSACTION + 10;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITVKTimecostReportAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITVKTimecostReportAIDL) {
                return (ITVKTimecostReportAIDL) local;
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
                case TRANSACTION_syncTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = syncTime();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getvinfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getvinfo();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getM3U8: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getM3U8();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getkey: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getkey();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getTS: {
                    data.enforceInterface(DESCRIPTOR);
                    int flag = data.readInt();
                    int result = getTS(flag);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getErrorCode: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    int result = getErrorCode(index);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDNSTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    int result = getDNSTime(index);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getConnectTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    int result = getConnectTime(index);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getDataRecvTime: {
                    data.enforceInterface(DESCRIPTOR);
                    int index = data.readInt();
                    int result = getDataRecvTime(index);
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getPlayURL: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getPlayURL();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getCDNID: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getCDNID();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITVKTimecostReportAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public int syncTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_syncTime, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getvinfo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getvinfo, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getM3U8() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getM3U8, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getkey() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getkey, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getTS(int flag) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(flag);
                    remote.transact(TRANSACTION_getTS, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getErrorCode(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getErrorCode, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDNSTime(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getDNSTime, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getConnectTime(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getConnectTime, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getDataRecvTime(int index) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(index);
                    remote.transact(TRANSACTION_getDataRecvTime, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPlayURL() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPlayURL, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getCDNID() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCDNID, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
