package com.tencent.qqlivetv.model.sports.bean;

import com.lanvenex.video.data.jce.LiveDetails.LogoInfo;
import com.lanvenex.video.data.jce.MatchCamera;
import com.tencent.qqlivetv.model.recommendationview.RecommendationOttTag;

import java.util.ArrayList;
import java.util.HashMap;

public class MatchDetail {
    private String cateId = "";
    /**
     * Null until setTeamInfos is called, so callers must check for null before looking up a team.
     */
    private HashMap<TeamInfo.TeamType, TeamInfo> teamInfos = null;
    private String matchTitle = "";
    /**
     * Starts at -1 before any status is set.
     */
    private int matchStatus = -1;
    private String liveTips = "";  //当前直播进展的描述信息(枣庄八中 VS 益都一中    第一节 4:57)
    private String liveType = "";
    private String livePic = "";
    private String liveQuaterTime = "";
    private String pid = "";
    private String imgUrl_nologin = "";
    private String imgUrl_novip = "";
    private String isPay = "";
    /**
     * Also starts at -1 before a value is set.
     */
    private int vipID = -1;
    private CollectionLiveBox collectionLiveBox = null;
    private String streamId = "";
    /**
     * Stored as a long and starts at 0 until set.
     */
    private long pollingTime = 0;
    /**
     * Null until setButtons is called; ottTags below behaves the same way.
     */
    private ArrayList<Button> buttons = null;
    private ArrayList<RecommendationOttTag> ottTags = null;
    private boolean tvCopyright = false;           //是否有版权
    private boolean screenProjecSwitch = false; //是否支持投屏
    private int userStatus = 1;                    //直播返回的用户状态 1:游客 2:会员 3:付费，需要通过枚举转化为用户状态类
    private String miniPlayerTips = "";//由直播返回的取票提示语
    /**
     * Defaults to false until setCanPlay is called.
     */
    private boolean canPlay;
    /**
     * Kept as an int rather than a boolean and starts at 0, so callers compare the number itself.
     */
    private int is_multi_cameras = 0;
    /**
     * Has no initializer, so it stays null until setMulti_cameras is called.
     */
    private ArrayList<MatchCamera> multi_cameras;
    /**
     * Public field with no getter or setter; code reads and assigns it directly, and it is null
     * until assigned.
     */
    public LogoInfo mWatermaskInfo;
    /**
     * Null until a tip is set.
     */
    private MultiCamerasTip multi_cameras_tip = null;

    /**
     * Plain holder with two public fields and no accessors: type is 0 and tip is null until
     * assigned.
     */
    public static class MultiCamerasTip {
        public int type;
        public String tip;
    }

    public ArrayList<Button> getButtons() {
        return buttons;
    }

    public void setButtons(ArrayList<Button> buttons) {
        this.buttons = buttons;
    }

    public String getCateId() {
        return cateId;
    }

    public void setCateId(String cateId) {
        this.cateId = cateId;
    }

    public HashMap<TeamInfo.TeamType, TeamInfo> getTeamInfos() {
        return teamInfos;
    }

    public void setTeamInfos(HashMap<TeamInfo.TeamType, TeamInfo> teamInfos) {
        this.teamInfos = teamInfos;
    }

    public String getMatchTitle() {
        return matchTitle;
    }

    public void setMatchTitle(String matchTitle) {
        this.matchTitle = matchTitle;
    }

    public int getMatchStatus() {
        return matchStatus;
    }

    public void setMatchStatus(int matchStatus) {
        this.matchStatus = matchStatus;
    }

    public String getLiveTips() {
        return liveTips;
    }

    public void setLiveTips(String liveTips) {
        this.liveTips = liveTips;
    }

    public String getLivePic() {
        return livePic;
    }

    public void setLivePic(String livePic) {
        this.livePic = livePic;
    }

    public String getLiveQuaterTime() {
        return liveQuaterTime;
    }

    public void setLiveQuaterTime(String liveQuaterTime) {
        this.liveQuaterTime = liveQuaterTime;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getImgUrl_nologin() {
        return imgUrl_nologin;
    }

    public void setImgUrl_nologin(String imgUrl_nologin) {
        this.imgUrl_nologin = imgUrl_nologin;
    }

    public String getImgUrl_novip() {
        return imgUrl_novip;
    }

    public void setImgUrl_novip(String imgUrl_novip) {
        this.imgUrl_novip = imgUrl_novip;
    }

    public String getIsPay() {
        return isPay;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public int getVipID() {
        return vipID;
    }

    public void setVipID(int vipID) {
        this.vipID = vipID;
    }

    public CollectionLiveBox getCollectionLiveBox() {
        return collectionLiveBox;
    }

    public void setCollectionLiveBox(CollectionLiveBox collectionLiveBox) {
        this.collectionLiveBox = collectionLiveBox;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public long getPollingTime() {
        return pollingTime;
    }

    public void setPollingTime(long pollingTime) {
        this.pollingTime = pollingTime;
    }

    /**
     * Returns false until setTvCopyright(true) is called.
     */
    public boolean hasTvCopyright() {
        return tvCopyright;
    }

    public void setTvCopyright(boolean tvCopyright) {
        this.tvCopyright = tvCopyright;
    }

    public boolean isScreenProjectSwitchOn() {
        return screenProjecSwitch;
    }

    public void setScreenProjectSwitch(boolean screenProjecSwitch) {
        this.screenProjecSwitch = screenProjecSwitch;
    }

    public int getUserStatus() {
        return userStatus;
    }

    public void setUserStatus(int userStatus) {
        this.userStatus = userStatus;
    }

    public String getMiniPlayerTips() {
        return miniPlayerTips;
    }

    public void setMiniPlayerTips(String miniPlayerTips) {
        this.miniPlayerTips = miniPlayerTips;
    }

    /**
     * Named with get rather than is, unlike the other boolean getters here.
     */
    public boolean getCanPlay() {
        return canPlay;
    }

    public void setCanPlay(boolean canPlay) {
        this.canPlay = canPlay;
    }

    public ArrayList<RecommendationOttTag> getOttTags() {
        return ottTags;
    }

    public void setOttTags(ArrayList<RecommendationOttTag> ottTags) {
        this.ottTags = ottTags;
    }

    public int getIs_multi_cameras() {
        return is_multi_cameras;
    }

    public void setIs_multi_cameras(int is_multi_cameras) {
        this.is_multi_cameras = is_multi_cameras;
    }

    public ArrayList<MatchCamera> getMulti_cameras() {
        return multi_cameras;
    }

    public void setMulti_cameras(ArrayList<MatchCamera> multi_cameras) {
        this.multi_cameras = multi_cameras;
    }

    public MultiCamerasTip getMulti_cameras_tip() {
        return multi_cameras_tip;
    }

    public void setMulti_cameras_tip(MultiCamerasTip multi_cameras_tip) {
        this.multi_cameras_tip = multi_cameras_tip;
    }
}
