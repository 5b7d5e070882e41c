/*
 * Serves as a base for view models fed an HPicViewInfo. It reports that struct class, and bindData
 * routes through bindHPicInfo, whose default just calls the base bindData.
 */
package com.tencent.qqlivetv.arch.cards;

import com.lanvenex.video.data.jce.TvVideoSuper.HPicViewInfo;
import com.tencent.qqlivetv.arch.viewmodels.StructItemCompatViewModel;

public abstract class HPicViewModel extends StructItemCompatViewModel<HPicViewInfo> {
    @Override
    protected Class<HPicViewInfo> getStructClass() {
        return HPicViewInfo.class;
    }

    @Override
    public boolean bindData(HPicViewInfo info) {
        return bindHPicInfo(info);
    }

    /**
     * Shows the picture info; subclasses bind it to their views.
     */
    public boolean bindHPicInfo(HPicViewInfo info) {
        // This goes to StructItemCompatViewModel.bindData, not to bindData in this class, so it
        // does not loop back.
        return super.bindData(info);
    }
}
