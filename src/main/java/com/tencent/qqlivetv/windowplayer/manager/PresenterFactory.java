/*
 * Creates and caches player presenters, keyed by tag, and module presenters, keyed by class name,
 * building them by reflection on first request. Later requests get the cached instance; a cached
 * module presenter is given the new tag and view stub through updateViewStub. Both maps are
 * created lazily on first insert. trimMemory drops module presenters under memory pressure and
 * leaves player presenters alone.
 */
package com.tencent.qqlivetv.windowplayer.manager;

import android.app.Activity;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.utils.ReflectUtils;
import com.tencent.qqlivetv.windowplayer.base.BasePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.presenter.CarouselPlayerPresenter;
import com.tencent.qqlivetv.windowplayer.presenter.DetailPlayerPresenter;
import com.tencent.qqlivetv.windowplayer.presenter.HomeShortVideoPlayerPresenter;
import com.tencent.qqlivetv.windowplayer.presenter.NewsPlayerPresenter;
import com.tencent.qqlivetv.windowplayer.presenter.SingleLinePlayerPresenter;
import com.tencent.qqlivetv.windowplayer.presenter.TvPlayerPresenter;
import com.tencent.qqlivetv.windowplayer.presenter.WindowPlayerPresenter;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * <p>
 * get presenter instance
 */
public class PresenterFactory {
    private static final String TAG = "PresenterFactory";

    private static PresenterFactory sInstance;
    private Map<String, BasePlayerPresenter> presenterCache;
    private Map<String, ModulePresenter> modulePresenterCache;
    /**
     * Built once, from the first non-null activity; later calls return it unchanged whatever
     * activity they pass.
     */
    private WindowPlayerPresenter windowPresenter;


    private PresenterFactory() {
    }

    public static PresenterFactory getInstance() {
        if (sInstance == null) {
            sInstance = new PresenterFactory();
        }
        return sInstance;
    }

    public WindowPlayerPresenter getWindowPresenter(Activity activity) {
        if (windowPresenter == null && activity != null) {
            windowPresenter = new WindowPlayerPresenter(activity);
        }
        return windowPresenter;
    }

    public BasePlayerPresenter getDetailPresenter() {
        // Shares the "detail" cache entry with getPlayerPresenter("detail"), so both return the
        // same instance.
        return loadPresenter("detail", DetailPlayerPresenter.class);
    }

    public BasePlayerPresenter getTvPlayerPresenter() {
        return loadPresenter("tvPlayer", TvPlayerPresenter.class);
    }

    public BasePlayerPresenter getNewsPresenter() {
        return loadPresenter("news", NewsPlayerPresenter.class);
    }

    public ModulePresenter getModulePresenter(String tag, ModuleStub viewStub, String className) {
        ModulePresenter modulePresenter = null;
        if (TextUtils.isEmpty(className)) {
            return modulePresenter;
        }
        // The name is resolved inside the module presenter package; for an unknown name the stack
        // trace is printed, clazz stays null and the result is null.
        String path = "com.tencent.qqlivetv.windowplayer.module.presenter." + className;
        Class<?> clazz = null;
        try {
            clazz = Class.forName(path);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        modulePresenter = loadModulePresenter(tag, className, clazz, viewStub);
        return modulePresenter;
    }

    private ModulePresenter loadModulePresenter(String tag, String className, Class<?> clazz, ModuleStub viewStub) {
        if (TextUtils.isEmpty(className) || clazz == null) {
            return null;
        }
        // Lookup is by className only, so one class requested under two tags yields one shared
        // instance whose tag and stub follow the latest call.
        ModulePresenter modulePresenter = getCachedModulePresenter(tag, className);
        if (modulePresenter == null) {
            // A null stub is only logged; the presenter is still built with it.
            if (viewStub == null) {
                TvLog2.error(TAG, "getModulePresenter viewStub is null");
            }
            // Built through ReflectUtils.newInstance from the class name and the pair {tag,
            // viewStub}.
            modulePresenter = (ModulePresenter) ReflectUtils.newInstance(clazz.getName(), new Object[]{tag, viewStub});
            cacheModulePresenter(modulePresenter, className);
        } else {
            modulePresenter.updateViewStub(tag, viewStub);
        }
        return modulePresenter;
    }

    public BasePlayerPresenter getPlayerPresenter(String tag) {
        if (tag.isEmpty()) {
            return null;
        }
        Class<? extends BasePlayerPresenter> clazz = null;
        // Tags with no branch here, "tvPlayer" among them, leave clazz null, so loadPresenter
        // returns null; getTvPlayerPresenter supplies that class directly.
        if (TextUtils.equals(tag, "detail")) {
            clazz = DetailPlayerPresenter.class;
        } else if (TextUtils.equals(tag, "carousel")) {
            clazz = CarouselPlayerPresenter.class;
        } else if (TextUtils.equals(tag, "news")) {
            clazz = NewsPlayerPresenter.class;
        } else if (TextUtils.equals(tag, "homeShortVideo")) {
            clazz = HomeShortVideoPlayerPresenter.class;
        } else if (TextUtils.equals(tag, "single")) {
            clazz = SingleLinePlayerPresenter.class;
        }
        return loadPresenter(tag, clazz);
    }

    private BasePlayerPresenter loadPresenter(String tag, Class<? extends BasePlayerPresenter> clazz) {
        if (TextUtils.isEmpty(tag) || clazz == null) {
            return null;
        }
        BasePlayerPresenter presenter = getCachedPresenter(tag);
        if (presenter == null) {
            Constructor<?> constructor = null;
            try {
                // Requires a constructor taking a single Context; setAccessible lets a non-public
                // one be used.
                constructor = clazz.getDeclaredConstructor(Context.class);
                constructor.setAccessible(true);
                presenter = (BasePlayerPresenter) constructor.newInstance(WindowPlayerManager.getInstance().getWindowPlayer());
                // Only reached when construction succeeds, so a failure caches nothing and returns
                // null, and the next call tries again.
                cachePresenter(presenter, tag);
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            }
        }
        return presenter;
    }

    private BasePlayerPresenter getCachedPresenter(String tag) {
        if (presenterCache != null) {
            BasePlayerPresenter presenter = presenterCache.get(tag);
            if (presenter != null) {
                return presenter;
            }
        }
        return null;
    }

    private void cachePresenter(BasePlayerPresenter presenter, String tag) {
        // Skipped for a null presenter, so the cache never holds null values.
        if (presenter == null || tag.isEmpty()) {
            return;
        }
        if (presenterCache == null) {
            presenterCache = new HashMap<>();
        }
        presenterCache.put(tag, presenter);
    }

    private ModulePresenter getCachedModulePresenter(String tag, String className) {
        if (modulePresenterCache != null) {
            ModulePresenter presenter = modulePresenterCache.get(className);
            if (presenter != null) {
                return presenter;
            }
        }
        return null;
    }

    /**
     * Keyed by class name; null presenters are rejected, so trimMemory can call each value without
     * a null check in the moderate branch.
     */
    private void cacheModulePresenter(ModulePresenter presenter, String className) {
        if (presenter == null || className.isEmpty()) {
            return;
        }
        if (modulePresenterCache == null) {
            modulePresenterCache = new HashMap<>();
        }
        modulePresenterCache.put(className, presenter);
    }

    public void trimMemory(int level) {
        if (modulePresenterCache == null || modulePresenterCache.isEmpty()) {
            return;
        }
        // Uses the platform's trim levels. TRIM_MEMORY_RUNNING_CRITICAL (15) or higher, e.g.
        // TRIM_MEMORY_BACKGROUND (40), notifies and drops every module presenter. A level from
        // TRIM_MEMORY_RUNNING_MODERATE (5) up to just below critical, e.g. TRIM_MEMORY_RUNNING_LOW
        // (10), drops only presenters the window player is not using. Lower levels do nothing.
        if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL) {
            for (Map.Entry<String, ModulePresenter> entry : modulePresenterCache.entrySet()) {
                ModulePresenter modulePresenter = entry.getValue();
                if (modulePresenter != null) {
                    modulePresenter.onTrimMemory(level);
                }
            }
            modulePresenterCache.clear();
        } else if (level >= ComponentCallbacks2.TRIM_MEMORY_RUNNING_MODERATE) {
            Iterator<Map.Entry<String, ModulePresenter>> iterator = modulePresenterCache.entrySet().iterator();
            while (iterator.hasNext()) {
                ModulePresenter modulePresenter = iterator.next().getValue();
                if (!WindowPlayerManager.getInstance().isInUse(modulePresenter)) {
                    modulePresenter.onTrimMemory(level);
                    // Removing through the iterator avoids a ConcurrentModificationException while
                    // walking the entry set.
                    iterator.remove();
                }
            }
        }
    }
}
