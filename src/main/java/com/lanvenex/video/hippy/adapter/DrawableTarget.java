/*
 * Carries one network image request from the loader to Hippy. ImageLoaderAdapter creates it with
 * the listener and url and calls onLoadSccess or onLoadFailed when the request finishes. Hippy
 * then reads the bitmap back through getBitmap, and detaching ends the target's use.
 */
package com.lanvenex.video.hippy.adapter;

import android.graphics.Bitmap;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.mtt.hippy.adapter.image.HippyDrawableTarget;
import com.tencent.mtt.hippy.adapter.image.HippyImageRequestListener;
import com.tencent.qqlivetv.GlobalManager;

public class DrawableTarget implements HippyDrawableTarget {
    private static final String TAG = "DrawableTarget";
    private Bitmap mBitmap;
    private HippyImageRequestListener mListener;
    private String mUrl;

    public DrawableTarget(HippyImageRequestListener listener, String url) {
        mListener = listener;
        mUrl = url;
    }

    @Override
    public Bitmap getBitmap() {
        TvLog2.info(TAG, "getBitmap");
        return mBitmap;
    }

    @Override
    public void onDrawableAttached() {
        TvLog2.info(TAG, "onDrawableAttached");
    }

    @Override
    public void onDrawableDetached() {
        TvLog2.info(TAG, "onDrawableDetached");
        // Requests tagged with this url are cancelled, the bitmap is recycled and the listener
        // dropped, so any callback arriving afterwards only logs an error.
        GlobalManager.getInstance().getRequestQueue().cancelAll(mUrl);
        if (mBitmap != null && !mBitmap.isRecycled()) {
            mBitmap.recycle();
            mBitmap = null;
        }
        mListener = null;
    }

    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public String getSource() {
        return null;
    }

    public void onLoadSccess(Bitmap bitmap) {
        // The bitmap is stored before notifying so the listener can read it through getBitmap
        // inside its callback.
        mBitmap = bitmap;
        if(null != mListener) {
            mListener.onRequestSuccess(this);
        } else {
            TvLog2.error(TAG, "mListener == null");
        }
    }

    public void onLoadFailed(Exception e) {
        if(null != mListener) {
            mListener.onRequestFail(e, null);
        } else {
            TvLog2.error(TAG, "mListener == null");
        }
    }
}
