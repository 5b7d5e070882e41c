/*
 * Converts stored video records and feed data into the navigation and display structures used for
 * items. buildAction and buildSimpleAction pick an action id from the identifiers a VideoInfo
 * carries, then put those identifiers into the action's argument map as Values of valueType 3
 * holding strVal. The tag converters copy tag images field by field into OttTag and SquareTag
 * lists. toPosterViewInfo and toMatchViewInfo fill poster and match view models and reuse
 * toOttTags2 and toSquareTagList for their tags.
 */
package com.tencent.qqlivetv.arch.util;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.lanvenex.video.data.jce.Match.MatchInfo;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoComm.OttTag;
import com.lanvenex.video.data.jce.TvVideoComm.SquareTag;
import com.lanvenex.video.data.jce.TvVideoSuper.AgainstMatchInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CornerText;
import com.lanvenex.video.data.jce.TvVideoSuper.MatchViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.NotAgainstMatchInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TeamInfo;
import com.lanvenex.video.data.jce.VideoListProto.BoxImageChannel;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.VideoInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class ItemDataConverter {
    /**
     * Takes the first case that matches, in this order: a complete match record gives action 18, a
     * column id with iSubType 1 gives 17, a pid gives 15, a cover id gives 1, and anything else
     * gives 7 with the video id. For example, competitionid "-1", columnid "c1", iSubType 1 and
     * c_cover_id "x" yield action 17 with column_id "c1" and default_index "x".
     */
    public static Action buildAction(@NonNull VideoInfo vip) {
        Action action = new Action();
        action.actionArgs = new HashMap();
        Value val;
        Value columnId;
        // The match branch is taken only when competitionid, matchid and cateid are all non-empty
        // and none is "-1". Anything else falls through.
        if (TextUtils.isEmpty(vip.competitionid) || TextUtils.equals("-1", vip.competitionid) || TextUtils.isEmpty(vip.matchid) || TextUtils.equals("-1", vip.matchid) || TextUtils.isEmpty(vip.cateid) || TextUtils.equals("-1", vip.cateid)) {
            // iSubType must be exactly 1 for the column case; a column id with any other subtype
            // falls through to the pid check.
            if (TextUtils.isEmpty(vip.columnid) || vip.iSubType != 1) {
                if (TextUtils.isEmpty(vip.pid)) {
                    // With neither pid nor cover id, the action targets the single video by v_vid,
                    // which is not checked for emptiness.
                    if (TextUtils.isEmpty(vip.c_cover_id)) {
                        action.actionId = 7;
                        columnId = new Value();
                        columnId.valueType = 3;
                        columnId.strVal = vip.v_vid;
                        Value value = new Value();
                        value.valueType = 3;
                        // An empty or null v_title falls back to c_title, which may itself be
                        // empty.
                        if (TextUtils.isEmpty(vip.v_title)) {
                            value.strVal = vip.c_title;
                        } else {
                            value.strVal = vip.v_title;
                        }
                        action.actionArgs.put("video_id", columnId);
                        action.actionArgs.put("video_name", value);
                    } else {
                        action.actionId = 1;
                        columnId = new Value();
                        columnId.valueType = 3;
                        columnId.strVal = vip.c_cover_id;
                        action.actionArgs.put("id", columnId);
                    }
                } else {
                    action.actionId = 15;
                    columnId = new Value();
                    columnId.valueType = 3;
                    columnId.strVal = vip.pid;
                    action.actionArgs.put("pid", columnId);
                }
            } else {
                action.actionId = 17;
                columnId = new Value();
                columnId.valueType = 3;
                columnId.strVal = vip.columnid;
                val = new Value();
                val.valueType = 3;
                // Only columnid is checked in this case, so the cover id stored under
                // default_index may be empty.
                val.strVal = vip.c_cover_id;
                action.actionArgs.put("column_id", columnId);
                action.actionArgs.put("default_index", val);
            }
        } else {
            // All four match arguments are filled, and video_id is taken from v_vid whether or not
            // it is empty.
            action.actionId = 18;
            columnId = new Value();
            columnId.valueType = 3;
            columnId.strVal = vip.competitionid;
            val = new Value();
            val.valueType = 3;
            val.strVal = vip.matchid;
            Value vidVal = new Value();
            vidVal.valueType = 3;
            vidVal.strVal = vip.v_vid;
            Value cateVal = new Value();
            cateVal.valueType = 3;
            cateVal.strVal = vip.cateid;
            action.actionArgs.put("competition_id", columnId);
            action.actionArgs.put("match_id", val);
            action.actionArgs.put("cateid", cateVal);
            action.actionArgs.put("video_id", vidVal);
        }
        return action;
    }

    /**
     * Follows buildAction without the match and pid cases, so the order is column (17), then cover
     * (1), then video (7). A null vip throws NullPointerException at the first field read.
     */
    public static Action buildSimpleAction(VideoInfo vip) {
        Action action = new Action();
        action.actionArgs = new HashMap();
        Value val;
        if (TextUtils.isEmpty(vip.columnid) || vip.iSubType != 1) {
            if (TextUtils.isEmpty(vip.c_cover_id)) {
                action.actionId = 7;
                val = new Value();
                val.valueType = 3;
                val.strVal = vip.v_vid;
                Value value = new Value();
                value.valueType = 3;
                if (TextUtils.isEmpty(vip.v_title)) {
                    value.strVal = vip.c_title;
                } else {
                    value.strVal = vip.v_title;
                }
                action.actionArgs.put("video_id", val);
                action.actionArgs.put("video_name", value);
            } else {
                action.actionId = 1;
                val = new Value();
                val.valueType = 3;
                val.strVal = vip.c_cover_id;
                action.actionArgs.put("id", val);
            }
        } else {
            action.actionId = 17;
            val = new Value();
            val.valueType = 3;
            val.strVal = vip.columnid;
            action.actionArgs.put("column_id", val);
            // A fresh Value is created for default_index so the two map entries are separate
            // objects.
            val = new Value();
            val.valueType = 3;
            val.strVal = vip.c_cover_id;
            action.actionArgs.put("default_index", val);
        }
        return action;
    }

    /**
     * Returns a new list of the same length and order, mapping strPicUrl, tagImageTyp as tagPos,
     * height and width. A null input gives an empty list rather than null, and a null element
     * throws NullPointerException.
     */
    public static ArrayList<OttTag> toOttTags(ArrayList<OttTagImage> tags) {
        if (tags == null) {
            return new ArrayList();
        }
        ArrayList<OttTag> newTags = new ArrayList();
        Iterator it = tags.iterator();
        while (it.hasNext()) {
            OttTagImage tag = (OttTagImage) it.next();
            OttTag ottTag = new OttTag();
            ottTag.picUrl = tag.strPicUrl;
            ottTag.tagPos = tag.tagImageTyp;
            ottTag.height = tag.height;
            ottTag.width = tag.width;
            newTags.add(ottTag);
        }
        return newTags;
    }

    /**
     * Like toOttTags, but square tags carry no position, so only the picture url, height and width
     * are copied. A null input gives an empty list.
     */
    public static ArrayList<SquareTag> toSquareTags(ArrayList<com.tencent.qqlivetv.model.jce.Database.SquareTag> tags) {
        if (tags == null) {
            return new ArrayList();
        }
        ArrayList<SquareTag> newTags = new ArrayList();
        Iterator it = tags.iterator();
        while (it.hasNext()) {
            com.tencent.qqlivetv.model.jce.Database.SquareTag tag = (com.tencent.qqlivetv.model.jce.Database.SquareTag) it.next();
            SquareTag squareTag = new SquareTag();
            squareTag.picUrl = tag.strPicUrl;
            squareTag.height = tag.height;
            squareTag.width = tag.width;
            newTags.add(squareTag);
        }
        return newTags;
    }

    /**
     * Same mapping as toOttTags for the BaseCommObj tag type; both view model converters below use
     * it.
     */
    public static ArrayList<OttTag> toOttTags2(ArrayList<com.lanvenex.video.data.jce.BaseCommObj.OttTagImage> tags) {
        if (tags == null) {
            return new ArrayList();
        }
        ArrayList<OttTag> newTags = new ArrayList();
        Iterator it = tags.iterator();
        while (it.hasNext()) {
            com.lanvenex.video.data.jce.BaseCommObj.OttTagImage tag = (com.lanvenex.video.data.jce.BaseCommObj.OttTagImage) it.next();
            OttTag ottTag = new OttTag();
            ottTag.picUrl = tag.strPicUrl;
            ottTag.tagPos = tag.tagImageTyp;
            ottTag.height = tag.height;
            ottTag.width = tag.width;
            newTags.add(ottTag);
        }
        return newTags;
    }

    /**
     * Same mapping as toSquareTags for the BaseCommObj square tag type; a null input yields an
     * empty list.
     */
    public static ArrayList<SquareTag> toSquareTagList(ArrayList<com.lanvenex.video.data.jce.BaseCommObj.SquareTag> tags) {
        if (tags == null) {
            return new ArrayList();
        }
        ArrayList<SquareTag> newTags = new ArrayList();
        Iterator it = tags.iterator();
        while (it.hasNext()) {
            com.lanvenex.video.data.jce.BaseCommObj.SquareTag tag = (com.lanvenex.video.data.jce.BaseCommObj.SquareTag) it.next();
            SquareTag squareTag = new SquareTag();
            squareTag.picUrl = tag.strPicUrl;
            squareTag.height = tag.height;
            squareTag.width = tag.width;
            newTags.add(squareTag);
        }
        return newTags;
    }

    /**
     * Copies title, brief and sub_title into the three text lines and the image url into the
     * background. input.image must be non-null, or this throws NullPointerException.
     */
    public static PosterViewInfo toPosterViewInfo(BoxImageChannel input) {
        PosterViewInfo result = new PosterViewInfo();
        result.mainText = input.title;
        result.secondaryText = input.brief;
        result.thirdaryText = input.sub_title;
        result.backgroundPic = input.image.pic_url;
        float score = input.score;
        // A positive score becomes one corner text with one decimal after dividing by 10, so 85
        // gives "8.5" and 7 gives "0.7". A score of zero or less leaves cornerTexts unset.
        if (score > 0.0f) {
            CornerText corner = new CornerText();
            corner.text = String.format("%.1f", new Object[]{Float.valueOf(score / 10.0f)});
            result.cornerTexts = new ArrayList();
            result.cornerTexts.add(corner);
        }
        result.ottTags = toOttTags2(input.stOttTags);
        result.squareTags = toSquareTagList(input.stBottomTags);
        return result;
    }

    /**
     * Match type "4" becomes a single-sided entry that uses only the left name and badge. Every
     * other type, including null, is treated as a two-team match.
     */
    public static MatchViewInfo toMatchViewInfo(MatchInfo input) {
        MatchViewInfo output = new MatchViewInfo();
        if (TextUtils.equals(input.strMatchType, "4")) {
            output.matchType = 1;
            NotAgainstMatchInfo notAgainstMatchInfo = new NotAgainstMatchInfo();
            notAgainstMatchInfo.matchItemName = input.strLeftName;
            notAgainstMatchInfo.logo = input.strLeftBadge;
            output.notAgainstMatchInfo = notAgainstMatchInfo;
        } else {
            output.matchType = 0;
            AgainstMatchInfo againstMatchInfo = new AgainstMatchInfo();
            TeamInfo leftTeamInfo = new TeamInfo();
            TeamInfo rightTeamInfo = new TeamInfo();
            leftTeamInfo.teamLogo = input.strLeftBadge;
            leftTeamInfo.teamName = input.strLeftName;
            // Goals are parsed with Integer.valueOf, so "2" gives 2, while a null, empty or
            // non-numeric string throws NumberFormatException.
            leftTeamInfo.teamScore = Integer.valueOf(input.strLeftGoal);
            againstMatchInfo.leftTeamInfo = leftTeamInfo;
            rightTeamInfo.teamLogo = input.strRightBadge;
            rightTeamInfo.teamName = input.strRightName;
            rightTeamInfo.teamScore = Integer.valueOf(input.strRightGoal);
            againstMatchInfo.rightTeamInfo = rightTeamInfo;
            output.againstMatchInfo = againstMatchInfo;
        }
        // These fields are copied for both match types; matchDesc takes the match time, while
        // competitionDesc takes the match description.
        output.competitionDesc = input.strMatchDesc;
        output.matchStatus = input.iMatchState;
        output.matchDesc = input.strMatchTime;
        output.liveWording = input.strLiveState;
        output.liveImage = input.strLivePic;
        output.ottTags = toOttTags2(input.stOttTags);
        return output;
    }
}
