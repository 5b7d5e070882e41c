/*
 * Handles upgrades where the app itself never downloads or installs a package: checkAPK always
 * reports false and installApk does nothing but return true. Non-forced updates save the
 * UpgradeInfo, reset the step to 0, then show a dialog or set red-dot flags and send a
 * notification. Forced updates open ForceUpgradeActivity, first wiping stored upgrade data if the
 * package MD5 changed. All state is inherited from UpgradeManager, and setContent must run before
 * jumpForcedUpgradeActivity, which reads mContext for the top-activity check, string resources and
 * startActivity.
 */
package com.tencent.qqlivetv.upgrade;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.ForceUpgradeActivity;
import com.lanvenex.video.util.AppUtils;
import com.tencent.qqlivetv.model.stat.StatUtil;

public class GpUpgradeManager extends UpgradeManager {

    /**
     * Only stores the context; the forced-upgrade path depends on it being set.
     */
    @Override
    public void setContent(Context context) {
        mContext = context;
    }

    /**
     * check downloaded path apk is the latest
     */
    @Override
    public boolean checkAPK(boolean checkMd5) {
        return false;
    }

    @Override
    void actionForNonForceDownload(UpgradeInfo info) {
        // An automatic check does its work later on mHandler's thread, while a manual check runs
        // at once on the caller's thread and never shows a dialog.
        if (!mIsManual) {
            mHandler.post(() -> {
                info.saveToPreferences();
                changeStep(0);
                // For example, versionForce 1 shows the dialog, while 2 or 3 takes the silent
                // red-dot path.
                if (info.versionForce < 2) { //<2,弹窗
                    showUpgradeDialog();
                } else {//>=2,不弹窗，在主队列提示红点，通知栏提示小红点
                    // The two flags together mark a red dot as pending: not yet shown, and needed.
                    UpgradePreference.getInstance().setValue(UpgradePreference.HAS_SHOWN_REDDOT, false);//给积分墙主队列提供红点依据
                    UpgradePreference.getInstance().setValue(UpgradePreference.NEW_NEED_REDPOINT, 1);
                    notifyUpgradeNewVersionImpl(info.versionName);
                }

            });
        } else { //<=注意:手动检查者 升级提示 直接告知用户 ，用户手动升级
            info.saveToPreferences();
            changeStep(0);
            notifyUpgradeNewVersionImpl(info.versionName);
        }

    }

    /**
     * Records the step and returns true only for step 4 while mDownloadTime is 0 or 1, telling the
     * caller to retry the download; with mDownloadTime 2 it returns false. Step 0 also clears the
     * push-forced flag.
     */
    @Override
    boolean changeStep(int step) {
        TvLog2.info("UpgradeManagerForGp", "changeStep,step=" + step);
        mCurStep = step;
        if(step == 0){
            mIsPushForceUpgrade = false; //初始化push变量
        }
        if (step == 4 && mDownloadTime < 2) {
            // 重新下载
            TvLog2.info("UpgradeManagerForGp", "changeStep,retry download tim = " + mDownloadTime);
            return true;
        }
        return false;
    }

    /**
     * 安装apk
     */
    @Override
    public boolean installApk(String path) {
        return true;
    }

    /**
     * 跳转强制更新页面
     */
    @Override
    protected void jumpForcedUpgradeActivity(UpgradeInfo info, String mupdatemode) {
        // If the forced page is already in front, this reports code 302 and returns instead of
        // opening it a second time.
        if (AppUtils.isTopActivity(mContext, ForceUpgradeActivity.class.getName())) {
            TvLog2.info("UpgradeManagerForGp", "UpgradeDialog isShow already!");
            StatUtil.reportUpgradeShowTips(genReportData(302, "this upgrade activity is showing by force case."));
            return;
        }
        try {
            mIsUpgradeFinished = false;
            String oldMd5 = UpgradePreference.getInstance().getValue(UpgradePreference.NEW_VERSION_MD5, "");
            // TextUtils.equals treats two nulls as equal. A different MD5 wipes the whole
            // upgrade_info file, including notify counts and red-dot flags, before the red dot is
            // requested again.
            if (!TextUtils.equals(oldMd5, info.versionMd5)) {
                // 服务器上修改了，需要清理下以前的数据
                UpgradePreference.getInstance().clear();
                UpgradePreference.getInstance().setValue(UpgradePreference.NEW_NEED_REDPOINT,1);
            }
            // Saved after the clear, so the new version's values are not wiped with the old ones.
            info.saveToPreferences();
            notifyUpgradeNewVersionImpl(info.versionName);

            String updateBtnText = (String) mContext.getText(R.string.upgrade_dialog_btn_upgrade);
            String cancelBtnText = (String) mContext.getText(R.string.upgrade_dialog_btn_cancel);
            StatUtil.reportUpgradeShowTips(genReportData(301, "show upgrade dailog ok by force case."));
            Intent intent = new Intent(mContext, ForceUpgradeActivity.class);
            // Needed because mContext may not be an Activity, and Android refuses to start an
            // activity from such a context without a new task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("extra_button_positive_text", updateBtnText);
            intent.putExtra("extra_button_nagetive_text", cancelBtnText);
            intent.putExtra("extra_show_downloading_progress", false);
            intent.putExtra("extra_check_storage_failed", false);
            intent.putExtra("extra_force", 3);
            mContext.startActivity(intent);
        } catch (Exception e) {
            // Any failure while building or starting the page is logged and reported as code 306;
            // nothing is rethrown.
            TvLog2.error("UpgradeManagerForGp", "showForcedUpgradeDialog Exception" + e.getMessage());
            StatUtil.reportUpgradeShowTips(genReportData(306, "show upgrade exception, e: "+e.toString()));
        }
    }
}
