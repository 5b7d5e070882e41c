/*
 * Opens each of the app's standalone screens through Robolectric with a given intent and checks
 * what it shows and how it closes. The three helpers share the work: open runs an activity up to
 * resumed, text reads a TextView by id, and idle runs the main-thread tasks that clicks, key
 * events and EventBus posts leave queued. Each test then acts on the screen and checks the result
 * code, whether it is finishing, the next started intent, the latest dialog or toast, or stored
 * settings. Setup is per test: the network state, storage stats, static titles or a saved account.
 */
package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.locale.CountryCodeSwitchActivity;
import com.lanvenex.video.activity.self.AboutUsActivity;
import com.lanvenex.video.activity.self.SoftwareInfoActivity;
import com.lanvenex.video.activity.self.UserSettingActivity;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.qqlivetv.arch.viewmodels.event.BundleHolder;
import com.tencent.qqlivetv.arch.viewmodels.event.CountHolder;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.upgrade.UpgradeManager;
import com.tencent.qqlivetv.utils.LocaleHelper;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;

import java.io.File;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

/** The app part's screens: each opens from its intent and shows what it is for. */
@RunWith(AppTestRunner.class)
public class AppScreensTest {
    /**
     * setup() drives create, start, resume and makes the window visible, so views can be found and
     * clicked. The intent passed in is what getIntent returns.
     */
    private static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * screen has no such view.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Runs the tasks already due on the main looper, such as main-thread EventBus deliveries or
     * posts made by a click.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void adSplashHostsTheSplashAdAndClosesWhenTheSplashEnds() {
        // The splash fragment is hosted in the activity's content view; the BundleHolder post
        // followed by idle makes the activity finish.
        AdSplashActivity a = open(AdSplashActivity.class, new Intent());
        assertNotNull(a.getSupportFragmentManager().findFragmentById(android.R.id.content));
        EventBus.getDefault().post(new BundleHolder(null));
        idle();
        assertTrue(a.isFinishing());
    }

    @Test
    public void dialogShowsTheCallersTextsAndDefaultsTheButtons() {
        // Only title, message and type are passed, so both buttons show the default ok and cancel
        // strings. The test expects the negative click to finish with RESULT_OK.
        DialogActivity a = open(DialogActivity.class, new Intent()
                .putExtra(DialogActivity.TITLE, "账号过期")
                .putExtra(DialogActivity.MESSAGE, "请重新登录")
                .putExtra(DialogActivity.DIALOG_TYPE, DialogActivity.ACCOUNT_EXPIRE_DIALOG));
        assertEquals("账号过期", text(a, R.id.title));
        assertEquals("请重新登录", text(a, R.id.message));
        assertEquals(a.getString(R.string.alertdialog_ok), text(a, R.id.positiveButton));
        assertEquals(a.getString(R.string.alertdialog_cancel), text(a, R.id.negativeButton));
        a.findViewById(R.id.negativeButton).performClick();
        assertTrue(a.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
    }

    @Test
    public void easterEggsListsTheDeviceInfo() {
        EasterEggsActivity a = open(EasterEggsActivity.class, new Intent());
        // The info rows are added as children of ll_infos; the first row's title is the model
        // label.
        ViewGroup infos = (ViewGroup) a.findViewById(R.id.ll_infos);
        assertTrue(infos.getChildCount() > 0);
        assertEquals(a.getString(R.string.egg_model),
                ((TextView) infos.getChildAt(0).findViewById(R.id.tv_item_title)).getText().toString());
    }

    @Test
    public void errorPageShowsTheCodeAndRetryReportsRetry() {
        // The code is appended in brackets after the retry text, so 1401 gives "<retry
        // text>(1401)".
        ErrorPageActivity a = open(ErrorPageActivity.class,
                new Intent().putExtra(ErrorPageActivity.ERROR_CODE, 1401));
        assertEquals(a.getString(R.string.server_error_retry_once_more) + "(1401)", text(a, R.id.error_text));
        a.findViewById(R.id.error_retry_button).performClick();
        assertEquals(ErrorPageActivity.ERRORPAGE_RESULT_RETRY, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    @Test
    public void errorPageWithoutNetworkSaysSoAndCancelReportsCancel() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network makes the screen show the disconnected text instead of a server error
        // code; no ERROR_CODE is passed.
        shadowOf(cm).setActiveNetworkInfo(null);
        ErrorPageActivity a = open(ErrorPageActivity.class, new Intent());
        assertEquals(a.getString(R.string.video_player_error_network_disconnected), text(a, R.id.error_text));
        a.findViewById(R.id.error_cancel_button).performClick();
        assertEquals(ErrorPageActivity.ERRORPAGE_RESULT_CANCEL, shadowOf(a).getResultCode());
    }

    @Test
    public void forceUpgradeOffersTheUpgrade() {
        // Stats are registered for the directory the upgrade apk goes to, because that is the path
        // whose free space is checked.
        String apkDir = new File(UpgradeManager.getInstance().getApkPath()).getParent();
        // ShadowStatFs uses 4096-byte blocks: 50000 available blocks × 4096 = 204,800,000 bytes.
        ShadowStatFs.registerStats(apkDir, 100000, 50000, 50000); // 200 MB free
        ForceUpgradeActivity a = open(ForceUpgradeActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog_default_area).getVisibility());
        assertEquals(a.getString(R.string.upgrade_dialog_btn_upgrade), text(a, R.id.positiveButton));
        assertEquals(a.getString(R.string.upgrade_dialog_title, a.getString(R.string.app_name)), text(a, R.id.title));
    }

    @Test
    public void forcedUpgradeWithoutSpaceOffersOnlyToClearSpace() {
        // Force type 3 with a failed storage check shows only the force area, and its button
        // offers to clear space.
        ForceUpgradeActivity a = open(ForceUpgradeActivity.class, new Intent()
                .putExtra("extra_force", 3).putExtra("extra_check_storage_failed", true));
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog_force_area).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.dialog_default_area).getVisibility());
        assertEquals(a.getString(R.string.upgrade_dialog_clear_button), text(a, R.id.force_button));
    }

    @Test
    public void forcedUpgradeOfTypeOneWithoutSpaceOffersToClearSpace() {
        // Type 1 with the same storage failure also shows the force area with the clear button.
        ForceUpgradeActivity a = open(ForceUpgradeActivity.class, new Intent()
                .putExtra("extra_force", 1).putExtra("extra_check_storage_failed", true));
        assertEquals(View.VISIBLE, a.findViewById(R.id.dialog_force_area).getVisibility());
        assertEquals(a.getString(R.string.upgrade_dialog_clear_button), text(a, R.id.force_button));
    }

    @Test
    public void liveNotifyNamesTheBookedShowAndCancelCloses() {
        // mTitle is a static field read by the screen, so it is set before open; the title line
        // puts it after a fixed prefix.
        LiveNotifyDialogActivity.mTitle = "春节联欢晚会";
        LiveNotifyDialogActivity a = open(LiveNotifyDialogActivity.class, new Intent());
        assertEquals("您预约的春节联欢晚会", text(a, R.id.live_msg_title));
        a.findViewById(R.id.live_btn_cancel).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void noCopyRightShowsItsNotice() {
        FragmentActivity a = open(NoCopyRightActivity.class, new Intent());
        // The notice is a fragment added under the FT_NO_COPY_RIGHT tag.
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag(NoCopyRightActivity.FT_NO_COPY_RIGHT));
    }

    @Test
    public void userAgreementAgreeIsStoredAndReported() {
        UserAgreementActivity a = open(UserAgreementActivity.class, new Intent());
        // Agreeing stores USER_AGREEMENT_AGREE as true through DeviceHelper and ends with
        // RESULT_OK.
        a.findViewById(R.id.btn_agree).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(DeviceHelper.getBoolean(TvBaseHelper.USER_AGREEMENT_AGREE, false));
        assertTrue(a.isFinishing());
    }

    @Test
    public void countryCodeListsTheAreasAndTheTwoChoices() {
        CountryCodeSwitchActivity a = open(CountryCodeSwitchActivity.class, new Intent());
        assertEquals(a.getString(R.string.countrycode_subtitle) + DeviceHelper.getChannel(),
                text(a, R.id.tv_current_countrycode));
        VerticalGridView grid = a.findViewById(R.id.gv_countrycode);
        // The grid holds one item per area id plus two more; with 5 area ids that is 7 items, the
        // last at index 6.
        assertEquals(DeviceHelper.getAreaIds().size() + 2, grid.getAdapter().getItemCount());

        AccountInfo account = new AccountInfo();
        account.is_expired = false;
        // A saved account that is not expired is in place before the click; idle lets the work
        // queued by saveAccount run.
        AccountProxy.saveAccount(account, false);
        idle();
        // The test expects the child at position 1 to store the area id at index 1 of getAreaIds.
        grid.getChildAt(1).performClick();
        assertEquals("the chosen area is stored", DeviceHelper.getAreaIds().get(1), DeviceHelper.getAreaId());
        // The last item is the custom choice, which opens a dialog rather than storing an area.
        grid.getChildAt(grid.getAdapter().getItemCount() - 1).performClick();
        assertTrue("custom opens its dialog", ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aboutUsShowsTheVersionAndOpensSoftwareInfo() {
        AboutUsActivity a = open(AboutUsActivity.class, new Intent());
        // The version the test build reports.
        assertEquals("1.0.0.1", text(a, R.id.tv_version_content));
        a.findViewById(R.id.rl_software_info).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(SoftwareInfoActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutUsOffersTheUpgradeWhenItsDownloadEnds() {
        AboutUsActivity a = open(AboutUsActivity.class, new Intent());
        // After the version row is clicked, the download progress posts 40 and then 100; at 100
        // the upgrade dialog shows.
        a.findViewById(R.id.fm_version_info).performClick();
        EventBus.getDefault().post(new CountHolder(40));
        EventBus.getDefault().post(new CountHolder(100));
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void softwareInfoShowsTheDeviceFacts() {
        SoftwareInfoActivity a = open(SoftwareInfoActivity.class, new Intent());
        // Memory is shown in MB as total / 1024, e.g. 2048000 gives "2000MB".
        assertEquals(TvBaseHelper.getTotalMemory() / 1024 + "MB", text(a, R.id.tv_series_mem_content));
        // An empty guid shows the not-found text in place of the guid.
        assertEquals(TvBaseHelper.getGUID().isEmpty() ? a.getString(R.string.si_tips_not_found) : TvBaseHelper.getGUID(),
                text(a, R.id.tv_guid_info_content));
    }

    @Test
    public void userSettingShowsTheSettingRows() {
        UserSettingActivity a = open(UserSettingActivity.class, new Intent());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_quality_setting).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.ll_clear_cache_setting).getVisibility());

        // Idling lets the language list lay out its children before one is clicked.
        idle();
        VerticalGridView languages = a.findViewById(R.id.list_languages);
        // Clicking row 1 saves the selectable locale at index 1.
        languages.getChildAt(1).performClick();
        assertEquals(LocaleHelper.getInstance().getSelectableLocales().get(1),
                LocaleHelper.getInstance().getSavedLocale(a));
    }

    @Test
    public void userSettingClearCacheShowsItsToast() {
        UserSettingActivity a = open(UserSettingActivity.class, new Intent());
        ViewGroup row = a.findViewById(R.id.ll_clear_cache_setting);
        // The key-up of DPAD_CENTER on the row's second child triggers the clear.
        row.getChildAt(1).dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        idle();
        // The toast uses a custom view, so its text is read from toast_textview.
        View toast = ShadowToast.getLatestToast().getView();
        assertEquals(a.getString(R.string.setting_tips_clear_cache_success),
                ((TextView) toast.findViewById(R.id.toast_textview)).getText().toString());
    }
}
