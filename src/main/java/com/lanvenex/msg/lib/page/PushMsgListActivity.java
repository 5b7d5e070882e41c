/*
 * Shows pushed messages from a content provider in two tabs: type 3 messages go to the "rmd" tab
 * and every other type to the "sys" tab. Database work runs on a private HandlerThread, and
 * rendering runs on the main thread through UiHandler. On the first window focus, requestPullVip
 * broadcasts a pull request. The reply broadcast, a 1500 ms fallback, or a provider change then
 * posts refreshRunnable, which reloads sysMsgs/rmdMsgs and sends MSG_REFRESH_LIST so refreshList
 * renders them. The flags needRefresh, justOpened and currentTab, plus the two lists, are written
 * from both threads and decide whether each render happens and how it looks.
 */
package com.lanvenex.msg.lib.page;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.msg.lib.BadgeHelper;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.msg.lib.R;
import com.lanvenex.msg.lib.b.AppInfoReporter;
import com.lanvenex.msg.lib.b.ReportParams;
import com.lanvenex.msg.lib.db.MessageEntity;
import com.lanvenex.msg.lib.db.PushMsgProviderHelper;
import com.lanvenex.msg.lib.item.AlbumMsgMng;
import com.lanvenex.msg.lib.item.MsgItemSync;
import com.lanvenex.msg.lib.utils.MsgAppUtils;
import com.lanvenex.msg.lib.utils.PushChannelInfo;
import com.lanvenex.msg.lib.utils.MessageComparator;
import com.lanvenex.msg.lib.utils.MsgFilterMng;
import com.lanvenex.msg.lib.utils.ResourceUtils;
import com.lanvenex.utils.helper.TvBaseHelper;
import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.logic.stat.StatHelper;
import com.lanvenex.video.util.NetworkUtils;
import com.tencent.odk.OdkStatReportStrategy;
import com.tencent.qqlivetv.activity.TvBaseActivity;
import com.tencent.qqlivetv.framemgr.FrameManager;

import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;

public class PushMsgListActivity extends TvBaseActivity implements View.OnKeyListener {

  /**
   * Set to this activity in onCreate and used by the listeners and the database-thread runnables;
   * it is null until onCreate runs.
   */
  private Context appContext;

  /**
   * Click handling for list rows: records a stat event and refreshes the badge, then either shows
   * a tip toast or opens the message's target.
   */
  private class ItemClickListener implements CustomRecyclerView.BaseItemAdapter.OnItemActionListener {

    @Override
    public void onItemClick(View v, int position) {
      TvLog2.info(TAG, "hsjmsg MyOnItemClickListener onItemClick position="+position);

      MessageEntity msg = msgAdapter.getMessage(position);
      if (msg == null) {
        TvLog2.verbose(TAG, "hsjmsg msg is null, return");
        return;
      }
      MessageEntity.logMsg(TAG, msg);
      TvLog2.info(TAG, "hsjmsg click, status=" + msg.readStatus + ", canProcess: " + msg.canProcess);
      Properties properties = ReportParams.buildReportParams();
      properties.setProperty("page", "listpage");
      properties.setProperty("module", "item");
      properties.setProperty("action", "click");
      properties.setProperty("msg_type", String.valueOf(msg.type));
      properties.setProperty("msg_id", msg.msgId);
      properties.setProperty("msg_crt_pos", String.valueOf(position));
      properties.setProperty("event_name", "message_item_clicked");
      StatHelper.reportEvent(appContext, "pushservices_manual_uastream", properties);
      BadgeHelper.updateBadge(appContext);

      // A positive canProcess means the message cannot be opened here, so a tip toast appears
      // instead of a jump. The default tip is replaced by the text inside the last parenthesised
      // part of the content.
      if (msg.canProcess > 0) {
        String strTip = appContext.getString(ResourceUtils.getStringId(appContext, "msg_lib_version_upgrade_tip"));
        if (!TextUtils.isEmpty(msg.content) && msg.content.contains("(")) {
          // Example: content "Update (use v2)" gives start 7 and end 14, so the tip becomes "use
          // v2". For "a) b(", start is 4 and end is 1, so start < end fails and the default tip
          // stays.
          int start = msg.content.lastIndexOf("(");
          int end = msg.content.lastIndexOf(")");
          if (start < end) {
            strTip = msg.content.substring(start + 1, end);
          }
        }
        Toast.makeText(appContext, strTip, Toast.LENGTH_SHORT).show();
        return;
      }

      // Reached only for messages with canProcess of 0 or below.
      jumpToOtherApp(appContext, msg.type, msg.scope, msg.action, msg.uri);
    }

    @Override
    public void onItemLongClick(View v, int position) {
    }

  }


  /**
   * When focus lands on a row, the "n of total" counter moves to that row and the row is marked
   * read. The row's tab stays highlighted while the list holds focus.
   */
  private class ItemSelectListener implements CustomRecyclerView.BaseItemAdapter.OnItemFocusListener {

    @Override
    public void onItemFocusChange(View v, int position) {
      TvLog2.info(TAG, "hsjmsg MyOnItemSelectedListener onItemSelected position="+position);

      // Adapter positions start at 0 and the counter starts at 1, so position 0 shows as item 1.
      displayIndex = position + 1;
      updateCountText();
      markItemRead(position);
      if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")) {
        sysMenuItem.setSelected(true);
      } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")) {
        rmdMenuItem.setSelected(true);
      }
    }

  }


  /**
   * Runs UI work posted by this activity. It holds the activity weakly, so queued messages do not
   * keep a destroyed activity alive, and it drops messages once the activity has been collected.
   */
  private static class UiHandler extends Handler {

    private WeakReference<PushMsgListActivity> activityRef;

    public UiHandler(PushMsgListActivity activity) {
      // The no-argument constructor binds to the calling thread's looper; the handler is built in
      // onCreate, so its messages run on the main thread.
      super();
      activityRef = new WeakReference<PushMsgListActivity>(activity);
    }

    @Override
    public void handleMessage(Message msg) {
      PushMsgListActivity service = activityRef.get();
      if (service != null) {
        switch (msg.what) {
          case MSG_SHOW_CLEAR_BUTTON:
            // Only a positive arg1 makes the clear button focusable; zero or a negative value
            // leaves it as it is.
            if (msg.arg1 > 0) {
              service.clearButton.setFocusable(true);
              TvLog2.info(TAG, "hsjmsg service.mClearMsgBtn.setFocusable(true)");
            }
            break;
          case MSG_PULL_VIP_MESSAGE:
            service.requestPullVip();
            break;
          case MSG_REFRESH_LIST:
            service.refreshList();
            break;
          default:
            break;
        }
      }
    }

  }


  /**
   * Action broadcast on user input so that a screensaver restarts its idle timer.
   */
  public static final String SS_RESET_ACTION = "com.lanvenex.video.screensaver.reset";

  private static final String TAG = "PushMsgListActivity";

  /**
   * The three what-codes understood by UiHandler.handleMessage.
   */
  private static final int MSG_SHOW_CLEAR_BUTTON = 100;

  private static final int MSG_PULL_VIP_MESSAGE = 101;

  private static final int MSG_REFRESH_LIST = 102;


  /**
   * Cursor from the most recent load. loadMsgFromDb swaps it on the database thread,
   * reportListPageShow reads it on a pool thread, and onDestroy closes it.
   */
  private Cursor dataCursor = null;

  private MsgObserver msgObserver = null;

  /**
   * New rows since the previous load, computed only when lastCount was positive. Example:
   * lastCount 5 and a new total of 7 give 2; refreshList then moves the selection down by 2.
   */
  private int increaseNum = 0;

  /**
   * Total row count of the previous load. Tab switches and clearing reset it to 0, so the next
   * load records a count without computing a delta.
   */
  private int lastCount = 0;

  /**
   * 1-based index shown in the counter text; it is derived from the adapter's focused position.
   */
  private int displayIndex = 1;

  /**
   * View id of lcb_sys or lcb_rmd, naming the tab whose list is shown. It starts at -1 until a
   * load or a focus change picks a tab, and most methods branch on it.
   */
  private int currentTab = -1;

  /**
   * Guards showLoading/hideLoading so that repeated calls neither stack popups nor restore the
   * layout twice.
   */
  private boolean loadingShown = false;

  /**
   * When false, the next observer callback skips its reload and the next refreshList skips its
   * render. Both of those places set it back to true afterwards.
   */
  private boolean needRefresh = true;

  /**
   * True until the first refreshList finishes. While true, loadMsgFromDb chooses the starting tab
   * and refreshList sets tab selection and focus.
   */
  private boolean justOpened = true;

  private String scope = "";

  private String fromPkgName = "";

  /**
   * Written on the database thread by loadMsgFromDb and the tab runnables and read on the main
   * thread by the adapter and listeners. Copy-on-write lets readers iterate a snapshot while
   * writers replace contents.
   */
  private CopyOnWriteArrayList<MessageEntity> sysMsgs = new CopyOnWriteArrayList<MessageEntity>();

  private CopyOnWriteArrayList<MessageEntity> rmdMsgs = new CopyOnWriteArrayList<MessageEntity>();

  /**
   * Rows of the previous load keyed by rowId. loadMsgFromDb compares against them to find rows
   * that were absent before, which light a red point on their tab.
   */
  private HashMap<Integer, MessageEntity> sysMsgMap = new HashMap<Integer, MessageEntity>();

  private HashMap<Integer, MessageEntity> rmdMsgMap = new HashMap<Integer, MessageEntity>();

  private UiHandler uiHandler;

  private HandlerThread dbThread;

  private Handler dbHandler;

  /**
   * Tab requested by the launching intent ("sys"/"rmd"); it overrides the computed starting tab on
   * the first load only.
   */
  private String intentTab = "";

  /**
   * Ensures loadMsgFromDb clears the red dot on the first load only.
   */
  private boolean firstLoadDone = false;

  private LinearLayout emptyLayout, bodyLayout;

  private CustomRecyclerView msgListView;

  private TextView countText, clearButton;

  private MenuListItem sysMenuItem, rmdMenuItem;

  private RelativeLayout rootLayout;

  private MessageListAdapter msgAdapter;

  private MsgDialog clearDialog;

  /**
   * Created on the first showLoading and kept afterwards. Because onWindowFocusChanged pulls only
   * while this is null, only the first focus gain triggers a pull.
   */
  private PopupWindow loadingPopup;


  /**
   * On the pull reply, any pending refresh (including the 1500 ms fallback) is cancelled and a
   * reload is posted at once on the database thread.
   */
  private BroadcastReceiver pullVipReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      if (TextUtils.equals(intent.getAction(), "com.lanvenex.message.center.PULL_VIP_RESPONSE")) {
        if (dbHandler != null) {
          dbHandler.removeCallbacks(refreshRunnable);
          dbHandler.post(refreshRunnable);
        }
      }
    }
  };

  /**
   * Runs on the database thread: it reloads both lists, then asks the main thread to render.
   * Removing a queued MSG_REFRESH_LIST first collapses bursts into one render.
   */
  private Runnable refreshRunnable = new Runnable() {
    @Override
    public void run() {
      // A reload means any pull in flight is covered, so the flag is restored before loading.
      needRefresh = true;
      loadMsgFromDb();

      if (uiHandler != null) {
        uiHandler.removeMessages(MSG_REFRESH_LIST);
        uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
      }
    }
  };

  /**
   * Runs on the database thread. It clears needRefresh so that the provider change caused by this
   * pull skips one observer reload, then broadcasts the request to this app's package only. If no
   * reply arrives, a refresh runs after 1500 ms.
   */
  private Runnable pullVipRunnable = new Runnable() {
    @Override
    public void run() {
      needRefresh = false;
      Intent intent = new Intent("com.lanvenex.message.center.PULL_VIP_MESSAGE");
      intent.putExtra("cur", 0);
      intent.putExtra("page", 100);
      intent.putExtra("isClear", true);
      intent.setPackage(appContext.getPackageName());
      sendBroadcast(intent);

      if (dbHandler != null) {
        dbHandler.removeCallbacks(refreshRunnable);
        dbHandler.postDelayed(refreshRunnable, 1500);
      }
    }
  };


  /**
   * Built on the main thread, so new Handler() delivers onChange there. Each change restarts a 150
   * ms timer, so three inserts within 150 ms cause one reload.
   */
  private class MsgObserver extends ContentObserver {

    public MsgObserver() {
      super(new Handler());
    }

    @Override
    public boolean deliverSelfNotifications() {
      return false;
    }

    @Override
    public void onChange(boolean selfChange) {
      TvLog2.info(TAG, "hsjmsg MsgObserver onChange mIsNeedRefresh: " + needRefresh);
      // With needRefresh false, this single change is ignored, and the flag is restored for the
      // changes that follow.
      if (needRefresh && dbHandler != null) {
        dbHandler.removeCallbacks(refreshRunnable);
        dbHandler.postDelayed(refreshRunnable, 150);
      }
      needRefresh = true;
    }

  }


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // Window features must be requested before any content is set, so this comes before
    // super.onCreate and setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    super.onCreate(savedInstanceState);

    applyWindowBackground();

    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

    setContentView(ResourceUtils.getLayoutId(this, "msg_lib_push_msg_list_new"));

    appContext = this;

    uiHandler = new UiHandler(this);
    // The database thread and its handler are created before initData, because the observer and
    // the listeners post to dbHandler.
    dbThread = new HandlerThread("Msg DBThread");
    dbThread.start();
    dbHandler = new Handler(dbThread.getLooper());

    // 获取启动bundle参数
    Intent intent = getIntent();
    // Extras are read inside try/catch; a failure is logged and the defaults of empty scope and
    // package stay in place.
    try {
      if (intent.getStringExtra("scope") != null) {
        scope = intent.getStringExtra("scope");
      }
      if (intent.getStringExtra("from_package_name") != null) {
        fromPkgName = intent.getStringExtra("from_package_name");
      }
      intentTab = intent.getStringExtra("tab");  // "sys"/"rmd"
    } catch (Exception e) {
      TvLog2.verbose(TAG, "onCreate: " + e);
    }

    TvLog2.debug(TAG, "hsjmsg onCreate mStrScope: " + scope + ", mFromPkgName: "
                          + fromPkgName + ", mIntentTab: " + intentTab);

    IntentFilter filter = new IntentFilter();
    filter.addAction("com.lanvenex.message.center.PULL_VIP_RESPONSE");
    // Registered for the lifetime of the activity; onDestroy unregisters it.
    registerReceiver(pullVipReceiver, filter);

    clearRedDot();

    initData();
  }

  /**
   * Protected, so subclasses can supply a different window background.
   */
  protected void applyWindowBackground() {
    Window w = getWindow();
    if (w != null) {
      w.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_default));
    }
  }

  /**
   * Updates only scope and source package; the requested tab is not re-read and no reload is
   * started.
   */
  @Override
  protected void onNewIntent(Intent intent) {
    super.onNewIntent(intent);
    try {
      if (intent.getStringExtra("scope") != null) {
        scope = intent.getStringExtra("scope");
      }
      if (intent.getStringExtra("from_package_name") != null) {
        fromPkgName = intent.getStringExtra("from_package_name");
      }
    } catch (Exception e) {
      TvLog2.verbose(TAG, "onNewIntent: " + e);
    }

    TvLog2.debug(TAG, "hsjmsg onNewIntent mStrScope: " + scope + ", mFromPkgName: " + fromPkgName);
  }

  @Override
  protected void onStart() {
    super.onStart();
  }



  @Override
  protected void onStop() {
    // Tells FrameManager the app has left the foreground only when isAppOnForeground reports
    // false.
    if (!isAppOnForeground(getApplicationContext())) {
      FrameManager.getInstance().setAppForeGround(false);
    }
    super.onStop();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);

    // Sends MSG_PULL_VIP_MESSAGE, which runs requestPullVip on the main thread; removeMessages
    // keeps at most one queued.
    if (hasFocus && loadingPopup == null) {
      if (uiHandler != null) {
        uiHandler.removeMessages(MSG_PULL_VIP_MESSAGE);
        uiHandler.sendEmptyMessage(MSG_PULL_VIP_MESSAGE);
      }
    }
  }

  @Override
  protected void onPause() {
    super.onPause();

    // Resets the red-dot preference and broadcast each time the page loses the foreground.
    clearRedDot();
  }

  @Override
  public void onBackPressed() {
    // Returns RESULT_OK with the launching intent and pops this page from FrameManager before the
    // default back handling finishes it.
    setResult(RESULT_OK, this.getIntent());
    FrameManager.getInstance().popBack(this, true);
    super.onBackPressed();
  }

  @Override
  public void finish() {
    super.finish();
    // Removes the page from FrameManager after finishing; onDestroy removes it again.
    FrameManager.getInstance().removeActivity(this);
  }

  @Override
  protected void onDestroy() {
    TvLog2.debug(TAG, "hsjmsg onDestroy");

    FrameManager.getInstance().removeActivity(this);

    // Quitting the looper drops runnables still queued on the database thread. Nulling the
    // handlers makes later receiver, observer and focus callbacks skip their posts, since each one
    // checks for null.
    dbThread.quit();
    dbHandler = null;
    dbThread = null;
    uiHandler = null;

    if (msgObserver != null) {
      appContext.getContentResolver().unregisterContentObserver(msgObserver);
    }
    if (dataCursor != null) {
      dataCursor.close();
    }
    dataCursor = null;
    unregisterReceiver(pullVipReceiver);

    super.onDestroy();
  }

  @Override
  public boolean onKey(View v, int keyCode, final KeyEvent event) {
    TvLog2.info(TAG, "hsjmsg OnKey" + event);
    return false;
  }

  public void onViewClick(View view) {
  }

  /**
   * Refreshes app info, sets up stat reporting only when the filter type is ALL, watches the
   * provider, builds the views and reports the page view. The observer must be registered before
   * the first pull so that the provider change produced by the pull is seen.
   */
  private void initData() {
    // 刷新配置信息
    AppInfoReporter.refreshAppInfo(this);


    // 全量版做MTA
    if (MsgFilterMng.getInstance().getFilterType() == MsgFilterMng.MsgFilterType.ALL) {
      StatHelper.setDebugEnable(false);
      // MTA 对应的appKey
      String mtaAppKey = MsgAppUtils.getEncodedPt(appContext);
      TvLog2.info(TAG, "hsjmsg onCreate, mtaAppKey: " + mtaAppKey);
      StatHelper.setAppKey(mtaAppKey);
      // MTA安装渠道标識
      StatHelper.setInstallChannel(PushChannelInfo.getInstance(appContext).getChannelId());
      // MTA上报方式
      StatHelper.setReportStrategy(appContext, OdkStatReportStrategy.INSTANT);
    }

    // 注册数据库更新事件
    msgObserver = new MsgObserver();
    // Passing true also reports changes on URIs below the content URI.
    appContext.getContentResolver().registerContentObserver(Uri.parse(PushMsgProviderHelper.getContentUri()), true, msgObserver);

    // 初始化布局
    initViews();

    reportListPageShow();
  }

  /**
   * Hides the page behind the loading popup, then posts the pull to the database thread;
   * refreshList hides the popup again after the next load.
   */
  private void requestPullVip() {
    showLoading();

    if (dbHandler != null) {
      dbHandler.removeCallbacks(pullVipRunnable);
      dbHandler.post(pullVipRunnable);
    }
  }

  private void reportListPageShow() {
    // Runs on a pool thread because it queries the provider for total and unread counts in this
    // scope.
    ThreadPoolManager.execute2(new Runnable() {
      @Override
      public void run() {
        int totalCount = PushMsgProviderHelper.queryTotalMsgCount(appContext, scope);
        int unreadCount = PushMsgProviderHelper.queryUnreadMsgCount(appContext, scope);

        Properties properties = new Properties();
        properties = ReportParams.buildReportParams();
        properties.setProperty("page", "listpage");
        properties.setProperty("module", "listpage");
        properties.setProperty("action", "show");
        properties.setProperty("pull_from_apk", fromPkgName);
        properties.setProperty("msg_total_count", String.valueOf(totalCount));
        properties.setProperty("msg_unread_count",  String.valueOf(unreadCount));

        // The id list stays empty unless a load has already set dataCursor when this task runs;
        // otherwise every row's msgId is sent as a JSON array string.
        String idList = "";
        if (dataCursor != null) {
          JSONArray idArray = new JSONArray();
          List<MessageEntity> msgList = MessageEntity.fromCursor(dataCursor);
          // Puts the shared cursor back at its first row after reading.
          dataCursor.moveToFirst();
          if (msgList != null) {
            for (int i = 0; i < msgList.size(); i++) {
              idArray.put(msgList.get(i).msgId); // id
            }
            TvLog2.debug(TAG, "hsjmsg msgidList:" + idArray.toString());
            idList = idArray.toString();
          } else {
            TvLog2.info(TAG, "hsjmsg msgList is null");
          }
        } else {
          TvLog2.info(TAG, "hsjmsg dataCursor is null");
        }

        properties.setProperty("msgid_list",  idList);
        properties.setProperty("event_name", "message_listpage_loaded");
        StatHelper.reportEvent(appContext, "pushservices_manual_uastream", properties);
      }
    });
  }

  private void showEmptyView() {
    // Hides the list and clear button and shows the empty layout, then updates the counter to
    // match.
    clearButton.setVisibility(View.GONE);
    msgListView.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.VISIBLE);
    updateCountText();
  }

  private void showEmptyPlaceholder() {
    clearButton.setVisibility(View.GONE);
    msgListView.setVisibility(View.GONE);
    emptyLayout.setVisibility(View.VISIBLE);
    updateCountText();
  }

  private void showListView() {
    // Shows the list and clear button and hides the empty layout.
    clearButton.setVisibility(View.VISIBLE);
    msgListView.setVisibility(View.VISIBLE);
    emptyLayout.setVisibility(View.GONE);
    updateCountText();
  }

  private void updateCountText() {
    String tipFormat = getString(ResourceUtils.getStringId(this, "msg_lib_list_num"));
    // Defaults to (0, 0) when the current tab has no messages or currentTab is neither tab.
    // Example: displayIndex 3 with 10 sys messages gives format(tip, 3, 10).
    String tipString = String.format(tipFormat, 0, 0);
    if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys") && sysMsgs.size() > 0) {
      tipString = String.format(tipFormat, displayIndex, sysMsgs.size());
    } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd") && rmdMsgs.size() > 0) {
      tipString = String.format(tipFormat, displayIndex, rmdMsgs.size());
    }
    countText.setText(tipString);
  }

  /**
   * Runs on the database thread, called from refreshRunnable. It replaces dataCursor, rebuilds
   * both lists from it, lights red points for new unread rows, and on first open picks currentTab.
   */
  private void loadMsgFromDb() {
    TvLog2.info(TAG, "hsjmsg loadMsgFromDB ....");

    if ( ! firstLoadDone) {
      clearRedDot();
      firstLoadDone = true;
    }

    // The new cursor is stored before the old one is closed, and the old one is closed only when
    // the provider returned a different object.
    Cursor oldCursor = dataCursor;
    dataCursor = PushMsgProviderHelper.queryMsg(appContext, scope);
    if (oldCursor != null && oldCursor != dataCursor) {
      oldCursor.close();
    }
    // On a null cursor the lists keep their previous contents and no starting tab is chosen.
    if (dataCursor == null) {
      TvLog2.verbose(TAG, "hsjmsg dataCursor is null return");
      return;
    }

    sysMsgs.clear();
    rmdMsgs.clear();

    int totalCount = dataCursor.getCount();
    TvLog2.info(TAG, "hsjmsg dataCursor totalCount=" + totalCount);
    // Example: lastCount 0 leaves increaseNum unchanged and records the total; the next load with
    // lastCount 4 and a total of 6 sets increaseNum to 2.
    if (lastCount > 0) {
      increaseNum = totalCount - lastCount;
    }
    lastCount = totalCount;

    if (totalCount > 0) {
      HashMap<Integer, MessageEntity> sysMap = new HashMap<Integer, MessageEntity>();
      HashMap<Integer, MessageEntity> rmdMap = new HashMap<Integer, MessageEntity>();
      List<MessageEntity> msgList = MessageEntity.fromCursor(dataCursor);
      if (msgList != null) {
        for (int i = 0; i < msgList.size(); i++) {
          MessageEntity msg = msgList.get(i);

          // 消息按类型分成2组
          if (msg.type == 3) {
            if (rmdMsgMap.get(msg.rowId) == null && msg.readStatus == 0
                    && currentTab != ResourceUtils.getViewId(appContext, "lcb_rmd")) {
              // After opening, this makes refreshList skip rendering the current tab, so new
              // messages on the other tab only show a red point.
              if ( ! justOpened) {
                needRefresh = false;
              }
              if (uiHandler != null) {
                // The red point is a view, so it is changed on the main thread through uiHandler.
                uiHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    rmdMenuItem.showRedPoint();
                  }
                });
              }
            }
            rmdMap.put(msg.rowId, msg);
          } else {
            if (sysMsgMap.get(msg.rowId) == null && msg.readStatus == 0
                    && currentTab != ResourceUtils.getViewId(appContext, "lcb_sys")) {
              if ( ! justOpened) {
                needRefresh = false;
              }
              if (uiHandler != null) {
                uiHandler.post(new Runnable() {
                  @Override
                  public void run() {
                    sysMenuItem.showRedPoint();
                  }
                });
              }
            }
            sysMap.put(msg.rowId, msg);
          }
        }
      }

      // Replacing the maps makes this load the baseline for spotting new rows next time.
      this.sysMsgMap = sysMap;
      this.rmdMsgMap = rmdMap;

      // HashMap order is arbitrary, so both lists are filled unordered and then sorted.
      for (Map.Entry<Integer, MessageEntity> map : sysMsgMap.entrySet()) {
        sysMsgs.add(map.getValue());
      }

      for (Map.Entry<Integer, MessageEntity> map : rmdMsgMap.entrySet()) {
        rmdMsgs.add(map.getValue());
      }

      sortMsgs(sysMsgs);
      sortMsgs(rmdMsgs);

      // Picks the starting tab: a single non-empty tab wins. When both have messages, the tab
      // whose first sorted message has the larger time wins, and ties go to sys. With no rows at
      // all, currentTab keeps its old value.
      if (justOpened) {
        if (sysMsgs.size() > 0 && rmdMsgs.size() <= 0) {
          currentTab = ResourceUtils.getViewId(appContext, "lcb_sys");
        } else if (sysMsgs.size() <= 0 && rmdMsgs.size() > 0) {
          currentTab = ResourceUtils.getViewId(appContext, "lcb_rmd");
        } else if (sysMsgs.size() > 0 && rmdMsgs.size() > 0) {
          long sysTime = sysMsgs.get(0).time;
          long rmdTime = rmdMsgs.get(0).time;
          if (sysTime < rmdTime) {
            currentTab = ResourceUtils.getViewId(appContext, "lcb_rmd");
          } else {
            currentTab = ResourceUtils.getViewId(appContext, "lcb_sys");
          }
        } else {
          currentTab = ResourceUtils.getViewId(appContext, "lcb_sys");
        }
      }

    }

    if (justOpened) {
      TvLog2.debug(TAG, "hsjmsg mIntentTab is "+intentTab);
      // The intent's tab wins over the computed choice, even when there were no rows.
      if (TextUtils.equals(this.intentTab, "sys")) {
        currentTab = ResourceUtils.getViewId(appContext, "lcb_sys");
      } else if (TextUtils.equals(this.intentTab, "rmd")) {
        currentTab = ResourceUtils.getViewId(appContext, "lcb_rmd");
      }
    }
  }

  /**
   * Sorts through a copy and then refills the same list object, so the adapter that holds this
   * list sees the new order.
   */
  private void sortMsgs(CopyOnWriteArrayList array) {
    List msgList = Arrays.asList(array.toArray());

    Collections.sort(msgList, new MessageComparator());
    array.clear();
    array.addAll(msgList);
  }

  /**
   * Runs on the main thread. It renders the current tab's list, marks its unread rows, keeps focus
   * stable across new rows and removes the loading popup.
   */
  private void refreshList() {
    // A skipped render still ends the opening phase and removes the popup, so the page does not
    // stay hidden.
    if ( ! this.needRefresh) {
      hideLoading();
      // View重新打开也要置为false
      justOpened = false;
      this.needRefresh = true;
      return;
    }

    // 位置调整参数
    boolean isPartialUpdate = false;
    int position = -1;
    int selectIndex = -1;
    // After the first render, when rows were added, the focused position moves by the number of
    // new rows. Example: focus at 2 with increaseNum 3 selects 5, keeping focus on the same
    // message when new rows sort ahead of it.
    if ( ! justOpened && increaseNum > 0) {
      isPartialUpdate = true;

      position = msgAdapter.getFocusedPosition();
      selectIndex = position + increaseNum;
      TvLog2.debug(TAG, "hsjmsg refreshList position: " + position + ", selectIndex: " + selectIndex);
    } else {
      // Full redraws clear the selection.
      msgAdapter.setSelectedPosition(-1);
    }

    if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")) {
      if (sysMsgs.size() > 0) {
        displayIndex = 1;

        for (MessageEntity msg : sysMsgs) {
          TvLog2.debug(TAG, "hsjmsg refreshList lcb_sys msg.type="+msg.type);
          // Unread rows with a positive rowId get status 1 in the provider. Every unread row's
          // scope and action go to AlbumMsgMng and MsgItemSync; focusing or leaving a tab later
          // raises the status to 2.
          if (msg.readStatus == 0) {
            // 点亮过的标记为已读(msgid>0)
            if (msg.rowId > 0) {
              TvLog2.info(TAG, "hsjmsg refreshList updateMsgReadState mSysMsgs");
              PushMsgProviderHelper.updateMsgReadStateById(appContext, msg.rowId, 1);
            }
            AlbumMsgMng.getInstance(appContext).handleNewMsg(msg.scope, msg.action);
            MsgItemSync.getInstance(appContext).handleNewMsg(msg.scope, msg.action);
          }
        }

        showListView();
      } else {
        // With no network the placeholder variant is shown; otherwise the empty view.
        if ( ! NetworkUtils.isNetworkAvailable(appContext)) {
          showEmptyPlaceholder();
        } else {
          showEmptyView();
        }
      }

      // 焦点显示在系统消息
      if (justOpened) {
        // Only on the first render: the shown tab is selected and its red point cleared, and focus
        // goes to the list when it has rows, else to the tab item.
        sysMenuItem.setSelected(true);
        sysMenuItem.hideRedPoint();
        rmdMenuItem.setSelected(false);
        // 如果有列表，焦点给列表，没有则给列表按钮
        if (sysMsgs.size() > 0) {
          msgListView.requestFocus();
        } else {
          sysMenuItem.requestFocus();
        }
      }
      TvLog2.debug(TAG, "hsjmsg refreshList Sys mIsJustOpen: " + justOpened + ", mIncreaseNum: " + increaseNum
                            + ", isPartialUpdate: " + isPartialUpdate);
      // The adapter receives the same list object; the flag tells it whether only part of the list
      // changed.
      msgAdapter.setMessages(sysMsgs, isPartialUpdate);
    } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")) {
      if (rmdMsgs.size() > 0) {
        displayIndex = 1;

        for (MessageEntity msg : rmdMsgs) {
          TvLog2.debug(TAG, "hsjmsg refreshList lcb_rmd msg.type="+msg.type);
          if (msg.readStatus == 0) {
            // 点亮过的标记为已读(msgid>0)
            if (msg.rowId > 0) {
              TvLog2.info(TAG, "hsjmsg refreshList updateMsgReadState mRmdMsgs");
              PushMsgProviderHelper.updateMsgReadStateById(appContext, msg.rowId, 1);
            }
            AlbumMsgMng.getInstance(appContext).handleNewMsg(msg.scope, msg.action);
            MsgItemSync.getInstance(appContext).handleNewMsg(msg.scope, msg.action);
          }
        }

        showListView();
      } else {
        if ( ! NetworkUtils.isNetworkAvailable(appContext)) {
          showEmptyPlaceholder();
        } else {
          showEmptyView();
        }
      }

      // 焦点显示在更多推荐
      if (justOpened) {
        sysMenuItem.setSelected(false);
        rmdMenuItem.setSelected(true);
        rmdMenuItem.hideRedPoint();
        // 如果有列表，焦点给列表，没有则给列表按钮
        if (rmdMsgs.size() > 0) {
          msgListView.requestFocus();
        } else {
          rmdMenuItem.requestFocus();
        }
      }
      TvLog2.debug(TAG, "hsjmsg refreshList Rmd mIsJustOpen: " + justOpened + ", mIncreaseNum: " + increaseNum
                            + ", isPartialUpdate: " + isPartialUpdate);
      msgAdapter.setMessages(rmdMsgs, isPartialUpdate);
    }

    if (isPartialUpdate) {
      // Applied after setMessages so the shifted index exists in the updated adapter.
      msgListView.setSelectedPositionSmooth(selectIndex);
    }

    justOpened = false;
    hideLoading();

    // The counter follows the adapter's focused position, which may differ after a partial update.
    displayIndex = msgAdapter.getFocusedPosition() + 1;

    updateCountText();

  }

  /**
   * Finds the views by name through ResourceUtils and wires the listeners. The adapter starts on
   * sysMsgs and the empty view stays until the first render.
   */
  private void initViews() {
    emptyLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(appContext, "rcb_no_list"));
    countText = (TextView) findViewById(ResourceUtils.getViewId(appContext, "rch_num"));
    bodyLayout = (LinearLayout) findViewById(ResourceUtils.getViewId(appContext, "lc_body"));
    clearButton = (TextView) findViewById(ResourceUtils.getViewId(appContext, "rch_btn"));

    msgListView = (CustomRecyclerView) findViewById(ResourceUtils.getViewId(appContext, "rcb_list"));
    // Without an item animator, list updates apply without item animations.
    msgListView.setItemAnimator(null);
    msgAdapter = new MessageListAdapter(appContext, sysMsgs);
    msgAdapter.setItemActionListener(new ItemClickListener());
    msgAdapter.setItemFocusListener(new ItemSelectListener());
    // Stable ids let the list keep focus and views tied to items across redraws.
    msgAdapter.setHasStableIds(true);
    msgListView.setAdapter(msgAdapter);

    sysMenuItem = (MenuListItem) findViewById(ResourceUtils.getViewId(appContext, "lcb_sys"));
    sysMenuItem.setText(getString(ResourceUtils.getStringId(appContext, "msg_lib_tab_sys")));
    rmdMenuItem = (MenuListItem) findViewById(ResourceUtils.getViewId(appContext, "lcb_rmd"));
    rmdMenuItem.setText(getString(ResourceUtils.getStringId(appContext, "msg_lib_tab_rmd")));

    rootLayout = (RelativeLayout) findViewById(ResourceUtils.getViewId(appContext, "msg_lib_root"));

    showEmptyView();

    // 清空消息确认对话框初始化
    clearDialog = new MsgDialog(this);
    clearDialog.setListener(new MsgDialog.DialogListener() {
      @Override
      public void onConfirm() {
        // 对应item消息清空
        int totalCount = PushMsgProviderHelper.queryTotalMsgCount(appContext, scope);
        int unreadCount = PushMsgProviderHelper.queryUnreadMsgCount(appContext, scope);

        Properties properties = new Properties();
        properties = ReportParams.buildReportParams();
        properties.setProperty("page", "listpage");
        properties.setProperty("module", "clearbtn");
        properties.setProperty("action", "click");
        properties.setProperty("msg_total_count", String.valueOf(totalCount));
        properties.setProperty("msg_unread_count",  String.valueOf(unreadCount));
        properties.setProperty("event_name", "message_item_cleared");
        StatHelper.reportEvent(appContext, "pushservices_manual_uastream", properties);

        // Forces the refreshList calls below to render even if a pull had cleared the flag.
        needRefresh = true;
        if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")) {
          sysMsgs.clear();
          refreshList();
          // message types shown in the system tab
          StringBuffer sb = new StringBuffer();
          sb.append(0);
          sb.append(",");
          sb.append(1);
          sb.append(",");
          sb.append(2);
          sb.append(",");
          sb.append(4);
          sb.append(",");
          sb.append(6);
          String msgType = sb.toString();
          // Splitting "0,1,2,4,6" gives {"0","1","2","4","6"}, the type values passed to the
          // delete.
          String[] splitType = msgType.split(",");
          PushMsgProviderHelper.deleteMsgItemByMsgType(appContext, splitType);
          // Tells this app's package that VIP messages were deleted; only the sys tab sends it.
          Intent intent = new Intent("com.lanvenex.message.center.DELETE_VIP_MESSAGE");
          intent.setPackage(getPackageName());
          sendBroadcast(intent);
        } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")) {
          rmdMsgs.clear();
          refreshList();
          StringBuffer sb = new StringBuffer();
          sb.append(3);
          String msgType = sb.toString();
          // Splitting "3" gives {"3"}, so only type 3 rows are deleted.
          String[] splitType = msgType.split(",");
          PushMsgProviderHelper.deleteMsgItemByMsgType(appContext, splitType);
        }
        // Zeroing the counters keeps the reload after the deletion from being treated as new rows.
        lastCount = 0;
        increaseNum = 0;

        BadgeHelper.updateBadge(appContext);
      }

      @Override
      public void onCancel() {

      }
    });

    // Pointer hover moves focus onto a tab item and clears it on exit; the clear button below only
    // takes focus on enter.
    sysMenuItem.setOnHoverListener(new View.OnHoverListener() {
      @Override
      public boolean onHover(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
          view.setFocusableInTouchMode(true);
          view.requestFocus();
          return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
          view.clearFocus();
          return true;
        }
        return false;
      }
    });

    rmdMenuItem.setOnHoverListener(new View.OnHoverListener() {
      @Override
      public boolean onHover(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
          view.setFocusableInTouchMode(true);
          view.requestFocus();
          return true;
        } else if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_EXIT) {
          view.clearFocus();
          return true;
        }
        return false;
      }
    });

    clearButton.setOnHoverListener(new View.OnHoverListener() {
      @Override
      public boolean onHover(View view, MotionEvent motionEvent) {
        if (motionEvent.getAction() == MotionEvent.ACTION_HOVER_ENTER) {
          view.setFocusableInTouchMode(true);
          view.requestFocus();
          return true;
        }
        return false;
      }
    });

    // Gaining focus switches to the sys tab and renders the already loaded sysMsgs without a new
    // query. Losing focus schedules sysTabRunnable 50 ms later on the database thread.
    sysMenuItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        TvLog2.info(TAG, "hsjmsg mSysMenuItem hasFocus=" + hasFocus);
        sysMenuItem.setFocused(hasFocus);
        sysMenuItem.hideRedPoint();

        if (hasFocus) {
          rmdMenuItem.setSelected(false);
          // 系统消息
          int tabName = ResourceUtils.getViewId(appContext, "lcb_sys");
          // Refocusing the tab already shown does nothing, so returning from the list does not
          // redraw it.
          if (tabName != currentTab) {
            currentTab = tabName;

            lastCount = 0;
            increaseNum = 0;
            if (uiHandler != null) {
              uiHandler.removeMessages(MSG_REFRESH_LIST);
              uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
            }
          }
        } else {
          // Focus moving from the tab into the list leaves currentTab on sys, so the delayed
          // runnable does nothing. Moving to rmd sets currentTab first, so after 50 ms every sys
          // message is marked status 2.
          if (dbHandler != null) {
            dbHandler.removeCallbacks(sysTabRunnable);
            dbHandler.postDelayed(sysTabRunnable, 50);
          }
        }
      }

    });

    rmdMenuItem.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        TvLog2.info(TAG, "hsjmsg mRmdMenuItem hasFocus=" + hasFocus);
        rmdMenuItem.setFocused(hasFocus);
        rmdMenuItem.hideRedPoint();

        if (hasFocus) {
          sysMenuItem.setSelected(false);
          // 更多推荐
          int tabName = ResourceUtils.getViewId(appContext, "lcb_rmd");
          if (tabName != currentTab) {
            currentTab = tabName;

            lastCount = 0;
            increaseNum = 0;
            if (uiHandler != null) {
              uiHandler.removeMessages(MSG_REFRESH_LIST);
              uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
            }
          }
        } else {
          if (dbHandler != null) {
            dbHandler.removeCallbacks(rmdTabRunnable);
            dbHandler.postDelayed(rmdTabRunnable, 50);
          }
        }
      }

    });

    clearButton.setOnFocusChangeListener(new View.OnFocusChangeListener() {

      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        TvLog2.info(TAG, "hsjmsg mClearMsgBtn hasFocus=" + hasFocus);

        // Changes the button's colours for focus, and keeps the shown tab highlighted while the
        // button has focus.
        if (hasFocus) {
          clearButton.setTextColor(getResources().getColor(ResourceUtils.getColorId(appContext, "color_white")));
          clearButton.setBackgroundResource(ResourceUtils.getDrawableId(appContext, "clean_btn_focus"));

          if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")) {
            sysMenuItem.setSelected(true);
          } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")) {
            rmdMenuItem.setSelected(true);
          }
        } else {
          clearButton.setTextColor(getResources().getColor(ResourceUtils.getColorId(appContext, "color_gray_3")));
          clearButton.setBackgroundResource(ResourceUtils.getDrawableId(appContext, "clean_btn_normal"));
        }
      }

    });

    clearButton.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        TvLog2.info(TAG, "hsjmsg mClearMsgBtn setOnClickListener");
        if (clearDialog != null) {
          // The title's format argument is the shown tab's name; when currentTab is neither tab,
          // the unformatted title is used.
          clearDialog.show();

          String dialogTitle = appContext.getString(ResourceUtils.getStringId(appContext, "msg_lib_list_clear_title"));
          if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")) {
            dialogTitle = String.format(dialogTitle, appContext.getString(ResourceUtils.getStringId(appContext, "msg_lib_tab_sys")));
          } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")) {
            dialogTitle = String.format(dialogTitle, appContext.getString(ResourceUtils.getStringId(appContext, "msg_lib_tab_rmd")));
          }
          clearDialog.setTitle(dialogTitle);
        }
      }

    });

    msgListView.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View view, boolean b) {
        TvLog2.info(TAG, "hsjmsg mMsgListView hasFocus="+b);

        if (b) {
          if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")) {
            sysMenuItem.setSelected(true);
          } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")) {
            rmdMenuItem.setSelected(true);
          }
        }
      }
    });

    msgListView.setOnKeyInterceptListener(new CustomRecyclerView.OnKeyInterceptListener() {
      @Override
      public boolean onKeyIntercept(KeyEvent event) {
        TvLog2.info(TAG, "hsjmsg mMsgListView onInterceptKeyEvent keycode="+event.getKeyCode());
        // Left moves focus back to the shown tab's item and consumes the key. Up moves focus to
        // the clear button but returns false, so the list still receives the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
          if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")) {
            sysMenuItem.requestFocus();
            return true;
          } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")) {
            rmdMenuItem.requestFocus();
            return true;
          }
        } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_UP) {
          clearButton.requestFocus();
        }
        return false;
      }
    });
  }

  /**
   * Runs on the database thread 50 ms after the sys item loses focus. It acts only if another tab
   * is shown by then: it sets status 2 for types 0, 1, 2, 4 and 6 in the provider and in sysMsgs,
   * then refreshes the badge.
   */
  private Runnable sysTabRunnable = new Runnable() {
    @Override
    public void run() {
      int currentTabName = ResourceUtils.getViewId(appContext, "lcb_sys");
      if (currentTab != currentTabName) {
        StringBuffer sb = new StringBuffer();
        sb.append(0);
        sb.append(",");
        sb.append(1);
        sb.append(",");
        sb.append(2);
        sb.append(",");
        sb.append(4);
        sb.append(",");
        sb.append(6);
        String msgType = sb.toString();
        String[] splitType = msgType.split(",");
        PushMsgProviderHelper.updateMsgReadStateByMsgType(appContext, splitType, 2);
        for (MessageEntity msg : sysMsgs) {
          if (msg.readStatus != 2) {
            msg.readStatus = 2;
          }
        }

        BadgeHelper.updateBadge(appContext);
      }
    }
  };

  /**
   * Same as sysTabRunnable for type 3 messages and rmdMsgs, run 50 ms after the rmd item loses
   * focus.
   */
  private Runnable rmdTabRunnable = new Runnable() {
    @Override
    public void run() {
      int currentTabName = ResourceUtils.getViewId(appContext, "lcb_rmd");
      if (currentTab != currentTabName) {
        String msgType = String.valueOf(3);
        String[] splitType = msgType.split(",");
        PushMsgProviderHelper.updateMsgReadStateByMsgType(appContext, splitType, 2);
        for (MessageEntity msg : rmdMsgs) {
          if (msg.readStatus != 2) {
            msg.readStatus = 2;
          }
        }

        BadgeHelper.updateBadge(appContext);
      }
    }
  };

  /**
   * Type 4 messages are sent as a broadcast of their action. Every other type opens its URI as an
   * activity. In both cases the page finishes after a successful hand-off; an empty action or URI
   * returns without doing anything.
   */
  private void jumpToOtherApp(Context appContext, int type, String msgScope, String strMsgAction, String strMsgUri) {
    if (appContext == null) {
      return;
    }

    if (type == 4) {
      if (TextUtils.isEmpty(strMsgAction)) {
        return;
      }

      Intent intent = new Intent(strMsgAction);
      intent.putExtra("isauto", 1);
      intent.putExtra("is_show_view", true);
      intent.putExtra("from_package_name", fromPkgName);
      // 测试包，发给自己
      if (MsgFilterMng.getInstance().getFilterType() != MsgFilterMng.MsgFilterType.ALL) {
        intent.setPackage(appContext.getPackageName());
      } else {
        if ( ! MsgAppUtils.isPackageInstalled(appContext, "com.lanvenex.message.center")) {
          intent.setAction(appContext.getPackageName());
        }
      }
      appContext.sendBroadcast(intent);
      finish();
      return;
    }

    if (TextUtils.isEmpty(strMsgUri)) {
      TvLog2.verbose(TAG, "hsjmsg jump2OtherApp, msg_uri is empty! return");
      return;
    }

    // Rebuilds the URI piece by piece on '&'. The actionurl piece gets percent-encoded parameters
    // (%26 is '&', %3d is '='), so they stay inside that parameter's value. Example:
    // "a=1&actionurl=X" becomes "a=1&actionurl=X%26bid%3d31001%26ptag%3dmsg".
    StringBuffer strBuffer = new StringBuffer();
    String[] uriArray = strMsgUri.split("&");
    for (String uriStr : uriArray) {
      if (uriStr.startsWith("actionurl=")) {
        sendVipSourceInfo(717);
        uriStr += "%26bid%3d31001";
        // The piece begins with "actionurl=", so any match is at a positive index and the test is
        // a plain contains check.
        if (uriStr.indexOf("proxy_tvpay") > 0) {
          uriStr += "%26from%3d211";
        }
        // ptag is appended only when no "ptag" appears anywhere in the original URI.
        if (!strMsgUri.contains("ptag")) {  // URI设置不完全时，追加
          uriStr += "%26ptag%3dmsg";
        }
      }
      // Pieces are joined with '&' once the buffer is non-empty, so empty leading pieces from "&&"
      // are dropped.
      if (TextUtils.isEmpty(strBuffer.toString())) {
        strBuffer.append(uriStr);
      } else {
        strBuffer.append("&");
        strBuffer.append(uriStr);
      }
    }
    String strUri = strBuffer.toString();
    Uri uri = Uri.parse(strUri + "&stay_flag=1&pull_from=100102");
    if (uri == null) {
      TvLog2.verbose(TAG, "hsjmsg msg_uri seems not good! return");
      return;
    }
    TvLog2.debug(TAG, "hsjmsg will jump to uri: " + strUri + ", mFromPkgName: " + fromPkgName);
    try {
      Intent intent = new Intent();
      // In launcher mode the URI travels as an extra on a HOME intent; otherwise it is the
      // intent's data.
      if (TvBaseHelper.isLauncher()) {
        intent.putExtra("uri", uri.toString());
      } else {
        intent.setData(uri);
      }
      intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      intent.putExtra("scpoe", msgScope);
      intent.putExtra("from_package_name", fromPkgName);

      if (TvBaseHelper.isLauncher()) {
        intent.setAction(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.putExtra("home_fake", true);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
      }

      // 测试包，发给自己
      if (MsgFilterMng.getInstance().getFilterType() != MsgFilterMng.MsgFilterType.ALL) {
        intent.setPackage(appContext.getPackageName());
      } else {
        // Under ALL with the message-center package installed, only URIs with the given scheme
        // prefix are pinned to the video package, and only when it is installed; other URIs are
        // left for the system to resolve. Without message center the intent stays in this app.
        if (MsgAppUtils.isPackageInstalled(appContext, "com.lanvenex.message.center")) {
          if (strUri.startsWith("tenvideo2") && MsgAppUtils.isPackageInstalled(appContext, "com.lanvenex.tvvideo")) {
            intent.setPackage("com.lanvenex.tvvideo");
          }
        } else { // 发给自己
          intent.setPackage(appContext.getPackageName());
        }
      }

      // Starts the activity and finishes the page only when something can handle the intent;
      // otherwise the page stays open and nothing is shown. Exceptions are printed.
      if (MsgAppUtils.isIntentResolvable(appContext, intent)) {
        appContext.startActivity(intent);
        finish();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Called on focus. A row with a positive rowId and a status below 2 is marked read in the
   * provider, the badge is refreshed, and the shared object's status becomes 2, so later focus
   * visits skip it.
   */
  private void markItemRead(int position) {
    MessageEntity msg = msgAdapter.getMessage(position);
    if (msg == null) {
      TvLog2.verbose(TAG, "hsjmsg msg=null, return ");
      return;
    }

    int id = msg.rowId;
    String action = msg.action;
    String content = msg.content;
    String uri = msg.uri;
    int status = msg.readStatus;

    if (id > 0 && status < 2) {
      TvLog2.info(TAG, "hsjmsg focus on msg item, mark as read status(1), \n\t\t msg_row_id:\t" + id +
                      "\n\t\t msg_act_name:\t" + action + "\n\t\t msg_content:\t" + content + "\n\t\t msg_read_status:\t" + status +
                      "\n\t\t msg_uri:\t" + uri);

      // 更新该项消息状态为已读
      try {
        PushMsgProviderHelper.markMsgRead(appContext, id);
      } catch (Exception e) {
        TvLog2.verbose(TAG, "hsjmsg triggerShowMsg ex: " + e.toString());
      }

      BadgeHelper.updateBadge(appContext);
      // sync the list view
      msg.readStatus = 2;
      if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")) {
        // The set stores the same object back at its index, and only when the index fits the list.
        // Example: position 4 with 3 sys messages skips it.
        if (position < sysMsgs.size()) {
          sysMsgs.set(position, msg);
        }
      } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")) {
        if (position < rmdMsgs.size()) {
          rmdMsgs.set(position, msg);
        }
      }
    }
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // Each key release resets the screensaver, so a press and release reset it once.
    if (event.getAction() == KeyEvent.ACTION_UP) {
      resetScreensaver();
    }

    // Left on the clear button jumps to the shown tab's item; true is returned for both press and
    // release, so the key goes no further.
    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT
        && clearButton != null && clearButton.isFocused()) {
      if (currentTab == ResourceUtils.getViewId(appContext, "lcb_rmd")
          && rmdMenuItem != null) {
        rmdMenuItem.requestFocus();
      } else if (currentTab == ResourceUtils.getViewId(appContext, "lcb_sys")
          && sysMenuItem != null) {
        sysMenuItem.requestFocus();
      }
      return true;
    }

    return super.dispatchKeyEvent(event);
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Touch, trackball and generic motion input each reset the screensaver before normal dispatch.
    resetScreensaver();
    return super.dispatchTouchEvent(ev);
  }

  @Override
  public boolean dispatchTrackballEvent(MotionEvent ev) {
    resetScreensaver();
    return super.dispatchTrackballEvent(ev);
  }

  @Override
  public boolean dispatchGenericMotionEvent(MotionEvent ev) {
    resetScreensaver();
    return super.dispatchGenericMotionEvent(ev);
  }

  private void resetScreensaver() {
    // Implicit broadcast with no package set.
    Intent intent = new Intent(SS_RESET_ACTION);
    sendBroadcast(intent);
  }

  private void showLoading() {
    if ( ! loadingShown) {
      loadingShown = true;

      // INVISIBLE hides the page but keeps its layout, so the popup can anchor to rootLayout. A
      // fresh loading view is inflated on each call.
      rootLayout.setVisibility(View.INVISIBLE);

      View view = LayoutInflater.from(appContext).inflate(ResourceUtils.getLayoutId(appContext, "msg_lib_loading"), null);
      if (loadingPopup == null) {
        loadingPopup = new PopupWindow(this);
      }
      loadingPopup.setWidth(RelativeLayout.LayoutParams.WRAP_CONTENT);
      loadingPopup.setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);
      loadingPopup.setContentView(view);
      loadingPopup.setBackgroundDrawable(new BitmapDrawable());
      if (rootLayout != null) {
        loadingPopup.showAtLocation(rootLayout, Gravity.CENTER, 0, 0);
      }
    }
  }

  private void hideLoading() {
    if (loadingShown) {
      // Restores the page and dismisses the popup only while it is shown, then allows the next
      // showLoading.
      rootLayout.setVisibility(View.VISIBLE);

      if (loadingPopup != null && loadingPopup.isShowing()) {
        loadingPopup.dismiss();
      }
      loadingShown = false;
    }
  }

  /**
   * Implicit broadcast carrying the given source code; it is called for URIs with an actionurl
   * parameter.
   */
  private void sendVipSourceInfo(int sourceCode) {
    Intent intent = new Intent();
    intent.setAction("vip_source_info_update_action");
    intent.putExtra("first_source_code", sourceCode);
    appContext.sendBroadcast(intent);

    TvLog2.info(TAG, "updateVipSourceInfo sendBroadcast sourceCode = " + sourceCode);
  }

  /**
   * Writes 0 to the red-dot preference synchronously, then broadcasts the same value. It is called
   * from onCreate, onPause and the first load on the database thread.
   */
  private void clearRedDot() {
    MsgAppUtils.savePrefIntSync(this, "red_dot_status", 0);
    Intent intent = new Intent("com.lanvenex.video.MSG_RED_DOT_UPDATE_ACTION");
    intent.putExtra("red_dot_status", 0);
    sendBroadcast(intent);
  }

}
