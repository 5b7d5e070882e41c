/*
 * Drives layout offsets for a filter layout, a guide point and a channel group through
 * LayoutCalibrator. The filter layout starts with a 180 dp offset, and the guide point and channel
 * group are toggled through showView with a null interpolator. After shifting, updateGuidePoint
 * sets the guide point's offset to the channel group's offset minus 180 dp whenever the filter
 * layout's shift targets that group.
 */
package com.tencent.qqlivetv.channel.utils;

import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import com.lanvenex.video.R;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.LayoutCalibrator;

public class FilterGuideHolder extends LayoutCalibrator {
    public FilterGuideHolder(@NonNull ViewGroup container) {
        super(container);
        // The offset is converted from dp to pixels so it scales with screen density.
        setOffset(R.id.filter_layout, DensityUtils.dpToPx(180.0f));
    }

    public void setGuidePointVisible(boolean visible) {
        showView(R.id.guide_point, true, visible, null);
    }

    public void setFilterVisible(boolean visible) {
        if (visible) {
            // Showing jumps straight to translation 0, while hiding animates to the same 0 with a
            // linear interpolator.
            translate(0);
        } else {
            smoothTranslateTo(0, new LinearInterpolator());
        }
    }

    public void setChannelGroupVisible(boolean visible) {
        showView(R.id.channel_group, true, visible, null);
    }

    public void updateGuidePoint(int dstId, int animTrackingId, int translateTo) {
        super.shiftOffset(dstId, animTrackingId, translateTo);
        if (animTrackingId == R.id.filter_layout && dstId == R.id.channel_group) {
            // This runs after shiftOffset, so getOffset reads the channel group's updated offset.
            // For example, a group offset of 500 px, with 180 dp equal to 270 px, puts the guide
            // point at 230.
            setOffset(R.id.guide_point, getOffset(R.id.channel_group) - DensityUtils.dpToPx(180.0f));
        }
    }

    @Override
    protected int computeTranslation(int dstId, int animTrackingId, int translateTo) {
        return super.computeTranslation(dstId, animTrackingId, translateTo);
    }
}
