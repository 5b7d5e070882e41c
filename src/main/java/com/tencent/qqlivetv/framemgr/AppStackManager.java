/*
 * Keeps an in-memory stack of page entries, bottom at index 0 and top at the end, where each entry
 * holds an optional Activity and a key string. Callers push entries with the add methods and
 * remove them by key, by activity identity, or all at once. Lookups search from the top down, so
 * when several entries match, the topmost one wins. The pop, trim, limit and clear operations also
 * call finish() on the activities they drop, while removeStack and removeActivity only drop the
 * entry. The stack is shared mutable state with no locking, so all calls are expected to come from
 * one thread.
 */
package com.tencent.qqlivetv.framemgr;

import android.app.Activity;
import android.arch.lifecycle.Lifecycle;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.activity.TvBaseActivity;

import java.util.ArrayList;
import java.util.Stack;

/**
 * Activity栈管理<br>
 * 负责管理Activity入栈出栈<br>
 *
 */
public class AppStackManager {

    private static final String TAG = "AppStackManager";

    /**
     * Entries pushed by the add methods always have a non-null key, since an empty or null key is
     * stored as "". Entries added through the key-only overload have a null mActivity, so most
     * scans check for that before using the activity.
     */
    private Stack<ActionStack> mActionStack = new Stack<ActionStack>();

    /**
     * Pushes a key-only entry with no activity; lastJavaStack and topActivityNotNull skip such
     * entries.
     */
    public void addNormalActivity(String uKey){
        TvLog2.debug(TAG, "[framemgr] addNormalActivity,  uKey = "+uKey);
        addFrameStack(uKey);

    }

    /**
     * addNormalActivity 加入activity栈
     * @param activity
     * @param uKey
     */
    public void addNormalActivity(Activity activity, String uKey){
        TvLog2.debug(TAG, "[framemgr] addNormalActivity uKey = "+ uKey);
        addFrameStack(activity, uKey);
    }

    public void addFrameStack(String uKey){
        ActionStack actionStack = new ActionStack();
        actionStack.mUkey = TextUtils.isEmpty(uKey)? "" : uKey;
        mActionStack.push(actionStack);
        TvLog2.debug(TAG, "[framemgr] stacksize = "+mActionStack.size());
    }

    /**
    * addFrameStack 入activity栈
    * @param activity
    * @param ukey
    */
    private void addFrameStack(Activity activity, String ukey) {
        ActionStack actionStack = new ActionStack();
        actionStack.mActivity = activity;
        actionStack.mUkey = TextUtils.isEmpty(ukey)? "" : ukey;
        mActionStack.push(actionStack);
        TvLog2.debug(TAG, "[framemgr] stacksize = "+mActionStack.size());
    }

    /**
     * Limits how many entries whose activity has the class name className may stay on the stack.
     * One call removes at most one entry. For example, with max 2 and three matching entries, the
     * bottom-most match is removed and finished, leaving two.
     */
    void checkActivityLimited(String className, int max) {
        TvLog2.debug(TAG, "checkActivityLimited classname = " + className + " maxNum = " + max);
        if (mActionStack.isEmpty()) {
            return;
        }
        if (max <= 0 || TextUtils.isEmpty(className)) {
            return;
        }
        int count = 0;
        for (ActionStack actionStack : mActionStack) {
            if (actionStack == null || actionStack.mActivity == null) {
                continue;
            }
            if (TextUtils.equals(actionStack.mActivity.getClass().getName(), className)) {
                count++;
            }
        }
        // Having count equal to max is allowed; only a count above max reaches the removal loop.
        if (count <= max) {
            return;
        }
        // The scan runs from the bottom, so the oldest instance is the one removed, and the loop
        // breaks right after removeElementAt so that no shifted index is used.
        for (int i = 0; i < mActionStack.size(); i++) {
            ActionStack actionStack = mActionStack.elementAt(i);
            if (actionStack == null || actionStack.mActivity == null) {
                continue;
            }
            if (TextUtils.equals(actionStack.mActivity.getClass().getName(), className)) {
                Activity activity = actionStack.mActivity;
                mActionStack.removeElementAt(i);
                if (!activity.isFinishing()) {
                    TvLog2.error(TAG, "checkActivityLimited, remove " + activity);
                    activity.finish();
                }
                break;
            }
        }
    }

    /**
     * Empties the whole stack and finishes every activity in it except the one passed in. That
     * activity's entry is still removed from the stack.
     */
    public void clearStack(Activity activity) {
        TvLog2.debug(TAG, "[framemgr] clearStack");
        if(mActionStack.size()>0) {
            // The loop runs over a snapshot, and mActionStack is cleared first, so any change to
            // mActionStack during the finish calls cannot disturb the loop.
            ArrayList<ActionStack> tmepStack = new ArrayList<ActionStack>();
            tmepStack.addAll(mActionStack);
            mActionStack.clear();
            if (tmepStack.size() > 0) {
                for (ActionStack stack : tmepStack) {
                    if (stack.mActivity != null && !stack.mActivity.isFinishing()) {
                        if(stack.mActivity!=activity) {
                            stack.mActivity.finish();
                        }
                    }
                }
            }
        }
        TvLog2.debug(TAG, "[framemgr] stacksize = "+mActionStack.size());
    }

    //onStrictTrimMemory 内存紧张时触发此函数
    public void onStrictTrimMemory() {
        TvLog2.debug(TAG, "[framemgr] onStrictTrimMemory");
        //处理内存紧张，需要清除哪些栈
        int stackSize = mActionStack.size();
        // With two or fewer entries there is nothing between the bottom and top pages, so nothing
        // is trimmed.
        if(stackSize<=2){
            TvLog2.debug(TAG, "[framemgr] stacksize = "+mActionStack.size());
            return;
        }
        ArrayList<ActionStack> tmepStack = new ArrayList<ActionStack>();

        // The scan walks from top to bottom, so calling remove(i) only shifts entries that were
        // already visited. For example, with size 5 it checks indices 3, 2 and 1.
        for (int i = stackSize - 1; i >= 0; i--) {
            //除去第一个和最后一个page
            if (i == 0 || i == stackSize - 1) {
                continue;
            }
            ActionStack stack = mActionStack.get(i);
            if (stack == null || stack.mActivity == null) {
                continue;
            }
            // An activity that is not a TvBaseActivity is dropped unless isKtPlugin matches it, in
            // which case it is kept. Either way the TvBaseActivity checks below are skipped for
            // it.
            if (!(stack.mActivity instanceof TvBaseActivity)) {    // 剔除外部apk
                if(!isKtPlugin(stack.mActivity)) {     // 剔除ktplugin
                    tmepStack.add(stack);
                    mActionStack.remove(i);
                }
                continue;
            }
            // TvBaseActivity pages are kept if they are at least RESUMED or if
            // isProtectFromStricMemoty() returns true. All others are collected for finishing.
            if (((TvBaseActivity) stack.mActivity).getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) {
                continue;
            }
            if (((TvBaseActivity) stack.mActivity).isProtectFromStricMemoty()) {
                continue;
            }

            tmepStack.add(stack);
            mActionStack.remove(i);
        }

        // Finishing happens only after the scan, and only for activities that are not already
        // finishing.
        if (tmepStack.size() > 0) {
            for (ActionStack stack : tmepStack) {
                if (stack.mActivity != null && !stack.mActivity.isFinishing()) {
                    Activity activity = stack.mActivity;
                    activity.finish();
                    TvLog2.debug(TAG, "[framemgr] clearpage = " + activity);
                }
            }
        }
        TvLog2.debug(TAG, "[framemgr] stacksize = "+mActionStack.size());
    }

    /**
     * Matches the activity's class name against two fixed names, or its superclass name against a
     * third. Any exception thrown during the checks makes it return false.
     */
    private boolean isKtPlugin(Activity activity){
        if (activity == null) return false;
        try {
            return TextUtils.equals("com.tencent.qqlivetv.dynamicload.core.DLProxyFragmentActivity",activity.getClass().getName())
                    || TextUtils.equals("com.lanvenex.video.activity.DLAPKLaunchActivity",activity.getClass().getName())
                    || TextUtils.equals("com.tencent.qqlivetv.dynamicload.core.DLBasePluginFragmentActivity",activity.getClass().getSuperclass().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * popStackFromFrameKey 出栈
     * @param frameKey 出栈条件
     */
    public void popStackFromFrameKey(String frameKey) {
        TvLog2.debug(TAG, "[framemgr] popStackFromFrameKey frameKey = " + frameKey);

        // The key is checked through hasStack's uKey argument, so an empty frameKey always returns
        // here.
        if(!hasStack(null, "", frameKey)){
            TvLog2.debug(TAG, "[framemgr] popStackFromFrameKey return");
            return;
        }
        // Once the key is found, the loop pops and finishes every entry down to the bottom, not
        // only those above the match. It calls finish() without an isFinishing check.
        while(mActionStack.size()>0){
            ActionStack actionStack = mActionStack.lastElement();
            if(actionStack != null) {
                mActionStack.pop();
                if (actionStack.mActivity != null) {
                    actionStack.mActivity.finish();
                }
            }  else{
                mActionStack.pop();

            }
        }
        TvLog2.debug(TAG, "[framemgr] stacksize = "+mActionStack.size());

    }

    /**
     * Scans from the top for an entry whose activity is the same object as the given activity, or
     * whose key equals uKey when uKey is non-empty. The frameKey argument plays no part in the
     * match, and null entries are skipped.
     */
    public boolean hasStack(Activity activity, String frameKey, String uKey) {
        int stackSize = mActionStack.size();
        for (int i = stackSize - 1; i >= 0; i--) {
            ActionStack actionStack = mActionStack.get(i);
            if (actionStack != null) {
                if ((actionStack.mActivity != null && actionStack.mActivity == activity)
                        || (!TextUtils.isEmpty(uKey) && actionStack.mUkey.equals(uKey))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
    * getPreStack 获取前一个(下一层)Activity栈
    * @param frameKey 当前栈定位ID
    * @return 前一个Activity栈
    */
    public ActionStack getPreStack(String frameKey) {
        TvLog2.debug(TAG, "[framemgr] getPreStack frameKey = "+frameKey);
        int index = getStackIndex(frameKey);
        if(index>0){
            return mActionStack.get(index-1);
        }
        return null;
    }

    /**
     * Returns the topmost entry whose key equals frameKey, or null when there is none.
     */
    public ActionStack getStack(String frameKey) {
        TvLog2.debug(TAG, "[framemgr] getStack frameKey = "+frameKey);
        int index = getStackIndex(frameKey);
        if(index>-1){
            return mActionStack.get(index);
        }
        return null;
    }

    /**
     * Returns the entry at index 0, or null for an empty stack.
     */
    public ActionStack getBottomStack() {
        if (mActionStack == null || mActionStack.isEmpty()) {
            return null;
        }
        return mActionStack.get(0);
    }

    /**
     * popStackFromActivity 出栈
     * @param uKey 出栈条件
     */
    public void popStackFromActivity(String uKey) {
        TvLog2.debug(TAG, "[framemgr] popStackFromActivity uKey = "+uKey);

        if(!hasStack(null, "", uKey)){
            TvLog2.debug(TAG, "[framemgr] popStackFromActivity return");
            return;
        }
        while(mActionStack.size()>0){
            ActionStack actionStack = mActionStack.lastElement();
            if(actionStack != null && actionStack.mUkey.equals(uKey)){
                break;
            } else{
                if(actionStack == null){
                    mActionStack.pop();
                }else {
                    mActionStack.pop();
                    if (actionStack.mActivity != null) {
                        actionStack.mActivity.finish();
                    }
                }
            }

        }
        TvLog2.debug(TAG, "[framemgr] stacksize = "+mActionStack.size());
    }

    /**
     * Does the same as the key-based version, but matches by activity identity and skips finish()
     * for activities that are already finishing.
     */
    public void popStackFromActivity(Activity activity) {
        TvLog2.debug(TAG, "[framemgr] popStackFromActivity activity = "+activity);

        if(!hasStack(activity, "", "")){
            TvLog2.debug(TAG, "[framemgr] popStackFromActivity return");
            return;
        }
        while(mActionStack.size()>0) {
            ActionStack actionStack = mActionStack.lastElement();
            if (actionStack == null) {
                mActionStack.pop();
            } else if (actionStack.mActivity != null && actionStack.mActivity == activity) {
                break;
            } else {
                mActionStack.pop();
                if (actionStack.mActivity != null && !actionStack.mActivity.isFinishing()) {
                    actionStack.mActivity.finish();
                }
            }
        }
        TvLog2.debug(TAG, "[framemgr] stacksize = "+mActionStack.size());
    }

    /**
    * getStack 根据位置获取Activity栈
    * @param index 需要获取的位置
    * @return Activity栈
    */
    public ActionStack getStack(int index) {
        TvLog2.debug(TAG, "[framemgr] getStack index = "+index);
        if(index>-1 && index <mActionStack.size()){
            return mActionStack.get(index);
        }
        return null;
    }

    /**
     * Returns the topmost index holding this exact activity object, or -1 when it is not found.
     */
    private int getStackIndex(Activity activity) {
        TvLog2.debug(TAG, "[framemgr] getStackIndex activity = "+activity);
        for (int i = mActionStack.size() - 1; i >= 0; i--) {

                if (mActionStack.get(i) != null && mActionStack.get(i).mActivity != null) {
                    if(mActionStack.get(i).mActivity == activity) {
                        return i;
                    }
                }
            }
        return -1;
    }

    /**
     * Returns the topmost index whose key equals frameKey. A null frameKey never matches, so it
     * returns -1.
     */
    private int getStackIndex(String frameKey) {
        TvLog2.debug(TAG, "[framemgr] getStackIndex frameKey = "+frameKey);
        for (int i = mActionStack.size() - 1; i >= 0; i--) {
            if (mActionStack.get(i) != null) {
                if (mActionStack.get(i).mUkey.equals(frameKey)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * 获取java栈的最后一个
     * @return
     */
    public ActionStack lastJavaStack() {
        TvLog2.debug(TAG, "[framemgr] lastJavaStack");
        for (int i = mActionStack.size() - 1; i >= 0; i--) {
            ActionStack actionStack = mActionStack.get(i);
            if (actionStack != null && actionStack.mActivity != null) {
                return actionStack;
            }
        }
        return null;
    }

    /**
     * 获取最顶层,非空的activity
     * @return
     */
    public Activity topActivityNotNull() {
        // Scans a copy of the stack from the top and skips entries whose activity is already
        // finishing, so it can return an activity below the top entry.
        Stack<ActionStack> tempStack = new Stack<ActionStack>();
        tempStack.addAll(mActionStack);
        for (int i = tempStack.size() - 1; i >= 0; i--) {
            ActionStack actionStack = tempStack.get(i);
            if (actionStack != null && actionStack.mActivity != null && !actionStack.mActivity.isFinishing()) {
                return actionStack.mActivity;
            }
        }
        return null;
    }

    /**
     * 获取最底层的activity
     * @return
     */
    public Activity bottomActivity() {
        // Returns the bottom entry's activity, which is null if that entry was added with a key
        // only.
        if (mActionStack == null || mActionStack.size() <= 0) {
            return null;
        }
        return mActionStack.get(0).mActivity;
    }

    /**
     * 获取前一个activity
     * @return
     */
    public Activity preActivity() {
        // Needs at least two entries. It returns the activity of the entry just below the top,
        // which may be null for a key-only entry.
        if (mActionStack == null || mActionStack.size() <= 1) {
            return null;
        }
        return mActionStack.get(mActionStack.size() - 2).mActivity;
    }


    /**
     * 获取最顶层页面的信息
     * @return
     */
    public ActionStack lastActionStack() {
        // Returns the top entry without removing it; the result can be null for an empty stack.
        TvLog2.debug(TAG, "[framemgr] lastActionStack");
        if(mActionStack.size()>0) {
            ActionStack actionStack = mActionStack.lastElement();
            if(actionStack != null){
                TvLog2.debug(TAG, "[framemgr] lastActionStack stack.activity =" +  actionStack.mActivity);
            }
            return actionStack;
        }
        return null;
    }
    public boolean isEmptyStack() {

        if (mActionStack.size() == 0) {
            return true;
        }

        return false;
    }

    /**
     * 删除某个栈
     * @param uKey
     */
    public void removeStack(String uKey) {
        // An empty key removes nothing. Otherwise the topmost entry with the key is passed to
        // Stack.remove(Object), and no activity is finished.
        if (!TextUtils.isEmpty(uKey)) {
            ActionStack actionStackNeedRemove = null;

            int stackSize = mActionStack.size();
            for (int i = stackSize - 1; i >= 0; i--) {
                ActionStack actionStack = mActionStack.get(i);

                if (actionStack.mUkey.equals(uKey)) {
                    actionStackNeedRemove = actionStack;
                    break;
                }

            }
            if (actionStackNeedRemove != null) {
                mActionStack.remove(actionStackNeedRemove);
            }
        }
        TvLog2.debug(TAG, "[framemgr] removeStack uKey = "+uKey+ " , stacksize = "+mActionStack.size());
    }

    /**
     * 删除某个activity
     * @param activity
     */
    public void removeActivity(Activity activity) {
        // Finds the topmost entry holding this activity and removes it from the stack without
        // calling finish().
        if (activity != null) {
            ActionStack actionStackNeedRemove = null;

            int stackSize = mActionStack.size();
            for (int i = stackSize - 1; i >= 0; i--) {
                ActionStack actionStack = mActionStack.get(i);
                if (actionStack.mActivity != null && actionStack.mActivity == activity) {
                    actionStackNeedRemove = actionStack;
                    break;
                }

            }
            if (actionStackNeedRemove != null) {
                mActionStack.remove(actionStackNeedRemove);
            }
        }
        if(TvLog2.isDebugMode()) {
            TvLog2.debug(TAG, "[framemgr] removeActivity = " + activity + ", stacksize = " + mActionStack.size());
        }
    }

    /**
     * finishAllActivity 清除整个Activity栈
     */
    public void finishAllActivity() {
        TvLog2.debug(TAG, "[framemgr] finishAllActivity");
        // The stack is copied and cleared before finishing, so it is already empty when the loop
        // runs. Activities are finished bottom first, and those already finishing are skipped.
        Stack<ActionStack> tempStack = new Stack<ActionStack>();
        tempStack.addAll(mActionStack);

        mActionStack.clear();

        int stackSize = tempStack.size();
        for (int i = 0; i <stackSize; i++) {
            ActionStack actionStack = tempStack.get(i);
            if(actionStack == null) {
                continue;
            }
            if (actionStack.mActivity != null && !actionStack.mActivity.isFinishing()) {
                actionStack.mActivity.finish();
                if(TvLog2.isDebugMode()) {
                    TvLog2.debug(TAG, "[framemgr] finishAllActivity activity = " + actionStack.mActivity);
                }
            }
        }
    }

    /**
     * Returns the bottom-most activity whose runtime class equals clazz exactly. Instances of
     * subclasses do not match.
     */
    public Activity getActivity(Class<?> clazz){

        if (mActionStack != null) {
            for (ActionStack action : mActionStack){
                if (action.mActivity != null){
                    Class cla = action.mActivity.getClass();
                    if (cla != null && cla.equals(clazz)){
                        return action.mActivity;
                    }
                }
            }
        }

        return null;
    }

    /**
     * Searches downward from just below the given activity for the nearest activity whose class
     * equals clazz. If the activity is not on the stack, index becomes size, so the whole stack is
     * searched from the top.
     */
    public Activity getPreActivity(Class<?> clazz, Activity activity){

        if (mActionStack != null) {
            int index = getStackIndex(activity);
            if (index < 0) {
                index = mActionStack.size();
            }
            for (int i = index - 1; i >= 0; i--) {
                ActionStack action = mActionStack.get(i);
                if (action.mActivity != null) {
                    Class cla = action.mActivity.getClass();
                    if (cla != null && cla.equals(clazz)) {
                        return action.mActivity;
                    }
                }
            }
        }
        return null;
    }
}
