/*
 * Supports the upgrade manager with four jobs: it resolves and caches the plugin storage root,
 * reports the version name of the applied tinker patch from the manager's plugin items, parses a
 * bundled plugin list JSON into a map keyed by plugin name, and reads one plugin's XML config into
 * a PluginConfig. helperInit has to run before getApplayTinkerVersion can return anything but an
 * empty string, because the manager reference is only set there. Parsing is lenient: a malformed
 * list gives an empty map, and a missing or non-numeric XML number becomes 0.
 */
package com.tencent.qqlivetv.plugincenter.upgrade;

import android.content.Context;
import android.text.TextUtils;
import android.util.Xml;

import com.tencent.qqlivetv.plugincenter.data.PluginConfig;
import com.tencent.qqlivetv.plugincenter.data.PluginDepend;
import com.tencent.qqlivetv.plugincenter.data.PluginFile;
import com.tencent.qqlivetv.plugincenter.data.PluginItem;
import com.tencent.qqlivetv.plugincenter.proxy.TvLog;
import com.tencent.qqlivetv.plugincenter.utils.PluginParser;
import com.tencent.qqlivetv.plugincenter.utils.PluginUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * PluginUpgradeManager 的辅助：插件根目录、assets 中插件列表（json）和插件配置（xml）的解析，
 * 以及已应用的 tinker 补丁版本。
 */
public class PluginUpgradeHelper {
    private static final String TAG = "PluginUpgradeHelper";

    /**
     * May be null; getPluginBaseDir then returns null instead of a path.
     */
    private final Context mContext;
    /**
     * Set only by helperInit; until then getApplayTinkerVersion returns an empty string.
     */
    private PluginUpgradeManager mManager;
    /**
     * Cached root path, still null until a non-null context resolves it, so later calls try again.
     */
    private String mPluginBaseDir;

    public PluginUpgradeHelper(Context context) {
        mContext = context;
    }

    public void helperInit(PluginUpgradeManager manager) {
        mManager = manager;
        // Called so the root directory is resolved and cached early; the returned path is not used
        // here.
        getPluginBaseDir();
    }

    /**
     * 插件存储根目录：应用私有目录下的 plugin_install，首次调用时创建。
     */
    public String getPluginBaseDir() {
        // The directory is looked up once and the cached path is reused after that; with a null
        // context nothing is cached and null comes back.
        if (TextUtils.isEmpty(mPluginBaseDir) && mContext != null) {
            File dir = mContext.getDir(PluginUtils.PLUGIN_INSTALL_DIR_NAME, Context.MODE_PRIVATE);
            mPluginBaseDir = dir.getAbsolutePath();
        }
        return mPluginBaseDir;
    }

    /**
     * 已应用的 tinker 补丁版本，没有时为 ""。
     */
    public String getApplayTinkerVersion() {
        if (mManager == null) {
            return "";
        }
        PluginItem item = mManager.getPluginItem(PluginUtils.MODULE_TINKER);
        // A missing tinker item and an item without update info both count as no patch applied.
        if (item == null || !item.hasUpdateInfo()) {
            return "";
        }
        String versionName = item.getCurrentVersionName();
        // A null version name becomes "" so callers never get null.
        return versionName == null ? "" : versionName;
    }

    /**
     * assets 中的插件列表：插件项（PluginItem.toJsonString 的格式）的 json 数组，或带 "plugins" 数组的对象。
     * 按插件名索引；无法解析时为空表。
     */
    public ConcurrentHashMap<String, PluginItem> parserPluginList(String json) {
        ConcurrentHashMap<String, PluginItem> plugins = new ConcurrentHashMap<String, PluginItem>();
        if (TextUtils.isEmpty(json)) {
            return plugins;
        }
        try {
            // Trimming first lets leading whitespace through, e.g. "  [{...}]" trims to "[{...}]"
            // and goes to the array branch instead of failing as an object.
            String trimmed = json.trim();
            JSONArray array = trimmed.startsWith("[") ? new JSONArray(trimmed)
                    : new JSONObject(trimmed).optJSONArray("plugins");
            if (array == null) {
                return plugins;
            }
            for (int i = 0; i < array.length(); i++) {
                // A non-object entry gives null from optJSONObject and the parser turns it into
                // null, as it does an entry without a name; both are skipped.
                PluginItem item = PluginParser.parserPluginItem(array.optJSONObject(i));
                if (item != null) {
                    // A later entry with the same plugin name replaces the earlier one; the parser
                    // guarantees a non-empty name, which a ConcurrentHashMap key needs.
                    plugins.put(item.pluginName, item);
                }
            }
        } catch (Exception e) {
            // Only the message is logged; entries put before the failure stay in the returned map.
            TvLog.e(TAG, "parserPluginList Exception = " + e.getMessage());
        }
        return plugins;
    }

    /**
     * 插件配置 xml：根元素下的 name、version_code、version_name、host_min_version、host_max_version、
     * type 文本元素，&lt;plugin_file file_name="" file_md5=""/&gt; 与
     * &lt;plugin_depend name="" version="" host_min_version="" host_max_version=""/&gt; 元素。
     */
    public PluginConfig readPluginXml(InputStream inputStream) throws Exception {
        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(inputStream, "UTF-8");
        PluginConfig config = new PluginConfig();
        // Both lists start empty, so a config without plugin_file or plugin_depend elements still
        // has non-null lists, unlike the JSON parser, which leaves them null.
        config.pluginFiles = new ArrayList<PluginFile>();
        config.pluginDependList = new ArrayList<PluginDepend>();
        int event = parser.getEventType();
        while (event != XmlPullParser.END_DOCUMENT) {
            // Elements are matched by name at any depth, so a later element with the same name
            // overwrites an earlier value.
            if (event == XmlPullParser.START_TAG) {
                String tag = parser.getName();
                if ("plugin_file".equals(tag)) {
                    PluginFile file = new PluginFile();
                    file.fileName = parser.getAttributeValue(null, "file_name");
                    file.fileMD5 = parser.getAttributeValue(null, "file_md5");
                    config.pluginFiles.add(file);
                } else if ("plugin_depend".equals(tag)) {
                    PluginDepend depend = new PluginDepend();
                    depend.name = parser.getAttributeValue(null, "name");
                    // A missing attribute gives null, which toInt turns into 0.
                    depend.version = toInt(parser.getAttributeValue(null, "version"));
                    depend.hostMinVersion = toInt(parser.getAttributeValue(null, "host_min_version"));
                    depend.hostMaxVersion = toInt(parser.getAttributeValue(null, "host_max_version"));
                    config.pluginDependList.add(depend);
                } else if ("name".equals(tag)) {
                    // nextText reads the element's text and leaves the parser on its end tag, so
                    // the next() below moves past it; an element with child elements makes
                    // nextText throw, and that error reaches the caller.
                    config.name = parser.nextText();
                } else if ("version_code".equals(tag)) {
                    config.versionCode = toInt(parser.nextText());
                } else if ("version_name".equals(tag)) {
                    config.versionName = parser.nextText();
                } else if ("host_min_version".equals(tag)) {
                    config.hostMinVersion = toInt(parser.nextText());
                } else if ("host_max_version".equals(tag)) {
                    config.hostMaxVersion = toInt(parser.nextText());
                } else if ("type".equals(tag)) {
                    config.type = toInt(parser.nextText());
                }
            }
            event = parser.next();
        }
        return config;
    }

    /**
     * Null, empty or non-numeric text gives 0 and surrounding whitespace is trimmed, so " 12 "
     * gives 12 while "1.5" and "99999999999" (overflow) give 0.
     */
    private static int toInt(String value) {
        if (TextUtils.isEmpty(value)) {
            return 0;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
