/*
 * Forwards the TV lifecycle framework's ON_ACTIVITY_RESULT events to a fragment by unpacking the
 * event's arguments into that fragment's onActivityResult. Other event types are ignored.
 */
package com.tencent.qqlivetv.detail.utils;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

import com.tencent.qqlivetv.arch.lifecycle.TVLifecycle;
import com.tencent.qqlivetv.arch.lifecycle.TVLifecycleObserver;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.List;

public final class DetailLifecycleObserver implements TVLifecycleObserver {
    @NonNull
    private final Fragment fragment;

    public DetailLifecycleObserver(@NonNull Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean isDisposable() {
        return false;
    }

    @Override
    public void onLifecycleEvent(com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner owner, TVLifecycle.Event info) {
        if (info.getEventType() == TVLifecycle.EventType.ON_ACTIVITY_RESULT) {
            // The arguments are read by position as request code, result code and Intent, so the
            // list must hold at least three entries. The call is skipped if either code is null,
            // while a null Intent is passed through.
            List<Object> args = info.getArgs();
            Integer requestCode = TvVideoUtils.castTo(args.get(0), Integer.class);
            Integer resultCode = TvVideoUtils.castTo(args.get(1), Integer.class);
            Intent data = TvVideoUtils.castTo(args.get(2), Intent.class);
            if (null != requestCode && null != resultCode) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
