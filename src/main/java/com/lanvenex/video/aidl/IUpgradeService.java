/*
 * The upgrade service (UpgradeService, process :upgrade) as the app binds it.
 * Written as the aidl tool writes the Java of an AIDL interface (Stub and Proxy).
 */
package com.lanvenex.video.aidl;

/**
 * Declares the eleven upgrade commands a client can send, none returning a value, plus the Stub
 * and Proxy that carry them over Binder. A client passes its IBinder to Stub.asInterface, which
 * returns the service's own Stub when it is in the same process and a Proxy otherwise. Each Proxy
 * method writes DESCRIPTOR and its arguments into a Parcel and sends them under its TRANSACTION
 * code. Stub.onTransact checks the token, reads the arguments back in the same order, calls the
 * method the service implements, then writes an empty success reply. The code, the Proxy writes
 * and the Stub reads of a method must change together.
 */
public interface IUpgradeService extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lanvenex.video.aidl.IUpgradeService {
        /**
         * Interface token, used three ways: every Proxy call writes it first, enforceInterface
         * checks it on arrival, and queryLocalInterface uses it as a lookup key. If the two ends
         * disagree on it, every call is rejected.
         */
        private static final java.lang.String DESCRIPTOR = "com.lanvenex.video.aidl.IUpgradeService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface on it returns the
            // stub itself and asInterface needs no Proxy within the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lanvenex.video.aidl.IUpgradeService interface, generating a proxy if needed.
         */
        public static com.lanvenex.video.aidl.IUpgradeService asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface, so callers must check the result before use.
            if ((obj == null)) {
                return null;
            }
            // Yields the local object only when the binder was created in this process; for a
            // binder from another process it is null.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lanvenex.video.aidl.IUpgradeService))) {
                return ((com.lanvenex.video.aidl.IUpgradeService) iin);
            }
            // Remote case: each call builds a fresh Proxy around the same binder, so two results
            // may be different objects for one service.
            return new com.lanvenex.video.aidl.IUpgradeService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            // The stub is its own binder, so handing it to another process sends this object.
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // The framework's descriptor query is answered before any token check, since it
                // carries no token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_startUpgrade: {
                    // Reads and checks the token before any argument, because the Proxy wrote it
                    // first; on a mismatch it throws and the method is not run.
                    data.enforceInterface(descriptor);
                    this.startUpgrade();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_cancelUpgrade: {
                    data.enforceInterface(descriptor);
                    this.cancelUpgrade();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setAutoUpdate: {
                    data.enforceInterface(descriptor);
                    boolean _arg0;
                    // The Proxy sends a boolean as 1 or 0, and any nonzero int reads as true.
                    _arg0 = (0!=data.readInt());
                    this.setAutoUpdate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(descriptor);
                    IUpgradeCallback _arg0;
                    // The callback arrives as a binder; asInterface turns it into a Proxy back to
                    // the client, or yields null when the client sent none, and that null is
                    // passed on as is.
                    _arg0 = IUpgradeCallback.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_pauseUpgrade: {
                    data.enforceInterface(descriptor);
                    this.pauseUpgrade();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_resumeUpgrade: {
                    data.enforceInterface(descriptor);
                    this.resumeUpgrade();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setUpgradeMode: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    // The mode is passed through unchecked; its valid range is up to the service.
                    _arg0 = data.readInt();
                    this.setUpgradeMode(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearDownloadCache: {
                    data.enforceInterface(descriptor);
                    this.clearDownloadCache();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_checkUpdate: {
                    data.enforceInterface(descriptor);
                    this.checkUpdate();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setParameter: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // Key is read before value, the order in which setParameter writes them;
                    // either may be null.
                    _arg0 = data.readString();
                    java.lang.String _arg1;
                    _arg1 = data.readString();
                    this.setParameter(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_installPackage: {
                    data.enforceInterface(descriptor);
                    this.installPackage();
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not listed here go to Binder, which handles the framework's own codes
                    // and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side of the interface; every method is a blocking round trip through mRemote.
         */
        private static class Proxy implements com.lanvenex.video.aidl.IUpgradeService {
            private android.os.IBinder mRemote;

            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the remote binder, so passing this proxy on to another process sends the
                // original service binder.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void startUpgrade() throws android.os.RemoteException {
                // Both parcels come from the platform's pool; the finally block returns them even
                // when transact throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Flags 0 makes a two-way call, so this thread waits until the service method
                    // has returned.
                    mRemote.transact(Stub.TRANSACTION_startUpgrade, _data, _reply, 0);
                    // Rethrows here any exception the service side wrote into the reply; after
                    // writeNoException it returns quietly.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void cancelUpgrade() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_cancelUpgrade, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setAutoUpdate(boolean auto) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // true goes out as 1 and false as 0, matching the nonzero test in onTransact.
                    _data.writeInt(((auto)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_setAutoUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerCallback(IUpgradeCallback cb) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A null callback is sent as a null binder, and the Stub then hands the
                    // service null.
                    _data.writeStrongBinder(((cb!=null))?(cb.asBinder()):(null));
                    mRemote.transact(Stub.TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void pauseUpgrade() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_pauseUpgrade, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void resumeUpgrade() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_resumeUpgrade, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setUpgradeMode(int mode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Sent as a raw int with no range check on this side.
                    _data.writeInt(mode);
                    mRemote.transact(Stub.TRANSACTION_setUpgradeMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void clearDownloadCache() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_clearDownloadCache, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void checkUpdate() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_checkUpdate, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void setParameter(java.lang.String key, java.lang.String value) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Key first, then value; the Stub reads them in this order, so swapping lines
                    // here swaps the arguments there.
                    _data.writeString(key);
                    _data.writeString(value);
                    mRemote.transact(Stub.TRANSACTION_setParameter, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void installPackage() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same pattern as startUpgrade: token only, no arguments, and the thread
                    // blocks until the service returns.
                    mRemote.transact(Stub.TRANSACTION_installPackage, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in declaration order, so setParameter is
         * FIRST_CALL_TRANSACTION + 9; both ends must use the same numbering.
         */
        static final int TRANSACTION_startUpgrade = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_cancelUpgrade = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_setAutoUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_registerCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_pauseUpgrade = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_resumeUpgrade = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_setUpgradeMode = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_clearDownloadCache = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_checkUpdate = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_setParameter = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_installPackage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
    }

    /**
     * Each method throws RemoteException when the call cannot reach the service, for instance
     * after its process has died.
     */
    public void startUpgrade() throws android.os.RemoteException;

    public void cancelUpgrade() throws android.os.RemoteException;

    public void setAutoUpdate(boolean auto) throws android.os.RemoteException;

    public void registerCallback(IUpgradeCallback cb) throws android.os.RemoteException;

    public void pauseUpgrade() throws android.os.RemoteException;

    public void resumeUpgrade() throws android.os.RemoteException;

    public void setUpgradeMode(int mode) throws android.os.RemoteException;

    public void clearDownloadCache() throws android.os.RemoteException;

    public void checkUpdate() throws android.os.RemoteException;

    /**
     * Both strings may be null, since the Parcel carries null strings.
     */
    public void setParameter(java.lang.String key, java.lang.String value) throws android.os.RemoteException;

    public void installPackage() throws android.os.RemoteException;
}
