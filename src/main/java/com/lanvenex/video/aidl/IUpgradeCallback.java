/*
 * Callbacks from the upgrade service (process :upgrade) to the app: progress, errors, completion and state queries.
 * Written as the aidl tool writes the Java of an AIDL interface (Stub and Proxy).
 */
package com.lanvenex.video.aidl;

/**
 * Each method is a binder call. On the calling side, Proxy writes the arguments into a Parcel
 * under a transaction code. On the receiving side, Stub.onTransact reads them back in the same
 * order and calls the implementation.
 */
public interface IUpgradeCallback extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.lanvenex.video.aidl.IUpgradeCallback {
        /**
         * Both sides check this name: Proxy writes it as the interface token, onTransact enforces
         * it, and asInterface looks up a same-process object by it.
         */
        private static final java.lang.String DESCRIPTOR = "com.lanvenex.video.aidl.IUpgradeCallback";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // attachInterface lets queryLocalInterface find this object within its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lanvenex.video.aidl.IUpgradeCallback interface, generating a proxy if needed.
         */
        public static com.lanvenex.video.aidl.IUpgradeCallback asInterface(android.os.IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the lookup returns the Stub itself, so calls go straight to the
            // implementation with no Parcel. From another process it returns null, and a Proxy
            // wraps the binder.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.lanvenex.video.aidl.IUpgradeCallback))) {
                return ((com.lanvenex.video.aidl.IUpgradeCallback) iin);
            }
            return new com.lanvenex.video.aidl.IUpgradeCallback.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers a descriptor query with the interface name; no token is checked for this
                // code.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_onProgress: {
                    // enforceInterface throws a SecurityException when the token in the Parcel is
                    // not DESCRIPTOR, so a call meant for another interface is not read as this
                    // one.
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    this.onProgress(_arg0);
                    // Every reply starts with writeNoException; the Proxy's readException consumes
                    // that header before reading any result.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // A null message sent by the Proxy arrives here as null.
                    _arg0 = data.readString();
                    this.onError(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onStart: {
                    data.enforceInterface(descriptor);
                    this.onStart();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onComplete: {
                    data.enforceInterface(descriptor);
                    this.onComplete();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getStatus: {
                    data.enforceInterface(descriptor);
                    int _result = this.getStatus();
                    reply.writeNoException();
                    reply.writeInt(_result);
                    return true;
                }
                case TRANSACTION_isUpgrading: {
                    data.enforceInterface(descriptor);
                    boolean _result = this.isUpgrading();
                    reply.writeNoException();
                    // A boolean travels as an int, 1 or 0, and the Proxy reads any non-zero int
                    // back as true.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_onUpgradeInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    // Arguments are read in the order the Proxy wrote them: package name, app
                    // version code, plugin version code. Changing the order on one side alone
                    // makes the other misread the values.
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.onUpgradeInfo(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCancel: {
                    data.enforceInterface(descriptor);
                    this.onCancel();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getErrorMessage: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    java.lang.String _result = this.getErrorMessage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unknown codes go to Binder.onTransact, which handles the remaining system
                    // codes and returns false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Wraps a binder for which asInterface found no local object; it holds no state besides
         * that binder.
         */
        private static class Proxy implements com.lanvenex.video.aidl.IUpgradeCallback {
            private android.os.IBinder mRemote;

            /**
             * The binder is kept as given; no descriptor check happens until a call reaches the
             * remote onTransact.
             */
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                // Returns the wrapped binder rather than this object, so asInterface on it builds
                // a new Proxy again.
                return mRemote;
            }

            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onProgress(int progress) throws android.os.RemoteException {
                // Parcels come from a shared pool and are recycled in finally, even when transact
                // or readException throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(progress);
                    // Flags 0 make this a two-way call: the caller blocks until the remote
                    // onTransact returns, even for these void callbacks.
                    mRemote.transact(Stub.TRANSACTION_onProgress, _data, _reply, 0);
                    // readException rethrows an exception the remote side wrote into the reply,
                    // and returns quietly after writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onError(java.lang.String message) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_onError, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onStart() throws android.os.RemoteException {
                // Calls without arguments write only the interface token.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onStart, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onComplete() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onComplete, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public int getStatus() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                int _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A RemoteException, such as DeadObjectException when the other process has
                    // died, skips the read below and reaches the caller.
                    mRemote.transact(Stub.TRANSACTION_getStatus, _data, _reply, 0);
                    _reply.readException();
                    // The int is read only after readException, matching the order in which
                    // onTransact writes the reply.
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean isUpgrading() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_isUpgrading, _data, _reply, 0);
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onUpgradeInfo(java.lang.String pkgName, int appVerCode, int pluginVerCode) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Written in the order onTransact reads them in the TRANSACTION_onUpgradeInfo
                    // case.
                    _data.writeString(pkgName);
                    _data.writeInt(appVerCode);
                    _data.writeInt(pluginVerCode);
                    mRemote.transact(Stub.TRANSACTION_onUpgradeInfo, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onCancel() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_onCancel, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public java.lang.String getErrorMessage(int resId) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(resId);
                    mRemote.transact(Stub.TRANSACTION_getErrorMessage, _data, _reply, 0);
                    _reply.readException();
                    // readString can give null, so callers of getErrorMessage have to allow a null
                    // message.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }

        /**
         * Codes count up from FIRST_CALL_TRANSACTION in method order, so both processes must use
         * the same method list. Inserting a method in the middle renumbers every later call; for
         * example, onCancel would move from +7 to +8.
         */
        static final int TRANSACTION_onProgress = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_onError = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_onStart = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_onComplete = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_isUpgrading = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onUpgradeInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_onCancel = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getErrorMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
    }

    /**
     * Sends one int per call; neither the Stub nor the Proxy checks its range.
     */
    public void onProgress(int progress) throws android.os.RemoteException;

    public void onError(java.lang.String message) throws android.os.RemoteException;

    /**
     * onStart, onComplete and onCancel carry no arguments; only the transaction code tells them
     * apart.
     */
    public void onStart() throws android.os.RemoteException;

    public void onComplete() throws android.os.RemoteException;

    /**
     * Unlike the callbacks, getStatus, isUpgrading and getErrorMessage return a value, which the
     * caller reads from the reply Parcel.
     */
    public int getStatus() throws android.os.RemoteException;

    public boolean isUpgrading() throws android.os.RemoteException;

    /**
     * pkgName may be null, since Parcel carries a null string as null.
     */
    public void onUpgradeInfo(java.lang.String pkgName, int appVerCode, int pluginVerCode) throws android.os.RemoteException;

    public void onCancel() throws android.os.RemoteException;

    /**
     * resId travels as a plain int; the remote side decides which text it maps to.
     */
    public java.lang.String getErrorMessage(int resId) throws android.os.RemoteException;
}
