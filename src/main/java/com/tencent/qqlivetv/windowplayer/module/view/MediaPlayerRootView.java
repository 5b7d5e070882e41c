/*
 * Hosts the player's module views and keeps them in the order given by a JSON "ui" array.
 * parseModuleStubs turns that array into ModuleStub entries of class name and position, reusing
 * stubs by class name. inflateModules or updateModules then builds or adopts a presenter map keyed
 * by the same names. The stub list, the presenter map and the current player type are shared
 * state: calls compare against them to skip unchanged work and to remove views of presenters
 * dropped after a player type change. addModuleView places each module view so the child order
 * follows the stub indexes. Focus and BACK handling depend on whether the window is full.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.SafeInvalidateFrameLayout;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.core.ModuleStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.manager.PresenterFactory;

import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 点摄播放器的根布局， 所有布局都直接加在这里展示。
 */
public class MediaPlayerRootView extends SafeInvalidateFrameLayout {

    /**
     * The hash code suffix tells apart log lines from several root views alive at once.
     */
    private final String logTag = "MediaPlayerRootView_" + hashCode();
    private LinkedList<ModuleStub> moduleStubs;
    protected LinkedHashMap<String, ModulePresenter> modulePresenters;
    private String playerType;
    /**
     * Set by setWindowType; it decides whether children may take focus and whether BACK is passed
     * to the listener.
     */
    private boolean fullWindow = true;
    private OnKeyBackListener onKeyBackListener;
    private boolean autoHideEnabled = false;
    /**
     * True after a BACK DOWN reached here unconsumed in full window with a listener set, so the
     * matching UP can call the listener.
     */
    private boolean backKeyPending = false;

    public MediaPlayerRootView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public MediaPlayerRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public MediaPlayerRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setBackgroundColor(Color.BLACK);
    }



    /**
     * Walks the stubs in layout order, counting attached ones in rightIndex, and stops at the
     * first stub whose index is at least this stub's. If that stub is attached, its current child
     * position is used; otherwise the view goes after the attached stubs counted so far. Example:
     * stubs 0 to 3 with 0 and 3 attached (two children); adding stub 2 counts stub 0 (rightIndex
     * 1), then reaches stub 2 unattached and returns 1, before stub 3's view.
     */
    private int findInsertIndex(ModuleStub stub) {
        int childCount = getChildCount();
        int mIndex = stub.getIndex();
        if (moduleStubs != null && !moduleStubs.isEmpty()) {
            int rightIndex = 0;
            for (ModuleStub moduleStub : moduleStubs) {
                if (moduleStub != null && moduleStub.isAttachedTo((ViewParent) this)) {
                    rightIndex++;
                    // Once the attached count reaches the child count, no later child exists to
                    // insert before, so the view goes at the end.
                    if (rightIndex >= childCount) {
                        mIndex = rightIndex;
                        break;
                    }
                }
                if (moduleStub != null && moduleStub.getIndex() >= mIndex) {
                    if (moduleStub.isAttachedTo((ViewParent) this)) {
                        mIndex = moduleStub.getChildIndex();
                    }else{
                        mIndex = rightIndex;
                    }
                    break;
                }
            }
        } else {
            TvLog2.error(logTag, "mModuleStubList is Empty!!!!!!!!! ");
        }
        // The result is clamped to 0 through the child count, the range addView accepts.
        if (mIndex > childCount) {
            TvLog2.error(logTag, "inflate mIndex >>> child count mIndex = " + mIndex + "childCount = " + childCount);
            mIndex = childCount;
        } else if(mIndex < 0) {
            mIndex = 0;
        }
        return mIndex;
    }

    @Override
    public View focusSearch(View focused, int direction) {
        return super.focusSearch(focused, direction);
    }

    @Override
    protected boolean onRequestFocusInDescendants(int direction, Rect previouslyFocusedRect) {
        boolean handled = super.onRequestFocusInDescendants(direction, previouslyFocusedRect);
        return handled;
    }


    @Override
    public void requestChildFocus(View child, View focused) {
        super.requestChildFocus(child, focused);
    }

    /**
     * Computed on every call, so a change made by setWindowType applies to the next focus search;
     * outside full window no module view can take focus.
     */
    @Override
    public int getDescendantFocusability() {
        TvLog2.debug(logTag, "getDescendantFocusability hasFocus() = " + hasFocus() );
        if (fullWindow) {
            return ViewGroup.FOCUS_BEFORE_DESCENDANTS;
        }
        return ViewGroup.FOCUS_BLOCK_DESCENDANTS;
    }

    public void setWindowType(WindowPlayerConstants.WindowType type) {
        if (type == WindowPlayerConstants.WindowType.FULL) {
            fullWindow = true;
        } else {
            fullWindow = false;
        }
    }

    /**
     * 解析点播播放器的Stub,放在stub实例中
     */
    public LinkedList<ModuleStub> parseModuleStubs(String playerType, JSONObject data) {
        // On first use each array entry becomes a new stub indexed by its position, with optString
        // giving an empty name when "class" is missing. Later calls with the same player type and
        // the same entry count return the current list without comparing names.
        if (playerType == null || data == null) {
            return null;
        }
        JSONArray moduleAry = data.optJSONArray("ui");
        final int n = moduleAry.length();
        LinkedList<ModuleStub> list;
        if (moduleStubs == null || moduleStubs.isEmpty()) {
            moduleStubs = new LinkedList<>();
            for (int i = 0; i < n; i++) {
                String className = moduleAry.optJSONObject(i).optString("class");
                ModuleStub stub = new ModuleStub(className, this, i);
                moduleStubs.add(stub);
            }
            list = moduleStubs;
        } else {
            if (TextUtils.equals(playerType, this.playerType)) {
                if (moduleStubs.size() == n) {
                    //样式相同，不需要重新解析。
                    list = moduleStubs;
                    return list;
                }
            }
            // Otherwise the list is rebuilt: a stub with a matching class name is reused with its
            // new position, else a new one is made. Old stubs whose class no longer appears are
            // dropped with the old list. playerType is not updated here; inflateModules and
            // updateModules set it.
            list = new LinkedList<>();
            for (int i = 0; i < n; i++) {
                String className = moduleAry.optJSONObject(i).optString("class");
                ModuleStub stub = findStubByClass(className);
                if (stub!= null) {
                    stub.setIndex(i);
                } else {
                    stub = new ModuleStub(className, this, i);
                }
                list.add(stub);
            }
            moduleStubs.clear();
            moduleStubs = list;
        }
        return list;
    }

    /**
     * The found stub is removed from the old list so each old stub is claimed once. Example: old
     * [A, B] and new ui [B, A, C] reuse B at 0 and A at 1 and create C at 2.
     */
    private ModuleStub findStubByClass(String className) {
        if (moduleStubs == null || moduleStubs.isEmpty()) return null;
        ModuleStub stub;
        for (int i = 0; i < moduleStubs.size(); i++) {
            stub = moduleStubs.get(i);
            if (stub != null && TextUtils.equals(stub.getName(), className)) {
                moduleStubs.remove(i);
                return stub;
            }
        }
        return null;

    }

    public LinkedHashMap<String, ModulePresenter> inflateModules(String playerType,
            LinkedList<ModuleStub> moduleStubs) {

        // The given list is adopted even when the method returns early below.
        this.moduleStubs = moduleStubs;
        int n = moduleStubs.size();
        // Work is skipped only when the type is the same non-empty type and the map holds as many
        // presenters as there are stubs.
        if (!TextUtils.isEmpty(this.playerType) && TextUtils.equals(this.playerType, playerType)
                && modulePresenters != null && modulePresenters.size() ==
                n) {
            TvLog2.error(logTag, "inflateModules   return mModulePresenters~~");

            // not change,
            return modulePresenters;
        }

        // With existing presenters, a new map is built in stub order; a presenter is reused by
        // class name only if it reports holding this stub, and its view is put in place through
        // the stub.
        if (modulePresenters != null && !modulePresenters.isEmpty()) {
            LinkedHashMap<String, ModulePresenter> presenters = new LinkedHashMap<>();
            ModulePresenter presenter;
            String name;

            for (ModuleStub stub : moduleStubs) {
                name = stub.getName();

                presenter = modulePresenters.get(name);

                if (presenter == null || !presenter.hasCacheStub(stub)) {
                    presenter = PresenterFactory.getInstance().getModulePresenter(playerType, stub, name);
                }
                if (presenter != null) {
                    stub.replaceView((View) presenter.getContentView());
                    presenters.put(name, presenter);
                }
            }

            //remove 多余的Presenter.
            removeStaleModules(this.playerType, playerType, modulePresenters, presenters);

            this.playerType = playerType;
            modulePresenters = presenters;
        } else {
            // First build: all children are removed and every stub gets a fresh presenter from the
            // factory, stored as returned.
            this.playerType = playerType;
            if (getChildCount() > 0) removeAllViews();

            modulePresenters = new LinkedHashMap<>();

            for (ModuleStub stub : moduleStubs) {

                String className = stub.getName();
                ModulePresenter presenter = PresenterFactory.getInstance()
                        .getModulePresenter(playerType, stub, className);
                modulePresenters.put(className, presenter);
            }
        }

        return modulePresenters;
    }

    public void updateModules(String playerType, LinkedList<ModuleStub> moduleStubs, LinkedHashMap<String,
            ModulePresenter> presenters) {
        // Returns when the type is the same non-empty one and the same stub list and presenter map
        // objects are passed again; identity, not contents, is compared.
        if (!TextUtils.isEmpty(this.playerType) && TextUtils.equals(this.playerType, playerType)
                && modulePresenters == presenters && this.moduleStubs == moduleStubs) {
            TvLog2.info(logTag, "updateModules  return ```"
                    + " playerType = " + playerType);
            return;
        }

        removeStaleModules(this.playerType, playerType, this.modulePresenters, presenters);

        this.playerType = playerType;
        this.moduleStubs = moduleStubs;
        this.modulePresenters = presenters;
    }

    /**
     * Removes the views of presenters that are no longer needed after a player type change.
     */
    private void removeStaleModules(String last, String newPlayType, LinkedHashMap<String,
            ModulePresenter> existed, LinkedHashMap<String, ModulePresenter> needed) {

        // Same type or no old map means nothing is removed; a null new map also removes nothing,
        // because the loop checks it.
        if (TextUtils.equals(last, newPlayType) || existed == null) {
            // no changes.
            return;
        }

        TvLog2.info(logTag, "updateModules" + "  CHECK START" + " last = " + last
                + "new = " + newPlayType);

        String name;
        for (Map.Entry<String, ModulePresenter> item : existed.entrySet()) {
            name = item.getKey();

            if (needed != null && !needed.containsKey(name)) {
                ModulePresenter presenter = existed.get(name);
                if (presenter != null) {
                    TvLog2.debug(logTag, "updateModules" + "  CHECK presenter " + presenter);
                    presenter.removeView();
                }
            }
        }
    }

    public void addModuleView(View view, ModuleStub stub) {
        // Without a stub the view is appended on top; with one it is placed by findInsertIndex to
        // keep the stub order.
        if (stub == null) {
            addView(view);
        } else {
            int index = findInsertIndex(stub);
            TvLog2.debug(logTag, "addView" + " index = " + index + "view" + " = " + view);
            addView(view, index);
        }
    }

    public void releaseResources() {
    }


    /**
     * The key is a module class name from the "ui" array; an unknown name or a null presenter
     * reports false.
     */
    public boolean isModuleShowing(String moduleType) {
        if (modulePresenters != null && modulePresenters.containsKey(moduleType)) {
            ModulePresenter presenter = modulePresenters.get(moduleType);
            if (presenter != null) return presenter.isShowing();
        }
        return false;
    }

    public ModulePresenter getModulePresenter(String modulePresenterName) {
        if (modulePresenters != null && modulePresenters.containsKey(modulePresenterName)) {
            return modulePresenters.get(modulePresenterName);
        }
        return null;
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (TvLog2.isDebugMode() && event != null) {
            TvLog2.debug(logTag, "dispatchKeyEvent: event = [" + event.getKeyCode() + "], focus = [" + getFocusedChild() + "]");
        }
        // Key code 4095 is reported unhandled before any child sees it.
        if (event != null && event.getKeyCode() == 4095) {
            TvLog2.debug(logTag, "dispatchKeyEvent: handled: false," + "event = [" + event + "]");
            return false;
        }
        // Children get the event first; when they consume it, backKeyPending is left as it was.
        final boolean consumed = super.dispatchKeyEvent(event);
        if (consumed) return true;
        // Any unconsumed event clears a pending BACK. Example: an unconsumed BACK DOWN sets the
        // flag and returns false; the unconsumed BACK UP clears it and returns true only if the
        // listener returns true.
        if (backKeyPending) {//检查BACK键UP
            backKeyPending = false;
            if (fullWindow && event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP
                    && onKeyBackListener != null && onKeyBackListener.onKeyBack()) {
                return true;
            }
        } else {//查询BACK键DOWN
            if (fullWindow && onKeyBackListener != null && event != null && event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                backKeyPending = true;
            }
        }
        return false;
    }

    public interface OnKeyBackListener {

        /**
         * Returns true when the BACK press was handled, which makes dispatchKeyEvent report the
         * key UP as consumed.
         */
        boolean onKeyBack();
    }

    public void setOnKeyBackListener(OnKeyBackListener onKeyBackListener) {
        this.onKeyBackListener = onKeyBackListener;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        TvLog2.info(logTag, "onViewAdded: child = [" + (child == null ? null : child.getClass().getSimpleName()) + "], visibility = [" + (child != null ? TvVideoUtils.visibilityToString(child.getVisibility()) : null) + "]");
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        TvLog2.info(logTag, "onViewRemoved: child = [" + (child == null ? null : child.getClass().getSimpleName() + "]"));
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Logs only this view's own visibility changes, not those passed down from its ancestors.
        if (changedView == this) {
            TvLog2.info(logTag, "onVisibilityChanged: visibility = [" + TvVideoUtils.visibilityToString(visibility) + "]");
        }
    }
}
