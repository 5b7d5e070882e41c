/*
 * Holds the app's display mode (normal, child or elder) in a lazily created singleton. The
 * singleton reads the stored value when it is built and, on every change, writes it back and
 * copies it to StatUtil.sMultiMode. Switching to normal or elder mode goes through a parent check
 * dialog. Its confirm callback sets the mode, reloads shortcut data, removes the screen blur and
 * reports the click and switch. A separate changed flag records that a switch happened until a
 * caller consumes it with isModeChangedAndRetSet.
 */
package com.tencent.qqlivetv.model.multimode;

import android.app.Activity;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.tencent.qqlive.utils.ScreenCaptureUtils;
import com.tencent.qqlivetv.arch.viewmodels.event.CloseMultiModeChooserEvent;
import com.tencent.qqlivetv.model.child.ParentIdentDialogManager;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.zshortcut.Zshortcut;

import java.util.Properties;

import org.greenrobot.eventbus.EventBus;

public class MultiModeManager {
    private static final String TAG = "MultiModeManager";
    private static final String KEY_MULTIMODE_FLAG = "MultiModeManager_multimode_flag";
    public static final int NORMAL_MODE = 0;       //  普通模式
    public static final int CHILD_MODE = 1;        //  孩子模式
    public static final int ELDER_MODE = 2;      //  老人模式
    private static MultiModeManager sInstance;
    private int mMode = NORMAL_MODE;

    private boolean misMultiModeOpen = true;
    // 记录一下上次模式的切换。如果只存mode， 默认为normal，
    private boolean mIsModeChanged = false;

    private MultiModeManager() {
        loadData();
    }

    public static MultiModeManager getInstance() {
        if (sInstance == null) {
            sInstance = new MultiModeManager();
        }
        return sInstance;
    }

    public boolean isGuiding() {
        return false;
    }

    private void loadData() {
        // Falls back to NORMAL_MODE when no mode has been stored yet.
        mMode = DeviceHelper.getInt(KEY_MULTIMODE_FLAG, NORMAL_MODE);
        //此处从老的存储兼容升级为新的多模式存储。如果为孩子模式，那么升级为多模式的孩子模式，清除老的标记。
        boolean oldChildMode = DeviceHelper.getBoolean("childonlymode_flag", false);
        // The legacy flag is written back as false whatever its value; only a true value switches
        // the mode to CHILD_MODE and saves it under the new key.
        TvBaseHelper.setBoolForKey("childonlymode_flag", false);
        if (oldChildMode) {
            mMode = CHILD_MODE;
            saveData();
        }
        TvLog2.debug(TAG, "loadData mMode=" + mMode);

        // Statistics read the mode from this static copy, so it is set here as well as in
        // saveData.
        StatUtil.sMultiMode = mMode;
        notifyAgentCurrentMode();
    }

    public void saveData() {
        TvLog2.info(TAG, "saveData mVideoMode mode " + mMode);
        TvBaseHelper.setIntegerForKey(KEY_MULTIMODE_FLAG, mMode);
        notifyAgentCurrentMode();
        StatUtil.sMultiMode = mMode;
        // The value is read back from storage only to log it.
        TvLog2.debug(TAG, "multi mode in db mode =" + DeviceHelper.getInt(KEY_MULTIMODE_FLAG, NORMAL_MODE));
    }

    public int getMode() {
        return mMode;
    }

    public void setMode(int mode) {
        // The changed flag is only raised here, never lowered; setting the same mode keeps the
        // flag as it was but still saves and republishes the mode.
        if (mMode != mode) {
            TvLog2.info(TAG,"devuser setMode mIsModeChanged : true");
            mIsModeChanged = true;
        }
        mMode = mode;
        saveData();
    }

    /**
     * Read-and-replace: returns the current changed flag and stores value in its place. Example:
     * after a switch, a call with false returns true, and the next call with false returns false.
     */
    public boolean isModeChangedAndRetSet(boolean value) {
        TvLog2.info(TAG,"devuser isModeChangedAndRetSet mIsModeChanged : " + mIsModeChanged + "para : "+ value) ;
        boolean resultRet = mIsModeChanged;
        mIsModeChanged = value;
        return resultRet;
    }

    public boolean isMisMultiModeOpen() {
        return misMultiModeOpen;
    }


    public void toggleElderMode()  {
        // Only switches into elder mode, never out of it; when already elder nothing is saved.
        // Unlike setMode it does not raise the changed flag.
        if (mMode == ELDER_MODE) {
            return;
        }
        mMode = ELDER_MODE;
        saveData();
    }

    public native void toggleElderModeNative();

    public void notifyAgentCurrentMode() {

    }


    public native void notifyChildMultiModeChooserClose();

    public void closeChildMultiModeChooserIfNeed() {
        // The chooser-close event is posted only in child mode; in other modes the call does
        // nothing.
        if (mMode == CHILD_MODE) {
            EventBus.getDefault().post(new CloseMultiModeChooserEvent());

        }
    }

    public static void startParentIdentBeforeGoToNormalHomeFromNative() {

    }

    /**
     * The screen is blurred before the parent check dialog appears. Confirming switches to
     * NORMAL_MODE, reloads the shortcut data for the new mode and reports click and switch.
     */
    public static void startParentIdentBeforeGoToNormalHome(Activity activity, ModeChangeListener modeChangeListener) {
        // The blur is drawn over the activity before the dialog appears, and the confirm path
        // removes it again.
        ScreenCaptureUtils.shootBlurInto(activity, false);
        // The callback is registered on the shared dialog manager before showDialog is called.
        ParentIdentDialogManager.getInstance().setCallback(new ParentIdentDialogManager.ParentIdentCallback() {
            @Override
            public void onConfirm() {
                // The mode is set and saved before the shortcut data reloads and before the
                // listener reads it back with getMode.
                MultiModeManager.getInstance().setMode(NORMAL_MODE);
                Zshortcut.getInstance().reloadDataRepository();
                // Blur removal and the listener both need a non-null activity; the reports below
                // are sent either way.
                if (activity != null) {
                    ScreenCaptureUtils.removeBlurView(activity);
                    if (modeChangeListener != null) {
                        modeChangeListener.onChangeMode(MultiModeManager.getInstance().getMode());
                    }
                }
                // Feedback 0 marks a confirmed dialog; it is followed by a switch report for the
                // new mode.
                MultiModeManager.getInstance().reportClick(1, NORMAL_MODE, 0);
                MultiModeManager.getInstance().reportSwitch(NORMAL_MODE);
            }

            @Override
            public void onCancel() {
                // Cancelling only reports feedback 1; the stored mode stays unchanged.
                MultiModeManager.getInstance().reportClick(1, NORMAL_MODE, 1);
            }
        });
        ParentIdentDialogManager.getInstance().showDialog(1, activity);
    }

    public static void startParentIdentBeforeGoToElderHomeFromNative() {

    }

    /**
     * Same flow as the normal-mode variant, but switches to ELDER_MODE and notifies the listener
     * before removing the blur.
     */
    public static void startParentIdentBeforeGoToElderHome(Activity activity, ModeChangeListener modeChangeListener) {
        ScreenCaptureUtils.shootBlurInto(activity, false);
        ParentIdentDialogManager.getInstance().setCallback(new ParentIdentDialogManager.ParentIdentCallback() {
            @Override
            public void onConfirm() {
                // Elder mode is saved before the shortcut data reloads, and the reports below use
                // ELDER_MODE as the mode id.
                MultiModeManager.getInstance().setMode(ELDER_MODE);
                Zshortcut.getInstance().reloadDataRepository();
                if (activity != null) {
                    if (modeChangeListener != null) {
                        modeChangeListener.onChangeMode(MultiModeManager.getInstance().getMode());
                    }
                    ScreenCaptureUtils.removeBlurView(activity);
                }
                MultiModeManager.getInstance().reportClick(1, ELDER_MODE, 0);
                MultiModeManager.getInstance().reportSwitch(ELDER_MODE);
            }

            @Override
            public void onCancel() {
                MultiModeManager.getInstance().reportClick(1, ELDER_MODE, 1);
            }
        });
        ParentIdentDialogManager.getInstance().showDialog(1, activity);
    }



    /**
     * Receives the mode in effect after a confirmed switch.
     */
    public interface ModeChangeListener {
        void onChangeMode(int mode);
    }

    public void reportShow() {
        Properties properties = new Properties();
        // The current mode is sent as a decimal string under multimode_id, e.g. "2" in elder mode.
        properties.put("multimode_id", "" + getMode());
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo("", "", "", "", "", "", "home_multimode_show");
        // The record gets the current page path and the action show before reportUAStream sends
        // it.
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(data);
    }

    /**
     *
     * @param multimode     0没点击、1普通 2老人 3儿童  后续如果新增多模式需要增加该值
     * @param multimodeID   0代表普通模式  1代表儿童模式  2代表老人模式
     * @param feedback 0代表点击确定   1代表点击取消    -1代表未点击
     */
    public void reportClick(int multimode, int multimodeID, int feedback){
        Properties properties = new Properties();
        properties.put("multimode", "" + multimode);
        properties.put("multimode_id", "" + multimodeID);
        properties.put("feedback", "" + feedback);
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo("", "", "", "", "", "", "home_multimode_click");
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(data);
    }

    /**
     *
     * @param mMultiMode  0代表点击普通模式   1代表击儿童模式  2代表击老人模式
     */
    public void reportSwitch( int mMultiMode){
        Properties properties = new Properties();
        properties.put("multimode_id","" + mMultiMode);
        UniformStatData data = StatUtil.getInitedStatData();
        data.setElementInfo("", "", "", "", "", "", "home_multimode_switch");
        // Switch events are sent with the action click, like reportClick, and differ from it only
        // in element info and properties.
        StatUtil.setUniformStatData(data, properties, PathRecorder.getInstance().getPathInfo(), "click", "");
        StatUtil.reportUAStream(data);
    }






}
