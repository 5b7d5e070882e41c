package com.lanvenex.video.hippy.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Base64;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.QQLiveApplication;
import com.tencent.mtt.hippy.adapter.image.HippyDrawableTarget;

import java.io.IOException;
import java.io.InputStream;

public class LocalDrawableTarget implements HippyDrawableTarget {
    private static final String TAG = "LocalDrawableTarget";
    private String mDrawablePath;
    /**
     * Taken from the application when the target is created; resource-name lookups return null if
     * it is null.
     */
    private Context mContext = QQLiveApplication.getAppContext();

    public void setDrawablePath(String drawablePath) {
        mDrawablePath = drawablePath;
    }

    @Override
    public Bitmap getBitmap() {
        TvLog2.debug(TAG, "getBitmap mPath : " + mDrawablePath);
        if (TextUtils.isEmpty(mDrawablePath)){
            return null;
        }
        try {
            if (mDrawablePath.startsWith("data:")) {
                byte[] data;
                // Only base64 data URIs are supported: for "data:image/png;base64,AAAA" the text
                // after ";base64," is decoded, and without that marker the result is null.
                int start = mDrawablePath.indexOf(";base64,");
                if (start < 0) {
                    return null;
                }
                start += ";base64,".length();
                String data_base64 = mDrawablePath.substring(start);
                data = Base64.decode(data_base64, Base64.DEFAULT);
                return BitmapFactory.decodeByteArray(data, 0, data.length);
            } else if (mDrawablePath.startsWith("file://")) {
                try {
                    return BitmapFactory.decodeFile(mDrawablePath.substring("file://".length()));
                } catch (OutOfMemoryError e) {
                    return null;
                }
            } else {
                if (mContext == null) {
                    return null;
                }
                // Any other path is taken as a drawable name; an unknown name gives id 0, for
                // which openRawResource throws NotFoundException, caught below as null.
                int id = mContext.getResources().getIdentifier(mDrawablePath, "drawable", mContext.getPackageName());
                InputStream is = null;
                Bitmap bitmap = null;
                try {
                    is = mContext.getResources().openRawResource(id);
                    bitmap = BitmapFactory.decodeStream(is);
                    return bitmap;
                } catch (Resources.NotFoundException e) {
                    return null;
                } catch (OutOfMemoryError e) {
                    return null;
                } finally {
                    // The stream is closed on every exit from the inner try, and a failure to
                    // close is ignored.
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e1) {

                        }
                    }
                }
            }
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    public String getSource() {
        return mDrawablePath;
    }

    @Override
    public Object getExtraData() {
        return null;
    }

    @Override
    public void onDrawableAttached() {

    }

    @Override
    public void onDrawableDetached() {

    }
}
