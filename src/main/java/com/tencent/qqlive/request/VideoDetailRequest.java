/*
 * Builds the URL for a video detail CGI request and turns its JSON reply into one of several video
 * item types: a single Video, a Live, an AlbumDetail or a ColumnDetail. Which identifier fields
 * are non-empty decides both the endpoint in makeRequestUrl and the parser in parseVideoItem, so
 * the constructor chosen fixes the reply type. The two methods test the fields in a different
 * order: makeRequestUrl checks pid before columnId, while parseVideoItem checks columnId first and
 * pid last. For a plain cid request, the reply itself decides between album and column through its
 * columnid field. Column parsing also uses cid to choose which vid the returned detail starts on.
 */
package com.tencent.qqlive.request;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.AlbumDetail;
import com.lanvenex.video.data.jce.BaseVideoItem;
import com.lanvenex.video.data.jce.ColumnDetail;
import com.lanvenex.video.data.jce.ImageTag;
import com.lanvenex.video.data.jce.Live;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.helper.HttpProtocolHelper;
import com.tencent.qqlive.api.ApiUrls.CgiUrls;
import com.tencent.qqlive.common.CommonParams;
import com.tencent.qqlive.utils.ImageSelector;
import com.tencent.qqlive.utils.QQLiveUtils;
import com.tencent.qqlivetv.model.BaseCgiRequest;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取视频详情接口
 */
public class VideoDetailRequest extends BaseCgiRequest {
    private static String logTag = "VideoDetailRequest";
    /**
     * These default to empty so the branch checks in makeRequestUrl and parseVideoItem pass over
     * an identifier that no constructor set. A constructor argument can still make one of them
     * null, and every check here treats null the same as empty.
     */
    private String cid = "";
    private String vid = "";
    private String pid = "";
    private String columnId = "";
    private String reqScene = "";
    /**
     * Used only by the columnId branch of makeRequestUrl, where it is placed directly after the
     * HTTP scheme. It stays null unless the five-argument constructor is used.
     */
    private String path;

    /**
     * Read only in the cid branch of makeRequestUrl; with null or an empty list, no i_can_play
     * parameter is added.
     */
    private ArrayList<Integer> playRights = null;

    /** 标识当前的请求是新版接口，单视频 */
    private boolean useVidRequest = false;

    /**
     * Leaves columnId, path and playRights at their defaults, so the request takes the cid
     * album/column path or the single vid path.
     */
    public VideoDetailRequest(String cid, String vid, String reqScene) {
        this.cid = cid;
        this.vid = vid;
        this.reqScene = reqScene;
    }

    /**
     * A non-empty columnId makes makeRequestUrl build the URL from path instead of a fixed
     * endpoint, and makes parseVideoItem read a paged column list. In that list, cid picks the
     * video the result starts on.
     */
    public VideoDetailRequest(String columnId, String cid, String vid,
                              String reqScene, String path) {
        this.columnId = columnId;
        this.cid = cid;
        this.vid = vid;
        this.reqScene = reqScene;
        this.columnId = columnId;
        this.path = path;
    }

    /**
     * No reqScene is set, so no req_scene parameter is added. playRights only reach the URL when
     * cid is non-empty.
     */
    public VideoDetailRequest(String cid, String vid, ArrayList<Integer> playRights) {
        this.cid = cid;
        this.vid = vid;
        this.playRights = playRights;
    }

    @Override
    public void setCookie(String cookie) {
        TvLog2.info("cookie", "setCookie");
        super.setCookie(cookie);
    }

    /**
     * Takes one base URL from the first identifier that matches, in the order useVidRequest, pid,
     * columnId, cid, vid. It then appends req_scene when set, and always appends getQAS().
     * Example: cid "abc" and reqScene "1" give playInfoUrl + "&format=json&cid=abc&" + common
     * params + "&req_scene=1&" + QAS. If no identifier matches, url stays empty and the result
     * starts with "&".
     */
    @Override
    protected String makeRequestUrl() {
        String url = "";
        if (useVidRequest) {
            //单视频url
            url = CgiUrls.overseasVideoInfoUrl + "cid=" + this.cid + "&vid=" + vid + "&" +
                    CommonParams.getCommonUrlParams();
        } else if (!TextUtils.isEmpty(pid)) {
            //查询直播的URL
            url = CgiUrls.liveDetailsUrl + "&format=json&pid=" + pid + "&req_from=INNER_APK&"
                    + CommonParams.getCommonUrlParams();
        } else if (!TextUtils.isEmpty(columnId)) {
            //根据columnId填充得到的URL
            url = HttpProtocolHelper.getHttpScheme() + path + "&format=json&" + CommonParams.getCommonUrlParams();
        } else if (cid != null && cid.length() != 0) {
            //正片的URL
            url = CgiUrls.playInfoUrl + "&format=json&cid=" + cid + "&" + CommonParams.getCommonUrlParams();
            // Rights are joined as digits with no separator and then URL-encoded. For example, [1,
            // 2] becomes "12" and the URL gets "&i_can_play=12".
            if (playRights != null && playRights.size() > 0) {
                StringBuilder builder = new StringBuilder();
                for (int playright : playRights) {
                    TvLog2.info(logTag, "makeRequestUrl " + "playright:" + playright);
                    builder.append(playright);
                }
                String requestPlayRight = URLEncoder.encode(builder.toString());
                TvLog2.info(logTag, "makeRequestUrl " + "requestPlayRight:" + requestPlayRight);
                url += "&i_can_play=" + requestPlayRight;
            }
        } else if (vid != null && vid.length() != 0) {
            //单视频url
            url = CgiUrls.overseasVideoInfoUrl + "vid=" + vid + "&" + CommonParams.getCommonUrlParams();
        }

        // reqScene is appended as given, without encoding, after whichever base URL was chosen.
        if (!TextUtils.isEmpty(reqScene)) {
            url += "&req_scene=" + reqScene;
        }
        url += "&" + getQAS();
        TvLog2.info(logTag, "makeRequestUrl:" + url);
        return url;
    }

    @Override
    public Object parse(String responseData) throws JSONException {
        return parseVideoItem(responseData);
    }

    /**
     * Returns null for an empty reply or one without a "data" key. A reply that is not JSON at all
     * throws JSONException from the JSONObject constructor to the caller. Any exception while
     * reading "data" is only logged, and the result is then null.
     */
    public BaseVideoItem parseVideoItem(String responseString) throws JSONException {
        if (TextUtils.isEmpty(responseString)) {
            return null;
        }
        TvLog2.info(logTag, "responseString:" + responseString);

        JSONObject jObject = new JSONObject(responseString);
        BaseVideoItem obj = null;
        if (!jObject.has("data")) {
            return null;
        }

        try {
            JSONObject dataObj = jObject.getJSONObject("data");
            if (useVidRequest) {
                obj = parseVideo(dataObj);
            } else if (columnId != null && columnId.length() != 0) {
                obj = parseColumnFullData(dataObj);
            } else if (cid != null && cid.length() != 0) {
                // For a cid request the reply picks the shape. A columnid that is present,
                // non-empty and not "0" (compared ignoring case) gives a ColumnDetail, e.g. "123".
                // A value of "0", an empty value or a missing key gives an AlbumDetail.
                if (dataObj.has("columnid")) {
                    String s = dataObj.getString("columnid");
                    if (!TextUtils.isEmpty(s) && !s.equalsIgnoreCase("0")) {
                        obj = parseColumnDetail(dataObj);
                    } else {
                        obj = parseAlbumDetail(dataObj);
                    }
                } else {
                    obj = parseAlbumDetail(dataObj);
                }
            } else if (vid != null && vid.length() != 0) {
                obj = parseVideo(dataObj);
            } else if (!TextUtils.isEmpty(pid)) {
                obj = parseLive(dataObj);
            }
        } catch (Exception e) {
            TvLog2.error(logTag, "JSON data parse error.");
        }
        return obj;
    }

    /**
     * Only title, vid and record_history are read. A missing record_history becomes -1, which
     * keeps it apart from a sent value of 0.
     */
    private Video parseVideo(JSONObject dataObj) {
        Video video = new Video();

        // optString gives "" for a missing key, so replace never sees null. Each literal
        // backslash-slash pair is turned into a plain slash.
        String title = dataObj.optString("title").replace("\\/", "/");
        video.title = title;
        String vid = dataObj.optString("vid").replace("\\/", "/");
        video.vid = vid;
        if (dataObj.has("record_history")) {
            video.saveHistory = dataObj.optInt("record_history");
        } else {
            video.saveHistory = -1;
        }
        return video;
    }

    /**
     * The reply's stream_id, not a vid, becomes the live item's id.
     */
    private Live parseLive(JSONObject dataObj) {
        Live live = new Live();
        String title = dataObj.optString("title").replace("\\/", "/");
        live.setLiveTitle(title);
        String vid = dataObj.optString("stream_id").replace("\\/", "/");
        live.setId(vid);

        return live;
    }


    /**
     * Maps the c_-prefixed cover fields and the optional videos array into an AlbumDetail. paid
     * keeps its default when the key is absent. Numeric flags become booleans: any non-zero value
     * is true, and a missing key reads as 0, so it is false.
     */
    private AlbumDetail parseAlbumDetail(JSONObject dataObj) throws JSONException {
        AlbumDetail albumDetail = new AlbumDetail();
        albumDetail.cover_id = dataObj.optString("c_id");
        String verticalImgUrl = dataObj.optString("c_vertical_pic").replace("\\/", "/");
        albumDetail.verticalImgUrl = verticalImgUrl;
        String horizImgUrl = dataObj.optString("c_horizontal_pic").replace("\\/", "/");
        albumDetail.horizImgUrl = horizImgUrl;
        albumDetail.payStatus = dataObj.optInt("c_pay_status");
        if (dataObj.has("paid")) {
            albumDetail.paid = dataObj.optInt("paid");
        }
        albumDetail.secondTitle = dataObj.optString("c_s_title");
        albumDetail.title = dataObj.optString("c_title");
        albumDetail.videoType = dataObj.optInt("c_type");
        // The videos array uses a different key set from the column parser, for example
        // head_time/tail_time and v_id instead of start/end and vid.
        if (dataObj.has("videos")) {
            JSONArray vArray = dataObj.getJSONArray("videos");
            for (int j = 0; j < vArray.length(); j++) {
                Video video = new Video();
                video.start = vArray.getJSONObject(j).optString("head_time");
                video.end = vArray.getJSONObject(j).optString("tail_time");
                video.vid = vArray.getJSONObject(j).optString("v_id");
                video.secondTitle = vArray.getJSONObject(j).optString("v_s_title");
                int isTrailer = vArray.getJSONObject(j).optInt("is_trailer");
                boolean bTrailer = isTrailer == 0 ? false : true;
                video.isTrailer = bTrailer;
                video.setVStitle(vArray.getJSONObject(j).optString("v_s_title"));
                video.title = vArray.getJSONObject(j).optString("v_title");
                video.playStatus = vArray.getJSONObject(j).optInt("play_status");
                video.tips = vArray.getJSONObject(j).optString("tips");
                int canPlay = vArray.getJSONObject(j).optInt("uhd_flag");
                boolean hasUhd = canPlay == 0 ? false : true;
                video.hasUhd = hasUhd;
                video.payStatus = vArray.getJSONObject(j).optInt("v_pay_status");
                video.totalTime = vArray.getJSONObject(j).optString("duration");
                albumDetail.addVideo(video);
            }
        }
        // firstVid is the vid of the first parsed video. vid is filled from firstVid only if vid
        // is still empty at this point.
        if (albumDetail.videos != null && albumDetail.videos.size() > 0) {
            albumDetail.firstVid = albumDetail.videos.get(0).vid;
            if (TextUtils.isEmpty(albumDetail.vid)) {
                albumDetail.vid = albumDetail.firstVid;
            }
        }
        // imgtag may arrive as a string holding escaped JSON. The replacements turn it back into
        // object text: "{\"k\":1}" in quotes becomes {"k":1}. A failure here is logged, and
        // imageTags is left unset without failing the whole album.
        if (dataObj.has("imgtag")) {
            try {
                String imgTagString = dataObj.getString("imgtag");
                imgTagString = imgTagString.replace("\\\"", "\"").replace("\"{", "{").replace("}\"", "}");
                if (!TextUtils.isEmpty(imgTagString)) {
                    JSONObject imgTagObject = new JSONObject(imgTagString);
                    albumDetail.imageTags = ImageTag.getImageTag(imgTagObject);
                }

            } catch (Exception e) {
                TvLog2.error(logTag, e);
            }
        }
        return albumDetail;
    }

    /**
     * Reads the column key set (tt, stt, columnid, typeid and so on) into a ColumnDetail. actor,
     * dctor and subtype are read with getJSONArray, so if any of them is missing a JSONException
     * is thrown, and parseVideoItem turns that into a null result.
     */
    private ColumnDetail parseColumnDetail(JSONObject dataObj) throws JSONException {
        ColumnDetail columnDetail = new ColumnDetail();
        String actor = QQLiveUtils.convertJArrayToString(dataObj.getJSONArray("actor"));
        columnDetail.actors = actor;
        columnDetail.area = dataObj.optString("area");
        String dctor = QQLiveUtils.convertJArrayToString(dataObj.getJSONArray("dctor"));
        columnDetail.directors = dctor;
        columnDetail.description = QQLiveUtils.replaceBlank(dataObj.optString("columndesc")); //columndesc
        columnDetail.cover_id = dataObj.optString("id");
        String verticalImgUrl = dataObj.optString("pic_324_454");
        columnDetail.verticalImgUrl = verticalImgUrl;
        String horizImgUrl = ImageSelector.selectPicUrl(dataObj, '_');
        columnDetail.horizImgUrl = horizImgUrl;
        columnDetail.payStatus = dataObj.optInt("paystatus");
        columnDetail.singlePrice = dataObj.optInt("singleprice");
        columnDetail.vipPrice = dataObj.optInt("vipprice");
        columnDetail.score = dataObj.optString("score");
        columnDetail.secondTitle = dataObj.optString("stt");
        columnDetail.title = dataObj.optString("tt");
        columnDetail.videoType = dataObj.optInt("typeid");
        String year = dataObj.optString("year");
        columnDetail.year = year;
        String imdbScore = dataObj.optString("imdbscore");
        columnDetail.imdb = imdbScore;
        String column_id = dataObj.optString("columnid");
        columnDetail.column_id = column_id;
        String timelong = dataObj.optString("timelong");
        columnDetail.timelong = timelong;
        String variety_date = dataObj.optString("ed");
        columnDetail.variety_date = variety_date;
        String columnname = dataObj.optString("columnname");
        columnDetail.columnname = columnname;
        String subType = QQLiveUtils.convertJArrayToString(dataObj.getJSONArray("subtype"));
        columnDetail.subType = subType;
        String s_pic_url = dataObj.optString("spic");
        columnDetail.s_pic_url = s_pic_url;
        int isSSeries = dataObj.optInt("stv");
        boolean bSSeries = (isSSeries == 0 ? false : true);
        columnDetail.isSSeries = bSSeries;

        // Column videos use the keys start, end, tt, vid, secondtitle and trailor. Any non-zero
        // trailor or uhd_flag counts as true.
        if (dataObj.has("videos")) {
            JSONArray vArray = dataObj.getJSONArray("videos");
            for (int j = 0; j < vArray.length(); j++) {
                Video video = new Video();
                video.start = vArray.getJSONObject(j).optString("start");
                video.end = vArray.getJSONObject(j).optString("end");
                String title = vArray.getJSONObject(j).optString("tt");
                video.title = title;
                video.vid = vArray.getJSONObject(j).optString("vid");
                video.secondTitle = vArray.getJSONObject(j).optString("secondtitle");
                int trailor = vArray.getJSONObject(j).optInt("trailor");
                boolean isTrailer = (trailor == 0 ? false : true);
                video.isTrailer = isTrailer;
                int canPlay = vArray.getJSONObject(j).optInt("uhd_flag");
                boolean hasUhd = canPlay == 0 ? false : true;
                video.hasUhd = hasUhd;
                columnDetail.addVideo(video);
            }
        }
        // Applies the same firstVid and vid defaulting as the album parser.
        if (columnDetail.videos != null && columnDetail.videos.size() > 0) {
            columnDetail.firstVid = columnDetail.videos.get(0).vid;
            if (TextUtils.isEmpty(columnDetail.vid)) {
                columnDetail.vid = columnDetail.firstVid;
            }
        }
        // rely2.positive is walked from its last element to its first. The first key of each
        // element is taken as a year, and that key's array of month strings is handed to
        // addPreviousEntries. Example: [{A:[m1,m2]},{B:[m3]}] adds B/m3, then A/m2, then A/m1.
        if (dataObj.has("rely2")) {
            JSONObject jRely2 = dataObj.getJSONObject("rely2");
            if (jRely2.has("positive")) {
                JSONArray positiveArray = jRely2.getJSONArray("positive");
                for (int j = positiveArray.length() - 1; j >= 0; j--) {
                    String yearStr = firstKey(positiveArray.getJSONObject(j));
                    if (TextUtils.isEmpty(yearStr)) {
                        continue;
                    }

                    if (positiveArray.getJSONObject(j).has(yearStr)) {
                        addPreviousEntries(columnDetail
                                , positiveArray.getJSONObject(j).getJSONArray(yearStr)
                                , yearStr);
                    }
                }
            }
        }

        // Unlike the album parser, imgtag is expected as an object here, and its "aphone"
        // sub-object is used when present. Errors are logged and leave imageTags unset.
        if (dataObj.has("imgtag")) {
            try {
                JSONObject imgTagObject = dataObj.getJSONObject("imgtag");
                if (imgTagObject.has("aphone")) {
                    columnDetail.imageTags = ImageTag.getImageTag(imgTagObject.getJSONObject("aphone"));
                } else {
                    columnDetail.imageTags = ImageTag.getImageTag(imgTagObject);
                }

            } catch (Exception e) {
                TvLog2.error(logTag, e);
            }
        }
        return columnDetail;
    }

    /**
     * Copies column_id, columnname and cover_id from columnDetail into every entry, so it must run
     * after those fields are filled. It walks the months from last to first, reading index k-1 so
     * that k never reaches the array length.
     */
    private static void addPreviousEntries(ColumnDetail columnDetail, JSONArray array, String year) throws JSONException {
        if (array == null) {
            return;
        }

        for (int k = array.length(); k > 0; k--) {
            ColumnDetail.ColumnEntry entry = new ColumnDetail.ColumnEntry();
            entry.columid = columnDetail.column_id;
            entry.columnname = columnDetail.columnname;
            entry.coverId = columnDetail.cover_id;
            entry.month = array.getString(k - 1);
            entry.year = year;
            columnDetail.addPrevious(entry);
        }
    }

    /**
     * Returns the first non-null key the iterator yields. The result is null for a null object or
     * an object with no keys, and callers skip that case.
     */
    private String firstKey(JSONObject object) {
        if (object == null) {
            return null;
        }
        String ret = null;

        Iterator<?> keys = object.keys();
        while (keys.hasNext()) {
            Object next = keys.next();
            if (next != null) {
                ret = next.toString();
                break;
            }
        }
        return ret;
    }

    /**
     * Reads a paged column list in which each list item is a cover holding a "video" array. Every
     * video takes its cover's trailer flag, cover id and images. videoType is fixed at 10 for this
     * shape. The method also picks columnDetail.vid as the video to start on.
     */
    private ColumnDetail parseColumnFullData(JSONObject obj) throws JSONException {
        ColumnDetail columnDetail = new ColumnDetail();
        columnDetail.column_id = obj.optString("column_id");
        columnDetail.title = obj.optString("title");
        columnDetail.mTotal = obj.optInt("total");
        columnDetail.mPageIndex = obj.optInt("cur_page_num");
        columnDetail.videoType = 10;

        TvLog2.info(logTag, "column full data:" + obj.toString());
        if (obj.has("list")) {
            JSONArray listArray = obj.getJSONArray("list");
            // This compares the number of covers in this page with total, not the number of
            // videos. For example, total 5 with 5 list items sets mIsAllData.
            if (listArray.length() == columnDetail.mTotal) {
                columnDetail.mIsAllData = true;
            }

            for (int j = 0; j < listArray.length(); j++) {
                JSONArray array = listArray.getJSONObject(j)
                        .getJSONArray("video");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject vObject = array.getJSONObject(i);
                    Video video = new Video();
                    boolean isTrailor = listArray.getJSONObject(j).optBoolean("is_trailor");
                    video.isTrailer = isTrailor;
                    String coverId = listArray.getJSONObject(j).optString("cover_id");
                    video.cover_id = coverId;
                    // A non-zero can_play on the cover overrides the video's own value and tips.
                    // For example, cover can_play 2 gives playStatus 2 and the cover's
                    // can_play_tips. A cover value of 0 falls back to the video's can_play and
                    // keeps the video's tips.
                    int canPlay = listArray.getJSONObject(j).optInt("can_play");

                    String playTips = vObject.optString("can_play_tips");
                    video.tips = playTips;

                    String title = vObject.optString("title");
                    video.title = title;

                    String secondtitle = vObject.optString("second_title");
                    video.secondTitle = secondtitle;

                    int payStatus = vObject.optInt("pay_status");
                    video.payStatus = payStatus;

                    if (canPlay == 0) {
                        canPlay = vObject.optInt("can_play");
                        video.playStatus = canPlay;
                    } else {
                        video.playStatus = canPlay;
                        String tips = listArray.getJSONObject(j).optString("can_play_tips");
                        video.tips = tips;
                    }
                    int hasUhd = vObject.optInt("uhd_flag");
                    video.hasUhd = hasUhd == 0 ? false : true;


                    video.vid = vObject.optString("vid");

                    // The first video whose cover id equals the requested cid and whose playStatus
                    // is 0 becomes columnDetail.vid. Once vid is set, later matches do not replace
                    // it.
                    if (video.cover_id != null && TextUtils.isEmpty(columnDetail.vid)
                            && video.cover_id.equals(cid)) {
                        if (video.playStatus == 0 ) {
                            columnDetail.vid = video.vid;
                        }
                    }

                    video.verticalImgUrl = listArray.getJSONObject(j).optString("img_url_1");
                    video.horizImgUrl = listArray.getJSONObject(j).optString("img_url_2");
                    columnDetail.addVideo(video);
                }
            }
        }
        // As a fallback when no video of the requested cover qualified, the first video anywhere
        // with a non-empty vid and playStatus 0 is used. If no video qualifies, vid stays empty.
        if (columnDetail.videos != null && columnDetail.videos.size() > 0
                && TextUtils.isEmpty(columnDetail.vid)) {
            for (int i = 0; i < columnDetail.videos.size(); i++) {
                if (!TextUtils.isEmpty(columnDetail.videos.get(i).vid)
                        && columnDetail.videos.get(i).playStatus == 0) {
                    columnDetail.vid = columnDetail.videos.get(i).vid;
                    break;
                }
            }
        }
        return columnDetail;
    }

    @Override
    public String getRequstName() {
        return "request_video_detail";
    }
}
