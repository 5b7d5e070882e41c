/*
 * Base for guide dialogs: each instance is subscribed to the default EventBus from onCreate until
 * onDestroy, and dismisses itself on the main thread when a GuideRemoveEvent arrives, such as one
 * posted by GuideHelper.postRemoveGuideEvent. The dialog is a SafeDialog built with the no-title
 * transparent style, and its key events go to the subclass's onKey.
 */
package com.tencent.qqlivetv.model.guide;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.widget.SafeDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <p>Dialog基类</p>
 */
public abstract class BaseGuideDialogFragment extends DialogFragment implements DialogInterface.OnKeyListener {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before the dialog is built, because onCreateDialog reads this theme back
        // through getTheme.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.TransparentDialog);
        EventBus.getDefault().register(this);
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new SafeDialog(getActivity(), getTheme());
        dialog.setOnKeyListener(this);
        return dialog;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRemoveGuide(@NonNull GuideRemoveEvent event) {
        dismiss();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
