/*
 * Singleton that tracks the app's activity stack through AppStackManager, routes navigation
 * actions to registered factories in priority order, and blocks a new action while an earlier
 * launch is still pending. init must run first: it registers lifecycle callbacks that add
 * TvBaseActivity and plugin activities to the stack when created and remove them when destroyed,
 * and it creates the main-thread handler and the stack manager. Until then most stack queries
 * return null or do nothing. Activities from outside the app are reported through
 * notifyActivityLife with a string key. A separate list of jump-proxy activities can be finished
 * as a group.
 */
package com.tencent.qqlivetv.framemgr;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.activity.TvBaseActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * 管理应用栈。
 *
 */
public class FrameManager {
	private final String TAG = FrameManager.class.getSimpleName();

	private Context mAppContext;							//当前的app的context
	private static FrameManager mFrameManager = null;		//类实例化句柄
	private volatile boolean mInited = false;				//初始化判断
	/**
	 * Static and keyed by type, so each type holds at most one factory; MyComparator reads this
	 * map while sorting.
	 */
	private static HashMap<FrameFactoryType, FrameFactoryIf> sFactoryMap =
			new HashMap<FrameFactoryType, FrameFactoryIf>();	//注册功能插件的集合

    private AppStackManager mAppStackManager = null;		//应用栈管理
	private ActivityLifecycleCallbacks mActivityLifecycleCallbacks =
			new ActivityLifecycleCallbacks();				//生命周期回调
    /**
     * Set by startActivity and startTvActivityForResult, cleared when a tracked activity is
     * created or by resetWaitStatus.
     */
    private volatile boolean mWaitActivity = false;			//是否等待界面启动的跳转标志位
	/**
	 * elapsedRealtime of the last accepted startAction; 0 means the wait state was cleared.
	 */
	private volatile long mJumpTime;						//跳转时间
	private Class mRootActivityClass = null;				//根节点activity类
	private volatile boolean mAppForeground = true;			//是否在前台
	/**
	 * Created lazily on the first addOpenJumpProxy, so null and empty are both treated as "no
	 * proxies".
	 */
	private ArrayList<Activity> mJumpProxyList = null;		//中转activity标志列表
	private Handler mHandler = null;
	/**
	 * Upper bound on live instances of one activity class; larger per-activity values are clamped
	 * to it.
	 */
	private static final int DEFAULT_MAX_INST_NUM = 3;

    private FrameManager() {}

    /**
     * 获取framemanager实例
     */
	public static synchronized FrameManager getInstance() {
		// The method is synchronized, so concurrent first calls still create only one instance.
		if (mFrameManager == null) {
			mFrameManager = new FrameManager();
		}
		return mFrameManager;
	}

	/**
	 * 设置应用前后台状态
	 */
	public void setAppForeGround(boolean foreGround) {
		TvLog2.info(TAG, "[framemgr] setAppForeGround foreGround = " + foreGround);
		mAppForeground = foreGround;
	}

    /**
     * 判断应用是否在前台
     */
    public boolean isAppForeground() {
		return mAppForeground;
    }

    /**
	 * 设置根节点activity
	 */
	public void setRootActivityClass(Class rootActivityClass) {
		mRootActivityClass = rootActivityClass;
	}

	/**
	 * 获取根节点activity
	 */
	public Activity getRootActivity() {
		// Needs both setRootActivityClass and init; without either, null is returned rather than
		// asking the stack manager.
		if(mRootActivityClass == null || mAppStackManager == null){
			return null;
		}
		return mAppStackManager.getActivity(mRootActivityClass);
	}

	/**
	 * 根据类获取activity
	 */
	public Activity getActivityByClass(Class<?> cls){
		return (mAppStackManager != null) ? mAppStackManager.getActivity(cls) : null;
	}
	
    /**
     * 功能扩展机制接口,所有需调用的模块需注册，FrameManager中根据优先级进行分派
     */
	public boolean registerFrameFactory(FrameFactoryType factoryType, FrameFactoryIf frameFactory){
		TvLog2.info(TAG, "[framemgr] registerFrameFactory type = " + factoryType.ordinal());

		// Registering a type that already has a factory returns false and keeps the old one; to
		// replace it, call unRegisterFrameFactory first.
		if(sFactoryMap.containsKey(factoryType)){
			return false;
		}else{
			sFactoryMap.put(factoryType, frameFactory);
		}
		return true;
	}

	/**
	 * 功能扩展机制接口,注销已注册的功能模块
	 */
	public boolean unRegisterFrameFactory(FrameFactoryType factoryType){
		if(sFactoryMap.containsKey(factoryType)){
			sFactoryMap.remove(factoryType);
		}else{
			return false;
		}
		return true;
	}

	/**
	 * 使用模块自行加载的功能接口处理功能跳转处理,并判断
	 */
	public boolean startAction(Activity context, int id, ActionValueMap values){
		TvLog2.info(TAG, "[framemgr] startActivity actionId = " + id);

		boolean handled = false;

		// Action ids must be positive; zero or negative ids are rejected before any throttling
		// state changes.
		if(context == null || id <= 0){
			TvLog2.info(TAG, "[framemgr] startActivity fail : context == null or values == null");
			return false;
		}

		//check the action whether can jump
		long nowTime = SystemClock.elapsedRealtime();
		// Example: startAction at 10000 ms sets mJumpTime, then the factory's startActivity sets
		// mWaitActivity. A second call at 11500 ms gives 1500 <= 2000 and is rejected; a call at
		// 12100 ms is accepted. Once the new activity is created the flag is false, so any call is
		// accepted.
		if(mWaitActivity && mJumpTime != 0
				&& nowTime - mJumpTime <= 2000){
			TvLog2.info(TAG, "[framemgr] startActivity fail : last startActivity not finished");
			return false;
		}
		// Updated before dispatch, even if no factory handles the action; this only blocks later
		// calls when a launch also set mWaitActivity.
		mJumpTime = nowTime;
		//check the factories whether can handle the action
		Set<FrameFactoryType> keyset = sFactoryMap.keySet();

	    // Factories are tried from the highest priority ordinal to the lowest. Two types whose
	    // priorities share an ordinal are ordered by their own type ordinal, so both are kept.
	    TreeSet<FrameFactoryType> sortedKeys = new TreeSet<FrameFactoryType>(new MyComparator());
	    // Every key is present in sFactoryMap, which the comparator relies on when it looks up
	    // each key's priority.
	    for (FrameFactoryType k : keyset) {
	    	sortedKeys.add(k);
	    }

		Iterator<FrameFactoryType> it = sortedKeys.iterator();
		while(it.hasNext()){
			FrameFactoryType key = it.next();

			FrameFactoryIf factory = sFactoryMap.get(key);

			//if can jump handled == true, return
			handled = factory.startAction(context, id, values);

			if(handled){				
				break;
			}
		}

		return handled;
	}

	/**
     * 功能扩展机制初始化函数
     * 注册生命周期监听动作
	 */
	public void init(Application application) {
		// Repeated calls are ignored, so the callbacks are registered and the stack manager is
		// created only once.
		if (!mInited) {
			TvLog2.info(TAG,"[framemgr] framemanager init");
			mAppContext = application.getApplicationContext();
			application.registerActivityLifecycleCallbacks(mActivityLifecycleCallbacks);
			// Bound to the main looper so the delayed instance-limit checks run on the UI thread.
			mHandler = new Handler(Looper.getMainLooper());
			//初始化应用stack管理器
			mAppStackManager = new AppStackManager();

			mInited = true;

		}
	}

	/**
	 * If called before init, the manager is replaced by a new AppStackManager when init runs.
	 */
	public void setStackMgr(AppStackManager stackmgr){
		mAppStackManager = stackmgr;
	}

	/**
     * 生命周期操作分派函数(外部activity)
	 */
	public void notifyActivityLife(int code, String pkgName, int taskId) {
		TvLog2.info(TAG, "[framemgr] notifyActivityLife state = " + code + " uKey = " + pkgName + " taskId = " + taskId);

		// The code is matched against ActivityState ordinals and unmatched codes are ignored.
		// AS_CREATE clears the launch wait state and records the package key with no Activity
		// object.
		if(code == ActivityState.AS_CREATE.ordinal()){
			notifyActivityCreated(null, pkgName, taskId);
			addOuterActivity(pkgName);
		}else if(code == ActivityState.AS_FINISH_BACK.ordinal()){
			// The stack manager first pops from the given key and then removes that key's stack.
			popBack(pkgName,true);
			
		}else if(code == ActivityState.AS_FINISH.ordinal()){
			removeActivity(pkgName);
		}else if(code == ActivityState.AS_STOP.ordinal()){
			// Marks the app as background only if TvBaseActivity.isAppOnForeground reports that it
			// is not in the foreground.
			if (!TvBaseActivity.isAppOnForeground(mAppContext))	{
				setAppForeGround(false);
			}
		}
	}

	/**
	 * 生命周期操作分派函数
	 */
	public void notifyActivityLife(Activity context, int code, String uKey){
		TvLog2.info(TAG, "[framemgr] notifyActivityLife activity = " + context + " state = " + code + " uKey = " + uKey);

		if(code == ActivityState.AS_CREATE.ordinal()){
			// context must be non-null here because its task id is read.
			notifyActivityCreated(context, uKey, context.getTaskId());
			addNormalActivity(context, uKey);
		}else if(code == ActivityState.AS_FINISH.ordinal()){
			removeActivity(context);
		}else if(code == ActivityState.AS_FINISH_BACK.ordinal()){
			popBack(context,true);
		}else if(code == ActivityState.AS_STOP.ordinal()){
			if (!TvBaseActivity.isAppOnForeground(mAppContext))	{
				setAppForeGround(false);
			}
		}
	}

	/**
	 * activity创建后重置跳转等待状态
	 */
	private void notifyActivityCreated(Activity activity, String pkgName, int taskId){
		TvLog2.info(TAG, "[framemgr] notifyActivityCreated");
		// Clearing both fields lets the next startAction through immediately.
		mJumpTime = 0;
		mWaitActivity = false;
	}

	/**
     * 统一启动中转器
	 */
	public void startActivity(Context context, Intent intent) {
		TvLog2.info(TAG, "[framemgr] startActivity last step");

		if (context == null || intent == null) {
			return;
		}
		mWaitActivity = true;

		boolean isAactivity = context instanceof Activity;

		if (!isAactivity) {
			// Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK on
			// Android.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}

		context.startActivity(intent);

		// Exit animations apply only to an Activity, so the call is skipped for other contexts.
		if (isAactivity)
			AnimationUtil.exitAnimation((Activity) context);
	}

	
	public void startTvActivityForResult(Activity activity, Intent intent, int requestCode){
		TvLog2.info(TAG, "[framemgr] startTvActivityForResult last step");

		if (activity == null || intent == null) {
			return;
		}

		// Sets only the wait flag; the throttle still compares against whatever mJumpTime the last
		// startAction stored.
		mWaitActivity = true;

		activity.startActivityForResult(intent, requestCode);
	
		AnimationUtil.exitAnimation(activity);

	}


	
	/*
	*   检查同类activity的实例数是否超过上限
	*/
	private void pushClearSameAction(String targetName,int instanceNum){
		if (mAppStackManager == null) {
			return;
		}

		mAppStackManager.checkActivityLimited(targetName, instanceNum);
	}

	/**
	 * 严格内存模式回收, 界面释放
	 */
	public void onStrictTrimMemory() {
        if (mAppStackManager != null) {
            mAppStackManager.onStrictTrimMemory();
        }
    }

    /**
     * activity resume时将应用标记为前台
     */
	public void checkOnActivityResumed(Activity activity) {
		TvLog2.info(TAG, "[framemgr] checkOnActivityResumed activity = " + activity);

		if (activity == null)
			return;

		// Set back to true on every resume; AS_STOP paths and onActivityStopped are what set it to
		// false.
		mAppForeground = true;
	}

	/**
	 * 
	 * 获取前一个Activity
	 */
	public Activity getPreActivity(Class<?> cls, Activity cur){
		return (mAppStackManager != null) ? mAppStackManager.getPreActivity(cls, cur) : null;
	}

	/**
	 * 后退事件pop activity,当用户点后退按钮的时候点
	 */
	public void popBack(Activity activity,boolean popChild){
		popBackActivity(activity,popChild);
	}

	/**
	 * Synchronized on the instance, so concurrent back presses are applied one at a time: pop
	 * first, then remove.
	 */
	private synchronized void popBackActivity(Activity activity,boolean popChild) {

		TvLog2.info(TAG, "[framemgr] popBackActivity activity = " + activity);

		if (activity == null || mAppStackManager == null) {
			return;
		}

		if(popChild){
			mAppStackManager.popStackFromActivity(activity);
		}

		mAppStackManager.removeActivity(activity);
		
	}
    /**
     * 判断应用栈是否为空
     */
    public boolean isEmptyStack() {
        return mAppStackManager != null && mAppStackManager.isEmptyStack();
    }

	/**
	 * 后退接口
	 */
	public void popBack(String key,boolean popChild) {
		if (TextUtils.isEmpty(key) || mAppStackManager == null) {
			return;
		}

		if(popChild){
			mAppStackManager.popStackFromActivity(key);
		}

		mAppStackManager.removeStack(key);
	}

	/**
	 * 删除activity处理
	 */
	private void removeActivity(String pkgName) {
		if (mAppStackManager == null) {
			return;
		}
		
		mAppStackManager.removeStack(pkgName);
	}

	/**
	 * 删除activity
	 */
	public void removeActivity(Activity activity) {
		if (mAppStackManager == null) {
			return;
		}
		mAppStackManager.removeActivity(activity);
	}

	/**
	 * 清空栈，只保留根节点activity
	 */
	public void clearStack(boolean exceptTiped){
		//先发clear广播，作用为清除未加入framemgr的activity
		if(mAppContext != null){
			Intent clearIntent = new Intent();
			if (mAppContext != null) {
				// setPackage limits the ordered broadcast to receivers in this app's own package.
				clearIntent.setPackage(mAppContext.getPackageName());
			}
			clearIntent.setAction("com.lanvenex.video.framemgr.action.CLEAR_STACK");
			mAppContext.sendOrderedBroadcast(clearIntent, null);
		}
		
        if (mAppStackManager != null) {
            // The root is looked up before clearing and re-added with an empty key afterwards,
            // leaving it as the only entry; if it is not found, nothing is re-added.
            Activity rootActivity = mAppStackManager.getActivity(mRootActivityClass);
            mAppStackManager.clearStack(rootActivity);
            if (rootActivity != null) {
                mAppStackManager.addNormalActivity(rootActivity, "");
            }
        }
	}

	/**
	 * 增加外部activity
	 */
	private void addOuterActivity(String ukey) {
		if (mAppStackManager == null) {
			return;
		}

		// Outer activities are stored under their key with a null Activity, because only the key
		// is known.
		mAppStackManager.addNormalActivity(null, ukey);
	}

	/**
	 * 新增activity到stack
	 */
	private void addNormalActivity(Activity activity, String ukey) {
		if (mAppStackManager == null) {
			return;
		}
		TvLog2.info(TAG, "addNormalActivity = " + activity);

		mAppStackManager.addNormalActivity(activity, ukey);
	}

	/**
	 * 获取当前栈顶Activity
	 */
	public Activity getTopActivity() {
		return (mAppStackManager != null) ? mAppStackManager.topActivityNotNull() : null;
	}

	/**
	 * 最上层activity是否为首页
	 */
	public boolean isHomeOnTop(){
		return isActivityOnTop("com.lanvenex.video.activity.HomeActivity");
	}

	/**
	 * 传入的activity类型是否在顶层
	 */
	public boolean isActivityOnTop(String activityName){
		if(TextUtils.isEmpty(activityName)){
			return false;
		}
		
		Activity activity = getTopActivity();
		
		// Compares the fully qualified class name of the top non-null activity.
		return (activity != null && TextUtils.equals(activity.getClass().getName(), activityName));
	}

	/**
	 * 获取最底层的activity
	 */
	public Activity getBottomActivity() {
		return (mAppStackManager != null) ? mAppStackManager.bottomActivity() : null;
	}

	/**
	 * 获取前一个Activity
	 */
	public Activity getPreActivity() {
		return (mAppStackManager != null) ? mAppStackManager.preActivity() : null;
	}

     /**
      * 应用退出，结束进程
      */
	public void terminateApp(){
		TvLog2.info(TAG,"[framemgr] terminateApp");

		// Tracked activities and proxies are finished before the process is killed; any exception
		// on the way is ignored.
		try {
			//when exit clear all activity
			finishAllActivity();

			android.os.Process.killProcess(android.os.Process.myPid());
			System.exit(0);
		} catch (Exception e) {
		}
	}

	/**
	 * 移除不需要保留的所有activity
	 */
	public void finishAllActivity() {
		if (mAppStackManager != null) {
			mAppStackManager.finishAllActivity();
		}

		// Jump proxies are not in the stack manager, so they are finished separately here.
		clearOpenJumpProxy();
	}

	/***************
	 *加入中转Proxy*
	 ***************/
	public void addOpenJumpProxy(Activity activity){
		if(mJumpProxyList == null){
			mJumpProxyList = new ArrayList<Activity>();
		}
		
		// No null or duplicate check is made; the same activity can be added twice.
		mJumpProxyList.add(activity);
	}
	
	/**
	 * 中转layout专由，打开新的layout后结束中转layout
	 */
	public void clearOpenJumpProxy(Activity exceptActivity){
		if(mJumpProxyList != null && mJumpProxyList.size() > 0){
			// The loop runs over a copy, so changes to mJumpProxyList during the finish calls
			// cannot disturb it.
			ArrayList<Activity> tmpList = new ArrayList<Activity>();
			tmpList.addAll(mJumpProxyList);
			for(int i = 0; i < tmpList.size(); i++){
				Activity proxy = tmpList.get(i);
				if(proxy != null && proxy != exceptActivity && !proxy.isFinishing()){
					proxy.finish();
					
				}
			}
			
			// Example: the list holds A and B and exceptActivity is C. A and B are finished, and
			// the list ends as just C, even though C was never in it.
			mJumpProxyList.clear();
			
			if(exceptActivity != null){
				mJumpProxyList.add(exceptActivity);
			}
		}
	}
	
	public void clearOpenJumpProxy(){
		clearOpenJumpProxy(null);
	}
	
	public void removeOpenJumpProxy(Activity activity){
		if(mJumpProxyList != null && mJumpProxyList.contains(activity)){
			// ArrayList.remove(Object) drops only the first occurrence, so a proxy added twice
			// stays listed once.
			mJumpProxyList.remove(activity);
		}
	}
	
	public boolean isEmptyJumpProxy(){
		return (mJumpProxyList == null || mJumpProxyList.size() == 0);
	}

	/*************
	 *activity生命周期监听*
	 *************/
	private class ActivityLifecycleCallbacks extends ActivityLifecycleCallbacksImpl {

		@Override
		public void onActivityCreated(final Activity activity, Bundle savedInstanceState) {
			final String className =  activity.getClass().getName();

			// Only TvBaseActivity subclasses and plugin activities are tracked; all other
			// activities are ignored.
			if ((activity instanceof TvBaseActivity)||isPluginActivity(activity)){
				TvLog2.info(TAG, "ActivityLifecycleCallbacks onActivityCreated activity = " + activity);
				addNormalActivity(activity, null);
				notifyActivityCreated(activity, "", activity.getTaskId());

                // Example: getMaxInstanceNum 5 gives 3, 2 gives 2, and a plugin activity gets the
                // default of 3.
                int instanceNum = (activity instanceof TvBaseActivity)
                        ? ((TvBaseActivity)activity).getMaxInstanceNum() : DEFAULT_MAX_INST_NUM;
				final int num = instanceNum > DEFAULT_MAX_INST_NUM ? DEFAULT_MAX_INST_NUM : instanceNum;
				
				// The limit check runs 3000 ms later on the main thread, whether or not the
				// activity still exists by then.
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						pushClearSameAction(className, num);
					}
				}, 3000);
			}
		}

		@Override
		public void onActivityDestroyed(Activity activity) {
			if (mAppStackManager == null) {
				return;
			}

			//TvBaseActivity或插件activity
			if(activity instanceof TvBaseActivity || isPluginActivity(activity)){
				mAppStackManager.removeActivity(activity);
			}
		}

		@Override
		public void onActivityStopped(Activity activity) {
			// Finishing activities are skipped. Only the two named ad activities mark the app as
			// background, and only when it is no longer on the foreground.
			if (activity.isFinishing()){
				return;
			}

			if (activity.getClass() != null && ("com.tencent.ads.canvasad.AdCanvasActivity".equals(activity.getClass().getName())
					|| "com.tencent.tads.splash.AdLandingPageActivity".equals(activity.getClass().getName()))
					&& !(TvBaseActivity.isAppOnForeground(mAppContext))){
				setAppForeGround(false);
			}
		}  
    }
	/**
	 * 检查activity是否使用过插件技术
	 */
	private boolean isPluginActivity(Activity activity){
		if(activity == null){
			return false;
		}
		
		try {
			// True only when the direct superclass has exactly this name; deeper subclasses are
			// not detected.
			return TextUtils.equals("com.ave.rogers.vplugin.grab.a.PluginActivity", activity.getClass().getSuperclass().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return false;
	}

	private static class MyComparator implements Serializable, Comparator<FrameFactoryType> {

		@Override
		public int compare(FrameFactoryType lhs, FrameFactoryType rhs) {
			// Sorts by descending priority ordinal. Example: compare(A with priority ordinal 2, B
			// with 0) gives 0 - 2 = -2, so A comes first. On a tie, the lower type ordinal comes
			// first, and 0 is returned only for the same type.
			int diff = sFactoryMap.get(rhs).getPriority().ordinal() - sFactoryMap.get(lhs).getPriority().ordinal();
			return diff != 0 ? diff : lhs.ordinal() - rhs.ordinal();
		}

	}

    public boolean isWaitActivity() {
        return mWaitActivity;
    }

    public long getJumpTime() {
        return mJumpTime;
    }

    /**
     * Lets callers clear the throttle when a launch they started will not create a tracked
     * activity.
     */
    public void resetWaitStatus() {
        mWaitActivity = false;
        mJumpTime = 0;
    }
}
