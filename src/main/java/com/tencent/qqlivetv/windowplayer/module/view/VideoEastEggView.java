/*
 * A list panel that is closed with Back or Escape and that tells its presenter whenever it stops
 * being visible. onFinishInflate finds the VerticalGridView by resource name and installs the key
 * listener. Setting GONE from that listener reaches onVisibilityChanged, which calls the
 * presenter's onViewHide. setPresenter casts, so it needs a VideoEastEggPresenter.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.lanvenex.utils.resource.ResourceHelper;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;
import com.tencent.qqlivetv.windowplayer.module.presenter.VideoEastEggPresenter;

public class VideoEastEggView extends LinearLayout
    implements ModuleView {

    private VideoEastEggPresenter presenter;
    private VerticalGridView infoList;

    /**
     * Class constructor specifying the Context and attributes
     *
     * @param context get from  Context
     * @param attrs   attribute from layout file
     */
    public VideoEastEggView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The adapter is dropped if called before inflation or if the list was not found.
     */
    public void setInfoListAdapter(@NonNull RecyclerView.Adapter adapter) {
        if (infoList != null) {
            infoList.setAdapter(adapter);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        infoList = (VerticalGridView) findViewById(ResourceHelper.getIdResId(getContext(), "video_east_egg_info_list"));
        if (infoList != null) {
            infoList.setFocusable(true);
            infoList.setOnKeyListener(new OnKeyListener() {
                @Override
                public boolean onKey(View v, int keyCode, KeyEvent event) {
                    // Acts on key release only; the key-down and all other keys return false and
                    // continue through normal handling.
                    if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE) &&
                        event.getAction() == KeyEvent.ACTION_UP) {
                        setVisibility(GONE);
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // This runs for changes on this view or an ancestor, and both INVISIBLE and GONE count, so
        // hides caused by a parent also reach the presenter.
        if (visibility != VISIBLE && presenter != null) {
            presenter.onViewHide();
        }

    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = (VideoEastEggPresenter) presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setModuleListener(EventNotifier listener) {
    }
}
