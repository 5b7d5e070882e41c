/*
 * Supplies the Hippy engine host with the app's own package list and adapters. Each getter builds
 * a new object on every call, so nothing is cached or shared between calls. The constructor only
 * hands the application to HippyEngineHost, which decides when the getters are called.
 */
package com.lanvenex.video.hippy;

import android.app.Application;

import com.lanvenex.video.hippy.adapter.EngineMonitorAdapter;
import com.lanvenex.video.hippy.adapter.ExceptionHandler;
import com.lanvenex.video.hippy.adapter.HttpAdapter;
import com.lanvenex.video.hippy.adapter.ImageLoaderAdapter;
import com.lanvenex.video.hippy.adapter.SoLoadAdapter;
import com.tencent.mtt.hippy.HippyEngineHost;
import com.tencent.mtt.hippy.HippyPackage;
import com.tencent.mtt.hippy.adapter.exception.HippyExceptionHandlerAdapter;
import com.tencent.mtt.hippy.adapter.http.HippyHttpAdapter;
import com.tencent.mtt.hippy.adapter.image.HippyImageLoaderAdapter;
import com.tencent.mtt.hippy.adapter.monitor.HippyEngineMonitorAdapter;
import com.tencent.mtt.hippy.adapter.soloader.HippySoLoaderAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's side of the Hippy engines: the TV package and the app's network, image, error,
 * monitor and library adapters.
 */
public class TvHippyEngineHost extends HippyEngineHost {

    public TvHippyEngineHost(Application application) {
        super(application);
    }

    @Override
    protected List<HippyPackage> getPackages() {
        // The list holds a single entry, TvExtendPackages; any further package would be added to
        // this list.
        List<HippyPackage> packages = new ArrayList<>();
        packages.add(new TvExtendPackages());
        return packages;
    }

    /**
     * Like the other adapter getters below, this returns a fresh instance per call with no
     * caching.
     */
    @Override
    protected HippyHttpAdapter getHttpAdapter() {
        return new HttpAdapter();
    }

    @Override
    protected HippyImageLoaderAdapter getImageLoaderAdapter() {
        return new ImageLoaderAdapter();
    }

    @Override
    protected HippyExceptionHandlerAdapter getExceptionHandler() {
        return new ExceptionHandler();
    }

    @Override
    protected HippyEngineMonitorAdapter getEngineMonitorAdapter() {
        return new EngineMonitorAdapter();
    }

    @Override
    protected HippySoLoaderAdapter getSoLoaderAdapter() {
        return new SoLoadAdapter();
    }
}
