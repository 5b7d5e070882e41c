/*
 * Wires the two buttons of an inflated prompt. onFinishInflate attaches click handlers to
 * btn_continue and btn_return, which forward to onContinue and onReturn on the ExitListener set
 * through setModuleListener. The listener is read at click time, so it may be set or replaced
 * after inflation. A click with no listener does nothing, and the presenter is only stored and
 * returned.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;

public class DolbyAudioExitView extends FrameLayout implements ModuleView<DolbyAudioExitView.ExitListener> {

    /**
     * Kept only for getPresenter; the view itself never calls it.
     */
    private @Nullable ModulePresenter presenter = null;
    private @Nullable ExitListener listener = null;

    public DolbyAudioExitView(Context context) {
        super(context);
    }

    public DolbyAudioExitView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public DolbyAudioExitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @RequiresApi(api = 21)
    public DolbyAudioExitView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Both ids must exist in the inflated layout, since the click handlers are attached
        // without a null check.
        View btnContinue = findViewById(R.id.btn_continue);
        View btnReturn = findViewById(R.id.btn_return);

        btnContinue.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onContinue();
                }
            }
        });

        btnReturn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onReturn();
                }
            }
        });
    }

    /**
     * Events for the two buttons; extending EventNotifier lets the same object serve as the module
     * listener.
     */
    public interface ExitListener extends EventNotifier {
        void onContinue();
        void onReturn();
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    @Override
    public void setModuleListener(ExitListener listener) {
        this.listener = listener;
    }
}
