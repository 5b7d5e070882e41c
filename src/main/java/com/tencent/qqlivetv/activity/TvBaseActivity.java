/*
 * Base for the app's TV activities. It gives each instance a key taken from the launching intent,
 * or a fresh random UUID when none is passed. It plays an exit animation once when finishing. It
 * offers a static check of whether this app is in the foreground, using a different system query
 * below and above API 20. Subclasses can override the instance-limit and screen-saver hooks, which
 * return fixed defaults here. The pop and memory-protection flags are only stored and exposed by
 * this class.
 */
package com.tencent.qqlivetv.activity;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.tencent.qqlivetv.framemgr.AnimationUtil;

import java.util.Iterator;
import java.util.List;
import java.util.UUID;

public abstract class TvBaseActivity extends FragmentActivity {
	public static final String TAG = "TvBaseActivity";
	/**
	 * Intent extra under which a launcher can hand a key to the new activity.
	 */
	public static final String TVACTIVITY_UNIQUE = "action_unique_key";

	public static final String ACTION_NOTIFICATION_LIFECYCLE = "com.tencent.qqlivetv.action.LIFE_CYCLE";

	/**
	 * Assigned in onCreate. It stays null if the activity was started without an intent.
	 */
	private String mUkey = null;

	protected boolean mNeedPopWhenFinish = true;

	public String getUkey() {return mUkey;}
	protected void setUkey(String ukey) {mUkey=ukey;}
    
	private boolean mIsProteted = false;
    public void setProtectFromStrictMemory(boolean isProteted) {
        mIsProteted = isProteted;
    }
    
    public boolean isProtectFromStricMemoty() {
        return mIsProteted;
    }
    
	public void setNeedPopWhenFinish(boolean needPopWhenFinish) {
		mNeedPopWhenFinish = needPopWhenFinish;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		Intent intent = getIntent();
		if (intent != null) {
			// A runtime failure while reading the extras is ignored, and the key then falls back
			// to a UUID below.
			try {
				mUkey = intent.getStringExtra(TVACTIVITY_UNIQUE);
			}  catch (RuntimeException e) {
			}

			// A missing or empty extra gets a random UUID, so any activity started with an intent
			// ends up with a non-empty key.
			if (TextUtils.isEmpty(mUkey)) {
				mUkey = UUID.randomUUID().toString();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onLowMemory() {
		super.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		super.onTrimMemory(level);
	}

	@Override
	public void finish() {
		// A second call while already finishing returns early, so the exit animation and
		// super.finish run only once.
		if (isFinishing()) return;
		AnimationUtil.exitAnimation(this);
		super.finish();
	}

    public static boolean isAppOnForeground(Context context) {
        if(null == context) {
            return false;
        }
        
        ActivityManager activityManger = (ActivityManager) context
            .getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManger != null) {
            // Up to API 20 (KITKAT_WATCH), asks for the single front task and returns true only
            // when that task's top activity belongs to this package.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT_WATCH) {
                List<ActivityManager.RunningTaskInfo> appTask = activityManger
                    .getRunningTasks(1);
                if (null != appTask) {
                    if (appTask.size() <= 0) {
                        return false;
                    }
                    if (null != appTask.get(0)
                        && null != appTask.get(0).topActivity) {
                        if (TextUtils.equals(context.getPackageName(), appTask.get(0).topActivity.getPackageName()))
                            return true;
                    }
                }
            }
            else {
                // Newer versions scan the running processes instead. An empty or null list means
                // not in the foreground.
                List<RunningAppProcessInfo> apps = activityManger
                    .getRunningAppProcesses();
                if (apps == null || apps.size() == 0)  return false;
                Iterator<RunningAppProcessInfo> appIter = apps.iterator();
                while (appIter.hasNext()) {
                    RunningAppProcessInfo appInfo = appIter.next();
                    String pkg = context.getPackageName();
                    // Only a process named exactly as the package counts, so a process such as
                    // "pkg:remote" never matches. The match is foreground only if importance is
                    // IMPORTANCE_FOREGROUND and importanceReasonCode is 0 (REASON_UNKNOWN).
                    if (appInfo.processName.equals(pkg)) {
                        // 只看第一个同名进程
                        return appInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND
                            && appInfo.importanceReasonCode == 0;
                    }
                }
            }
        }
        // Also reached when ActivityManager is unavailable, when no task or process matched, or
        // when the top activity belongs to another package.
        return false;
    }
    
	/**
	 * Default limit of 3; subclasses may return their own value.
	 */
	public int getMaxInstanceNum() {
		return 3;
	}
	
	/**
	 * Defaults to allowing the screen saver; subclasses override this to refuse it.
	 */
	public boolean isCanShowScreenSaver() {
		return true;
	}
}
