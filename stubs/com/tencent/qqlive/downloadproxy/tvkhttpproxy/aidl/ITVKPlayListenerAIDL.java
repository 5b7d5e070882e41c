/*
 * Binder interface through which play events and player queries cross processes. Proxy writes the
 * interface token and then the arguments in declaration order. It sends them under a code counted
 * from FIRST_CALL_TRANSACTION in declaration order, so both sides must keep the same method order.
 * Stub.onTransact checks the token, reads the arguments back in the same order, calls the local
 * method and writes the no-exception marker ahead of any return value. The Proxy reads that marker
 * first, and it rethrows any exception the marker carries before it reads the value. A
 * TVKCGIVideoInfo is preceded by an int flag, 1 before its parcel body and 0 for null. asInterface
 * returns the local object when the binder lives in the same process, and a Proxy otherwise.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Stand-in for a binder interface of the player SDK's download proxy (Tencent video kit):
 * the play events the proxy service sends the client.
 * Stub and Proxy carry each call as one transaction, the arguments in declaration order.
 */
public interface ITVKPlayListenerAIDL extends IInterface {
    void onPlayProgress(long currentPos, long totalDurationMs) throws RemoteException;

    void onPlayInfoData(int playerId, String vinfo, String playInfoData) throws RemoteException;

    void onPlayInfoSuccess(int playerId, TVKCGIVideoInfo info) throws RemoteException;

    void onPlayInfoError(int playerId, String vinfo, String error) throws RemoteException;

    void onPlayError(int playerId, int errCode, String error) throws RemoteException;

    long getPlayerBufferLength() throws RemoteException;

    long getCurrentPosition() throws RemoteException;

    int getCurrentPlayClipNo() throws RemoteException;

    long getAdvRemainTime() throws RemoteException;

    void onCurrentPlayClipDownLoadFinish(int playerId, int clipNo) throws RemoteException;

    void onCurrentPlayClipConnectFailed(int clipNo) throws RemoteException;

    void onCurrentPlayClipConnectSuccess(int clipNo) throws RemoteException;

    void onCurrentVideoAllDownloadFinish(int playerId) throws RemoteException;

    void onLoopVideoStartPlay(String url) throws RemoteException;

    void onLoopAdvStartPlay(String url) throws RemoteException;

    void onPlayByUrlError(String vid, String error) throws RemoteException;

    void onPlayRequestError(String type, int playerId) throws RemoteException;

    void onPlayCallback(int playerId, List args) throws RemoteException;

    void onCurrentPlayCDNURLCallBack(int playerId, String cdnUrl) throws RemoteException;

    String getPlayInfo(int playerId) throws RemoteException;

    abstract class Stub extends Binder implements ITVKPlayListenerAIDL {
        private static final String DESCRIPTOR = "com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayListenerAIDL";
        static final int TRANSACTION_onPlayProgress = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onPlayInfoData = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_onPlayInfoSuccess = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_onPlayInfoError = IBinder.FIRST_CALL_TRANSACTION + 3;
        static final int TRANSACTION_onPlayError = IBinder.FIRST_CALL_TRANSACTION + 4;
        static final int TRANSACTION_getPlayerBufferLength = IBinder.FIRST_CALL_TRANSACTION + 5;
        static final int TRANSACTION_getCurrentPosition = IBinder.FIRST_CALL_TRANSACTION + 6;
        static final int TRANSACTION_getCurrentPlayClipNo = IBinder.FIRST_CALL_TRANSACTION + 7;
        static final int TRANSACTION_getAdvRemainTime = IBinder.FIRST_CALL_TRANSACTION + 8;
        static final int TRANSACTION_onCurrentPlayClipDownLoadFinish = IBinder.FIRST_CALL_TRANSACTION + 9;
        static final int TRANSACTION_onCurrentPlayClipConnectFailed = IBinder.FIRST_CALL_TRANSACTION + 10;
        static final int TRANSACTION_onCurrentPlayClipConnectSuccess = IBinder.FIRST_CALL_TRANSACTION + 11;
        static final int TRANSACTION_onCurrentVideoAllDownloadFinish = IBinder.FIRST_CALL_TRANSACTION + 12;
        static final int TRANSACTION_onLoopVideoStartPlay = IBinder.FIRST_CALL_TRANSACTION + 13;
        static final int TRANSACTION_onLoopAdvStartPlay = IBinder.FIRST_CALL_TRANSACTION + 14;
        static final int TRANSACTION_onPlayByUrlError = IBinder.FIRST_CALL_TRANSACTION + 15;
        static final int TRANSACTION_onPlayRequestError = IBinder.FIRST_CALL_TRANSACTION + 16;
        static final int TRANSACTION_onPlayCallback = IBinder.FIRST_CALL_TRANSACTION + 17;
        static final int TRANSACTION_onCurrentPlayCDNURLCallBack = IBinder.FIRST_CALL_TRANSACTION + 18;
        static final int TRANSACTION_getPlayInfo = IBinder.FIRST_CALL_TRANSACTION + 19;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ITVKPlayListenerAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof ITVKPlayListenerAIDL) {
                return (ITVKPlayListenerAIDL) local;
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
                case TRANSACTION_onPlayProgress: {
                    data.enforceInterface(DESCRIPTOR);
                    long currentPos = data.readLong();
                    long totalDurationMs = data.readLong();
                    onPlayProgress(currentPos, totalDurationMs);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayInfoData: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    String vinfo = data.readString();
                    String playInfoData = data.readString();
                    onPlayInfoData(playerId, vinfo, playInfoData);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayInfoSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    TVKCGIVideoInfo info = data.readInt() != 0 ? TVKCGIVideoInfo.CREATOR.createFromParcel(data) : null;
                    onPlayInfoSuccess(playerId, info);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayInfoError: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    String vinfo = data.readString();
                    String error = data.readString();
                    onPlayInfoError(playerId, vinfo, error);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayError: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    int errCode = data.readInt();
                    String error = data.readString();
                    onPlayError(playerId, errCode, error);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlayerBufferLength: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = getPlayerBufferLength();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getCurrentPosition: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = getCurrentPosition();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_getCurrentPlayClipNo: {
                    data.enforceInterface(DESCRIPTOR);
                    int result = getCurrentPlayClipNo();
                    reply.writeNoException();
                    reply.writeInt(result);
                    return true;
                }
                case TRANSACTION_getAdvRemainTime: {
                    data.enforceInterface(DESCRIPTOR);
                    long result = getAdvRemainTime();
                    reply.writeNoException();
                    reply.writeLong(result);
                    return true;
                }
                case TRANSACTION_onCurrentPlayClipDownLoadFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    int clipNo = data.readInt();
                    onCurrentPlayClipDownLoadFinish(playerId, clipNo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCurrentPlayClipConnectFailed: {
                    data.enforceInterface(DESCRIPTOR);
                    int clipNo = data.readInt();
                    onCurrentPlayClipConnectFailed(clipNo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCurrentPlayClipConnectSuccess: {
                    data.enforceInterface(DESCRIPTOR);
                    int clipNo = data.readInt();
                    onCurrentPlayClipConnectSuccess(clipNo);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCurrentVideoAllDownloadFinish: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    onCurrentVideoAllDownloadFinish(playerId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLoopVideoStartPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    onLoopVideoStartPlay(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onLoopAdvStartPlay: {
                    data.enforceInterface(DESCRIPTOR);
                    String url = data.readString();
                    onLoopAdvStartPlay(url);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayByUrlError: {
                    data.enforceInterface(DESCRIPTOR);
                    String vid = data.readString();
                    String error = data.readString();
                    onPlayByUrlError(vid, error);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayRequestError: {
                    data.enforceInterface(DESCRIPTOR);
                    String type = data.readString();
                    int playerId = data.readInt();
                    onPlayRequestError(type, playerId);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onPlayCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    List args = data.readArrayList(getClass().getClassLoader());
                    onPlayCallback(playerId, args);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onCurrentPlayCDNURLCallBack: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    String cdnUrl = data.readString();
                    onCurrentPlayCDNURLCallBack(playerId, cdnUrl);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getPlayInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    int playerId = data.readInt();
                    String result = getPlayInfo(playerId);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITVKPlayListenerAIDL {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onPlayProgress(long currentPos, long totalDurationMs) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeLong(currentPos);
                    data.writeLong(totalDurationMs);
                    remote.transact(TRANSACTION_onPlayProgress, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlayInfoData(int playerId, String vinfo, String playInfoData) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    data.writeString(vinfo);
                    data.writeString(playInfoData);
                    remote.transact(TRANSACTION_onPlayInfoData, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlayInfoSuccess(int playerId, TVKCGIVideoInfo info) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    if (info != null) {
                        data.writeInt(1);
                        info.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    remote.transact(TRANSACTION_onPlayInfoSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlayInfoError(int playerId, String vinfo, String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    data.writeString(vinfo);
                    data.writeString(error);
                    remote.transact(TRANSACTION_onPlayInfoError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlayError(int playerId, int errCode, String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    data.writeInt(errCode);
                    data.writeString(error);
                    remote.transact(TRANSACTION_onPlayError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getPlayerBufferLength() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getPlayerBufferLength, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getCurrentPosition() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCurrentPosition, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public int getCurrentPlayClipNo() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getCurrentPlayClipNo, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public long getAdvRemainTime() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAdvRemainTime, data, reply, 0);
                    reply.readException();
                    return reply.readLong();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCurrentPlayClipDownLoadFinish(int playerId, int clipNo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    data.writeInt(clipNo);
                    remote.transact(TRANSACTION_onCurrentPlayClipDownLoadFinish, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCurrentPlayClipConnectFailed(int clipNo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(clipNo);
                    remote.transact(TRANSACTION_onCurrentPlayClipConnectFailed, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCurrentPlayClipConnectSuccess(int clipNo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(clipNo);
                    remote.transact(TRANSACTION_onCurrentPlayClipConnectSuccess, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCurrentVideoAllDownloadFinish(int playerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    remote.transact(TRANSACTION_onCurrentVideoAllDownloadFinish, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLoopVideoStartPlay(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    remote.transact(TRANSACTION_onLoopVideoStartPlay, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onLoopAdvStartPlay(String url) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(url);
                    remote.transact(TRANSACTION_onLoopAdvStartPlay, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlayByUrlError(String vid, String error) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(vid);
                    data.writeString(error);
                    remote.transact(TRANSACTION_onPlayByUrlError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlayRequestError(String type, int playerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(type);
                    data.writeInt(playerId);
                    remote.transact(TRANSACTION_onPlayRequestError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPlayCallback(int playerId, List args) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    data.writeList(args);
                    remote.transact(TRANSACTION_onPlayCallback, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onCurrentPlayCDNURLCallBack(int playerId, String cdnUrl) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    data.writeString(cdnUrl);
                    remote.transact(TRANSACTION_onCurrentPlayCDNURLCallBack, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getPlayInfo(int playerId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(playerId);
                    remote.transact(TRANSACTION_getPlayInfo, data, reply, 0);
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
