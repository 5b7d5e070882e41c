/*
 * Reports each playback to a remote authorization endpoint and stops the player when the server
 * rejects it. After onEnter registers it on the player event bus, "openPlay" clears the collected
 * request fields. "videoUpdate" rebuilds them from the current video info and, subject to config
 * switches, posts a JSON request through the shared Volley queue. The response listener posts
 * "licencePlayAuthRsp" back on the bus for a rejection, and onEvent stops the player if the
 * rejected id matches the current vid or pid. A static counter tracks unanswered requests, and
 * past a cap the tagged requests are cancelled and the count reset.
 */
package com.tencent.qqlivetv.windowplayer.module.business;

import android.content.Context;
import android.text.TextUtils;

import com.android.volley.AuthFailureError;
import com.lanvenex.tencent.volley.RequestQueue;
import com.lanvenex.tencent.volley.Response;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.JsonObjectRequest;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.tvplayer.MediaPlayerEventBus;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerEventHandler;
import com.tencent.qqlivetv.tvplayer.event.EventFactory;
import com.tencent.qqlivetv.tvplayer.event.MediaEvent;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayAuth extends AbstractWindowPlayer{
    private static final String TAG = "TVMediaPlayerPlayAuth";
    /**
     * Shared queue, fetched lazily by getQueue; volatile so the double-checked lock there
     * publishes it safely across threads.
     */
    private static volatile RequestQueue requestQueue;
    /**
     * Number of auth requests added but not yet answered: incremented after each add, decremented
     * by the success and error listeners, and reset by sendPlayAuthRequest on overflow. Touched
     * only through the synchronized static methods below.
     */
    private static int mAuthRequestNum = 0;
    /**
     * Cap on that count; with 10 or more outstanding, sendPlayAuthRequest cancels all tagged
     * requests before adding a new one.
     */
    private static int MAX_REQUEST_NUM_IN_QUEUE = 10;

    /**
     * authresult values; setAuthInfo picks FAIL when the video info reports completed, otherwise
     * SUCCESS.
     */
    public static final String AUTH_RST_FAIL = "0";
    public static final String AUTH_RST_SUCCESS = "1";

    /**
     * feetype values; set only for on-demand video, from payStatus (0 means free), and forced to
     * fee in sendLivePlayAuthFailRequest.
     */
    public static final String FEE_TYPE_FREE = "0";
    public static final String FEE_TYPE_FEE = "1";

    /**
     * videotype values: on-demand, or live split by whether the video info's videoType string is
     * "2".
     */
    public static final String VIDEO_TYPE_VOD = "1";
    public static final String VIDEO_TYPE_SPORTS_LIVE = "2";
    public static final String VIDEO_TYPE_OTHER_LIVE = "3";

    /**
     * playtype values; setAuthInfo picks preview when the video info is ready, else success or
     * fail following authresult.
     */
    public static final String PLAY_TYPE_PLAY_SUCCESS = "0";
    public static final String PLAY_TYPE_PLAY_FAIL = "1";
    public static final String PLAY_TYPE_PLAY_PREVIEW = "2";

    /**
     * logintype values, chosen from the account's login kind "wx", "qq" or "ph".
     */
    public static final String LOGIN_TYPE_WX = "1";
    public static final String LOGIN_TYPE_QQ = "2";
    public static final String LOGIN_TYPE_PH = "3";

    //服务器返回的授权失败码，收到998且authresult不为0时才通知停止播放
    private static final String TV_PLAY_AUTH_FAIL = "998";

    private static final String AUTH_URL = "http://auth.example/boss/jgauth";

    /**
     * Request fields, one per JSON key sent in sendPlayAuthRequest. mVid and mPid also identify
     * which video a later rejection applies to.
     */
    private String mLoginname;
    private String mLogintype;
    private String mGuid;
    private String mSnmaccount;
    private String mCid;
    private String mVid;
    private String mPid;
    private String mVideotype;
    private String mFeetype;
    private String mAuthresult;
    private String mPlaytype;
    private String mQua;


//-------限制授权请求数，防止请求不停堆积


      //增加
    public synchronized static  void addAuthRequestNum( ){
        // A negative count is clamped to zero before incrementing, so the result is at least 1.
        if (mAuthRequestNum < 0) {
            mAuthRequestNum  = 0;
        }
        mAuthRequestNum++;
    }
    //减少
    public synchronized static  void subAuthRequestNum( ){
        // Keeps the count from going below zero, e.g. when a response arrives after
        // sendPlayAuthRequest has already reset the count to 0.
        if (mAuthRequestNum <= 0) {
            mAuthRequestNum = 0;
            return;
        }
        mAuthRequestNum--;
    }
    //读取
    public synchronized static  int getAuthRequestNum( ){
        return mAuthRequestNum;
    }
    //设置
    public synchronized static  void setAuthRequestNum( int authRequestNum ){
        // Used by sendPlayAuthRequest to reset to 0 after cancelling queued requests.
        mAuthRequestNum = authRequestNum;
    }

    /**
     * 获取请求队列
     */
    public static RequestQueue getQueue(Context context) {
        // Double-checked locking: the outer check keeps later calls lock-free, the inner one stops
        // two threads from both assigning. The context argument is not used; the queue comes from
        // GlobalManager.
        if (requestQueue == null) {
            synchronized (PlayAuth.class) {
                if (requestQueue == null){
                    requestQueue = GlobalManager.getInstance().getRequestQueue();
                }
            }
        }
        return requestQueue;
    }


    /**
     * Empty strings rather than null so that every key is still present when put into the JSON
     * body.
     */
    private void resetAuthInfo(){
        mLoginname = "";
        mLogintype = "";
        mGuid = "";
        mSnmaccount ="";
        mCid = "";
        mVid = "";
        mPid = "";
        mVideotype = "";
        mFeetype = "";
        mAuthresult = "";
        mPlaytype = "";
        mQua = "";
    }

    /**
     * Fills the request fields from the player's video info. resetAuthInfo must run first, because
     * fields not set here (cid, vid and feetype for live, pid for on-demand) would otherwise keep
     * a previous video's values. Null info leaves all fields unchanged.
     */
    private void setAuthInfo(TVMediaPlayerVideoInfo videoInfo){
        if (videoInfo ==  null ){
            TvLog2.error(TAG, "### setAuthInfo videoInfo null");
            return;
        }

        // Login fields stay empty when the login has expired or its kind is none of the three
        // known values.
        if(AccountProxy.isLoginNotExpired()){
            if(TextUtils.equals("qq",AccountProxy.getKtLogin())){
                mLoginname = AccountProxy.getOpenID();
                mLogintype = LOGIN_TYPE_QQ;
            }else if(TextUtils.equals("wx",AccountProxy.getKtLogin())){
                mLoginname = AccountProxy.getOpenID();
                mLogintype = LOGIN_TYPE_WX;
            }else if(TextUtils.equals("ph",AccountProxy.getKtLogin())){
                mLoginname = AccountProxy.getVuserid();
                mLogintype = LOGIN_TYPE_PH;
            }
        }
        mGuid = TvBaseHelper.getGUID();
        mSnmaccount = DeviceHelper.getString4("license_account", "");
        Video vInfo  = videoInfo.getCurrentVideo();
        // Live items send the program id as pid and leave cid and vid empty; the cover id is
        // preferred, falling back to the current collection's key when it is empty.
        if (videoInfo.isLive()) {
            if(vInfo != null){
                mPid = vInfo.cover_id;
            }
            if (TextUtils.isEmpty(mPid) && videoInfo.getCurrentCollection() != null) {
                mPid = videoInfo.getCurrentCollection().key;
            }

           // Example: videoType "2" gives "2" (sports live); any other value, including null,
           // gives "3".
           if("2".equalsIgnoreCase(videoInfo.videoType)){
               mVideotype = VIDEO_TYPE_SPORTS_LIVE;
           }else {
               mVideotype = VIDEO_TYPE_OTHER_LIVE;
           }
        } else {
            // On-demand items send cid and vid; cid falls back to the collection key as pid does
            // for live.
            if(vInfo != null){
                mCid = vInfo.cover_id;
                mVid = vInfo.vid;
            }
            if (TextUtils.isEmpty(mCid) && videoInfo.getCurrentCollection() != null) {
                mCid = videoInfo.getCurrentCollection().key;
            }
            mVideotype  = VIDEO_TYPE_VOD;
            // A missing current video counts as paid, so a fee-type request is sent unless the fee
            // switch is off.
            if(vInfo != null && vInfo.payStatus == 0){
                mFeetype  = FEE_TYPE_FREE;
            }else{
                mFeetype  = FEE_TYPE_FEE;
            }
        }

        // A completed video reports authresult "0", and the response listener then ignores a fail
        // code, since it only acts when authresult is not "0".
        if (videoInfo.isCompleted()) {
            mAuthresult  = AUTH_RST_FAIL;
        }else {
            mAuthresult  = AUTH_RST_SUCCESS;
        }

        // Preview wins over the authresult-based choice: a ready video gives "2" whether or not it
        // is completed.
        if(videoInfo.isReady()){
            mPlaytype = PLAY_TYPE_PLAY_PREVIEW;
        }else if(AUTH_RST_SUCCESS .equalsIgnoreCase(mAuthresult)){
            mPlaytype = PLAY_TYPE_PLAY_SUCCESS;
        }else {
            mPlaytype = PLAY_TYPE_PLAY_FAIL;
        }

        mQua = DeviceHelper.getQuaParam(true);

    }

    /**
     * Subscribes this module to the three event names handled in onEvent, on the bus held by the
     * base class.
     */
    @Override
    public void onEnter(MediaPlayerManager mediaPlayerManager, MediaPlayerEventBus mediaPlayerEventBus){
        super.onEnter(mediaPlayerManager, mediaPlayerEventBus);
        ArrayList<String> evtList = new ArrayList<String>();
        evtList.add("openPlay");
        evtList.add("videoUpdate");
        evtList.add("licencePlayAuthRsp");
        mMediaPlayerEventBus.register(evtList,this);
    }

    @Override
    public void onPlayStateUpdate(int state) {
    }

    @Override
    public PlayerEventHandler.EventResult onAsyncEvent(MediaEvent msg){
        return null;
    }

    @Override
    public PlayerEventHandler.EventResult onEvent(MediaEvent msg){

            // Events without an item list are dropped, which also guards the get(0) lookups below.
            if ( msg == null ||msg.getItems() == null){
                return null;
            }

            TvLog2.info(TAG,"### event:"+msg.getName() +" this:"+this + " mgr:" + mMediaPlayerMgr);
            // When the first item is a player manager, the event belongs to a specific player;
            // events for another player are ignored, so several instances don't react to each
            // other's videos.
            if(msg.getItems() != null && msg.getItems().size() > 0 && msg.getItems().get(0) instanceof MediaPlayerManager){
                if(mMediaPlayerMgr != null && mMediaPlayerMgr != msg.getItems().get(0)){
                    TvLog2.info(TAG,"this is no my msg,"+mMediaPlayerMgr + "!="+msg.getItems().get(0));
                    return null;
                }
            }
            // openPlay only clears the fields; the request is sent on videoUpdate, once the video
            // info is known.
            if(TextUtils.equals(msg.getName(),"openPlay")){
                resetAuthInfo();
            }else if(TextUtils.equals(msg.getName(),"videoUpdate")){
                if (mMediaPlayerMgr == null || mMediaPlayerMgr.getVideoInfo() == null){
                    return null;
                }
                TVMediaPlayerVideoInfo videoInfo = mMediaPlayerMgr.getVideoInfo();
                resetAuthInfo();
                setAuthInfo(videoInfo);
                boolean isSendFree = isPlayAuthFree();
                boolean isSendFee = isPlayAuthFee();
                TvLog2.info(TAG, "### sendPlayAuthRequest cfg isSendFree:" + isSendFree + ", isSendFee:" + isSendFee);

                // On-demand requests are gated by the free and fee config switches, while live
                // requests always go out. Free and fee are exclusive, so at most one request is
                // sent per update. Example: a paid on-demand video with auth_vod_fee set to 0
                // sends nothing.
                if (VIDEO_TYPE_VOD.equalsIgnoreCase(mVideotype)) {
                    if (FEE_TYPE_FREE.equalsIgnoreCase(mFeetype) && isSendFree) {
                        sendPlayAuthRequest();
                    }
                    if (FEE_TYPE_FEE.equalsIgnoreCase(mFeetype) && isSendFee) {
                        sendPlayAuthRequest();
                    }
                } else {
                    sendPlayAuthRequest();
                }
            }else if(TextUtils.equals(msg.getName(),"licencePlayAuthRsp")){
                try{
                    String retMsg = (String)(msg.getItems().get(0));
                    String sendId = (String)msg.getItems().get(1);
                    TvLog2.info(TAG, "### stop play, sendId:"+sendId + ", current vid:"+mVid + ", pid:"+mPid);
                    if (mMediaPlayerMgr != null){
                        String curVId = mVid;
                        String curPID = mPid;
                        if (!TextUtils.isEmpty(sendId) && (sendId.equalsIgnoreCase(curVId) || sendId.equalsIgnoreCase(curPID))) {
                            TvLog2.info(TAG, "### stop play, notify:" + retMsg);
                            // The server's message is passed through to the stop notification.
                            mMediaPlayerMgr.notifyStop(2001, 998, retMsg);
                        }
                    }

                }catch (Exception e){
                    TvLog2.error(TAG, "### stop play, Exception:"+ e.toString());
                }
            }

        return null;
    }

    @Override
    public void onExit() {
        super.onExit();
        TvLog2.info(TAG,"### onExit "+this);
    }

    /**
     * Builds the JSON body from the current fields and queues a POST (Volley method 1) tagged with
     * TAG.
     */
    private void sendPlayAuthRequest()  {
        int authReqNum = PlayAuth.getAuthRequestNum();
        TvLog2.info(TAG, "### sentPlayAuthRequest authReqNum:" + authReqNum);
        // Overflow guard. Example: with 10 unanswered requests, every tagged request is cancelled
        // and the count set to 0, so after this one is added the count is 1.
        if ( authReqNum >= MAX_REQUEST_NUM_IN_QUEUE){
            TvLog2.info(TAG, "### sentPlayAuthRequest clear queue msg.");
            PlayAuth.getQueue(QQLiveApplication.getAppContext()).cancelAll(TAG);
            PlayAuth.setAuthRequestNum(0);
        }

        TvLog2.info(TAG, "### sentPlayAuthRequest loginname:" + mLoginname+ ", logintype:"+mLogintype + ", guid:"+mGuid);
        TvLog2.info(TAG, "### sentPlayAuthRequest snmaccount:" + mSnmaccount+ ", cid:"+mCid + ", vid:"+mVid);
        TvLog2.info(TAG, "### sentPlayAuthRequest pid:" + mPid+ ", videotype:"+mVideotype + ", feetype:"+mFeetype);
        TvLog2.info(TAG, "### sentPlayAuthRequest authresult:" + mAuthresult+ ", playtype:"+mPlaytype);
        TvLog2.info(TAG, "### sentPlayAuthRequest qua:" + mQua);

        try {
            JSONObject jsonRequest = new JSONObject();

            // A JSON failure is logged and the request still goes out with whatever keys were put.
            try {
                jsonRequest.put("loginname", mLoginname);
                jsonRequest.put("logintype", mLogintype );
                jsonRequest.put("guid", mGuid );
                jsonRequest.put("snmaccount", mSnmaccount );
                jsonRequest.put("cid", mCid );
                jsonRequest.put("vid", mVid );
                jsonRequest.put("pid", mPid );
                jsonRequest.put("videotype", mVideotype );
                jsonRequest.put("feetype", mFeetype );
                jsonRequest.put("authresult", mAuthresult );
                jsonRequest.put("playtype", mPlaytype );
                jsonRequest.put("qua", mQua );

            } catch (JSONException e) {
                e.printStackTrace();
                TvLog2.info(TAG, "JSONException:" + e.toString());
            }

            // The id is captured now because the fields may be refilled for another video before
            // the response arrives. On-demand uses vid and live uses pid; an empty id never
            // matches in onEvent, so it can't trigger a stop.
            String sendId = "";
            if(VIDEO_TYPE_VOD.equalsIgnoreCase(mVideotype) && !TextUtils.isEmpty(mVid)){
                 sendId =mVid;
            }else if(!VIDEO_TYPE_VOD.equalsIgnoreCase(mVideotype) && !TextUtils.isEmpty(mPid)){
                sendId =mPid;
            }
            PlayAuthRequestListener listener = new PlayAuthRequestListener(this,sendId);
            PlayAuthRequestErrListener error = new PlayAuthRequestErrListener(this);
            // The shared TAG lets the overflow guard's cancelAll find every request from this
            // class.
            PlayAuthRequest request = new PlayAuthRequest(this,1, AUTH_URL, jsonRequest, listener, error);
            request.setRequestMode(3);
            //设置TAG,方便释放资源
            request.setTag(TAG);
            PlayAuth.getQueue(QQLiveApplication.getAppContext()).add(request);
            // Counted only after add returns; an exception before this leaves the count unchanged.
            PlayAuth.addAuthRequestNum();

        } catch (Exception e) {
            TvLog2.error(TAG, "### sentPlayAuthRequest exception:" + e.toString());
        }
    }

    /**
     * Sends a standalone failure report for a live program: fields are reset and filled directly
     * rather than from video info, with fee type, fail result and fail play type. Because
     * authresult is "0", the response listener will not post a stop event for it.
     */
    public void sendLivePlayAuthFailRequest(String pid , String videotype){

       TvLog2.error(TAG, "### sendLivePlayAuthFailRequest pid:"+pid +", videoType:" + videotype);
        resetAuthInfo();

        //setLoginInfo
        if(AccountProxy.isLoginNotExpired()){
            if(TextUtils.equals("qq",AccountProxy.getKtLogin())){
                mLoginname = AccountProxy.getOpenID();
                mLogintype = LOGIN_TYPE_QQ;
            }else if(TextUtils.equals("wx",AccountProxy.getKtLogin())){
                mLoginname = AccountProxy.getOpenID();
                mLogintype = LOGIN_TYPE_WX;
            }else if(TextUtils.equals("ph",AccountProxy.getKtLogin())){
                mLoginname = AccountProxy.getVuserid();
                mLogintype = LOGIN_TYPE_PH;
            }
        }
        mGuid = TvBaseHelper.getGUID();
        mSnmaccount = DeviceHelper.getString4("license_account", "");

        mPid = pid;
        mVideotype = videotype;
        mFeetype = FEE_TYPE_FEE;
        mAuthresult  = AUTH_RST_FAIL;
        mPlaytype = PLAY_TYPE_PLAY_FAIL;
        mQua = DeviceHelper.getQuaParam(true);

        sendPlayAuthRequest();
    }

    /**
     * Master switch: false for any license tag other than "snm"; otherwise the "open" key of
     * "play_auth_cfg", on by default.
     */
    public static boolean isPlayAuthOpen(){
        //授权接口只有snm版本才能调
        if(!"snm".equalsIgnoreCase(TvBaseHelper.getLicenseTag())){
            return false;
        }
        int auth_action = ConfigManager.getInstance().getInt("play_auth_cfg","open", 1);
        if ( 1 == auth_action){
            return true;
        }
        return false;
    }

    /**
     * Each switch reads one key of "play_auth_cfg" and treats only 1 as on, with 1 as the default
     * when the key is missing; this one gates free on-demand requests.
     */
    public static boolean isPlayAuthFree(){
        int auth_free = ConfigManager.getInstance().getInt("play_auth_cfg","auth_vod_free", 1);
        if ( 1 == auth_free){
            return true;
        }
        return false;
    }

    /**
     * Gates requests for paid on-demand video, the feetype "1" branch in onEvent.
     */
    public static boolean isPlayAuthFee(){
        int auth_fee = ConfigManager.getInstance().getInt("play_auth_cfg","auth_vod_fee", 1);
        if ( 1 == auth_fee){
            return true;
        }
        return false;
    }

    /**
     * Gates whether a fail code from the server may lead to a stop at all.
     */
    public static boolean isDealPlayAuthRst(){
        int auth_deal = ConfigManager.getInstance().getInt("play_auth_cfg","auth_rst_flg", 1);
        if ( 1 == auth_deal){
            return true;
        }

        return false;
    }

    /**
     * Posts the JSON body with JSON Accept and Content-Type headers.
     */
    private static class PlayAuthRequest extends JsonObjectRequest {
        private WeakReference<PlayAuth> playAuthRef ;

        public PlayAuthRequest(PlayAuth playAuth, int method, String url, JSONObject jsonRequest, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
            super(method, url, jsonRequest, listener, errorListener);
            if (playAuth != null) {
                playAuthRef = new WeakReference<>(playAuth);
            }
        }

        @Override
        protected Map<String, String> getParams() throws AuthFailureError {
            TvLog2.info(TAG, "getParams");
            return super.getParams();
        }

        @Override
        public Map<String, String> getHeaders() {
            // Returns only these two headers in place of the inherited ones.
            HashMap<String, String> headers = new HashMap<String, String>();
            headers.put("Accept", "application/json");
            headers.put("Content-Type", "application/json; charset=UTF-8");
            TvLog2.info(TAG, "getHeaders");
            return headers;
        }
    }


    /**
     * Handles a successful HTTP response; holds the module weakly, together with the id the
     * request was sent for.
     */
    private static class PlayAuthRequestListener implements Response.Listener<JSONObject> {
        private WeakReference<PlayAuth> playAuthRef = null;
        private String sendID = "";

        public PlayAuthRequestListener(PlayAuth playAuth ,  String sendId) {
            if (playAuth != null) {
                playAuthRef = new WeakReference<>(playAuth);
            }
            sendID = sendId;
        }

        @Override
        public void onResponse(JSONObject jsonObject, boolean bStale) {
            // A null body is only logged.
            if (jsonObject == null) {
                TvLog2.error(TAG, "### response null.");
                return;
            }

            PlayAuth.subAuthRequestNum();

            TvLog2.info(TAG, "### mAuthRequestNum:"+PlayAuth.getAuthRequestNum()+ ", response :" + jsonObject.toString());
            PlayAuth playAuth = null;
            if ( playAuthRef != null){
                playAuth = playAuthRef.get();
            }
            // If the module has been collected, the count is still decremented but no event is
            // posted.
            if (playAuth == null){
                TvLog2.info(TAG, "### response playAuthRef null return.");
                return;
            }

            String code = jsonObject.optString("returncode");
            String msg = jsonObject.optString("returnmsg");

            // A stop event is posted only when the return code is "998", the request did not
            // itself report failure, the module still has a bus and auth_rst_flg is on. Going
            // through the bus lets onEvent compare the id with the video playing at that moment.
            if(TV_PLAY_AUTH_FAIL.equalsIgnoreCase(code) && !AUTH_RST_FAIL.equalsIgnoreCase(playAuth.mAuthresult)
                    &&playAuth.mMediaPlayerEventBus != null
                    && PlayAuth.isDealPlayAuthRst()){
                TvLog2.info(TAG, "### send msg to stop play."  );

                MediaEvent event = EventFactory.createEvent("licencePlayAuthRsp");
                event.addItem((Object) msg);
                event.addItem((Object) sendID);
                playAuth.mMediaPlayerEventBus.post(event);
            }
        }
    }

    /**
     * Handles network or HTTP errors by decrementing the count and logging the current vid and
     * pid; no retry or stop follows.
     */
    private static class PlayAuthRequestErrListener implements Response.ErrorListener {
        private WeakReference<PlayAuth> playAuthRef = null;

        public PlayAuthRequestErrListener(PlayAuth playAuth) {
            if (playAuth != null) {
                playAuthRef = new WeakReference<>(playAuth);
            }
        }
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // A null error is only logged.
            if (volleyError == null) {
                TvLog2.error(TAG, "### onErrorResponse null.");
                return;
            }

            PlayAuth.subAuthRequestNum();
            TvLog2.info(TAG,"### mAuthRequestNum:"+PlayAuth.getAuthRequestNum()+", sendPlayAuthRequest VolleyError:" + volleyError.getMessage());

            PlayAuth playAuth = null;
            if ( playAuthRef != null){
                playAuth = playAuthRef.get();
            }
            if (playAuth == null){
                TvLog2.info(TAG, "### onErrorResponse playAuthRef null return.");
                return;
            }

            String vid  = playAuth.mVid;
            String pid = playAuth.mPid;

            TvLog2.info(TAG,"### sendPlayAuthRequest VolleyError vid:"+vid +", pid:"+pid);

        }
    }




}
