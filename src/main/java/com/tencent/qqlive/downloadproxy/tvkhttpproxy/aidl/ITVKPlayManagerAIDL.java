/*
 * Defines a Binder contract through which one process drives playback, download and related
 * settings in another process, in the usual AIDL shape. A caller turns an IBinder into this
 * interface with Stub.asInterface. Inside the service's own process that returns the Stub object
 * itself, which is then called directly; otherwise it returns a Proxy that writes the interface
 * token and the arguments into a Parcel and calls transact with a numeric code. On the service
 * side, Stub.onTransact checks the token, reads the arguments back in the same order, calls the
 * matching abstract method and, for two-way calls, writes a no-exception header and the result.
 * When transact returns false, the Proxy repeats the call on a process-wide fallback that is
 * installed once through Stub.setDefaultImpl, and Default supplies neutral answers for that role.
 */
package com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.Map;

/**
 * Every method declares RemoteException because, through a Proxy, a call can fail when the service
 * process is gone or the transaction cannot be delivered. The two processes agree only on numeric
 * codes and on the order of values in each Parcel, not on method names. The method list here, the
 * codes in Stub, the writes in Proxy and the reads in onTransact must therefore change together on
 * both sides.
 */
public interface ITVKPlayManagerAIDL extends IInterface {
    /**
     * A two-way call: the Proxy writes both ints in this order, blocks until the service has run
     * the method, and reads the int result from the reply.
     */
    int GetDownloadSpeed(int nOnLinePlayer, int nPFlag2) throws RemoteException;

    /**
     * The array crosses with writeStringArray and comes back through createStringArray, which keep
     * its length and element order; a null array from the service arrives as null.
     */
    String[] buildPlayURLMP4Back(int fromPos) throws RemoteException;

    /**
     * Sent one-way, so the Proxy returns as soon as the transaction is queued. A caller cannot
     * learn from this call when the service has finished it, or whether it failed.
     */
    void deinit() throws RemoteException;

    int getAppCurrentSpeed() throws RemoteException;

    int getCkeyVer() throws RemoteException;

    String getCurrentPlayCDNURL(int playerid) throws RemoteException;

    String getCurrentPlayURL() throws RemoteException;

    int getDWType() throws RemoteException;

    int getErrorCode(int playerid) throws RemoteException;

    /**
     * Only the int code crosses to the service; the String answer is produced there and read back
     * with readString, so a null answer arrives as null.
     */
    String getPlayErrorCodeStr(int errorCodeNum) throws RemoteException;

    String getPlayInfo(int playerId, String key) throws RemoteException;

    int getPlayPropertyInfo(int playerId, int property) throws RemoteException;

    /**
     * Both Strings travel as written, null included, and the int answer comes back in the reply of
     * a blocking call.
     */
    int getRecordDuration(String vid, String playVKey) throws RemoteException;

    String getSubTitlePath(int playerId, String vid) throws RemoteException;

    /**
     * The boolean result crosses the process boundary as an int, 1 or 0, and the Proxy turns any
     * non-zero value back into true.
     */
    boolean isCanDownloadAndPlay(String vid, String lid) throws RemoteException;

    boolean isExistP2P() throws RemoteException;

    boolean isOfflineRecord(String vid, String playVKey) throws RemoteException;

    boolean isPermitForceOnline(int playerId) throws RemoteException;

    void setModuleUpdateP2PVersion(String ver) throws RemoteException;

    /**
     * Unlike most void methods here, this one is a blocking two-way call. It returns only after
     * the service has run it, and readException rethrows on the caller any exception the service
     * side records in the reply.
     */
    void setPlayInfo(int playerId, String key, String value) throws RemoteException;

    /**
     * One-way: the two ints are queued in this order and the method returns at once, with no
     * result and no error reported back.
     */
    void setPlayingState(int donotResumePlayTime, int donotResumePlayDuring) throws RemoteException;

    void setUpc(String upc) throws RemoteException;

    void setUpdateModleServerConfig(String strUrl) throws RemoteException;

    /**
     * The raw Map is flattened with Parcel.writeMap and rebuilt on the service side with
     * readHashMap, so its keys and values must be types a Parcel can write. Whatever Map class the
     * caller passes arrives as a HashMap, and a null map arrives as null. The call is one-way.
     */
    void setUserData(Map data) throws RemoteException;

    void appToBack() throws RemoteException;

    void appToFront() throws RemoteException;

    long getCurrentDuration(int playerId) throws RemoteException;

    String getCurrentVersion() throws RemoteException;

    void pushEvent(int eventType) throws RemoteException;

    String startAdvPlay(String vid) throws RemoteException;

    boolean isLocalVideo(int playerid) throws RemoteException;

    long getCurrentOffset(int playerid) throws RemoteException;

    long getTotalOffset(int playerid) throws RemoteException;

    String buildCaptureImageURLMP4(int vodType, boolean mcDownloadKey) throws RemoteException;

    String buildPlayURLMP4(int definitionID, boolean mcDownloadKey) throws RemoteException;

    /**
     * The result is itself a Binder interface: the service sends the report's binder, and the
     * caller gets an object built by ITVKTimecostReportAIDL.Stub.asInterface, or null when the
     * service returned null.
     */
    ITVKTimecostReportAIDL getTimecostReport(int playerId) throws RemoteException;

    void pauseDownloadOn3G() throws RemoteException;

    void resumeDownloadOn3G() throws RemoteException;

    void setCookie(String cookie) throws RemoteException;

    void setIsVip(boolean isVip) throws RemoteException;

    void setOpenApi(String openId, String openKey, String payToken, String pf) throws RemoteException;

    void setServerConfig(String strUrl) throws RemoteException;

    /**
     * Four Strings and one int are written in parameter order, with the int in fourth place; the
     * int result comes back in the reply.
     */
    int startLivePlay(String playurl, String playcookie, String reserve, int onlineplayer, String playertype) throws RemoteException;

    /**
     * Eleven values cross in exactly this order, and isVip travels as an int 1 or 0. Inserting or
     * reordering a parameter means changing the same position in the Proxy and in onTransact, or
     * the service reads a value into the wrong parameter.
     */
    int StartPlayByUrl(int nVideoType, int definitionMode, int nFormatType, String strUrl, String keyorUdtsurl, int nPFlag2, boolean isVip, String szVid, int offset, int nPlayerType, String szExtras) throws RemoteException;

    void stopLivePlay(int onlinePlayer) throws RemoteException;

    void stopPlay(int playerID) throws RemoteException;

    /**
     * Carries the two booleans as ints and the Map as the last value. The service reads that Map
     * with the Stub class's loader, so any custom value classes in it must be loadable there.
     */
    int getDlnaUrl(int playerID, String mctoken, String infokey, String openID, boolean start, boolean isVip, String clientversion, Map extraparams) throws RemoteException;

    void setPlayCapacity(int playCapacity) throws RemoteException;

    int setErrorCode(int playerid, int errorcode) throws RemoteException;

    int setLiveLibraryPath(String path) throws RemoteException;

    void setMaxUseMemory(int nmax) throws RemoteException;

    /**
     * The two longs follow three boolean ints, and the Map comes last, so the service reads begin,
     * then end, then the map.
     */
    int setNextVid(String vid, String lid, boolean isLivePlay, boolean isDlna, boolean isDownload, long begin, long end, Map extramap) throws RemoteException;

    int setNextVidByUrl(int nVideoType, int definitionMode, String strUrl, String keyorUdtsurl, int nPFlag2, boolean isVip, String szVid, String szVideoInfo) throws RemoteException;

    /**
     * Ten values in one transaction: the map is read after the two longs and before
     * offlineAbsPath, so the String added last must stay last on both sides.
     */
    int setNextVidByVinfo(int definitionMode, String ub, String platform, boolean isLivePlay, boolean isHlsLive, boolean isDownload, long begin, long end, Map extramap, String offlineAbsPath) throws RemoteException;

    /**
     * The listener crosses as a strong binder reference. The service wraps it with
     * ITVKPlayListenerAIDL.Stub.asInterface, so its calls on the listener travel back to this
     * process. This setter waits for the service's reply, while setPrepareListener and
     * setAdvDownloadListener are sent one-way.
     */
    void setPlayListener(ITVKPlayListenerAIDL listener) throws RemoteException;

    void setPrepareListener(ITVKPrepareListenerAIDL listener) throws RemoteException;

    /**
     * Carries a listener binder and two maps in one transaction. The maps are written and read in
     * the order playerParams then extraParams, so swapping them on one side only would silently
     * swap their contents on the service.
     */
    int startOnlineOrOfflinePlay(int definitionMode, String userInfo, String reserve, String deviceInfo, boolean justCreate, boolean justStart, int mode, ITVKPlayListenerAIDL listener, Map playerParams, Map extraParams) throws RemoteException;

    void setAdvDownloadListener(ITVKAdvDownloadListenerAIDL listener) throws RemoteException;

    /**
     * The listener binder sits between the three Strings and the Map, and playInfoJson is written
     * last; onTransact reads them back in that same order.
     */
    int startPlayByVinfo(int definitionMode, int playerLaunchMode, String vinfo, String modAndKey, String playerClassName, ITVKPlayListenerAIDL listener, Map playerParams, String playInfoJson) throws RemoteException;

    /**
     * One-way: the definition id is queued and the call returns without waiting for the service to
     * act on it.
     */
    void prepareMP4(int definitionID) throws RemoteException;

    /**
     * Base class for the service side: an implementation extends Stub, supplies every interface
     * method, and is handed to clients as an IBinder. Because Stub is a Binder and also implements
     * the interface, the same object serves callers in its own process directly and callers
     * elsewhere through onTransact.
     */
    abstract class Stub extends Binder implements ITVKPlayManagerAIDL {
        /**
         * The interface token. The same text appears as a literal in the constructor, asInterface,
         * onTransact and Proxy, and every copy must match exactly: enforceInterface throws
         * SecurityException when an incoming Parcel carries a different token.
         */
        private static final String DESCRIPTOR = "com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL";
        /**
         * The codes are shared with the other process. The Proxy passes these constants to
         * transact. If a code changes in only one of the two builds, the call lands on a different
         * method. The codes run
         * from 1, which is IBinder.FIRST_CALL_TRANSACTION, to 60, with no gaps and no repeats.
         */
        static final int TRANSACTION_GetDownloadSpeed = 35;
        /**
         * onTransact switches on these names, so the order of the constants and of the switch
         * cases does not matter; only the numeric value of each code crosses the process boundary.
         */
        static final int TRANSACTION_StartPlayByUrl = 33;
        static final int TRANSACTION_appToBack = 43;
        static final int TRANSACTION_appToFront = 44;
        static final int TRANSACTION_buildCaptureImageURLMP4 = 10;
        static final int TRANSACTION_buildPlayURLMP4 = 8;
        static final int TRANSACTION_buildPlayURLMP4Back = 9;
        static final int TRANSACTION_deinit = 37;
        static final int TRANSACTION_getAppCurrentSpeed = 56;
        static final int TRANSACTION_getCkeyVer = 40;
        static final int TRANSACTION_getCurrentDuration = 48;
        static final int TRANSACTION_getCurrentOffset = 13;
        static final int TRANSACTION_getCurrentPlayCDNURL = 30;
        static final int TRANSACTION_getCurrentPlayURL = 29;
        static final int TRANSACTION_getCurrentVersion = 41;
        static final int TRANSACTION_getDWType = 21;
        static final int TRANSACTION_getDlnaUrl = 4;
        static final int TRANSACTION_getErrorCode = 11;
        static final int TRANSACTION_getPlayErrorCodeStr = 55;
        static final int TRANSACTION_getPlayInfo = 54;
        static final int TRANSACTION_getPlayPropertyInfo = 57;
        static final int TRANSACTION_getRecordDuration = 47;
        static final int TRANSACTION_getSubTitlePath = 60;
        static final int TRANSACTION_getTimecostReport = 18;
        static final int TRANSACTION_getTotalOffset = 14;
        static final int TRANSACTION_isCanDownloadAndPlay = 59;
        static final int TRANSACTION_isExistP2P = 45;
        static final int TRANSACTION_isLocalVideo = 12;
        static final int TRANSACTION_isOfflineRecord = 46;
        static final int TRANSACTION_isPermitForceOnline = 49;
        static final int TRANSACTION_pauseDownloadOn3G = 31;
        static final int TRANSACTION_prepareMP4 = 7;
        static final int TRANSACTION_pushEvent = 42;
        static final int TRANSACTION_resumeDownloadOn3G = 32;
        static final int TRANSACTION_setAdvDownloadListener = 15;
        static final int TRANSACTION_setCookie = 19;
        static final int TRANSACTION_setErrorCode = 24;
        static final int TRANSACTION_setIsVip = 38;
        static final int TRANSACTION_setLiveLibraryPath = 27;
        static final int TRANSACTION_setMaxUseMemory = 28;
        static final int TRANSACTION_setModuleUpdateP2PVersion = 51;
        static final int TRANSACTION_setNextVid = 22;
        static final int TRANSACTION_setNextVidByUrl = 34;
        static final int TRANSACTION_setNextVidByVinfo = 23;
        static final int TRANSACTION_setOpenApi = 20;
        static final int TRANSACTION_setPlayCapacity = 1;
        static final int TRANSACTION_setPlayInfo = 58;
        static final int TRANSACTION_setPlayListener = 16;
        static final int TRANSACTION_setPlayingState = 52;
        static final int TRANSACTION_setPrepareListener = 17;
        static final int TRANSACTION_setServerConfig = 39;
        static final int TRANSACTION_setUpc = 50;
        static final int TRANSACTION_setUpdateModleServerConfig = 53;
        static final int TRANSACTION_setUserData = 36;
        static final int TRANSACTION_startAdvPlay = 5;
        static final int TRANSACTION_startLivePlay = 25;
        static final int TRANSACTION_startOnlineOrOfflinePlay = 2;
        static final int TRANSACTION_startPlayByVinfo = 3;
        static final int TRANSACTION_stopLivePlay = 26;
        static final int TRANSACTION_stopPlay = 6;

        /**
         * attachInterface records this object under the descriptor. That is what lets
         * queryLocalInterface in asInterface hand this same object back to callers in this process
         * instead of wrapping it in a Proxy.
         */
        public Stub() {
            this.attachInterface(this, "com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
        }

        /**
         * Converts a binder received from elsewhere, for example from a service connection, into a
         * usable interface; a null binder gives null.
         */
        public static ITVKPlayManagerAIDL asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                // queryLocalInterface finds an object only when the binder lives in this process
                // and was attached under the same descriptor; for a binder from another process it
                // returns null.
                IInterface iin = obj.queryLocalInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                // A local hit is used directly, so calls run synchronously on the caller's thread
                // with no Parcel and without one-way behaviour. Otherwise a new Proxy wraps the
                // binder, and each call to asInterface creates another one.
                return (ITVKPlayManagerAIDL)(iin != null && iin instanceof ITVKPlayManagerAIDL ? (ITVKPlayManagerAIDL)iin : new Stub.Proxy(obj));
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch(code) {
                // Answers the framework's descriptor query without any token check, so a client
                // can ask which interface this binder implements.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    return true;
                case TRANSACTION_getSubTitlePath:
                    // Must come before any read: it consumes the token at the start of the Parcel
                    // and throws SecurityException when the token does not match, before any
                    // argument reaches the implementation.
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int subTitlePlayerId = data.readInt();
                    String subTitleVid = data.readString();
                    String subTitlePath = this.getSubTitlePath(subTitlePlayerId, subTitleVid);
                    // For two-way calls the reply must begin with the no-exception header, because
                    // the Proxy calls readException before it reads the result; writing the String
                    // first would make the Proxy misread the reply.
                    reply.writeNoException();
                    reply.writeString(subTitlePath);
                    return true;
                case TRANSACTION_isCanDownloadAndPlay:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String canPlayVid = data.readString();
                    String canPlayLid = data.readString();
                    boolean canDownloadAndPlay = this.isCanDownloadAndPlay(canPlayVid, canPlayLid);
                    reply.writeNoException();
                    // Booleans travel as ints, 1 for true and 0 for false; the Proxy turns any
                    // non-zero value back into true.
                    reply.writeInt(canDownloadAndPlay ? 1 : 0);
                    return true;
                case TRANSACTION_setPlayInfo:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int setInfoPlayerId = data.readInt();
                    String setInfoKey = data.readString();
                    String setInfoValue = data.readString();
                    this.setPlayInfo(setInfoPlayerId, setInfoKey, setInfoValue);
                    // setPlayInfo returns nothing but is two-way, so only the header is written.
                    // The Proxy's readException consumes it and returns.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getPlayPropertyInfo:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int propertyPlayerId = data.readInt();
                    int property = data.readInt();
                    // The player id is read before the property, matching the Proxy's write order;
                    // for a call with player 3 and property 7, swapping the reads would ask for
                    // player 7 and property 3.
                    int propertyInfo = this.getPlayPropertyInfo(propertyPlayerId, property);
                    reply.writeNoException();
                    reply.writeInt(propertyInfo);
                    return true;
                case TRANSACTION_getAppCurrentSpeed:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int appCurrentSpeed = this.getAppCurrentSpeed();
                    reply.writeNoException();
                    reply.writeInt(appCurrentSpeed);
                    return true;
                case TRANSACTION_getPlayErrorCodeStr:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int errorCodeNum = data.readInt();
                    String errorCodeStr = this.getPlayErrorCodeStr(errorCodeNum);
                    reply.writeNoException();
                    reply.writeString(errorCodeStr);
                    return true;
                case TRANSACTION_getPlayInfo:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int infoPlayerId = data.readInt();
                    String infoKey = data.readString();
                    String playInfo = this.getPlayInfo(infoPlayerId, infoKey);
                    reply.writeNoException();
                    reply.writeString(playInfo);
                    return true;
                case TRANSACTION_setUpdateModleServerConfig:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String updateServerConfig = data.readString();
                    // No reply is written: the Proxy sends this code one-way with no reply Parcel,
                    // so nothing written here would reach it. The same holds for every other case
                    // below that ends right after the call.
                    this.setUpdateModleServerConfig(updateServerConfig);
                    return true;
                case TRANSACTION_setPlayingState:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int resumePlayTime = data.readInt();
                    int resumePlayDuring = data.readInt();
                    this.setPlayingState(resumePlayTime, resumePlayDuring);
                    return true;
                case TRANSACTION_setModuleUpdateP2PVersion:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String p2pVersion = data.readString();
                    this.setModuleUpdateP2PVersion(p2pVersion);
                    return true;
                case TRANSACTION_setUpc:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String upc = data.readString();
                    this.setUpc(upc);
                    return true;
                case TRANSACTION_isPermitForceOnline:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int forceOnlinePlayerId = data.readInt();
                    // The implementation's boolean is computed first; only after it returns are
                    // the header and the encoded int written.
                    boolean permitForceOnline = this.isPermitForceOnline(forceOnlinePlayerId);
                    reply.writeNoException();
                    reply.writeInt(permitForceOnline ? 1 : 0);
                    return true;
                case TRANSACTION_getCurrentDuration:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int durationPlayerId = data.readInt();
                    // getCurrentDuration returns a long, so writeLong is used here and the Proxy
                    // reads it with readLong; a mismatch in width would corrupt the result.
                    long currentDuration = this.getCurrentDuration(durationPlayerId);
                    reply.writeNoException();
                    reply.writeLong(currentDuration);
                    return true;
                case TRANSACTION_getRecordDuration:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String recordVid = data.readString();
                    String recordVKey = data.readString();
                    int recordDuration = this.getRecordDuration(recordVid, recordVKey);
                    reply.writeNoException();
                    reply.writeInt(recordDuration);
                    return true;
                case TRANSACTION_isOfflineRecord:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String offlineVid = data.readString();
                    String offlineVKey = data.readString();
                    boolean offlineRecord = this.isOfflineRecord(offlineVid, offlineVKey);
                    reply.writeNoException();
                    reply.writeInt(offlineRecord ? 1 : 0);
                    return true;
                case TRANSACTION_isExistP2P:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    boolean existP2P = this.isExistP2P();
                    reply.writeNoException();
                    reply.writeInt(existP2P ? 1 : 0);
                    return true;
                case TRANSACTION_appToFront:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // One-way with no arguments: only the token is in the Parcel, and nothing is
                    // written back.
                    this.appToFront();
                    return true;
                case TRANSACTION_appToBack:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    this.appToBack();
                    return true;
                case TRANSACTION_pushEvent:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int eventType = data.readInt();
                    this.pushEvent(eventType);
                    return true;
                case TRANSACTION_getCurrentVersion:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String currentVersion = this.getCurrentVersion();
                    reply.writeNoException();
                    reply.writeString(currentVersion);
                    return true;
                case TRANSACTION_getCkeyVer:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int ckeyVer = this.getCkeyVer();
                    reply.writeNoException();
                    reply.writeInt(ckeyVer);
                    return true;
                case TRANSACTION_setServerConfig:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String serverConfig = data.readString();
                    this.setServerConfig(serverConfig);
                    return true;
                case TRANSACTION_setIsVip:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // Decoded with != 0, so any non-zero int a client sends counts as true, not
                    // only 1.
                    boolean isVip = data.readInt() != 0;
                    this.setIsVip(isVip);
                    return true;
                case TRANSACTION_deinit:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    this.deinit();
                    return true;
                case TRANSACTION_setUserData:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // getClass() gives the runtime subclass of Stub, and its class loader is used
                    // to rebuild any Parcelable or Serializable values inside the map; a value
                    // whose class that loader cannot find cannot be read back.
                    Map userData = data.readHashMap(this.getClass().getClassLoader());
                    this.setUserData(userData);
                    return true;
                case TRANSACTION_GetDownloadSpeed:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int speedOnlinePlayer = data.readInt();
                    int speedPFlag2 = data.readInt();
                    // Both ints are read in the order the Proxy writes them, online player first,
                    // and passed on unchanged.
                    int downloadSpeed = this.GetDownloadSpeed(speedOnlinePlayer, speedPFlag2);
                    reply.writeNoException();
                    reply.writeInt(downloadSpeed);
                    return true;
                case TRANSACTION_setNextVidByUrl:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int nextUrlVideoType = data.readInt();
                    int nextUrlDefinitionMode = data.readInt();
                    String nextUrl = data.readString();
                    String nextUrlKey = data.readString();
                    int nextUrlPFlag2 = data.readInt();
                    // The sixth value is the int form of isVip; reading it as a String instead
                    // would shift every later value by one.
                    boolean nextUrlIsVip = data.readInt() != 0;
                    String nextUrlVid = data.readString();
                    String nextUrlVideoInfo = data.readString();
                    int nextVidByUrl = this.setNextVidByUrl(nextUrlVideoType, nextUrlDefinitionMode, nextUrl, nextUrlKey, nextUrlPFlag2, nextUrlIsVip, nextUrlVid, nextUrlVideoInfo);
                    reply.writeNoException();
                    reply.writeInt(nextVidByUrl);
                    return true;
                // Eleven values are read in write order: for instance the seventh is the int form
                // of isVip and the ninth is offset, so changing either side alone misaligns every
                // value after the change.
                case TRANSACTION_StartPlayByUrl:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int urlVideoType = data.readInt();
                    int urlDefinitionMode = data.readInt();
                    int urlFormatType = data.readInt();
                    String playUrl = data.readString();
                    String urlKey = data.readString();
                    int urlPFlag2 = data.readInt();
                    boolean urlIsVip = data.readInt() != 0;
                    String urlVid = data.readString();
                    int urlOffset = data.readInt();
                    int urlPlayerType = data.readInt();
                    String urlExtras = data.readString();
                    int startByUrl = this.StartPlayByUrl(urlVideoType, urlDefinitionMode, urlFormatType, playUrl, urlKey, urlPFlag2, urlIsVip, urlVid, urlOffset, urlPlayerType, urlExtras);
                    reply.writeNoException();
                    reply.writeInt(startByUrl);
                    return true;
                case TRANSACTION_resumeDownloadOn3G:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    this.resumeDownloadOn3G();
                    return true;
                case TRANSACTION_pauseDownloadOn3G:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    this.pauseDownloadOn3G();
                    return true;
                case TRANSACTION_getCurrentPlayCDNURL:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int cdnPlayerId = data.readInt();
                    String currentPlayCDNURL = this.getCurrentPlayCDNURL(cdnPlayerId);
                    reply.writeNoException();
                    reply.writeString(currentPlayCDNURL);
                    return true;
                case TRANSACTION_getCurrentPlayURL:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String currentPlayURL = this.getCurrentPlayURL();
                    reply.writeNoException();
                    reply.writeString(currentPlayURL);
                    return true;
                case TRANSACTION_setMaxUseMemory:
                    // One-way: the memory limit is passed through as read, with no range check
                    // here, and nothing goes back to the caller.
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int maxUseMemory = data.readInt();
                    this.setMaxUseMemory(maxUseMemory);
                    return true;
                case TRANSACTION_setLiveLibraryPath:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String liveLibraryPath = data.readString();
                    int setLiveLibraryPath = this.setLiveLibraryPath(liveLibraryPath);
                    reply.writeNoException();
                    reply.writeInt(setLiveLibraryPath);
                    return true;
                case TRANSACTION_stopLivePlay:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int stopOnlinePlayer = data.readInt();
                    this.stopLivePlay(stopOnlinePlayer);
                    return true;
                case TRANSACTION_startLivePlay:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // The three Strings come first, then the int, then the player type String,
                    // mirroring the Proxy's startLivePlay writes.
                    String livePlayUrl = data.readString();
                    String livePlayCookie = data.readString();
                    String liveReserve = data.readString();
                    int liveOnlinePlayer = data.readInt();
                    String livePlayerType = data.readString();
                    int startLivePlay = this.startLivePlay(livePlayUrl, livePlayCookie, liveReserve, liveOnlinePlayer, livePlayerType);
                    reply.writeNoException();
                    reply.writeInt(startLivePlay);
                    return true;
                case TRANSACTION_setErrorCode:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int setErrorPlayerId = data.readInt();
                    int setErrorValue = data.readInt();
                    int setErrorCode = this.setErrorCode(setErrorPlayerId, setErrorValue);
                    reply.writeNoException();
                    reply.writeInt(setErrorCode);
                    return true;
                case TRANSACTION_setNextVidByVinfo:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // After the definition mode and two Strings come three boolean ints, two
                    // longs, the map and finally the offline path String, the same order the Proxy
                    // writes.
                    int vinfoDefinitionMode = data.readInt();
                    String vinfoUb = data.readString();
                    String vinfoPlatform = data.readString();
                    boolean vinfoIsLivePlay = data.readInt() != 0;
                    boolean vinfoIsHlsLive = data.readInt() != 0;
                    boolean vinfoIsDownload = data.readInt() != 0;
                    long vinfoBegin = data.readLong();
                    long vinfoEnd = data.readLong();
                    Map vinfoExtraMap = data.readHashMap(this.getClass().getClassLoader());
                    String vinfoOfflinePath = data.readString();
                    int nextVidByVinfo = this.setNextVidByVinfo(vinfoDefinitionMode, vinfoUb, vinfoPlatform, vinfoIsLivePlay, vinfoIsHlsLive, vinfoIsDownload, vinfoBegin, vinfoEnd, vinfoExtraMap, vinfoOfflinePath);
                    reply.writeNoException();
                    reply.writeInt(nextVidByVinfo);
                    return true;
                case TRANSACTION_setNextVid:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String nextVid = data.readString();
                    String nextLid = data.readString();
                    boolean nextIsLivePlay = data.readInt() != 0;
                    boolean nextIsDlna = data.readInt() != 0;
                    boolean nextIsDownload = data.readInt() != 0;
                    long nextBegin = data.readLong();
                    long nextEnd = data.readLong();
                    // The map is read last, after the two longs, with the same class loader as the
                    // other map reads.
                    Map nextExtraMap = data.readHashMap(this.getClass().getClassLoader());
                    int setNextVid = this.setNextVid(nextVid, nextLid, nextIsLivePlay, nextIsDlna, nextIsDownload, nextBegin, nextEnd, nextExtraMap);
                    reply.writeNoException();
                    reply.writeInt(setNextVid);
                    return true;
                case TRANSACTION_getDWType:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int dwType = this.getDWType();
                    reply.writeNoException();
                    reply.writeInt(dwType);
                    return true;
                case TRANSACTION_setOpenApi:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // The four Strings are read in order and passed on as they are; a null sent by
                    // the client arrives as null. The call is one-way, so nothing is written back.
                    String openId = data.readString();
                    String openKey = data.readString();
                    String payToken = data.readString();
                    String pf = data.readString();
                    this.setOpenApi(openId, openKey, payToken, pf);
                    return true;
                case TRANSACTION_setCookie:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String cookie = data.readString();
                    this.setCookie(cookie);
                    return true;
                case TRANSACTION_getTimecostReport:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int reportPlayerId = data.readInt();
                    ITVKTimecostReportAIDL timecostReport = this.getTimecostReport(reportPlayerId);
                    reply.writeNoException();
                    // A null report is sent as a null binder, which the Proxy's asInterface turns
                    // back into null; otherwise the report's own binder is sent so the caller can
                    // reach it across processes.
                    reply.writeStrongBinder(timecostReport != null ? timecostReport.asBinder() : null);
                    return true;
                case TRANSACTION_setPrepareListener:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // readStrongBinder yields the caller's listener binder. asInterface wraps it
                    // in a proxy, returns the local object when the listener lives in this
                    // process, or returns null when the caller passed no listener.
                    ITVKPrepareListenerAIDL prepareListener = ITVKPrepareListenerAIDL.Stub.asInterface(data.readStrongBinder());
                    this.setPrepareListener(prepareListener);
                    return true;
                case TRANSACTION_setPlayListener:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    ITVKPlayListenerAIDL playListener = ITVKPlayListenerAIDL.Stub.asInterface(data.readStrongBinder());
                    this.setPlayListener(playListener);
                    // This listener setter is two-way, so the header is written and the caller
                    // stays blocked until setPlayListener above has returned.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setAdvDownloadListener:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    ITVKAdvDownloadListenerAIDL advDownloadListener = ITVKAdvDownloadListenerAIDL.Stub.asInterface(data.readStrongBinder());
                    this.setAdvDownloadListener(advDownloadListener);
                    return true;
                case TRANSACTION_getCurrentOffset:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int offsetPlayerId = data.readInt();
                    long currentOffset = this.getCurrentOffset(offsetPlayerId);
                    reply.writeNoException();
                    reply.writeLong(currentOffset);
                    return true;
                case TRANSACTION_getTotalOffset:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int totalPlayerId = data.readInt();
                    long totalOffset = this.getTotalOffset(totalPlayerId);
                    reply.writeNoException();
                    reply.writeLong(totalOffset);
                    return true;
                case TRANSACTION_isLocalVideo:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int localPlayerId = data.readInt();
                    boolean localVideo = this.isLocalVideo(localPlayerId);
                    reply.writeNoException();
                    reply.writeInt(localVideo ? 1 : 0);
                    return true;
                case TRANSACTION_getErrorCode:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int errorPlayerId = data.readInt();
                    int errorCode = this.getErrorCode(errorPlayerId);
                    reply.writeNoException();
                    reply.writeInt(errorCode);
                    return true;
                case TRANSACTION_buildCaptureImageURLMP4:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int captureVodType = data.readInt();
                    boolean captureDownloadKey = data.readInt() != 0;
                    String captureImageUrl = this.buildCaptureImageURLMP4(captureVodType, captureDownloadKey);
                    reply.writeNoException();
                    reply.writeString(captureImageUrl);
                    return true;
                case TRANSACTION_buildPlayURLMP4Back:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int fromPos = data.readInt();
                    String[] backUrls = this.buildPlayURLMP4Back(fromPos);
                    reply.writeNoException();
                    // writeStringArray keeps a null result distinct from an empty array, and the
                    // Proxy rebuilds it with createStringArray.
                    reply.writeStringArray(backUrls);
                    return true;
                case TRANSACTION_buildPlayURLMP4:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int playDefinitionId = data.readInt();
                    boolean playDownloadKey = data.readInt() != 0;
                    String playUrlMp4 = this.buildPlayURLMP4(playDefinitionId, playDownloadKey);
                    reply.writeNoException();
                    reply.writeString(playUrlMp4);
                    return true;
                case TRANSACTION_prepareMP4:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int prepareDefinitionId = data.readInt();
                    this.prepareMP4(prepareDefinitionId);
                    return true;
                case TRANSACTION_stopPlay:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int stopPlayerId = data.readInt();
                    this.stopPlay(stopPlayerId);
                    return true;
                case TRANSACTION_startAdvPlay:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    String advVid = data.readString();
                    String advPlay = this.startAdvPlay(advVid);
                    reply.writeNoException();
                    reply.writeString(advPlay);
                    return true;
                case TRANSACTION_getDlnaUrl:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int dlnaPlayerId = data.readInt();
                    String dlnaToken = data.readString();
                    String dlnaInfoKey = data.readString();
                    String dlnaOpenId = data.readString();
                    boolean dlnaStart = data.readInt() != 0;
                    boolean dlnaIsVip = data.readInt() != 0;
                    String dlnaClientVersion = data.readString();
                    Map dlnaExtraParams = data.readHashMap(this.getClass().getClassLoader());
                    int dlnaUrl = this.getDlnaUrl(dlnaPlayerId, dlnaToken, dlnaInfoKey, dlnaOpenId, dlnaStart, dlnaIsVip, dlnaClientVersion, dlnaExtraParams);
                    reply.writeNoException();
                    reply.writeInt(dlnaUrl);
                    return true;
                case TRANSACTION_startPlayByVinfo:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int byVinfoDefinitionMode = data.readInt();
                    int byVinfoLaunchMode = data.readInt();
                    String byVinfo = data.readString();
                    String byVinfoModAndKey = data.readString();
                    String byVinfoPlayerClassName = data.readString();
                    // The listener binder is read after the three Strings and before the map,
                    // matching its position in the Proxy's writes.
                    ITVKPlayListenerAIDL byVinfoListener = ITVKPlayListenerAIDL.Stub.asInterface(data.readStrongBinder());
                    Map byVinfoPlayerParams = data.readHashMap(this.getClass().getClassLoader());
                    String byVinfoPlayInfoJson = data.readString();
                    int startPlayByVinfo = this.startPlayByVinfo(byVinfoDefinitionMode, byVinfoLaunchMode, byVinfo, byVinfoModAndKey, byVinfoPlayerClassName, byVinfoListener, byVinfoPlayerParams, byVinfoPlayInfoJson);
                    reply.writeNoException();
                    reply.writeInt(startPlayByVinfo);
                    return true;
                case TRANSACTION_startOnlineOrOfflinePlay:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int onlineDefinitionMode = data.readInt();
                    String onlineUserInfo = data.readString();
                    String onlineReserve = data.readString();
                    String onlineDeviceInfo = data.readString();
                    boolean onlineJustCreate = data.readInt() != 0;
                    boolean onlineJustStart = data.readInt() != 0;
                    int onlineMode = data.readInt();
                    ITVKPlayListenerAIDL onlineListener = ITVKPlayListenerAIDL.Stub.asInterface(data.readStrongBinder());
                    Map onlinePlayerParams = data.readHashMap(this.getClass().getClassLoader());
                    // The two maps are read in the order player parameters then extra parameters,
                    // the same order the Proxy writes them.
                    Map onlineExtraParams = data.readHashMap(this.getClass().getClassLoader());
                    int startOnlinePlay = this.startOnlineOrOfflinePlay(onlineDefinitionMode, onlineUserInfo, onlineReserve, onlineDeviceInfo, onlineJustCreate, onlineJustStart, onlineMode, onlineListener, onlinePlayerParams, onlineExtraParams);
                    reply.writeNoException();
                    reply.writeInt(startOnlinePlay);
                    return true;
                case TRANSACTION_setPlayCapacity:
                    data.enforceInterface("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    int playCapacity = data.readInt();
                    this.setPlayCapacity(playCapacity);
                    return true;
                default:
                    // Codes not listed here, including framework codes such as DUMP_TRANSACTION,
                    // go to Binder.onTransact. A code it does not handle either yields false,
                    // which a remote client sees as a false result from transact and which sends
                    // the Proxy to the default implementation.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements ITVKPlayManagerAIDL {
            /**
             * Process-wide fallback shared by every Proxy instance. It is written through
             * Stub.setDefaultImpl, read through Stub.getDefaultImpl, and stays null until
             * something installs one.
             */
            public static ITVKPlayManagerAIDL sDefaultImpl;
            /**
             * The remote binder. asBinder returns it, so passing a Proxy back through Binder sends
             * the original remote reference rather than a wrapper.
             */
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Returns the same token text that each method writes into its Parcel.
             */
            public String getInterfaceDescriptor() {
                return "com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL";
            }

            @Override
            public void setPlayCapacity(int playCapacity) throws RemoteException {
                // One-way methods take only a data Parcel: they pass null as the reply, so there
                // is nothing else to obtain or recycle.
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playCapacity);
                    // The flag is IBinder.FLAG_ONEWAY and the reply Parcel is null. The call is
                    // queued and this method returns without waiting, so no result and no
                    // service-side exception ever come back.
                    if (!this.mRemote.transact(Stub.TRANSACTION_setPlayCapacity, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        // Reached only when transact returned false and a fallback is installed;
                        // the same argument is then handed to the fallback in this process. When
                        // transact returns false and no fallback is set, the call is dropped
                        // without any error.
                        Stub.getDefaultImpl().setPlayCapacity(playCapacity);
                    }
                } finally {
                    _data.recycle();
                }
            }

            @Override
            public int startOnlineOrOfflinePlay(int definitionMode, String userInfo, String reserve, String deviceInfo, boolean justCreate, boolean justStart, int mode, ITVKPlayListenerAIDL listener, Map playerParams, Map extraParams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                // Two-way methods obtain a second Parcel for the reply, which transact fills
                // before it returns.
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(definitionMode);
                    _data.writeString(userInfo);
                    _data.writeString(reserve);
                    _data.writeString(deviceInfo);
                    _data.writeInt(justCreate ? 1 : 0);
                    _data.writeInt(justStart ? 1 : 0);
                    _data.writeInt(mode);
                    // A null listener is sent as a null binder; the service's asInterface then
                    // gives null rather than a listener.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // writeMap writes a null map as a marker that readHashMap on the service side
                    // turns back into null, so an absent map stays distinct from an empty one.
                    _data.writeMap(playerParams);
                    _data.writeMap(extraParams);
                    // Flags 0 make a blocking call: this thread waits until the service's
                    // onTransact has returned and the reply is filled.
                    if (!this.mRemote.transact(Stub.TRANSACTION_startOnlineOrOfflinePlay, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        // This early return skips readException and readInt, so the fallback's own
                        // result is returned as it is; the finally block still recycles both
                        // Parcels.
                        return Stub.getDefaultImpl().startOnlineOrOfflinePlay(definitionMode, userInfo, reserve, deviceInfo, justCreate, justStart, mode, listener, playerParams, extraParams);
                    }
                    // Rethrows on this thread any exception the service side recorded in the
                    // reply; otherwise it consumes the no-exception header so that readInt sees
                    // the result.
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int startPlayByVinfo(int definitionMode, int playerLaunchMode, String vinfo, String modAndKey, String playerClassName, ITVKPlayListenerAIDL listener, Map playerParams, String playInfoJson) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(definitionMode);
                    _data.writeInt(playerLaunchMode);
                    _data.writeString(vinfo);
                    _data.writeString(modAndKey);
                    _data.writeString(playerClassName);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeMap(playerParams);
                    _data.writeString(playInfoJson);
                    // The fallback receives the original listener object, not a binder, because it
                    // runs in this process.
                    if (!this.mRemote.transact(Stub.TRANSACTION_startPlayByVinfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startPlayByVinfo(definitionMode, playerLaunchMode, vinfo, modAndKey, playerClassName, listener, playerParams, playInfoJson);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getDlnaUrl(int playerID, String mctoken, String infokey, String openID, boolean start, boolean isVip, String clientversion, Map extraparams) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerID);
                    _data.writeString(mctoken);
                    _data.writeString(infokey);
                    _data.writeString(openID);
                    _data.writeInt(start ? 1 : 0);
                    _data.writeInt(isVip ? 1 : 0);
                    _data.writeString(clientversion);
                    _data.writeMap(extraparams);
                    // On success the int read next is whatever the service's getDlnaUrl returned;
                    // the booleans were sent as 1 or 0.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDlnaUrl, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDlnaUrl(playerID, mctoken, infokey, openID, start, isVip, clientversion, extraparams);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String startAdvPlay(String vid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(vid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_startAdvPlay, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startAdvPlay(vid);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void stopPlay(int playerID) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerID);
                    // stopPlay is one-way, so this method can return before the service has
                    // stopped the player, and a later call from this thread may reach the service
                    // first only if it travels through a different binder.
                    if (!this.mRemote.transact(Stub.TRANSACTION_stopPlay, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopPlay(playerID);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void prepareMP4(int definitionID) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(definitionID);
                    if (!this.mRemote.transact(Stub.TRANSACTION_prepareMP4, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().prepareMP4(definitionID);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public String buildPlayURLMP4(int definitionID, boolean mcDownloadKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                // The reply Parcel holds the no-exception header followed by one String written by
                // onTransact.
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(definitionID);
                    _data.writeInt(mcDownloadKey ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_buildPlayURLMP4, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().buildPlayURLMP4(definitionID, mcDownloadKey);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String[] buildPlayURLMP4Back(int fromPos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String[] _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(fromPos);
                    if (!this.mRemote.transact(Stub.TRANSACTION_buildPlayURLMP4Back, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().buildPlayURLMP4Back(fromPos);
                    }
                    _reply.readException();
                    // createStringArray reads the length written by writeStringArray and returns
                    // null when the service returned null.
                    _result = _reply.createStringArray();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String buildCaptureImageURLMP4(int vodType, boolean mcDownloadKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(vodType);
                    _data.writeInt(mcDownloadKey ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_buildCaptureImageURLMP4, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().buildCaptureImageURLMP4(vodType, mcDownloadKey);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getErrorCode(int playerid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getErrorCode, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getErrorCode(playerid);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isLocalVideo(int playerid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isLocalVideo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isLocalVideo(playerid);
                    }
                    _reply.readException();
                    // Any non-zero int counts as true; the service writes 1 or 0.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public long getCurrentOffset(int playerid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCurrentOffset, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentOffset(playerid);
                    }
                    _reply.readException();
                    // Read as a long to match writeLong in onTransact.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public long getTotalOffset(int playerid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getTotalOffset, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTotalOffset(playerid);
                    }
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void setAdvDownloadListener(ITVKAdvDownloadListenerAIDL listener) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // A null listener crosses as a null binder. The call is one-way, so the
                    // service may register the listener after this method has returned.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setAdvDownloadListener, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setAdvDownloadListener(listener);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void setPlayListener(ITVKPlayListenerAIDL listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    // setPlayListener is two-way: a reply Parcel is passed and this thread waits
                    // for the service.
                    if (!this.mRemote.transact(Stub.TRANSACTION_setPlayListener, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPlayListener(listener);
                        // Returns at once after the fallback runs, skipping readException on a
                        // reply that was never filled.
                        return;
                    }
                    // Has no result to read; it only rethrows a service-side exception, if one was
                    // recorded.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public void setPrepareListener(ITVKPrepareListenerAIDL listener) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setPrepareListener, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPrepareListener(listener);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public ITVKTimecostReportAIDL getTimecostReport(int playerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                ITVKTimecostReportAIDL _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getTimecostReport, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getTimecostReport(playerId);
                    }
                    _reply.readException();
                    // The returned binder is wrapped by ITVKTimecostReportAIDL.Stub.asInterface,
                    // which gives null for a null binder and the local object when the report
                    // lives in this process.
                    _result = ITVKTimecostReportAIDL.Stub.asInterface(_reply.readStrongBinder());
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void setCookie(String cookie) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(cookie);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setCookie, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setCookie(cookie);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void setOpenApi(String openId, String openKey, String payToken, String pf) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(openId);
                    _data.writeString(openKey);
                    _data.writeString(payToken);
                    _data.writeString(pf);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setOpenApi, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setOpenApi(openId, openKey, payToken, pf);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public int getDWType() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // Only the token is written; the whole answer comes from the reply.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getDWType, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getDWType();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int setNextVid(String vid, String lid, boolean isLivePlay, boolean isDlna, boolean isDownload, long begin, long end, Map extramap) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(vid);
                    _data.writeString(lid);
                    _data.writeInt(isLivePlay ? 1 : 0);
                    _data.writeInt(isDlna ? 1 : 0);
                    _data.writeInt(isDownload ? 1 : 0);
                    _data.writeLong(begin);
                    _data.writeLong(end);
                    // The map is written last, after the two longs, matching the reads in
                    // onTransact.
                    _data.writeMap(extramap);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setNextVid, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setNextVid(vid, lid, isLivePlay, isDlna, isDownload, begin, end, extramap);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int setNextVidByVinfo(int definitionMode, String ub, String platform, boolean isLivePlay, boolean isHlsLive, boolean isDownload, long begin, long end, Map extramap, String offlineAbsPath) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(definitionMode);
                    _data.writeString(ub);
                    _data.writeString(platform);
                    _data.writeInt(isLivePlay ? 1 : 0);
                    _data.writeInt(isHlsLive ? 1 : 0);
                    _data.writeInt(isDownload ? 1 : 0);
                    _data.writeLong(begin);
                    _data.writeLong(end);
                    _data.writeMap(extramap);
                    // offlineAbsPath follows the map, so it is the last value in the Parcel.
                    _data.writeString(offlineAbsPath);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setNextVidByVinfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setNextVidByVinfo(definitionMode, ub, platform, isLivePlay, isHlsLive, isDownload, begin, end, extramap, offlineAbsPath);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int setErrorCode(int playerid, int errorcode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerid);
                    _data.writeInt(errorcode);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setErrorCode, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setErrorCode(playerid, errorcode);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int startLivePlay(String playurl, String playcookie, String reserve, int onlineplayer, String playertype) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(playurl);
                    _data.writeString(playcookie);
                    _data.writeString(reserve);
                    _data.writeInt(onlineplayer);
                    _data.writeString(playertype);
                    // Sends the five values written above in a blocking call; on success the int
                    // from the service follows the header.
                    if (!this.mRemote.transact(Stub.TRANSACTION_startLivePlay, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startLivePlay(playurl, playcookie, reserve, onlineplayer, playertype);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void stopLivePlay(int onlinePlayer) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(onlinePlayer);
                    if (!this.mRemote.transact(Stub.TRANSACTION_stopLivePlay, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().stopLivePlay(onlinePlayer);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public int setLiveLibraryPath(String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(path);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setLiveLibraryPath, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setLiveLibraryPath(path);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void setMaxUseMemory(int nmax) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(nmax);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setMaxUseMemory, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setMaxUseMemory(nmax);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public String getCurrentPlayURL() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCurrentPlayURL, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentPlayURL();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getCurrentPlayCDNURL(int playerid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCurrentPlayCDNURL, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentPlayCDNURL(playerid);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void pauseDownloadOn3G() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // One-way with an empty argument list: the Parcel holds only the token.
                    if (!this.mRemote.transact(Stub.TRANSACTION_pauseDownloadOn3G, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pauseDownloadOn3G();
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void resumeDownloadOn3G() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    if (!this.mRemote.transact(Stub.TRANSACTION_resumeDownloadOn3G, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().resumeDownloadOn3G();
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public int StartPlayByUrl(int nVideoType, int definitionMode, int nFormatType, String strUrl, String keyorUdtsurl, int nPFlag2, boolean isVip, String szVid, int offset, int nPlayerType, String szExtras) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(nVideoType);
                    _data.writeInt(definitionMode);
                    _data.writeInt(nFormatType);
                    _data.writeString(strUrl);
                    _data.writeString(keyorUdtsurl);
                    _data.writeInt(nPFlag2);
                    _data.writeInt(isVip ? 1 : 0);
                    _data.writeString(szVid);
                    _data.writeInt(offset);
                    _data.writeInt(nPlayerType);
                    _data.writeString(szExtras);
                    // All eleven values are in the Parcel at this point in the order onTransact
                    // reads them; a false from transact hands the same eleven arguments to the
                    // fallback.
                    if (!this.mRemote.transact(Stub.TRANSACTION_StartPlayByUrl, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().StartPlayByUrl(nVideoType, definitionMode, nFormatType, strUrl, keyorUdtsurl, nPFlag2, isVip, szVid, offset, nPlayerType, szExtras);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int setNextVidByUrl(int nVideoType, int definitionMode, String strUrl, String keyorUdtsurl, int nPFlag2, boolean isVip, String szVid, String szVideoInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(nVideoType);
                    _data.writeInt(definitionMode);
                    _data.writeString(strUrl);
                    _data.writeString(keyorUdtsurl);
                    _data.writeInt(nPFlag2);
                    _data.writeInt(isVip ? 1 : 0);
                    _data.writeString(szVid);
                    _data.writeString(szVideoInfo);
                    // The fallback gets the original arguments, including isVip as a boolean
                    // rather than its int form.
                    if (!this.mRemote.transact(Stub.TRANSACTION_setNextVidByUrl, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().setNextVidByUrl(nVideoType, definitionMode, strUrl, keyorUdtsurl, nPFlag2, isVip, szVid, szVideoInfo);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int GetDownloadSpeed(int nOnLinePlayer, int nPFlag2) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(nOnLinePlayer);
                    _data.writeInt(nPFlag2);
                    if (!this.mRemote.transact(Stub.TRANSACTION_GetDownloadSpeed, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().GetDownloadSpeed(nOnLinePlayer, nPFlag2);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void setUserData(Map extraInfo) throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // writeMap flattens the map into this Parcel now, so later changes to the
                    // caller's map do not reach the service through this call.
                    data.writeMap(extraInfo);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setUserData, data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setUserData(extraInfo);
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void deinit() throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // deinit is one-way, so later calls made on this Proxy right after it may run
                    // on the service before teardown has finished.
                    if (!this.mRemote.transact(Stub.TRANSACTION_deinit, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().deinit();
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void setIsVip(boolean isVip) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // Encoded as 1 or 0; onTransact turns any non-zero value back into true.
                    _data.writeInt(isVip ? 1 : 0);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setIsVip, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setIsVip(isVip);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void setServerConfig(String strUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(strUrl);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setServerConfig, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setServerConfig(strUrl);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public int getCkeyVer() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCkeyVer, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCkeyVer();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getCurrentVersion() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCurrentVersion, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentVersion();
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void pushEvent(int eventType) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(eventType);
                    // The event type int is queued one-way; no answer or error comes back.
                    if (!this.mRemote.transact(Stub.TRANSACTION_pushEvent, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().pushEvent(eventType);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void appToBack() throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    // One-way and empty apart from the token; the service gets it on one of its
                    // Binder threads.
                    if (!this.mRemote.transact(Stub.TRANSACTION_appToBack, data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().appToBack();
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public void appToFront() throws RemoteException {
                Parcel data = Parcel.obtain();

                try {
                    data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    if (!this.mRemote.transact(Stub.TRANSACTION_appToFront, data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().appToFront();
                    }
                } finally {
                    data.recycle();
                }

            }

            @Override
            public boolean isExistP2P() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    if (!this.mRemote.transact(Stub.TRANSACTION_isExistP2P, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isExistP2P();
                    }
                    _reply.readException();
                    // Non-zero means true; a reply from the service holds 1 or 0 after the header.
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isOfflineRecord(String vid, String playVKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(vid);
                    _data.writeString(playVKey);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isOfflineRecord, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isOfflineRecord(vid, playVKey);
                    }
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getRecordDuration(String vid, String playVKey) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(vid);
                    _data.writeString(playVKey);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getRecordDuration, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRecordDuration(vid, playVKey);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public long getCurrentDuration(int playerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getCurrentDuration, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getCurrentDuration(playerId);
                    }
                    _reply.readException();
                    // The long written by onTransact is read back with readLong.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public boolean isPermitForceOnline(int playerId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerId);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isPermitForceOnline, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isPermitForceOnline(playerId);
                    }
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void setUpc(String upc) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(upc);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setUpc, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setUpc(upc);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void setModuleUpdateP2PVersion(String ver) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(ver);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setModuleUpdateP2PVersion, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setModuleUpdateP2PVersion(ver);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void setPlayingState(int donotResumePlayTime, int donotResumePlayDuring) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(donotResumePlayTime);
                    _data.writeInt(donotResumePlayDuring);
                    // The two ints are written in parameter order, which onTransact reads back in
                    // that same order.
                    if (!this.mRemote.transact(Stub.TRANSACTION_setPlayingState, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setPlayingState(donotResumePlayTime, donotResumePlayDuring);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public void setUpdateModleServerConfig(String strUrl) throws RemoteException {
                Parcel _data = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(strUrl);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setUpdateModleServerConfig, _data, null, IBinder.FLAG_ONEWAY) && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().setUpdateModleServerConfig(strUrl);
                    }
                } finally {
                    _data.recycle();
                }

            }

            @Override
            public String getPlayInfo(int playerId, String key) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerId);
                    _data.writeString(key);
                    // The player id is written before the key, matching the reads in onTransact.
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPlayInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPlayInfo(playerId, key);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getPlayErrorCodeStr(int errorCodeNum) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(errorCodeNum);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPlayErrorCodeStr, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPlayErrorCodeStr(errorCodeNum);
                    }
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getAppCurrentSpeed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    if (!this.mRemote.transact(Stub.TRANSACTION_getAppCurrentSpeed, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getAppCurrentSpeed();
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public int getPlayPropertyInfo(int playerId, int property) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                int _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerId);
                    _data.writeInt(property);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getPlayPropertyInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getPlayPropertyInfo(playerId, property);
                    }
                    _reply.readException();
                    _result = _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public void setPlayInfo(int playerId, String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerId);
                    _data.writeString(key);
                    _data.writeString(value);
                    if (!this.mRemote.transact(Stub.TRANSACTION_setPlayInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        // Runs the fallback with the same three values and returns without reading
                        // the unfilled reply.
                        Stub.getDefaultImpl().setPlayInfo(playerId, key, value);
                        return;
                    }
                    // Blocks until the service has run setPlayInfo, then rethrows any exception it
                    // recorded.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            @Override
            public boolean isCanDownloadAndPlay(String vid, String lid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeString(vid);
                    _data.writeString(lid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_isCanDownloadAndPlay, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().isCanDownloadAndPlay(vid, lid);
                    }
                    _reply.readException();
                    // Any non-zero int counts as true.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            @Override
            public String getSubTitlePath(int playerId, String vid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.tencent.qqlive.downloadproxy.tvkhttpproxy.aidl.ITVKPlayManagerAIDL");
                    _data.writeInt(playerId);
                    _data.writeString(vid);
                    if (!this.mRemote.transact(Stub.TRANSACTION_getSubTitlePath, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getSubTitlePath(playerId, vid);
                    }
                    // Reads the header, then the String path, which may be null.
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }

        /**
         * Installs the fallback at most once: it returns true only when none is set yet and imp is
         * non-null. Every later call, and any call with null, returns false and leaves the current
         * fallback in place, so nothing here can replace or clear it once set.
         */
        public static boolean setDefaultImpl(ITVKPlayManagerAIDL imp) {
            if (Stub.Proxy.sDefaultImpl == null && imp != null) {
                Stub.Proxy.sDefaultImpl = imp;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Read by every Proxy method after transact returns false; null means no fallback is
         * installed.
         */
        public static ITVKPlayManagerAIDL getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * A do-nothing implementation: every value-returning method gives 0, 0L, false or null, and
     * every void method does nothing. It can be installed with Stub.setDefaultImpl as the
     * fallback, so that calls whose transact returns false get these neutral answers.
     */
    class Default implements ITVKPlayManagerAIDL {
        @Override
        public int GetDownloadSpeed(int nOnLinePlayer, int nPFlag2) {
            return 0;
        }

        @Override
        public int StartPlayByUrl(int nVideoType, int definitionMode, int nFormatType, String strUrl, String keyorUdtsurl, int nPFlag2, boolean isVip, String szVid, int offset, int nPlayerType, String szExtras) {
            return 0;
        }

        @Override
        public void appToBack() {
        }

        @Override
        public void appToFront() {
        }

        @Override
        public IBinder asBinder() {
            // Returns null, so this object has no binder of its own and cannot itself be passed to
            // another process.
            return null;
        }

        @Override
        public String buildCaptureImageURLMP4(int vodType, boolean mcDownloadKey) {
            return null;
        }

        @Override
        public String buildPlayURLMP4(int definitionID, boolean mcDownloadKey) {
            return null;
        }

        @Override
        public String[] buildPlayURLMP4Back(int fromPos) {
            // Returns null, which onTransact's writeStringArray would send as null rather than as
            // an empty array.
            return null;
        }

        @Override
        public void deinit() {
        }

        @Override
        public int getAppCurrentSpeed() {
            return 0;
        }

        @Override
        public int getCkeyVer() {
            return 0;
        }

        @Override
        public long getCurrentDuration(int playerId) {
            return 0L;
        }

        @Override
        public long getCurrentOffset(int playerid) {
            return 0L;
        }

        @Override
        public String getCurrentPlayCDNURL(int playerid) {
            return null;
        }

        @Override
        public String getCurrentPlayURL() {
            return null;
        }

        @Override
        public String getCurrentVersion() {
            return null;
        }

        @Override
        public int getDWType() {
            return 0;
        }

        @Override
        public int getDlnaUrl(int playerID, String mctoken, String infokey, String openID, boolean start, boolean isVip, String clientversion, Map extraparams) {
            // Returns 0 without looking at any argument, the map included.
            return 0;
        }

        @Override
        public int getErrorCode(int playerid) {
            return 0;
        }

        @Override
        public String getPlayErrorCodeStr(int errorCodeNum) {
            return null;
        }

        @Override
        public String getPlayInfo(int playerId, String key) {
            return null;
        }

        @Override
        public int getPlayPropertyInfo(int playerId, int property) {
            return 0;
        }

        @Override
        public int getRecordDuration(String vid, String playVKey) {
            return 0;
        }

        @Override
        public String getSubTitlePath(int playerId, String vid) {
            return null;
        }

        @Override
        public ITVKTimecostReportAIDL getTimecostReport(int playerId) {
            // Gives no report; a caller through the fallback gets null, the same as when the
            // service returns no report.
            return null;
        }

        @Override
        public long getTotalOffset(int playerid) {
            return 0L;
        }

        @Override
        public boolean isCanDownloadAndPlay(String vid, String lid) {
            // Returns false for any vid and lid.
            return false;
        }

        @Override
        public boolean isExistP2P() {
            return false;
        }

        @Override
        public boolean isLocalVideo(int playerid) {
            return false;
        }

        @Override
        public boolean isOfflineRecord(String vid, String playVKey) {
            return false;
        }

        @Override
        public boolean isPermitForceOnline(int playerId) {
            return false;
        }

        @Override
        public void pauseDownloadOn3G() {
        }

        @Override
        public void prepareMP4(int definitionID) {
        }

        @Override
        public void pushEvent(int eventType) {
        }

        @Override
        public void resumeDownloadOn3G() {
        }

        @Override
        public void setAdvDownloadListener(ITVKAdvDownloadListenerAIDL listener) {
        }

        @Override
        public void setCookie(String cookie) {
        }

        @Override
        public int setErrorCode(int playerid, int errorcode) {
            // Returns 0 and stores nothing, so a later getErrorCode on this object also gives 0.
            return 0;
        }

        @Override
        public void setIsVip(boolean isVip) {
        }

        @Override
        public int setLiveLibraryPath(String path) {
            return 0;
        }

        @Override
        public void setMaxUseMemory(int nmax) {
        }

        @Override
        public void setModuleUpdateP2PVersion(String ver) {
        }

        @Override
        public int setNextVid(String vid, String lid, boolean isLivePlay, boolean isDlna, boolean isDownload, long begin, long end, Map extramap) {
            return 0;
        }

        @Override
        public int setNextVidByUrl(int nVideoType, int definitionMode, String strUrl, String keyorUdtsurl, int nPFlag2, boolean isVip, String szVid, String szVideoInfo) {
            return 0;
        }

        @Override
        public int setNextVidByVinfo(int definitionMode, String ub, String platform, boolean isLivePlay, boolean isHlsLive, boolean isDownload, long begin, long end, Map extramap, String offlineAbsPath) {
            return 0;
        }

        @Override
        public void setOpenApi(String openId, String openKey, String payToken, String pf) {
        }

        @Override
        public void setPlayCapacity(int playCapacity) {
        }

        @Override
        public void setPlayInfo(int playerId, String key, String value) {
        }

        /**
         * Keeps no reference to the listener, so no callbacks ever reach it through this object.
         */
        @Override
        public void setPlayListener(ITVKPlayListenerAIDL listener) {
        }

        @Override
        public void setPlayingState(int donotResumePlayTime, int donotResumePlayDuring) {
        }

        @Override
        public void setPrepareListener(ITVKPrepareListenerAIDL listener) {
        }

        @Override
        public void setServerConfig(String strUrl) {
        }

        @Override
        public void setUpc(String upc) {
        }

        @Override
        public void setUpdateModleServerConfig(String strUrl) {
        }

        @Override
        public void setUserData(Map data) {
        }

        @Override
        public String startAdvPlay(String vid) {
            return null;
        }

        @Override
        public int startLivePlay(String playurl, String playcookie, String reserve, int onlineplayer, String playertype) {
            return 0;
        }

        @Override
        public int startOnlineOrOfflinePlay(int definitionMode, String userInfo, String reserve, String deviceInfo, boolean justCreate, boolean justStart, int mode, ITVKPlayListenerAIDL listener, Map playerParams, Map extraParams) {
            // Returns 0 without calling the listener or reading the maps; a caller cannot tell
            // this 0 from a 0 returned by the service.
            return 0;
        }

        @Override
        public int startPlayByVinfo(int definitionMode, int playerLaunchMode, String vinfo, String modAndKey, String playerClassName, ITVKPlayListenerAIDL listener, Map playerParams, String playInfoJson) {
            // Returns 0 and ignores the listener, the params map and playInfoJson.
            return 0;
        }

        @Override
        public void stopLivePlay(int onlinePlayer) {
        }

        /**
         * Does nothing; with this as the fallback, a stopPlay whose transaction fails has no
         * effect.
         */
        @Override
        public void stopPlay(int playerID) {
        }
    }
}
