/*
 * Defines the Binder contract for the account service: three account operations plus a keyed value
 * lookup. The abstract Stub is the service side. It reads the transaction code, checks the
 * interface token, reads the arguments in a fixed order and calls the implementation, then writes
 * an exception header and the result. The nested Proxy is the client side. It writes the token and
 * arguments into a Parcel, makes a blocking transact and reads the reply in the same order. Both
 * ends must agree on the descriptor, the transaction codes and the argument order.
 */
package com.tencent.qqlivetv.accountcenter;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IAccountCenter extends IInterface {

    /**
     * Both Proxy and Stub pass null across the call when the service has no account for appName.
     */
    AccountInfo getAccountInfo(String appName) throws RemoteException;

    void logout(String appName) throws RemoteException;

    void setExpired(String appName, String openid, String md5) throws RemoteException;

    /**
     * The returned string may be null; Proxy reads whatever the Stub wrote with writeString.
     */
    String getAccountValue(int key) throws RemoteException;

    abstract class Stub extends Binder implements IAccountCenter {

        /**
         * Proxy writes this as the interface token and Stub checks it with enforceInterface, which
         * throws SecurityException on a mismatch.
         */
        private static final String DESCRIPTOR = "com.tencent.qqlivetv.accountcenter.IAccountCenter";

        /**
         * The codes are offsets from FIRST_CALL_TRANSACTION. A peer compiled with different values
         * would run the wrong method for a given code.
         */
        static final int TRANSACTION_logout = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_setExpired = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getAccountInfo = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getAccountValue= (IBinder.FIRST_CALL_TRANSACTION + 3);

        /**
         * attachInterface registers this object, so queryLocalInterface with DESCRIPTOR returns it
         * inside the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * 同进程时直接返回本地对象，否则返回远程 IBinder 的代理。
         */
        public static IAccountCenter asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null)) && (iin instanceof IAccountCenter)) {
                return (IAccountCenter) iin;
            }
            // No local implementation was found, so every call goes through transact on the given
            // binder.
            return new IAccountCenter.Stub.Proxy(obj);
        }

        @Override
        public boolean onTransact(final int code, final Parcel data, final Parcel reply, final int flags)throws RemoteException {
            switch (code) {
                // Answers the framework's descriptor query with the interface name.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // 根据 code 值选择调用哪个方法。
                case TRANSACTION_logout:
                    data.enforceInterface(DESCRIPTOR);
                    logout(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setExpired:
                    data.enforceInterface(DESCRIPTOR);
                    // Reads the three strings in the order Proxy wrote them: appName, openid, md5.
                    setExpired(data.readString(), data.readString(), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getAccountInfo:
                    data.enforceInterface(DESCRIPTOR);
                    AccountInfo info = getAccountInfo(data.readString());
                    // The exception header has to come before the result, because Proxy calls
                    // readException before reading anything else.
                    reply.writeNoException();
                    // A presence flag comes before the parcelable. For example, a null info leaves
                    // only the header and 0, and Proxy then returns null.
                    if (info != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the object as being written as a
                        // return value.
                        info.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getAccountValue:
                    data.enforceInterface(DESCRIPTOR);
                    String value = getAccountValue(data.readInt());
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
            }
            // Codes not handled here fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Client-side stub. Each method marshals its arguments, sends them over the held binder
         * and unmarshals the reply.
         */
        private static class Proxy implements IAccountCenter {
            // 远程服务的 IBinder
            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void logout(String appName) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, even when transact
                // or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    // Flag 0 makes this a two-way call that blocks until the service replies.
                    remote.transact(Stub.TRANSACTION_logout, data, reply, 0);
                    // Rethrows here any exception the service wrote into the reply header.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setExpired(String appName, String openid, String md5) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    data.writeString(openid);
                    data.writeString(md5);
                    remote.transact(Stub.TRANSACTION_setExpired, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public AccountInfo getAccountInfo(String appName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                AccountInfo result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(appName);
                    remote.transact(Stub.TRANSACTION_getAccountInfo, data, reply, 0);
                    reply.readException();
                    // Reads the presence flag the Stub wrote: 0 means null, anything else means an
                    // AccountInfo follows.
                    if (0 != reply.readInt()) {
                        result = AccountInfo.CREATOR.createFromParcel(reply);
                    } else {
                        result = null;
                    }
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getAccountValue(int key) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(key);
                    remote.transact(Stub.TRANSACTION_getAccountValue, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }
        }
    }
}
