/*
 * Helpers for the shortcut configuration. They turn a parsed ShortcutCfg into the lookup
 * structures of ShortcutConfig, flatten JSON args into string maps, read an input stream into a
 * string and recognize a few page/value pairs. toShortcutData indexes buttons by id first, then
 * resolves each style's title index and button id lists against that index, so buttons must be
 * registered before styles are resolved.
 */
package com.tencent.qqlivetv.zshortcut.config;

import android.text.TextUtils;
import android.util.SparseArray;

import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;
import com.tencent.qqlivetv.zshortcut.model.ShortcutConfig;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ConfigUtils {

    /**
     * Returns null only for a null cfg; with mode 0 the result is returned without a key index or
     * item map.
     */
    public static ShortcutConfig toShortcutData(final ShortcutCfg cfg) {
        if (cfg == null) {
            return null;
        }

        final ShortcutConfig ret = new ShortcutConfig();
        ret.setMode(cfg.support);

        if (ret.getMode() == 0) {
            return ret;
        }

        // page name to page type
        HashMap<String, Integer> pageKey = new HashMap<>();
        if (cfg.pages != null) {
            for (ShortcutCfg.PageEntry pe : cfg.pages) {
                // A page name listed twice keeps the type of its last entry.
                pageKey.put(pe.name, pe.type);
            }
        }
        ret.setKeyIndex(pageKey);


        SparseArray<ShortcutCfg.ShortcutButton> buttons = new SparseArray<>();
        if (cfg.buttons != null) {
            for (ShortcutCfg.ShortcutButton button : cfg.buttons) {
                // Styles below store these same button objects, so each is prepared once here; a
                // later button with the same id replaces an earlier one in the index.
                prepareButton(button);
                buttons.put(button.id, button);
            }
        }

        SparseArray<ShortcutCfg.DialogData> dialogData = new SparseArray<>();
        if (cfg.styles != null) {
            for (ShortcutCfg.DialogData style : cfg.styles) {
                if (style == null) {
                    continue;
                }

                // The title is set only when titleIdx falls inside the titles list; with 2 titles,
                // titleIdx 1 picks the second and titleIdx 2 leaves title unchanged.
                if (cfg.titles != null && cfg.titles.size() > style.titleIdx) {
                    style.title = cfg.titles.get(style.titleIdx);
                }

                List<ShortcutCfg.ShortcutButton> list = new ArrayList<>();
                if (style.cBtnIds != null) {
                    for (Integer id : style.cBtnIds) {
                        // Ids with no matching button are skipped and order is kept: cBtnIds [3,
                        // 9, 5] with no button 9 yields buttons 3 and 5, and a repeated id adds
                        // the same button twice.
                        if (buttons.get(id) != null) {
                            list.add(buttons.get(id));
                        }
                    }
                }
                style.buttons = list;

                list = new ArrayList<>();
                if (style.bBtnIds != null) {
                    for (Integer id : style.bBtnIds) {
                        if (buttons.get(id) != null) {
                            list.add(buttons.get(id));
                        }
                    }
                }
                style.bButtons = list;

                // Styles are keyed by type, so a later style with the same type replaces the
                // earlier one.
                dialogData.put(style.type, style);
            }
        }
        ret.setItemMap(dialogData);
        return ret;
    }


    /**
     * Copies the action's string args into an ActionValueMap, skipping entries with an empty key
     * or null value, and stores the map on the action; buttons without an action are left
     * untouched.
     */
    private static void prepareButton(ShortcutCfg.ShortcutButton button) {
        if (button == null || button.action == null) {
            return;
        }

        ActionValueMap avm = new ActionValueMap();
        if (button.action.args != null) {
            for (Map.Entry<String, String> entry : button.action.args.entrySet()) {
                String k = entry.getKey();
                if (!TextUtils.isEmpty(k) && entry.getValue() != null) {
                    avm.put(k, entry.getValue());
                }
            }
        }

        button.action.actionValues = avm;
    }

    /**
     * Every value is read with optString, so numbers and booleans become their string form and
     * nested objects their JSON text; a null object gives an empty map.
     */
    public static HashMap<String, String> parseArgs(JSONObject args) {
        HashMap<String, String> data = new HashMap<>();
        if (args != null) {
            Iterator<String> it = args.keys();
            while (it.hasNext()) {
                String key = it.next();
                data.put(key, args.optString(key));
            }
        }
        return data;
    }

    public static final String readStream(InputStream is) {
        BufferedReader reader = null;
        try {
            // available() only sizes the builder's initial capacity; readLine drops line
            // terminators, so lines are joined without separators, which JSON content tolerates.
            StringBuilder json = new StringBuilder(is.available());
            reader = new BufferedReader(new InputStreamReader(is));
            String line;
            while ((line = reader.readLine()) != null) {
                json.append(line);
            }
            return json.toString();
        } catch (Exception e) {
            TvLog.e("zsc-Helper", "getStringFromInputStream " + e.getMessage());
        } finally {
            // Both the stream and the reader are closed whether reading succeeds or fails; on
            // failure the method returns an empty string.
            PluginUtils.closeIO(is);
            PluginUtils.closeIO(reader);
        }
        return "";
    }

    /**
     * 是否特殊的特定页面
     */
    public static boolean isSpecialPage(String page, int value) {
        // Page names are compared exactly against ids as pageIdName names them: 9 is SEARCHPAGE
        // and 48 is PERSONLAPAGE. Any other pair, an empty page or a value of 0 gives false.
        if (TextUtils.isEmpty(page) || value == 0) {
            return false;
        }

        if ("SEARCHPAGE".equals(page) && 9 == value) {
            return true;
        }

        if ("PersonalCenterPage#4".equals(page) && 48 == value) {
            return true;
        }

        if ("PERSONLAPAGE#4".equals(page) && 48 == value) {
            return true;
        }
        return false;
    }
}
