package com.tencent.qqlivetv.arch;

import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.annotation.WorkerThread;
import android.util.Log;

import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.util.JceConvertor;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;

/**
 * Converts jce bytes to jce structs.
 */
public final class JceConverter {
    /**
     * Fetch data to jce data.
     *
     * @return Jce data instance, or null if the conversion failed.
     */
    @WorkerThread
    public static <T extends JceStruct> T fromBytes(Class<T> clazz,  byte[] bytes) {
        // t stays null when decoding throws or the fallback instantiation throws, so callers must
        // handle a null return.
        T t = null;
        try {
            t = JceConvertor.decode(clazz, bytes);
            // A null decode result becomes an empty instance from the no-arg constructor, so null
            // comes back only after an exception.
            if (t == null) {
                //jce data is null
                t = clazz.newInstance();
            }
        } catch (Exception ex) {
            // 解析出现问题
            Log.w("TvViewJceConvert", "Failed to convert jce " + clazz);
        }

        return t;
    }

    /**
     * Listener used by {@link JceConverter#convert(Class, byte[], String, Callback2)}
     *
     * T Class of jce data
     */
    public interface Callback2<T extends JceStruct> {

        /**
         * Called when jce has been converted
         *
         * @param data Jce data
         */
        void onConverted(T data, String from);
    }

    /**
     * Converts the bytes to jce data and passes the result to the callback.
     *
     * @param clazz {@link Class} jce类
     */
    @UiThread
    public <T extends JceStruct> void  convert(final Class<T> clazz, final byte[] bytes,
                                          final String from, @NonNull final Callback2<T> callback) {
        // The @NonNull annotation is not enforced at runtime, so a null callback is rejected here
        // before any decoding.
        if (callback == null) {
            throw new NullPointerException("callback argument may not be null!");
        }

        T t = null;
        try {
            JceCommonConvertor<T> jceConverter = new JceCommonConvertor<>(clazz);
            t = jceConverter.decode(bytes);
            if (t == null) {
                //jce data is null
                t = clazz.newInstance();
            }
        } catch (Exception ex) {
            // 解析出现问题
            Log.w("TvViewJceConvert", "Failed to convert jce " + clazz);
        }

        // The callback runs synchronously on the calling thread and gets null when conversion
        // threw; from is passed through unchanged.
        callback.onConverted(t, from);
    }
}
