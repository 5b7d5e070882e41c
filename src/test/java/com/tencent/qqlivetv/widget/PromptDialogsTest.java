/*
 * Each test opens UserSettingActivity and triggers a prompt the way the app does: action 90
 * through FrameManager, AutoTranslateHelper, a click on the language list, or the menu key.
 * shown() idles the main looper, takes the latest dialog and checks its exact class and that it is
 * showing. choose() clicks the first child of a container and checks that the dialog closed. The
 * results are read back from AccountProxy, from LocaleHelper's saved locale and from the shortcut
 * menu's first button. Configs are written to the "common_config" MMKV store before the activity
 * starts.
 */
package com.tencent.qqlivetv.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.self.UserSettingActivity;
import com.lanvenex.video.helper.DeviceHelper;
import com.tencent.mmkv.MMKV;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.autotranslate.AutoTranslateHelper;
import com.tencent.qqlivetv.model.autotranslate.TvAutoTranslateDialog;
import com.tencent.qqlivetv.model.autotranslate.TvAutoTranslateListDialog;
import com.tencent.qqlivetv.model.jce.Database.AccountInfo;
import com.tencent.qqlivetv.utils.LocaleHelper;
import com.tencent.qqlivetv.zshortcut.ui.ZshortcutDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * The full-screen prompts, each opened as the app opens it: logging out (action 90), the
 * auto-translate reminder and the auto-translate language list. Each builds its buttons or items,
 * and choosing one does what it says. The menu key's shortcut menu builds its buttons from the
 * shortcut config.
 */
@RunWith(AppTestRunner.class)
public class PromptDialogsTest {
    /**
     * Built with an empty Intent and taken through setup, so the settings screen is created,
     * started and resumed.
     */
    private static Activity settings() {
        return Robolectric.buildActivity(UserSettingActivity.class, new Intent()).setup().get();
    }

    /**
     * Idling first lets a posted show run; the class check is exact, so a subclass of the expected
     * dialog fails.
     */
    private static Dialog shown(Class<? extends Dialog> type) {
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(type, dialog.getClass());
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /** The first child of the container with this id: a button or a list item. */
    private static void choose(Dialog dialog, int id) {
        ((ViewGroup) dialog.findViewById(id)).getChildAt(0).performClick();
        // Idling lets the click's posted work run, including the dismissal that is checked next.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void logoutPromptsLeftButtonLogsOut() {
        // A logged-in account is saved first, so the logout has a login to undo.
        AccountInfo account = new AccountInfo();
        account.open_id = "user1";
        account.access_token = "token";
        account.kt_login = "wx";
        account.is_login = true;
        AccountProxy.saveAccount(account, false);
        Activity a = settings();
        FrameManager.getInstance().startAction(a, 90, new ActionValueMap());
        // The left button is the logout choice, so afterwards no login remains.
        choose(shown(LoginExitDialog.class), R.id.left_button_view_layout);
        assertFalse(AccountProxy.isLogin());
    }

    @Test
    public void autoTranslateReminderSwitchesToVietnamese() {
        // Turns the reminder on through the "auto_translate_config" entry, with open and limit
        // both 1.
        MMKV.a("common_config", MMKV.MULTI_PROCESS_MODE).a("auto_translate_config", "{\"open\":1,\"limit\":1}");
        Activity a = settings();
        AutoTranslateHelper.getInstance().showAutoTranslateDialog(DeviceHelper.getDefaultAreaId());
        choose(shown(TvAutoTranslateDialog.class), R.id.left_button_view_layout);
        // The reminder's left button is expected to switch the saved locale to Vietnamese.
        assertEquals("vi", LocaleHelper.getInstance().getSavedLocale(a).getLanguage());
    }

    @Test
    public void autoTranslateLanguageListSwitchesToTheChosenLanguage() {
        Activity a = settings();
        shadowOf(Looper.getMainLooper()).idle();
        // The settings' last language is the automatic translation, which opens the list.
        ViewGroup languages = a.findViewById(R.id.list_languages);
        // getSelectableLocales().size() - 1 is the index of the last row, the automatic
        // translation.
        languages.getChildAt(LocaleHelper.getInstance().getSelectableLocales().size() - 1).performClick();
        // Choosing the list's first item is expected to save Vietnamese.
        choose(shown(TvAutoTranslateListDialog.class), R.id.list_languages);
        assertEquals("vi", LocaleHelper.getInstance().getSavedLocale(a).getLanguage());
    }

    @Test
    public void shortcutMenuOpensFromAConfigWithoutTitlesActionOrBottomButtons() {
        // The config has one button with id 1 titled "Home" and one style that selects it and
        // lists it as its only centre button.
        MMKV.a("common_config", MMKV.MULTI_PROCESS_MODE).a("zshortcut_cfg", "{\"support\":1,"
                + "\"btns\":[{\"id\":1,\"type\":1,\"title\":\"Home\"}],"
                + "\"styles\":[{\"type\":0,\"selectid\":1,\"c_btns\":[1]}]}");
        Activity a = settings();
        // Only the key-down event is dispatched; that alone is expected to open the shortcut menu.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        ViewGroup buttons = (ViewGroup) shown(ZshortcutDialog.class).findViewById(R.id.id_center_recyclerview);
        // The first centre button's title shows the config's "Home".
        assertEquals("Home", ((TextView) buttons.getChildAt(0).findViewById(R.id.title)).getText().toString());
    }
}
