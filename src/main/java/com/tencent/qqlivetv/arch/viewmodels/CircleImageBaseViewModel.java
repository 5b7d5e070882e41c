/*
 * Adapts generic JceStruct binding to CircleImageViewInfo: both bindData and acceptStruct cast
 * their argument and hand it to bindInfo. bindInfo seeds the item's voice entries from the info's
 * desc and then calls the superclass bindData. Subclasses override bindInfo and call super to keep
 * that seeding.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import android.support.v4.util.ArrayMap;

import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.css.FocusShadowCss;

/**
 * 圆形图片的Base
 */

abstract public class CircleImageBaseViewModel extends StructItemCompatViewModel<JceStruct> {

    /**
     * Any struct other than CircleImageViewInfo throws ClassCastException here.
     */
    @Override
    public boolean bindData(JceStruct struct) {
        return bindInfo((CircleImageViewInfo) struct);
    }

    @Override
    public boolean acceptStruct(Object struct) {
        return bindInfo((CircleImageViewInfo) struct);
    }

    @Override
    protected Class<CircleImageViewInfo> getStructClass() {
        return CircleImageViewInfo.class;
    }

    /**
     * Null means this base supplies no focus style sheet; a subclass can supply one.
     */
    @Override
    public FocusShadowCss createStyleSheet() {
        return null;
    }

    /**
     * If either "voiceKey" or "voiceTitle" is missing, both are set to one shared Value of type 3
     * holding info.desc; an existing complete pair is kept. With no ItemInfo, only the superclass
     * binding runs.
     */
    public boolean bindInfo(CircleImageViewInfo info) {
        ItemInfo itemInfo = getItemInfo();
        if (itemInfo != null) {
            if (itemInfo.extraData == null) {
                itemInfo.extraData = new ArrayMap<>();
            }
            if (!itemInfo.extraData.containsKey("voiceKey") || !itemInfo.extraData.containsKey("voiceTitle")) {
                Value voiceValue = new Value();
                voiceValue.valueType = 3;
                voiceValue.strVal = info.desc;
                itemInfo.extraData.put("voiceKey", voiceValue);
                itemInfo.extraData.put("voiceTitle", voiceValue);
            }
        }
        return super.bindData(info);
    }
}
