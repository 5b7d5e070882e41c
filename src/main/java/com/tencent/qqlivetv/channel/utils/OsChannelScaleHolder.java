/*
 * Animates the os channel activity's offset through ViewOffsetAnimator; the constructor sets a
 * starting offset computed from 0 dp and a duration factor.
 */
package com.tencent.qqlivetv.channel.utils;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.ViewOffsetAnimator;

public class OsChannelScaleHolder extends ViewOffsetAnimator {
    public OsChannelScaleHolder(@NonNull ViewGroup container) {
        super(container);
        setOffset(R.id.activity_os_channel, DensityUtils.dpToPx(0.0f));
        setDurationFactor(1.0714285f);
    }

    public void setVisibleAnimated(boolean visible, int offset) {
        // Showing sets the translation at once, while hiding animates to the same offset with a
        // null interpolator.
        if (visible) {
            this.setTranslation(offset);
        } else {
            this.smoothTranslateTo(offset, null);
        }
    }
}
