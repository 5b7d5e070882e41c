package com.tencent.qqlivetv.model.advertisement;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.tencent.tads.main.IAdUtil;
import com.tencent.tads.main.ITadView;
import com.tencent.tads.main.ITadWrapper;

/**
 * Hands the ad service's splash callbacks to the app's listener. The callbacks that change the
 * screen (start, end, jump) reach it on the main thread, whatever thread the service calls from;
 * the ones that answer a question are passed straight through.
 */
public class TadListenerAdapter implements IAdUtil.ITadRequestListener {
    private final IAdUtil.ITadRequestListener listener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TadListenerAdapter(IAdUtil.ITadRequestListener listener) {
        this.listener = listener;
    }

    private void onMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public int retrieveLoid() {
        return listener.retrieveLoid();
    }

    @Override
    public String retrieveId() {
        return listener.retrieveId();
    }

    @Override
    public boolean isHomeReady() {
        return listener.isHomeReady();
    }

    @Override
    public boolean onTadReceived(ITadWrapper tadWrapper) {
        return listener.onTadReceived(tadWrapper);
    }

    @Override
    public void onTadStart(final ITadView tadView) {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onTadStart(tadView);
            }
        });
    }

    @Override
    public void onTadEnd(final boolean complete) {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onTadEnd(complete);
            }
        });
    }

    @Override
    public Bitmap retrieveSplashLogo() {
        return listener.retrieveSplashLogo();
    }

    @Override
    public void onTadJump() {
        onMain(new Runnable() {
            @Override
            public void run() {
                listener.onTadJump();
            }
        });
    }
}
