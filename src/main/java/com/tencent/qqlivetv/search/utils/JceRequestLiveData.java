/*
 * A LiveData that fetches its value over the network once it gains an active observer. The request
 * is built from subclass hooks for the URL, the request name and body parsing, and is submitted to
 * the app engine with the shared callback. onActive starts a load only when no request is held and
 * no value exists. onInactive cancels a held request unless the loading flag is set. A successful
 * response is posted only if filterResult hands back that same object; a failure goes to
 * onRequestFailed.
 */
package com.tencent.qqlivetv.search.utils;

import android.arch.lifecycle.LiveData;
import android.support.annotation.Nullable;

import com.tencent.qqlive.network.RequestError;
import com.tencent.qqlive.network.ResponseCallback;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.jce.BaseJceRequest;

public abstract class JceRequestLiveData<T> extends LiveData<T> {
    @Nullable
    private BaseJceRequest<T> request = null;
    /**
     * Mode used for the first load, while getValue() is still null; it defaults to 1.
     */
    private final int requestMode; // 尚无数据时使用的请求模式

    public JceRequestLiveData() {
        this(1);
    }

    public JceRequestLiveData(int mode) {
        requestMode = mode;
    }

    @Override
    protected void onActive() {
        super.onActive();

        // The request field is only cleared by cancelRequest, so once a value has been posted,
        // reactivating does not reload.
        if (request == null && getValue() == null) {
            loadData(false);
        } // else do nothing
    }

    @Override
    protected void onInactive() {
        super.onInactive();

        // Leaving the active state drops the held request, which lets the next onActive start over
        // while no value exists.
        if (request != null && !loading) {
            cancelRequest();
        }
    }

    private void cancelRequest() {
        if (request != null) {
            request.cancel();
            request = null;
        }
    }

    private boolean loading = false;

    private void loadData(boolean refresh) {
        loading = refresh;
        request = new BaseJceRequest<T>() {
            @Override
            protected String makeRequestUrl() {
                return JceRequestLiveData.this.makeRequestUrl();
            }

            @Override
            public String getRequstName() {
                return JceRequestLiveData.this.getRequestName();
            }

            @Override
            public T parseJce(byte[] body) {
                return JceRequestLiveData.this.parseJce(body);
            }
        };
        // Mode 3 replaces the configured mode whenever a value is already present.
        if (getValue() == null) {
            request.setRequestMode(requestMode);
        } else {
            request.setRequestMode(3);
        }
        GlobalManager.getInstance().getAppEngine().submit(request, callback);
    }

    protected String getRequestName() {
        return getClass().getName();
    }

    protected abstract T parseJce(byte[] data);

    protected abstract String makeRequestUrl();

    @Nullable
    protected T filterResult(T result, boolean fromCache) {
        // The default returns its argument unchanged, so every response is posted, a null one
        // included. A subclass suppresses a post by returning any other object.
        return result == null ? null : result;
    }

    protected void onRequestFailed(RequestError error) {
    }

    private final ResponseCallback<T> callback = new ResponseCallback<T>() {
        @Override
        public void onSuccess(T response, boolean fromCache) {
            // Reference comparison, not equals: only the identical object passes.
            if (filterResult(response, fromCache) == response) {
                postValue(response);
            }
        }

        @Override
        public void onFailure(RequestError error) {
            JceRequestLiveData.this.onRequestFailed(error);
        }
    };
}
