/*
 * Shows a panel about other devices on the same account: a title, a subtitle, a device list paged
 * four at a time, and two action buttons. The host fills it with setMainTitle, setSubTitle,
 * setDevInfosGridData and setButtonInfos, then calls showView; reset drops the adapter so the next
 * data set rebuilds paging. devInfos, pageDevInfos, pageIndex and pageCount are shared by
 * setDevInfosGridData, the scrollbar key listener and loadPage, which copies the current page's
 * slice into the list the adapter shows. Button clicks and button display are reported to
 * statistics, and a click opens the button's url as a jump action.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.model.accountstrike.DeviceListAdapter;
import com.tencent.qqlivetv.model.accountstrike.StrikeInfo;
import com.tencent.qqlivetv.model.open.OpenJumpAction;
import com.tencent.qqlivetv.model.open.OpenJumpFactory;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.utils.TVUtils;
import android.support.v7.widget.DividerItemDecoration;
import com.tencent.qqlivetv.widget.LinearLayoutManager;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.windowplayer.base.EventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import java.util.ArrayList;
import java.util.Properties;

/**
 * 账户同行人view
 */
public class AccountStrikeView extends LinearLayout implements ModuleView {
    private TextView titleView;
    private TextView subTitleView;
    private TextView devsTitleView; // 打开的设备标题
    private RecyclerView gridView; // 打开的设备信息列表
    private LinearLayout devEmptyView;
    private Button leftButton;
    private Button rightButton;
    private View scrollBar;
    /**
     * Full device list from the last setDevInfosGridData call; loadPage replaces null with an
     * empty list.
     */
    private ArrayList<StrikeInfo.StrikeDevice> devInfos;
    /**
     * Devices of the current page only, at most four; the same instance is refilled on each page
     * change and handed to the adapter.
     */
    private ArrayList<StrikeInfo.StrikeDevice> pageDevInfos;
    private StrikeInfo.StrikeButton leftButtonInfo;
    private StrikeInfo.StrikeButton rightButtonInfo;
    private Context context;
    private DeviceListAdapter adapter;
    /**
     * Stays between 0 and pageCount - 1 while there are devices.
     */
    private int pageIndex = 0; //  当前页
    private int pageCount = 0; //  页数
    /**
     * Button clicked last; showView gives focus back to it.
     */
    private View focusedView;
    /**
     * Not cleared by reset, so the divider decoration is added to gridView only once even when the
     * adapter is rebuilt.
     */
    private boolean dividerAdded = false;

    public AccountStrikeView(Context context) {
        super(context);
        setContext(context);
    }

    public AccountStrikeView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public AccountStrikeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setContext(context);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public AccountStrikeView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setContext(context);
    }

    /**
     * Kept for resource id lookups in onFinishInflate.
     */
    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate(); // 需要调用，初始化干活都在这里
        // Returning here leaves every child view field null, so the null-checking setters then do
        // nothing.
        if (context == null) {
            TvLog2.error("AccountStrikeView", "initView fail.check context and viewstub,context:" + context);
            return;
        }
        // Hidden until the host calls showView.
        setVisibility(View.INVISIBLE); // 先隐藏
        TVUtils.setBackground(context, this);

        titleView = (TextView) findViewById(ResourceHelper.getIdResId(context, "title"));
        subTitleView = (TextView) findViewById(ResourceHelper.getIdResId(context, "subtitle"));
        devsTitleView = (TextView) findViewById(ResourceHelper.getIdResId(context, "devs_title"));
        gridView = (RecyclerView) findViewById(ResourceHelper.getIdResId(context, "gridview"));
        leftButton = (Button) findViewById(ResourceHelper.getIdResId(context, "left_btn"));
        rightButton = (Button) findViewById(ResourceHelper.getIdResId(context, "right_btn"));
        scrollBar = findViewById(ResourceHelper.getIdResId(context, "scrollbar"));
        devEmptyView = (LinearLayout) findViewById(ResourceHelper.getIdResId(context, "dev_emptyview"));
        // Shown later only if setDevInfosGridData gets no devices.
        devEmptyView.setVisibility(View.GONE);
        // Total travel of the scrollbar from first to last page; each page step moves it
        // scrollDistance / (pageCount - 1) with integer division.
        final int scrollDistance = DensityUtils.dpToPx(266.0F);
        scrollBar.setOnKeyListener(new OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only key-down events turn pages; key-up falls through to return false.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
                        // With 9 devices pageCount is 3, so DOWN works from page 0 and 1; if
                        // scrollDistance were 532 px each step moves 266 px.
                        if (pageCount > 1 && pageIndex < pageCount - 1) {
                            pageIndex++;
                            loadPage(pageIndex);
                            adapter.setDevices(pageDevInfos);
                            adapter.notifyDataSetChanged();
                            scrollBar.setTranslationY(scrollBar.getTranslationY() + scrollDistance / (pageCount - 1));
                            return true;
                        }
                    } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
                        // pageIndex > 0 already means pageCount is at least 2, so the divisor
                        // below is at least 1.
                        if (pageCount > 0 && pageIndex > 0) {
                            pageIndex--;
                            loadPage(pageIndex);
                            adapter.setDevices(pageDevInfos);
                            adapter.notifyDataSetChanged();
                            scrollBar.setTranslationY(scrollBar.getTranslationY() - scrollDistance / (pageCount - 1));
                            return true;
                        }
                    }
                }
                // Not consuming the key lets normal focus movement happen when no page changed.
                return false;
            }
        });
        leftButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saved before the url check, so even a button without a url gets focus back on
                // the next showView.
                focusedView = v;
                if (leftButtonInfo != null && !TextUtils.isEmpty(leftButtonInfo.url)) {
                    Properties pros = new Properties();
                    pros.put("text", leftButton.getText());
                    // The click is reported before the jump is started.
                    UniformStatData statData = StatUtil.getInitedStatData();
                    statData.setElementInfo("", "", "", "", "", "", "acct_strike_leftbtn_click");
                    StatUtil.setUniformStatData(statData, pros, PathRecorder.getInstance().getPathInfo(), "click", "");
                    StatUtil.reportUAStream(statData); // 统一上报数据
                    if (!TextUtils.isEmpty(leftButtonInfo.url)) {
                        // The jump is built from the player manager's context, cast to an
                        // Activity, not from this view's context.
                        final OpenJumpAction action = OpenJumpFactory.create((Activity) (WindowPlayerManager.getInstance().getContext()), leftButtonInfo.url);
                        if (action != null) {
                            action.doAction(true);
                        }
                    }
                }
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                focusedView = v;
                if (rightButtonInfo != null && !TextUtils.isEmpty(rightButtonInfo.url)) {
                    Properties pros = new Properties();
                    pros.put("text", rightButton.getText());
                    UniformStatData statData = StatUtil.getInitedStatData();
                    statData.setElementInfo("", "", "", "", "", "", "acct_strike_rightbtn_click");
                    StatUtil.setUniformStatData(statData, pros, PathRecorder.getInstance().getPathInfo(), "click", "");
                    StatUtil.reportUAStream(statData); // 统一上报数据
                    if (!TextUtils.isEmpty(rightButtonInfo.url)) {
                        final OpenJumpAction action = OpenJumpFactory.create((Activity) (WindowPlayerManager.getInstance().getContext()), rightButtonInfo.url);
                        if (action != null) {
                            action.doAction(true);
                        }
                    }
                }
            }
        });
    }

    /**
     * Listeners are ignored; this view does not raise module events.
     */
    public void setModuleListener(EventNotifier listener) {
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
    }

    /**
     * No presenter is stored, so callers always get null.
     */
    public ModulePresenter getPresenter() {
        return null;
    }

    public void hideView() {
        TvLog2.debug("AccountStrikeView", "hideView");
        // INVISIBLE keeps the panel's layout space; clearing focus lets focus leave the hidden
        // buttons.
        setVisibility(View.INVISIBLE);
        clearFocus();
    }

    public void showView() {
        TvLog2.debug("AccountStrikeView", "showView");
        setVisibility(View.VISIBLE);
        requestLayout();
        // On the first show the right button gets focus.
        if (focusedView == null) {
            focusedView = rightButton;
        }
        if (focusedView != null) {
            focusedView.requestFocus();
        }
        // Display events are sent on each showView call.
        reportButtonsShow();
    }

    public void reportButtonsShow() {
        // Only buttons that are currently visible are reported as shown.
        if (leftButton != null && leftButton.getVisibility() == View.VISIBLE) {
            Properties pros = new Properties();
            pros.put("text", leftButton.getText());
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("", "", "", "", "", "", "acct_strike_leftbtn_show");
            StatUtil.setUniformStatData(statData, pros, PathRecorder.getInstance().getPathInfo(), "show", "");
            StatUtil.reportUAStream(statData); // 统一上报数据
        }
        if (rightButton != null && rightButton.getVisibility() == View.VISIBLE) {
            Properties pros = new Properties();
            pros.put("text", rightButton.getText());
            UniformStatData statData = StatUtil.getInitedStatData();
            statData.setElementInfo("", "", "", "", "", "", "acct_strike_rightbtn_show");
            StatUtil.setUniformStatData(statData, pros, PathRecorder.getInstance().getPathInfo(), "show", "");
            StatUtil.reportUAStream(statData); // 统一上报数据
        }
    }

    public void setMainTitle(String txt) {
        if (titleView != null) {
            titleView.setText(txt);
        }
    }

    public void setSubTitle(String txt) {
        if (subTitleView != null) {
            subTitleView.setText(txt);
        }
    }

    public void setDevInfosGridData(ArrayList<StrikeInfo.StrikeDevice> list) {
        // Taken on the first call and after reset, which nulls the adapter.
        if (adapter == null) {
            adapter = new DeviceListAdapter(getContext());
            devInfos = list;
            loadPage(0);
            adapter.setDevices(pageDevInfos);
            gridView.setAdapter(adapter);
            // The list itself takes no focus, so key focus stays on the buttons and scrollbar.
            gridView.setFocusable(false);
            gridView.setLayoutManager(new LinearLayoutManager(getContext()));
            if (!dividerAdded) {
                DividerItemDecoration decoration = new DividerItemDecoration(getContext(), LinearLayout.VERTICAL);
                decoration.setDrawable(getResources().getDrawable(ResourceHelper.getDrawableResId(getContext(), "account_strike_divider"))); // item间距
                gridView.addItemDecoration(decoration);
                dividerAdded = true;
            }
            // pageCount is the list size divided by four, rounded up: 9 devices give 9 / 4 = 2
            // with remainder 1, so 3 pages.
            int listCount = (devInfos != null) ? devInfos.size() : 0;
            pageCount = listCount / 4;
            if (listCount % 4 > 0) {
                pageCount += 1;
            }
        } else {
            devInfos = list;
            // New data restarts at the first page with the scrollbar back at its top.
            pageIndex = 0;
            scrollBar.setTranslationY(0.0f);
            loadPage(0);
            adapter.setDevices(pageDevInfos);
            adapter.setDevices(pageDevInfos);
            adapter.notifyDataSetChanged();
        }
        // The scrollbar is only shown when there is more than one page to move through.
        if (pageCount > 1) {
            scrollBar.setVisibility(View.VISIBLE);
        } else {
            scrollBar.setVisibility(View.GONE);
        }
        // A null or empty list shows the empty-state view instead.
        if (devInfos == null || devInfos.size() == 0) {
            devEmptyView.setVisibility(View.VISIBLE);

        } else {
            devEmptyView.setVisibility(View.GONE);
        }
    }

    /**
     * A null info leaves that button's old text, and its click then does nothing because the
     * listener needs a url.
     */
    public void setButtonInfos(StrikeInfo.StrikeButton info1, StrikeInfo.StrikeButton info2) {
        leftButtonInfo = info1;
        rightButtonInfo = info2;
        if (leftButton != null && leftButtonInfo != null) {
            leftButton.setText(leftButtonInfo.text);
        }
        if (rightButton != null && rightButtonInfo != null) {
            rightButton.setText(rightButtonInfo.text);
        }
    }

    /**
     * Copies the four devices of page requestIndex from devInfos into pageDevInfos.
     */
    private void loadPage(int requestIndex) {
        if (devInfos == null) {
            devInfos = new ArrayList<StrikeInfo.StrikeDevice>();
        }
        if (pageDevInfos == null) {
            pageDevInfos = new ArrayList<StrikeInfo.StrikeDevice>();
        }
        // Cleared and refilled in place so the adapter keeps the same list instance.
        pageDevInfos.clear();
        // For requestIndex 2 and 9 devices the loop runs from 8 to 11 but stops at size, so the
        // page holds only index 8.
        for (int i = requestIndex * 4; i < requestIndex * 4 + 4 && i < devInfos.size(); i++) {
            pageDevInfos.add(devInfos.get(i));
        }
    }

    /**
     * Clears paging state and the data lists so the next setDevInfosGridData starts fresh.
     */
    public void reset() {
        // A null adapter makes the next setDevInfosGridData take its first branch, which
        // recomputes pageCount.
        adapter = null;
        if (devInfos != null) {
            devInfos.clear();
        }
        if (pageDevInfos != null) {
            pageDevInfos.clear();
        }
        pageIndex = 0;
        pageCount = 0;
        if (scrollBar != null) {
            scrollBar.setTranslationY(0.0f);
        }
    }

}
