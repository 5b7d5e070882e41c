/*
 * Builds the shortcut layer configuration from a JSON string. The string comes first from the
 * remote config value "zshortcut_cfg" and, when that is empty, from the bundled asset read by
 * LocalConfigProvider. The JSON is parsed field by field into a ShortcutCfg holding titles,
 * buttons, pages and styles. ConfigUtils.toShortcutData then links these into the ShortcutConfig
 * returned to callers. A null result means no configuration is available or support is switched
 * off.
 */
package com.tencent.qqlivetv.zshortcut.config;

import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.logic.config.ConfigManager;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;
import com.tencent.qqlivetv.zshortcut.model.ShortcutConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigProvider implements DataProvider {

    @Override
    public ShortcutConfig provide() {
        // The remote value wins; the local asset is read only when the remote value is null or
        // empty.
        String cfgData = ConfigManager.getInstance().getString("zshortcut_cfg");
        if (TextUtils.isEmpty(cfgData)) {
            TvLog2.info("zsc-CfgProvider", "provideZdata cfgdata is empty,try use local.");
            cfgData = new LocalConfigProvider().readLocalConfig();
        }

        // Both sources empty means there is nothing to parse, so callers get null; the asset read
        // also returns an empty string on IOException.
        if (TextUtils.isEmpty(cfgData)) {
            return null;
        }

        TvLog2.info("zsc-CfgProvider", "provideZdata data = " + cfgData);
        final ShortcutCfg cfg = new ShortcutCfg();
        try {
            JSONObject json = new JSONObject(cfgData);
            // optInt yields 0 when "support" is absent or not numeric, so a config without the
            // field is treated as disabled.
            cfg.support = json.optInt("support");
            if (cfg.support == 0) {
                TvLog2.info("zsc-CfgProvider", "provideZdata support=0");
                return null;
            }
            final JSONArray titles = json.optJSONArray("titles");
            List<String> titlesArray = new ArrayList<>();
            // A missing "titles" array leaves an empty list; titles are later picked by each
            // style's titleidx, so their order matters.
            for (int i = 0; titles != null && i < titles.length(); i++) {
                titlesArray.add(titles.optString(i));
            }
            cfg.titles = titlesArray;

            final JSONArray btns = json.optJSONArray("btns");
            List<ShortcutCfg.ShortcutButton> btnsArray = new ArrayList<>();
            if (btns != null) {
                for (int i = 0; i < btns.length(); i++) {
                    final JSONObject obj = btns.optJSONObject(i);
                    final ShortcutCfg.ShortcutButton data = new ShortcutCfg.ShortcutButton();
                    data.id = obj.optInt("id");
                    data.nick = obj.optString("nick");
                    data.type = obj.optInt("type");
                    data.title = obj.optString("title");
                    data.pic = obj.optString("pic");

                    // A button without an "action" object still gets an Action2 with type and
                    // actionId 0 and an empty args map, so later code can read data.action without
                    // a null check.
                    final JSONObject actionObj = obj.optJSONObject("action") != null
                            ? obj.optJSONObject("action") : new JSONObject();
                    ShortcutCfg.Action2 action = new ShortcutCfg.Action2();
                    action.type = actionObj.optInt("type");
                    action.actionId = actionObj.optInt("actionid");
                    action.args = ConfigUtils.parseArgs(actionObj.optJSONObject("args"));
                    data.action = action;

                    btnsArray.add(data);
                }
            }
            cfg.buttons = btnsArray;

            final JSONArray pages = json.optJSONArray("pages");
            List<ShortcutCfg.PageEntry> pagesArray = new ArrayList<>();
            if (pages != null) {
                for (int i = 0; i < pages.length(); i++) {
                    final JSONObject obj = pages.optJSONObject(i);
                    final ShortcutCfg.PageEntry data = new ShortcutCfg.PageEntry();
                    data.name = obj.optString("name");
                    data.type = obj.optInt("type");
                    pagesArray.add(data);
                }
            }
            cfg.pages = pagesArray;

            final JSONArray styles = json.optJSONArray("styles");
            List<ShortcutCfg.DialogData> stylesArray = new ArrayList<>();
            if (styles != null) {
                for (int i = 0; i < styles.length(); i++) {
                    final JSONObject obj = styles.optJSONObject(i);
                    final ShortcutCfg.DialogData data = new ShortcutCfg.DialogData();
                    data.type = obj.optInt("type");
                    data.titleIdx = obj.optInt("titleidx");
                    // Unlike the opt* calls, getInt throws JSONException when "selectid" is
                    // missing or not an int, which sends the whole parse to the catch below.
                    data.defaultSelectId = obj.getInt("selectid");

                    JSONArray cBtnIds = obj.optJSONArray("c_btns");
                    List<Integer> cids = new ArrayList<>();
                    for (int j = 0; cBtnIds != null && j < cBtnIds.length(); j++) {
                        cids.add(cBtnIds.optInt(j));
                    }
                    data.cBtnIds = cids;

                    JSONArray bBtnIds = obj.optJSONArray("b_btns");
                    List<Integer> bids = new ArrayList<>();
                    for (int j = 0; bBtnIds != null && j < bBtnIds.length(); j++) {
                        bids.add(bBtnIds.optInt(j));
                    }
                    data.bBtnIds = bids;
                    stylesArray.add(data);
                }
            }
            cfg.styles = stylesArray;
        } catch (JSONException e) {
            // After a JSONException the error is only logged: fields assigned before the failure
            // keep their values, the rest stay at their defaults, and the partly filled cfg is
            // still converted.
            TvLog2.error("zsc-CfgProvider", "provideZdata JSONException: " + e.getMessage());
        }
        // cfg is never null here and a support of 0 already returned above, so a non-null result
        // comes back once parsing starts.
        return ConfigUtils.toShortcutData(cfg);
    }
}
