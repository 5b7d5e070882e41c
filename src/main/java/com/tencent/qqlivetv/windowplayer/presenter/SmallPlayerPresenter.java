/*
 * Abstract base for small-window presenters that handles results from activities started by the
 * player. Once the logic and its video info exist, it lets the definition module apply a pay
 * result and then updates the video info. It also resumes playback after a deviation-report charge
 * unless the returned page asked to close.
 */
package com.tencent.qqlivetv.windowplayer.presenter;

import android.content.Context;
import android.content.Intent;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.h5.H5Helper;
import com.tencent.qqlivetv.windowplayer.base.AbstractWindowPlayer;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.module.business.PlayDefinition;

public abstract  class SmallPlayerPresenter extends BasePlayerPresenter {
    private static final String TAG = "SmallPlayerPresenter";

    public SmallPlayerPresenter(Context context) {
        super(context);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        TvLog2.info(TAG, "### onActivityResult requestCode = " + requestCode
                + " resultCode = " + resultCode);
        // Nothing is done before a video is loaded, which also keeps the mMediaPlayerLogic calls
        // below from hitting null.
        if (mMediaPlayerLogic == null || mMediaPlayerLogic.getVideoInfo() == null) {
            return;
        }
        boolean hasClosePage =
                data == null ? false : data.getBooleanExtra("isClosePage", false);
        AbstractWindowPlayer module = findBusinessModule(PlayDefinition.class.getSimpleName());
        // A handled pay result does not end the method here, so the resume check below still runs.
        if (module instanceof PlayDefinition
                && ((PlayDefinition) module).setDefinitionOnPayResult(requestCode, resultCode, data)) {
            mMediaPlayerLogic.updateVideoInfo(mPlayerVideoInfo);
        }

        // A null intent skips the resume even in the deviation-report scene; otherwise the
        // isClosePage extra decides.
        if (data != null && H5Helper.getChargeInfo() != null
                && "menu.deviation_report".equals(H5Helper.getChargeInfo().reqScene)) {
            if (!hasClosePage) mMediaPlayerLogic.resumePlayer();
        }

    }
}
