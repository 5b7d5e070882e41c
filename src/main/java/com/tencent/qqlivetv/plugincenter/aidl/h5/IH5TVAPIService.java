/*
 * The H5 API service (H5TVAPIService) that H5 pages in the webview process call into the app through.
 * Written as the aidl tool writes the Java of an AIDL interface (Stub and Proxy).
 */
package com.tencent.qqlivetv.plugincenter.aidl.h5;

/**
 * 32 of the 35 methods return a string, and all of those except getCommonCookie take one string;
 * the last three return nothing and carry ints, longs and booleans. Stub decodes calls in the
 * process that serves the interface, and Proxy encodes them in a client.
 */
public interface IH5TVAPIService extends android.os.IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService {
        /**
         * Written first into every request by Proxy and checked by enforceInterface in each case.
         * It is also the key for attachInterface and queryLocalInterface, so both processes must
         * use the same text or every call fails the check.
         */
        private static final java.lang.String DESCRIPTOR = "com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService";

        /** Construct the stub at attach it to the interface. */
        public Stub() {
            // Registering the stub under DESCRIPTOR is what lets asInterface, in this same
            // process, get the stub back from queryLocalInterface instead of wrapping it in a
            // Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService interface, generating a proxy if needed.
         */
        public static com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService asInterface(android.os.IBinder obj) {
            // A null binder gives a null interface, so callers must test the result before use.
            if ((obj == null)) {
                return null;
            }
            // A non-null result means the binder is a local stub. Calls on it are then plain Java
            // calls on the caller's thread, with no parcels.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService))) {
                return ((com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService) iin);
            }
            // Otherwise a new Proxy is made on each call, so two calls give two Proxy objects over
            // the one remote binder.
            return new com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            // The code comes from the TRANSACTION_ constants that Proxy sends. Each case must read
            // exactly what the matching Proxy method wrote, in the same order.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the platform's interface query with the descriptor and without a
                    // token check, so a client can learn what this binder implements.
                    reply.writeString(descriptor);
                    return true;
                }
                // Code 1. enforceInterface comes before any read and throws SecurityException when
                // the token differs. The reply starts with writeNoException because Proxy.log
                // calls readException before readString.
                case TRANSACTION_log: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.log(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 2. A null string written by the client reads back here as null, since
                // Parcel keeps null apart from empty, and it is passed to getUserInfo as read.
                case TRANSACTION_getUserInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getUserInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 3. writeNoException and the result are written only after getQUA returns,
                // so a call that throws never gets this reply's string.
                case TRANSACTION_getQUA: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getQUA(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 4. The client's thread waits for this case to finish, since Proxy sends
                // with flags 0; a slow getAppInfo delays that caller by as long.
                case TRANSACTION_getAppInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getAppInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 5. A null result is written as a null string and read back as null by
                // Proxy.onlogin.
                case TRANSACTION_onlogin: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.onlogin(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 6, with the same one-string-in, one-string-out layout as codes 1 to 5.
                case TRANSACTION_getWebkeyFlag: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getWebkeyFlag(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 7. Returning true tells Binder the code was handled; the reply then carries
                // the no-exception marker followed by the string.
                case TRANSACTION_onPay: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.onPay(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 8. _arg0 holds whatever tryPlay's caller wrote, read as the single string
                // after the token.
                case TRANSACTION_tryPlay: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.tryPlay(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 9. If play's argument and result were reordered or another field added,
                // Proxy.play would have to change in step, or the reads would shift.
                case TRANSACTION_play: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.play(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 10. The case does no work beyond unpacking and repacking; startPlayer's
                // implementation does the rest.
                case TRANSACTION_startPlayer: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.startPlayer(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 11. Same layout again: the token and one string, then the no-exception
                // marker and a string.
                case TRANSACTION_startBind: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.startBind(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 12. Runs on a binder thread like every case, so any UI work that
                // h5PageReport needs must be posted to the main thread by the implementation.
                case TRANSACTION_h5PageReport: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.h5PageReport(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 13. The argument and the result are independent strings; the result is
                // whatever notifySyncFollowList returns.
                case TRANSACTION_notifySyncFollowList: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.notifySyncFollowList(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 14. Same layout as code 13.
                case TRANSACTION_writePayInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.writePayInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 15. The client is released when jumpAppPage returns and the reply is
                // written, not later.
                case TRANSACTION_jumpAppPage: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.jumpAppPage(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 16. The reply carries the marker and the string that startPay returns.
                case TRANSACTION_startPay: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.startPay(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 17. Same layout; the string passes through this case as read.
                case TRANSACTION_startLiveDetail: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.startLiveDetail(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 18. A binder transaction buffer is limited, to about one megabyte shared
                // per process, so very large argument or result strings make the transaction fail.
                case TRANSACTION_startSportsMatchActivity: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.startSportsMatchActivity(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 19. Same layout as code 18.
                case TRANSACTION_startDetail: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.startDetail(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 20. The result of setInfo goes back as a string, so the client gets either
                // that string or an exception.
                case TRANSACTION_setInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.setInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 21. The token comes first, then one string; the order matches Proxy.open
                // exactly.
                case TRANSACTION_open: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.open(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 22. getDeviceInfo is entered on a binder thread, not the main thread.
                case TRANSACTION_getDeviceInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getDeviceInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 23. Same layout as code 22.
                case TRANSACTION_getInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 24. A large argument to uploadLog counts against the same limited
                // transaction buffer as every other call.
                case TRANSACTION_uploadLog: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.uploadLog(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 25. Same one-string layout; the result travels back in the reply as text.
                case TRANSACTION_getTvskey: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getTvskey(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 26. logout's result is written after the marker, which is the order
                // Proxy.logout reads.
                case TRANSACTION_logout: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.logout(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 27. Same layout as code 26.
                case TRANSACTION_getMsgInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getMsgInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 28. Same layout; a null argument reaches getLastLoginInfo as null.
                case TRANSACTION_getLastLoginInfo: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.getLastLoginInfo(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 29. Same layout; openLETVPay gets the string exactly as the client wrote
                // it.
                case TRANSACTION_openLETVPay: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.openLETVPay(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 30. Same layout as code 29.
                case TRANSACTION_openPartnerPay: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.openPartnerPay(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 31, the only string method without an argument. Nothing is read after the
                // token, matching Proxy.getCommonCookie, which writes nothing after it.
                case TRANSACTION_getCommonCookie: {
                    data.enforceInterface(descriptor);
                    java.lang.String _result = this.getCommonCookie();
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 32. One string, named json by Proxy, is passed to encrypted as read, and
                // one string goes back.
                case TRANSACTION_encrypted: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.encrypted(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                // Code 33. Eleven values are read in the order Proxy.onPageLoadFinish writes them:
                // a string, an int, six longs, a string, then two ints standing for booleans.
                case TRANSACTION_onPageLoadFinish: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    long _arg2;
                    _arg2 = data.readLong();
                    long _arg3;
                    _arg3 = data.readLong();
                    long _arg4;
                    _arg4 = data.readLong();
                    long _arg5;
                    _arg5 = data.readLong();
                    long _arg6;
                    _arg6 = data.readLong();
                    long _arg7;
                    _arg7 = data.readLong();
                    java.lang.String _arg8;
                    _arg8 = data.readString();
                    boolean _arg9;
                    // Booleans travel as ints: 0 is false and any other value is true; Proxy
                    // writes 1 or 0.
                    _arg9 = (0!=data.readInt());
                    boolean _arg10;
                    _arg10 = (0!=data.readInt());
                    // There is no result, so the reply holds only the no-exception marker. The
                    // client still waits for it, since the call is not one-way.
                    this.onPageLoadFinish(_arg0, _arg1, _arg2, _arg3, _arg4, _arg5, _arg6, _arg7, _arg8, _arg9, _arg10);
                    reply.writeNoException();
                    return true;
                }
                // Code 34. A string then four longs, read in the order Proxy.onPageLoadCancle
                // writes them.
                case TRANSACTION_onPageLoadCancle: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    long _arg1;
                    _arg1 = data.readLong();
                    long _arg2;
                    _arg2 = data.readLong();
                    long _arg3;
                    _arg3 = data.readLong();
                    long _arg4;
                    _arg4 = data.readLong();
                    this.onPageLoadCancle(_arg0, _arg1, _arg2, _arg3, _arg4);
                    reply.writeNoException();
                    return true;
                }
                // Code 35. A string then two ints; swapping state and extra on either side would
                // pass each value into the other parameter without any error.
                case TRANSACTION_disPatchActivityStatus: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    int _arg2;
                    _arg2 = data.readInt();
                    this.disPatchActivityStatus(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Unknown codes go to Binder, which handles its own reserved codes and returns
                    // false for the rest.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Client side: each method packs its arguments into a parcel, sends it through mRemote
         * with the matching code and unpacks the reply.
         */
        private static class Proxy implements com.tencent.qqlivetv.plugincenter.aidl.h5.IH5TVAPIService {
            /**
             * The binder handed to asInterface; every call goes through its transact.
             */
            private android.os.IBinder mRemote;

            /**
             * Made only by asInterface, when the binder is not a local stub.
             */
            Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Not declared by the interface; it returns the same DESCRIPTOR that each request is
             * stamped with.
             */
            public java.lang.String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String log(java.lang.String message) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_log, _data, _reply, 0);
                    // Must come before readString, because the reply starts with the exception
                    // marker that the Stub writes first.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    // Recycled parcels go back to a shared pool and must not be used afterwards,
                    // which is why _result is read inside the try.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getUserInfo(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getUserInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getQUA(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getQUA, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getAppInfo(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getAppInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String onlogin(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_onlogin, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getWebkeyFlag(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getWebkeyFlag, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String onPay(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_onPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String tryPlay(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_tryPlay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String play(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_play, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String startPlayer(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_startPlayer, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String startBind(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_startBind, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String h5PageReport(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_h5PageReport, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String notifySyncFollowList(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_notifySyncFollowList, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String writePayInfo(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_writePayInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String jumpAppPage(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_jumpAppPage, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String startPay(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_startPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String startLiveDetail(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_startLiveDetail, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String startSportsMatchActivity(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_startSportsMatchActivity, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String startDetail(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_startDetail, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String setInfo(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_setInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String open(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_open, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getDeviceInfo(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getInfo(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String uploadLog(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_uploadLog, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getTvskey(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getTvskey, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String logout(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_logout, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getMsgInfo(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getMsgInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getLastLoginInfo(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_getLastLoginInfo, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String openLETVPay(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_openLETVPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String openPartnerPay(java.lang.String str) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(str);
                    mRemote.transact(Stub.TRANSACTION_openPartnerPay, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String getCommonCookie() throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    mRemote.transact(Stub.TRANSACTION_getCommonCookie, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String encrypted(java.lang.String json) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(json);
                    mRemote.transact(Stub.TRANSACTION_encrypted, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void onPageLoadFinish(java.lang.String url, int state, long t1, long t2, long t3, long t4, long t5, long t6, java.lang.String extra, boolean first, boolean success) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeInt(state);
                    _data.writeLong(t1);
                    _data.writeLong(t2);
                    _data.writeLong(t3);
                    _data.writeLong(t4);
                    _data.writeLong(t5);
                    _data.writeLong(t6);
                    _data.writeString(extra);
                    _data.writeInt(((first)?(1):(0)));
                    _data.writeInt(((success)?(1):(0)));
                    mRemote.transact(Stub.TRANSACTION_onPageLoadFinish, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void onPageLoadCancle(java.lang.String url, long t1, long t2, long t3, long t4) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(url);
                    _data.writeLong(t1);
                    _data.writeLong(t2);
                    _data.writeLong(t3);
                    _data.writeLong(t4);
                    mRemote.transact(Stub.TRANSACTION_onPageLoadCancle, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void disPatchActivityStatus(java.lang.String activityName, int state, int extra) throws android.os.RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(activityName);
                    _data.writeInt(state);
                    _data.writeInt(extra);
                    mRemote.transact(Stub.TRANSACTION_disPatchActivityStatus, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * FIRST_CALL_TRANSACTION is 1, so log is code 1 and each later method is one higher, up to
         * 35 for disPatchActivityStatus. Both processes must number the methods alike.
         */
        static final int TRANSACTION_log = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_getUserInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_getQUA = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getAppInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_onlogin = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_getWebkeyFlag = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_onPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_tryPlay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_play = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_startPlayer = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_startBind = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_h5PageReport = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_notifySyncFollowList = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
        static final int TRANSACTION_writePayInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 13);
        static final int TRANSACTION_jumpAppPage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 14);
        static final int TRANSACTION_startPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 15);
        static final int TRANSACTION_startLiveDetail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 16);
        static final int TRANSACTION_startSportsMatchActivity = (android.os.IBinder.FIRST_CALL_TRANSACTION + 17);
        static final int TRANSACTION_startDetail = (android.os.IBinder.FIRST_CALL_TRANSACTION + 18);
        static final int TRANSACTION_setInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 19);
        static final int TRANSACTION_open = (android.os.IBinder.FIRST_CALL_TRANSACTION + 20);
        static final int TRANSACTION_getDeviceInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 21);
        static final int TRANSACTION_getInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 22);
        static final int TRANSACTION_uploadLog = (android.os.IBinder.FIRST_CALL_TRANSACTION + 23);
        static final int TRANSACTION_getTvskey = (android.os.IBinder.FIRST_CALL_TRANSACTION + 24);
        static final int TRANSACTION_logout = (android.os.IBinder.FIRST_CALL_TRANSACTION + 25);
        static final int TRANSACTION_getMsgInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 26);
        static final int TRANSACTION_getLastLoginInfo = (android.os.IBinder.FIRST_CALL_TRANSACTION + 27);
        static final int TRANSACTION_openLETVPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 28);
        static final int TRANSACTION_openPartnerPay = (android.os.IBinder.FIRST_CALL_TRANSACTION + 29);
        /**
         * Code 31: getCommonCookie keeps its place in the sequence although it takes no argument.
         */
        static final int TRANSACTION_getCommonCookie = (android.os.IBinder.FIRST_CALL_TRANSACTION + 30);
        static final int TRANSACTION_encrypted = (android.os.IBinder.FIRST_CALL_TRANSACTION + 31);
        /**
         * The three methods without a result take the last codes, 33 to 35.
         */
        static final int TRANSACTION_onPageLoadFinish = (android.os.IBinder.FIRST_CALL_TRANSACTION + 32);
        static final int TRANSACTION_onPageLoadCancle = (android.os.IBinder.FIRST_CALL_TRANSACTION + 33);
        /**
         * Adding a method means a new constant after this one, a case in onTransact and a Proxy
         * method, all kept in step in both processes.
         */
        static final int TRANSACTION_disPatchActivityStatus = (android.os.IBinder.FIRST_CALL_TRANSACTION + 34);
    }

    /**
     * Code 1. Through Proxy, any failure of the binder call surfaces as RemoteException.
     */
    public java.lang.String log(java.lang.String message) throws android.os.RemoteException;

    /**
     * Code 2. One string in and one string out, either of which may be null.
     */
    public java.lang.String getUserInfo(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 3. In the serving process the implementation runs on a binder thread.
     */
    public java.lang.String getQUA(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 4. Blocks a remote caller until the implementation returns.
     */
    public java.lang.String getAppInfo(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 5. Same one-string contract as code 4.
     */
    public java.lang.String onlogin(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 6. One string in, one string out.
     */
    public java.lang.String getWebkeyFlag(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 7. A null argument from a client arrives as null.
     */
    public java.lang.String onPay(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 8. One string in, one string out.
     */
    public java.lang.String tryPlay(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 9. Called directly, without parcels, when the caller holds the local stub.
     */
    public java.lang.String play(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 10. One string in, one string out.
     */
    public java.lang.String startPlayer(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 11. Entered on a binder thread when called from another process.
     */
    public java.lang.String startBind(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 12. One string in, one string out.
     */
    public java.lang.String h5PageReport(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 13. The remote caller waits for the returned string.
     */
    public java.lang.String notifySyncFollowList(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 14. One string in, one string out.
     */
    public java.lang.String writePayInfo(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 15. Throws RemoteException to a client when the binder call fails.
     */
    public java.lang.String jumpAppPage(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 16. One string in, one string out.
     */
    public java.lang.String startPay(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 17. The argument and the result are each limited by the transaction buffer.
     */
    public java.lang.String startLiveDetail(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 18. One string in, one string out.
     */
    public java.lang.String startSportsMatchActivity(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 19. May be entered from several binder threads at once.
     */
    public java.lang.String startDetail(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 20. One string in, one string out.
     */
    public java.lang.String setInfo(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 21. A remote caller blocks until this returns.
     */
    public java.lang.String open(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 22. One string in, one string out.
     */
    public java.lang.String getDeviceInfo(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 23. A null result reaches the client as null.
     */
    public java.lang.String getInfo(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 24. Its argument is bound by the transaction buffer like any other.
     */
    public java.lang.String uploadLog(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 25. One string in, one string out.
     */
    public java.lang.String getTvskey(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 26. Entered on a binder thread when called across processes.
     */
    public java.lang.String logout(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 27. One string in, one string out.
     */
    public java.lang.String getMsgInfo(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 28. The remote caller waits for the result.
     */
    public java.lang.String getLastLoginInfo(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 29. One string in, one string out.
     */
    public java.lang.String openLETVPay(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 30. One string in, one string out.
     */
    public java.lang.String openPartnerPay(java.lang.String str) throws android.os.RemoteException;

    /**
     * Code 31, the only method with a result and no argument.
     */
    public java.lang.String getCommonCookie() throws android.os.RemoteException;

    /**
     * Code 32. One string in, named json, and one string out.
     */
    public java.lang.String encrypted(java.lang.String json) throws android.os.RemoteException;

    /**
     * Code 33. No result, yet not one-way: a remote caller still waits for it to finish.
     */
    public void onPageLoadFinish(java.lang.String url, int state, long t1, long t2, long t3, long t4, long t5, long t6, java.lang.String extra, boolean first, boolean success) throws android.os.RemoteException;

    /**
     * Code 34. No result; url then four longs.
     */
    public void onPageLoadCancle(java.lang.String url, long t1, long t2, long t3, long t4) throws android.os.RemoteException;

    /**
     * Code 35, the last code. No result; a string and two ints.
     */
    public void disPatchActivityStatus(java.lang.String activityName, int state, int extra) throws android.os.RemoteException;
}
