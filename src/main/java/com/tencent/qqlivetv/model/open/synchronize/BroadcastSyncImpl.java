/*
 * Turns local playback events (watch history, follows, deletions and clears, a video nearing its
 * end, live viewing) into Android broadcasts for other apps. Each public method fills an Intent
 * with flat string and int extras and sets a fixed action plus FLAG_INCLUDE_STOPPED_PACKAGES. It
 * then hands the intent to sendIntent, which lets the partner object rewrite it before
 * broadcasting. The history and near-end paths derive episode fields from the content type through
 * getEpisodeId and getEpisodeName, and the follow path adds a label from getUpdateInfo. Numbers
 * pass through SyncUtils.parseInt, so blank or malformed text becomes 0.
 */
package com.tencent.qqlivetv.model.open.synchronize;

import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.R;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.partner.PartnerFactory;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BroadcastSyncImpl implements BroadcastSync {

    private String logTag = "OpenBroadcastSyncImpl";

    /**
     * Exceptions from the partner call or sendBroadcast are not caught here: the add and notify
     * methods catch them, while the delete and clear paths let them reach their own callers.
     */
    public void sendIntent(Intent intent) {
        // package_name is put on the intent that processIntent returns, because that is the one
        // broadcast.
        Intent newIntent = PartnerFactory.createPartnerInfo().processIntent(intent);
        newIntent.putExtra("package_name", QQLiveApplication.getAppContext().getPackageName());
        QQLiveApplication.getAppContext().sendBroadcast(newIntent);
    }

    /**
     * 发送受观看记录的广播
     *
     * @param info 待发送视频信息
     */
    @Override
    public void sendHistoryBroadcast(VideoInfo info) {
        // Everything is caught and logged, including a null info that fails at the log line, so
        // this method never throws an Exception to its caller.
        try {
            TvLog2.debug(logTag, "sendHistoryBroadcast vImg:" + info.c_pic_url + ", hImg:" + info.c_pic3_url);
            Intent intent = buildHistoryIntent(info);
            String action = "com.tv.history.add";
            intent.setAction(action);
            // setFlags replaces all flags; FLAG_INCLUDE_STOPPED_PACKAGES lets receivers in apps
            // that are stopped or were never launched get the broadcast too.
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
            sendIntent(intent);
        } catch (Exception ex) {
            TvLog2.error(logTag, "sendHistoryBroadcast exception:" + ex.toString());
        }
    }

    /**
     * 更新追剧广播
     *
     * @param info 待发送视频信息
     */
    @Override
    public void sendFollowBroadcast(VideoInfo info) {
        // A null info returns quietly here, while sendHistoryBroadcast logs an exception for the
        // same case.
        if (info == null) {
            return;
        }

        try {
            Intent intent = buildFollowIntent(info);
            String action = "com.tv.favorite.add";
            intent.setAction(action);
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            sendIntent(intent);
        } catch (Exception ex) {
            TvLog2.error(logTag, "sendFollowBroadcast exception:" + ex.toString());
        }
    }


    /**
     * 清空受观看记录
     */
    @Override
    public void sendCleanHistory() {
        TvLog2.info(logTag, "sendCleanHistory");
        // A clear is sent as the delete broadcast with an empty id list, so receivers get the same
        // action as for a single delete.
        deliverDelHistory("");

    }

    /**
     * 清空追剧记录
     */
    @Override
    public void sendCleanFollow() {
        TvLog2.info(logTag, "sendCleanFollow");
        deliverDelFollow("");
    }

    /**
     * 删除受观看
     *
     * @param cid 删除记录的cid，多个id用|分隔，为空是全部删除
     */
    @Override
    public void sendDeleteHistory(String cid, String title) {
        TvLog2.info(logTag, "sendDeleteHistory id: " + cid);

        deliverDelHistory(cid);

    }

    /**
     * 删除追剧
     *
     * @param cid 删除记录的cid，多个id用|分隔，为空是全部删除
     */
    @Override
    public void sendDeleteFollow(String cid, String title) {
        TvLog2.info(logTag, "sendDeleteFollow id: " + cid);

        deliverDelFollow(cid);
    }


    /**
     * 通知删除追剧的信息
     *
     * @param cid 删除记录的cid，多个id用|分隔，为空是全部删除
     */
    private void deliverDelFollow(String cid) {

        TvLog2.info(logTag, "delFollow: cid:" + cid);

        final Intent intent = new Intent();

        intent.setAction("com.tv.favorite.del.tolauncher");
        // srcApp is this app's package name here, whereas the add intents below carry a fixed
        // source string.
        intent.putExtra("srcApp", QQLiveApplication.getAppContext().getPackageName());
        intent.putExtra("videoId", cid);
        intent.putExtra("cmdInfo", cid);
        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        sendIntent(intent);
    }

    /**
     * 通知删除受观看历史的信息
     *
     * @param cid 删除记录的cid，多个id用|分隔，为空是全部删除
     */
    private void deliverDelHistory(String cid) {


        final Intent intent = new Intent();

        intent.setAction("com.tv.history.del.tolauncher");
        intent.putExtra("srcApp", QQLiveApplication.getAppContext().getPackageName());
        intent.putExtra("videoId", cid);
        intent.putExtra("cmdInfo", cid);

        intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

        sendIntent(intent);
    }

    /**
     * Builds the extras for a watch-history add: ids, names and images are copied as is, episode
     * fields come from the content type, and position and duration are multiplied by 1000.
     */
    private Intent buildHistoryIntent(VideoInfo info) {
        final Intent intent = new Intent();

        intent.putExtra("srcApp", "com.tv.ktcp.sync.open.detail");
        intent.putExtra("videoId", info.c_cover_id);
        intent.putExtra("videoName", info.c_title);
        intent.putExtra("videoImgUrl", info.c_pic3_url);
        intent.putExtra("viewTime", info.viewTime);
        intent.putExtra("horizontalImgUrl", info.c_pic_url);
        PartnerFactory.createPartnerInfo().attachVideoId(intent, info.v_vid);
        intent.putExtra("videoType", SyncUtils.parseInt(info.c_type));
        String episodeId = getEpisodeId(info);
        // An empty id is sent as "-1". This happens for a content type of 0 or below, for a type
        // other than 1, 2, 3 or 10, and for an empty title with types 2 and 3.
        if (TextUtils.isEmpty(episodeId)) {

            episodeId = "-1";
        }

        TvLog2.info(logTag, "parseHistory  episodeId= " + episodeId + ",ctype= " + info.c_type + ", videoName=" + info.c_title + ", c_pic3_url= " + info.c_pic3_url + " ,viewTime =" + info.viewTime + " ,c_pic_url=" + info.c_pic_url);

        intent.putExtra("episodeId", episodeId);

        intent.putExtra("episodeName", getEpisodeName(info));
        intent.putExtra("episodeCount", SyncUtils.parseInt(info.c_ep_num));

        int currentPosition = SyncUtils.parseInt(info.v_time);
        // Non-negative values are scaled by 1000, so "95" becomes 95000. The markers -2 and -3
        // pass through unscaled, and any other negative value, such as -1, becomes 0. Blank or
        // non-numeric text already parses to 0.
        if (currentPosition < 0) {
            if (currentPosition == -3 || currentPosition == -2) {
                //-2、-3这两个特殊值原样保留
            } else {
                currentPosition = 0;
            }
        } else {
            currentPosition *= 1000;
        }
        intent.putExtra("currentPosition", currentPosition);

        // Same scaling without the marker handling: "2700" becomes 2700000, and a negative length
        // is scaled too.
        intent.putExtra("duration", SyncUtils.parseInt(info.v_tl) * 1000); // 视频时长

        // iHD values 0 to 4 map to FHD, SHD, HD, SD and UHD; any other value keeps the FHD
        // default.
        String definition = "FHD";
        if (info.iHD == 0) {
            definition = "FHD";
        } else if (info.iHD == 1) {
            definition = "SHD";
        } else if (info.iHD == 2) {
            definition = "HD";
        } else if (info.iHD == 3) {
            definition = "SD";
        } else if (info.iHD == 4) {
            definition = "UHD";
        }
        intent.putExtra("definition", definition);
        intent.putExtra("userkey", TvBaseHelper.getGUID());  //用户标识
        intent.putExtra("cmdInfo", info.c_cover_id);
        // The partner decorates the intent last, after every other extra is set, using the stored
        // recTag or "" when none is saved.
        String recTag = DeviceHelper.getString4("recTag", "");
        PartnerFactory.createPartnerInfo().decorateIntent(intent, recTag);

        return intent;
    }

    /**
     * Builds the extras for a follow add. Unlike buildHistoryIntent, the episode id is always "-1"
     * and the episode name is the raw v_title. Position and duration are sent as parsed, with no
     * scaling, and a pid and an updateInfo label are added.
     */
    private Intent buildFollowIntent(VideoInfo info) {
        final Intent intent = new Intent();

        intent.putExtra("srcApp", "com.tv.ktcp.sync.open.detail");
        intent.putExtra("videoId", info.c_cover_id);
        intent.putExtra("videoName", info.c_title);
        intent.putExtra("videoImgUrl", info.c_pic3_url);
        intent.putExtra("episodeId", "-1");
        intent.putExtra("episodeName", info.v_title);
        intent.putExtra("episodeCount", SyncUtils.parseInt(info.c_ep_num));

        intent.putExtra("viewTime", info.viewTime);
        intent.putExtra("horizontalImgUrl", info.c_pic_url);

        intent.putExtra("pid", info.pid);

        // Only the side effect matters here: a non-numeric v_time throws NumberFormatException,
        // which sendFollowBroadcast catches, so no follow broadcast goes out for that item.
        if (info.v_time.length() != 0) {
            Integer.parseInt(info.v_time);
        }
        intent.putExtra("currentPosition", SyncUtils.parseInt(info.v_time));  // 视频当前已播放的时间

        intent.putExtra("duration", SyncUtils.parseInt(info.v_tl)); // 视频时长

        // This mapping stops at 3, so iHD 4 falls back to FHD here while the history intent sends
        // UHD.
        String definition = "FHD";
        if (info.iHD == 0) {
            definition = "FHD";
        } else if (info.iHD == 1) {
            definition = "SHD";
        } else if (info.iHD == 2) {
            definition = "HD";
        } else if (info.iHD == 3) {
            definition = "SD";
        }
        intent.putExtra("definition", definition);


        intent.putExtra("userkey", TvBaseHelper.getGUID());  //用户标识
        intent.putExtra("cmdInfo", info.c_cover_id);


        String strUpdateInfo = getUpdateInfo(info);
        intent.putExtra("updateInfo", strUpdateInfo);
        String recTag = DeviceHelper.getString4("recTag", "");

        PartnerFactory.createPartnerInfo().decorateIntent(intent, recTag);

        TvLog2.info(logTag, "saveFollow: cid:" + info.c_cover_id + ",updateInfo:" + strUpdateInfo
                + ",horizontalImgUrl =" + info.c_pic_url + ",viewTime = " + info.viewTime + ",videoImgUrl=" + info.c_pic3_url);
        return intent;
    }

    /**
     * 获取历史记录集数信息
     */
    private String getEpisodeId(VideoInfo item) {
        // Derives the episode number text from the content type: types 2 and 3 keep the digits of
        // v_title, type 1 is always "1", type 10 is the whole v_title, and anything else is empty.
        StringBuilder episodeId = new StringBuilder("");
        int ctype = SyncUtils.parseInt(item.c_type);
        if (ctype > 0) {
            if (3 == ctype || 2 == ctype) {
                String title = item.v_title;
                // An empty title appends nothing, which leaves the result empty rather than "-1".
                if (title.length() > 0) {
                    //提取集号
                    title = SyncUtils.stripNonDigits(title);
                    if (!TextUtils.isEmpty(title) && SyncUtils.isDigitsOnly(title)) {
                        episodeId.append(title);
                    } else {
                        episodeId.append("-1");
                    }
                }

            } else if (1 == ctype) {
                episodeId.append("1");

            } else if (10 == ctype) {
                episodeId.append(item.v_title);
            }
        }
        return episodeId.toString();
    }

    /**
     * 获取历史记录集数名称
     */
    private String getEpisodeName(VideoInfo item) {
        // Builds the display name: a numeric episode id goes into the localized episode-index
        // string, otherwise a fallback is used.
        StringBuilder episodeName = new StringBuilder("");
        int ctype = SyncUtils.parseInt(item.c_type);
        String episodeId = getEpisodeId(item);
        // The "-1" fallback fails the digit check because of its minus sign, so such items from
        // types 2 and 3 end up with the raw v_title.
        if (!TextUtils.isEmpty(episodeId) && SyncUtils.isDigitsOnly(episodeId)) {
            episodeName.append(QQLiveApplication.getAppContext().getString(
                    R.string.common_text_episode_index, episodeId));

        } else {
            if (1 == ctype) {
                episodeName.append(SyncUtils.formatDuration(SyncUtils.parseInt(item.v_time)));

            } else {
                episodeName.append(item.v_title);
            }
        }
        TvLog2.info(logTag, "getHistoryEpisodeNameInfo title = " + episodeName.toString());
        return episodeName.toString();
    }

    /**
     * 更新信息
     */
    private String getUpdateInfo(VideoInfo item) {
        // Produces the follow label from the content type: an episode-count text for types 2 and
        // 3, a publish-date text for type 10, and "" otherwise.
        StringBuilder updateInfo = new StringBuilder("");
        int ctype = SyncUtils.parseInt(item.c_type);
        //是否全集
        if (ctype > 0) {
            if (3 == ctype || 2 == ctype) {
                String update = item.c_outsite_episode;
                // isDigitsOnly accepts an empty string, so a blank c_outsite_episode takes the
                // numeric branch, parses to 0 and adds nothing.
                if (!SyncUtils.isDigitsOnly(update)) {
                    //非纯数字直接显示
                    updateInfo.append(update);
                } else {
                    int updateNum = SyncUtils.parseInt(update);
                    int countNum = SyncUtils.parseInt(item.c_ep_num);
                    // Worked cases with c_ep_num "20": update "8" gives "更新至08集", update "20"
                    // gives "全20集", and "0" gives "". %02d pads only below 10, so "120" stays
                    // "120".
                    if (0 == updateNum) {
                    } else if (updateNum == countNum) {
                        updateInfo.append("全");
                    } else {
                        updateInfo.append("更新至");
                    }
                    if (0 != updateNum) {
                        updateInfo.append(String.format("%02d", updateNum));
                        updateInfo.append("集");
                    }
                }
            } else if (ctype == 10) {
                // For type 10 the publish date is parsed and re-formatted with the same pattern
                // and wrapped as 更新至<date>期. A ParseException is only printed, and the label stays
                // empty.
                SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-mm-dd");
                String formattedDate = "";
                try {
                    Date date = simpleDateFormat1.parse(item.c_publish_date);
                    SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-mm-dd");
                    formattedDate = simpleDateFormat2.format(date);
                    updateInfo.append("更新至");
                    updateInfo.append(formattedDate);
                    updateInfo.append("期");
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
        }
        return updateInfo.toString();
    }

    /**
     * 播放时间达到阈值时发送广播
     *
     * @param info             视频信息
     * @param vodThresholdTime 播放时间阈值
     */
    @Override
    public void sendVodVideoReachEnd(VideoInfo info, int vodThresholdTime) {
        // Sends the near-end notice with the same episode fields as the history intent, but the
        // duration is unscaled and the caller's threshold is attached unchanged. Errors are caught
        // as well as exceptions, so nothing escapes.
        try {
            final Intent intent = new Intent();

            intent.putExtra("srcApp", "com.tv.ktcp.sync.open.detail");

            //cid
            String cid = info.c_cover_id;
            intent.putExtra("videoId", cid);
            //cid name
            String cidName = info.c_title;
            intent.putExtra("videoName", cidName);
            //集号ID
            String episodeId = getEpisodeId(info);
            if (TextUtils.isEmpty(episodeId)) {

                episodeId = "-1";
            }
            intent.putExtra("episodeId", episodeId);
            //集号中文
            String episodeName = getEpisodeName(info);
            intent.putExtra("episodeName", episodeName);
            //总集数
            int episodeCount = SyncUtils.parseInt(info.c_ep_num);
            intent.putExtra("episodeCount", episodeCount);
            //视频时长
            int duration = SyncUtils.parseInt(info.v_tl);
            intent.putExtra("duration", duration);
            //播放时间阈值
            intent.putExtra("thresholdTime", vodThresholdTime);

            intent.setAction("com.tv.video.finishing.notify");
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            sendIntent(intent);
            // This is logged only after sendIntent returns, so a failed send shows up as the error
            // log instead.
            TvLog2.info(logTag, "### sendVodVideoReachEnd cid=" + cid + ",cidName=" + cidName + ",episodeId=" + episodeId
                    + ",episodeName=" + episodeName + ",episodeCount=" + episodeCount + ",duration=" + duration + ",thresholdTime=" + vodThresholdTime);

        } catch (Exception ex) {
            TvLog2.error(logTag, "sendVodVideoReachEnd exception:" + ex.toString());
        } catch (Throwable t) {
            TvLog2.error(logTag, "sendVodVideoReachEnd throwable:" + t.toString());
        }
    }

    /**
     * 直播受观看记录
     */
    @Override
    public void sendLiveHistoryBroadcast(String videoId, String videoName, String definition, int watchDuration, String cmdInfo, String userkey) {
        try {
            final Intent intent = new Intent();

            intent.putExtra("srcApp", "com.tv.ktcp.sync.open.detail");

            //cid
            intent.putExtra("videoId", videoId);
            //name
            intent.putExtra("videoName", videoName);
            //记录参数
            intent.putExtra("definition", definition);
            intent.putExtra("watchDuration", watchDuration);
            // Blank cmdInfo and userkey are left out entirely, so receivers see a missing extra
            // rather than an empty one.
            if (!TextUtils.isEmpty(cmdInfo)) {
                intent.putExtra("cmdInfo", cmdInfo);
            }
            if (!TextUtils.isEmpty(userkey)) {
                intent.putExtra("userkey", userkey);
            }

            intent.setAction("com.tv.live.history.add");
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);

            sendIntent(intent);
            TvLog2.info(logTag, "### sendLiveHistoryBroadcast videoId=" + videoId + ",videoName=" + videoName + ",definition=" + definition + ",watchDuration=" + watchDuration);

        } catch (Exception ex) {
            TvLog2.error(logTag, "sendLiveHistoryBroadcast exception:" + ex.toString());
        } catch (Throwable t) {
            TvLog2.error(logTag, "sendLiveHistoryBroadcast throwable:" + t.toString());
        }
    }
}
