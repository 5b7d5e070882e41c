/*
 * Resolves a title and subtitle to show for an error identified by type, code and diagnostic code.
 * Rules come from two lists: a remote list parsed from a JSON file that a config string points to,
 * and a local list parsed lazily from an app asset. The lookup searches the remote list first,
 * then the local list, and finally falls back to default string resources. setConfigContent
 * accepts a new file URL and md5, downloads the file with ErrorTipsTask unless it already exists,
 * then parses it on a pool thread and swaps in the new remote list. init must supply a Context
 * before asset parsing, file paths or default tips can work.
 */
package com.tencent.qqlive.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.SystemClock;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.tencent.qqlive.constants.AppFilePaths;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

import org.apache.http.util.EncodingUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorTipsManager {
    private static ErrorTipsManager instance;

    private final String tipsDirName = "/errortips";

    /**
     * Volatile because parseErrorTipFile assigns it from a pool thread while lookups read it on
     * the caller's thread. A fresh list is assigned instead of mutating this one, so a reader sees
     * either the whole old list or the whole new one.
     */
    private volatile ArrayList<ErrorTipRule> remoteTips;
    /**
     * An empty list means "not loaded yet", so any lookup that finds it empty re-reads the asset.
     * An asset that yields no rules is therefore parsed again on every local lookup.
     */
    private ArrayList<ErrorTipRule> localTips = null;

    /**
     * Starts empty. parseConfigContent only accepts a URL that differs from this one, so the same
     * config delivered twice does not trigger a second download or parse.
     */
    private String tipsUrl = "";
    private String tipsMd5 = "";

    private boolean initialized = false;
    /**
     * Guards only the compare-and-set of tipsUrl and tipsMd5 in parseConfigContent.
     */
    private Object lock = new Object();
    private Context context = null;

    /**
     * Name of an asset opened through AssetManager, not a file-system path; updateTipsFilePath
     * replaces it.
     */
    private String tipsFileName = "errortips.txt";

    public static class ErrorTip {
        public String title = "";
        public String subTitle = "";
    }

    /**
     * A rule matches when its errTypes holds the (normalised) type, and its errCodes holds the
     * code or 0. Its errExCodes must also be empty or hold the diagnostic code or 0.
     */
    public static class ErrorTipRule {
        public ArrayList<Integer> errTypes = new ArrayList<Integer>();//错误类型列表
        public ArrayList<Integer> errCodes = new ArrayList<Integer>();//错误码列表
        public ArrayList<Integer> errExCodes = new ArrayList<Integer>();//诊断码列表
        public ErrorTip tip = new ErrorTip();
    }

    private ErrorTipsManager() {
        remoteTips = new ArrayList<ErrorTipRule>();
        localTips = new ArrayList<ErrorTipRule>();
    }

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance.
     */
    public static synchronized ErrorTipsManager getInstance() {
        if (instance == null) {
            instance = new ErrorTipsManager();
        }
        return instance;
    }

    /**
     * 返回是否初始化过
     */
    public boolean isInitialized() {
        return initialized;
    }

    /**
     * init
     */
    public void init(Context context) {
        // setConfigContent also sets this flag, so isInitialized returning true does not guarantee
        // that a Context is present.
        initialized = true;
        TvLog2.info("TVErrorTips", "init.context=" + context);
        this.context = context;
    }

    /**
     * 首先查找远程错误提示，如果没有远程错误提示，再查找本地错误提示
     *
     * @param errorType : 错误类型
     * @param errorCode : 错误码
     * @return : 返回具体提示信息, 无context且未找到时为空
     */
    public ErrorTip getErrorTip(int errorType, int errorCode) {
        // Uses diagnostic code 0, which matches rules whose errExCodes is empty or contains 0. A
        // rule that lists only specific diagnostic codes never matches here.
        return getErrorTipByExCode(errorType, errorCode, 0);
    }

    /**
     * 首先查找远程错误提示，如果没有远程错误提示，再查找本地错误提示
     *
     * @param errorType : 错误类型
     * @param errorCode : 错误码
     * @param errorExCode : 诊断码
     * @return : 返回具体提示信息, 无context且未找到时为空
     */
    public ErrorTip getErrorTipByExCode(int errorType, int errorCode, int errorExCode) {
        TvLog2.info("TVErrorTips", "getErrorTips.type=" + errorType + ",code" + errorCode
                + ",errExcode=" + errorExCode);
        ErrorTip tip = findErrorTip(errorType, errorCode, errorExCode, remoteTips);
        if (tip == null) {
            TvLog2.debug("TVErrorTips", "getErrorTips.from local.");
            tip = getLocalErrorTip(errorType, errorCode, errorExCode);
            // The result is null only when no rule matched and no Context was set by init; with a
            // Context the default title and subtitle resources are used.
            if (tip == null && context != null) {
                tip = new ErrorTip();
                tip.title = context.getString(ResourceHelper.getStringResId(context, "tvvideo_error_default_title"));
                tip.subTitle = context.getString(ResourceHelper.getStringResId(context, "tvvideo_error_default_tips"));
            }
        }
        TvLog2.info("TVErrorTips", "getErrorTips.tips=" + (tip != null ? tip.title : "")
                + ",sub=" + (tip != null ? tip.subTitle : ""));
        return tip;
    }

    /**
     * 查找本地错误内容
     */
    private ErrorTip getLocalErrorTip(int errorType, int errorCode, int errorExCode) {
        // Also reached after updateTipsFilePath cleared the list, which forces the new asset to be
        // read.
        if (localTips.size() == 0) {
            TvLog2.info("TVErrorTips", "getLocalErrorTip.no local tip");
            //未找到本地数据，再从本地文件中单独取数据
            parseLocalTips();
        }
        return findErrorTip(errorType, errorCode, errorExCode, localTips);
    }

    /**
     * 更新错误文件路径
     * @param path : 错误文件路径
     */
    public void updateTipsFilePath(String path) {
        // TextUtils.equals tolerates null on either side. Clearing localTips makes the next local
        // lookup parse the newly named asset.
        if (!TextUtils.equals(path, tipsFileName)) {
            TvLog2.debug("TVErrorTips", "updateErrorTipsPath： file:" + path);
            tipsFileName = path;
            localTips.clear();
        }
    }

    /**
     * 解析本地错误提示列表
     */
    private void parseLocalTips() {
        TvLog2.info("TVErrorTips", "parseLocalTips");
        long startTime = SystemClock.elapsedRealtime();
        if (context == null) {
            TvLog2.info("TVErrorTips", "parseLocalTips context is null.");
            return;
        }
        AssetManager manager = context.getAssets();
        BufferedReader bufferedReader = null;
        try {
            InputStreamReader inputReader = new InputStreamReader(manager.open(tipsFileName), "UTF-8");
            bufferedReader = new BufferedReader(inputReader);
            String line = "";
            String tips = "";
            // readLine strips line terminators and the lines are joined with no separator, so the
            // whole asset becomes one JSON string.
            while ((line = bufferedReader.readLine()) != null)
                tips += line;
            // parseTipsJson leaves localTips untouched when the asset text is empty.
            parseTipsJson(tips, localTips);
        } catch (IOException e) {
            TvLog2.error("TVErrorTips", "getLocalErrorTip, get local content:" + e.getMessage());
        } finally {
            try {
                if (bufferedReader != null)
                    bufferedReader.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        long nTime2 = SystemClock.elapsedRealtime();
        TvLog2.info("TVErrorTips", "parseLocalTips file time:" + (nTime2 - startTime));
    }

    private ErrorTip findErrorTip(int errorType, int errorCode, int errorExCode, ArrayList<ErrorTipRule> tipsList) {
        if (tipsList != null) {
            int size = tipsList.size();
            // Types from 2001 to 3999 collapse to 2000 plus their last decimal digit. For example,
            // 3105 becomes 2005 and 2012 becomes 2002, so rules must list the collapsed value.
            if (errorType > 2000 && errorType < 4000)
                errorType = 2000 + errorType % 10;
            for (int i = 0; i < size; ++i) {
                ErrorTipRule temp = tipsList.get(i);
                // Rules are checked in list order and the first match wins. For example, a rule
                // with errTypes [2005], errCodes [0] and no errExCodes matches type 3105 with any
                // code and any diagnostic code.
                if (temp != null && temp.errTypes.contains(errorType)
                        && temp.errCodes != null
                        && (temp.errCodes.contains(errorCode) || temp.errCodes.contains(0))
                        && (temp.errExCodes.size() <= 0 || temp.errExCodes.contains(errorExCode)
                        || temp.errExCodes.contains(0))) {
                    return temp.tip;
                }
            }
        }
        return null;
    }

    public void setConfigContent(String configContent) {
        TvLog2.info("TVErrorTips", "setConfigContent.config=" + configContent);
        // Set before the content check, so even an empty or rejected config marks the manager as
        // initialized.
        initialized = true;
        if (!TextUtils.isEmpty(configContent) && parseConfigContent(configContent)) {
            //下载文件
            String fileName = extractFileName(tipsUrl);
            String path = getTipsFilePath(fileName);
            // A file already on disk is parsed directly; ErrorTipsTask runs only when that file is
            // missing.
            boolean flag = fileExists(path);
            if (!flag) {
                //后台下载
                ErrorTipsData data = new ErrorTipsData();
                data.url = tipsUrl;
                data.md5 = tipsMd5;
                data.savePath = getTipsFilePath(fileName);
                ErrorTipsTask task = new ErrorTipsTask();
                // downloadCallback parses the saved file once the task reports a non-empty path.
                task.setListener(downloadCallback);
                task.execute(data);
            } else {
                //读取文件
                parseErrorTipFile(path);
            }
        }
    }

    /**
     * 解析配置文件内容
     *
     * @param config : 配置文件内容
     * @return : 是否得到新的提示文件地址
     */
    private boolean parseConfigContent(String config) {
        TvLog2.info("TVErrorTips", "parseConfigContent=" + config);
        if (TextUtils.isEmpty(config)) {
            return false;
        }
        synchronized (lock) {
            try {
                JSONObject jo = new JSONObject(config);
                if (jo != null && jo.has("tips_url")) {
                    String tipsUrl = jo.getString("tips_url");
                    String md5 = jo.optString("md5");
                    // Needs a non-empty URL and md5, and a URL that differs from the one already
                    // held; otherwise the method returns false and nothing is downloaded.
                    if (!TextUtils.isEmpty(tipsUrl) && !TextUtils.isEmpty(md5)
                            && tipsUrl.compareTo(this.tipsUrl) != 0) {
                        this.tipsUrl = tipsUrl;
                        tipsMd5 = md5;
                        return true;
                    }
                }
            } catch (JSONException e) {
                TvLog2.error("TVErrorTips", "parseConfigContent, JSONException:" + e.getMessage());
            }
        }

        return false;
    }

    /**
     * Takes the text after the last '/'. For example, a URL ending in "/dir/tips.json" gives
     * "tips.json". Empty or slash-free input gives "".
     */
    private String extractFileName(String url) {
        String name = "";
        if (!TextUtils.isEmpty(url) && url.contains("/")) {
            name = url.substring(url.lastIndexOf("/") + 1);
        }
        return name;
    }

    private boolean fileExists(String filePath) {
        boolean flag = false;
        File file = new File(filePath);
        if (file.exists()) {
            flag = true;
        }
        return flag;
    }

    /**
     * Returns "" without a Context; parseErrorTipFile then returns without doing anything.
     */
    private String getTipsFilePath(String fileName) {
        String path = "";
        if (context != null) {
            path = AppFilePaths.getFilesDir(context, tipsDirName) + "/" + fileName;
        }
        return path;
    }

    private void parseErrorTipFile(final String path) {
        TvLog2.info("TVErrorTips", "parseErrorTipFile.path=" + path);
        if (TextUtils.isEmpty(path)) {
            return;
        }
        // Reading and JSON parsing run on the pool thread, so setConfigContent and the download
        // callback return at once.
        ThreadPoolManager.execute2(new Runnable() {

            @Override
            public void run() {
                String content = readFile(path);
                ArrayList<ErrorTipRule> rules = new ArrayList<ErrorTipRule>();
                parseTipsJson(content, rules);
                // remoteTips is replaced whenever the file text is non-empty. An empty or
                // unreadable file keeps the previous rules.
                if (!TextUtils.isEmpty(content)) {
                    remoteTips = rules;
                }
            }
        });
    }

    private ErrorTipsTask.ResultListener downloadCallback = new ErrorTipsTask.ResultListener() {

        @Override
        public void onResult(String errorPath) {
            if (!TextUtils.isEmpty(errorPath)) {
                parseErrorTipFile(errorPath);
            }
        }
    };

    /**
     * Expects a JSON array of objects with "errtip", "errsubtip", either "errtype" or
     * "errtypelist" of {"errtypeitem"}, "errcodelist" of {"errcode"} and "errexcodelist" of
     * {"errexcode"}. Missing numbers default to 0, which findErrorTip treats as a wildcard for
     * codes and diagnostic codes.
     */
    private void parseTipsJson(String jsonContent, ArrayList<ErrorTipRule> rules) {
        if (!TextUtils.isEmpty(jsonContent)) {
            try {
                // The list is cleared before the array is built, so text that is not a JSON array
                // leaves the list empty.
                rules.clear();
                JSONArray ja = new JSONArray(jsonContent);
                int num = ja.length();
                for (int i = 0; i < num; ++i) {
                    JSONObject jo = ja.optJSONObject(i);
                    if (jo != null) {
                        ErrorTipRule rule = new ErrorTipRule();
                        rule.tip.title = jo.optString("errtip");
                        rule.tip.subTitle = jo.optString("errsubtip");
                        // A single "errtype" takes precedence, and "errtypelist" is then ignored.
                        if (jo.has("errtype")) {
                            rule.errTypes.add(jo.optInt("errtype"));
                        } else {
                            JSONArray typeArray = jo.optJSONArray("errtypelist");
                            if (typeArray != null) {
                                for (int k = 0; k < typeArray.length(); ++k) {
                                    JSONObject temp = typeArray.optJSONObject(k);
                                    if (temp != null) {
                                        int type = temp.optInt("errtypeitem", 0);
                                        rule.errTypes.add(type);
                                    }
                                }
                            }
                        }
                        // An entry with no "errcodelist" ends up with an empty errCodes and can
                        // never match, since findErrorTip needs the code or 0 to be present.
                        JSONArray errTypeArray = jo.optJSONArray("errcodelist");
                        if (errTypeArray != null) {
                            for (int k = 0; k < errTypeArray.length(); ++k) {
                                JSONObject temp = errTypeArray.optJSONObject(k);
                                if (temp != null) {
                                    int errCode = temp.optInt("errcode", 0);
                                    rule.errCodes.add(errCode);
                                }
                            }
                        }
                        JSONArray errExCodeArray = jo.optJSONArray("errexcodelist");
                        if (errExCodeArray != null) {
                            for (int j = 0; j < errExCodeArray.length(); ++j) {
                                JSONObject temp = errExCodeArray.optJSONObject(j);
                                if (temp != null) {
                                    int errCode = temp.optInt("errexcode", 0);
                                    rule.errExCodes.add(errCode);
                                }
                            }
                        }
                        // Entries that are not objects are skipped; each object becomes one rule
                        // in array order, which fixes match priority.
                        rules.add(rule);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Returns null for an empty path, and "" when the file is missing, unreadable or empty.
     * Otherwise the buffer is sized from available() and decoded as UTF-8 after one read.
     */
    private String readFile(String path) {
        TvLog2.debug("TVErrorTips", "readFile.path=" + path);
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String content = "";
        FileInputStream fis = null;
        try {
            File file = new File(path);
            fis = new FileInputStream(file);
            int length = fis.available();
            if (length > 0) {
                byte[] data = new byte[length];
                int len = fis.read(data);
                if (len > 0) {
                    content = EncodingUtils.getString(data, "UTF-8");
                }
            }
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e2) {
            e2.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return content;
    }
}
