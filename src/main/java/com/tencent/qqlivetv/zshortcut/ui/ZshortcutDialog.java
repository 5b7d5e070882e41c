/*
 * Shows a full-screen dialog anchored to the bottom that lists shortcut buttons in a horizontal
 * grid and slides its content panel in with a spring animation. The Builder, or the setters, must
 * supply the activity, data, page type and selection before the dialog is shown, because onCreate
 * builds the grid from dialogData and show() reads activity. onCreate inflates the layout, fills
 * the adapter, centres the items with padding and picks a selected position once layout is done.
 * When the spring reaches 1, the dialog checks whether the activity's page type has changed,
 * reloads its data if so, and reports the show. Clicks, focus and key events come back through
 * ShortcutListener and dispatchKeyEvent; they report statistics and hand the button's action to
 * the activity.
 */
package com.tencent.qqlivetv.zshortcut.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.facebook.rebound.SpringUtil;
import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.widget.SafeDialog;
import com.tencent.qqlivetv.zshortcut.PageNameFinder;
import com.tencent.qqlivetv.zshortcut.Zshortcut;
import com.tencent.qqlivetv.zshortcut.adapter.ShortcutAdapter;
import com.tencent.qqlivetv.zshortcut.adapter.ShortcutListener;
import com.tencent.qqlivetv.zshortcut.model.ShortcutCfg;
import com.tencent.qqlivetv.zshortcut.model.ShortcutVipInfo;
import com.tencent.qqlivetv.zshortcut.stat.DelayedClickTask;
import com.tencent.qqlivetv.zshortcut.stat.ShortcutStatReporter;

public class ZshortcutDialog extends SafeDialog implements ShortcutListener {
    /**
     * Static, so every dialog instance drives its spring with the same tension and friction.
     */
    private static final SpringConfig springConfig = SpringConfig.fromOrigamiTensionAndFriction(40, 8);
    private BoundAnimHorizontalGridView recyclerView;
    private ShortcutAdapter adapter;
    private ShortcutCfg.DialogData dialogData;

    private int pageType; // 弹出时的页面类型
    /**
     * -1 means no selection was requested; the value is only used when animateOnShow is false.
     */
    private int selectId = -1;  // 外部有需求指定的

    private Context context;
    private ViewGroup blurLayout;
    private Spring spring;
    /**
     * Controls two things: whether show() starts the spring, and whether the config's default id
     * wins over selectId when the selection is picked after layout.
     */
    private boolean animateOnShow = true;
    private Handler handler;
    private Activity activity;

    /**
     * The one pending delayed focus report; each new focus cancels it and replaces it.
     */
    private DelayedClickTask clickTask;

    public ZshortcutDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initSpring(context);
    }

    private void initSpring(Context context) {
        this.context = context;
        // Spring value 0 means the panel is hidden and 1 means it is fully shown. Each update maps
        // the value onto the panel's vertical offset and the window alpha; for example, with a
        // panel height of 400 px, value 0.5 gives translationY 200.
        spring = SpringSystem.create()
                .createSpring()
                .setSpringConfig(springConfig)
                .addListener(new SimpleSpringListener() {
                    @Override
                    public void onSpringUpdate(Spring spring) {
                        // Updates can arrive before initView has found the panel, so a missing
                        // view is skipped.
                        if (blurLayout == null) {
                            return;
                        }
                        double value = ZshortcutDialog.this.spring.getCurrentValue();
                        float transY = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, blurLayout.getHeight(), 0);
                        float alpha = (float) SpringUtil.mapValueFromRangeToRange(value, 0, 1, 0, 153);
                        ZshortcutDialog.this.getWindow().getDecorView().setAlpha(alpha);
                        blurLayout.setTranslationY(transY);

                        // 动画结束后
                        if (Double.compare(value, 1F) == 0) {
                            // Skips the reload and the show report when the dialog was dismissed
                            // while the spring was still moving.
                            if (isShowing()) {
                                reloadIfNecessary(); // 展示完成时检查一下页面状态
                                ShortcutStatReporter.reportShow(PageNameFinder.getPageName(activity));
                            }
                        }
                    }
                });
    }

    @Override
    public void show() {
        // activity must already be set; a finishing activity gets no dialog at all.
        if (activity.isFinishing()) {
            return;
        }
        super.show();
        if (animateOnShow) {
            if (blurLayout != null) {
                // Flips the target: a spring whose end value is 0 is driven to 1, and any other
                // end value is driven back to 0.
                if (Double.compare(spring.getEndValue(), 0d) == 0) {
                    spring.setEndValue(1.0f);
                } else {
                    spring.setEndValue(0f);
                }
            }
        }
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public void setAnimateOnShow(boolean animateOnShow) {
        this.animateOnShow = animateOnShow;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setDialogData(ShortcutCfg.DialogData dialogData) {
        this.dialogData = dialogData;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    @Override
    public void dismiss() {
        // Any Throwable from super.dismiss or clearDialog is logged and swallowed, so callers
        // never see it; clearDialog is skipped if super.dismiss throws.
        try {
            super.dismiss();
            TvLog2.debug("zsc-Zdialog", "dismiss");
            Zshortcut.getInstance().clearDialog();
        } catch (Throwable e) {
            TvLog2.error("zsc-Zdialog", "dismiss " + e.getMessage());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        TvLog2.debug("zsc-Zdialog", "onCreate start");
        super.onCreate(savedInstanceState);
        // The content view must exist before initView looks up views, and initView must run before
        // initData, which uses recyclerView.
        setContentView(ResourceHelper.getLayoutResId(context, "zshortcut_dialog"));
        initView();
        initData();
        TvLog2.debug("zsc-Zdialog", "onCreate end");
    }

    private void initView() {
        TvLog2.debug("zsc-Zdialog", "initView start");
        initWindow();
        recyclerView = (BoundAnimHorizontalGridView) findViewById(ResourceHelper.getIdResId(context, "id_center_recyclerview"));
        blurLayout = (ViewGroup) findViewById(ResourceHelper.getIdResId(context, "blurLayout"));
        if (recyclerView != null) {
            recyclerView.setFocusScrollStrategy(1);
            recyclerView.setAnimationBoundary(true, true, true, true);
        }
        TvLog2.debug("zsc-Zdialog", "initView end");
    }

    private void initWindow() {
        // Copies the current attributes so that only size and gravity change and the theme's other
        // window settings are kept.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = getWindow();
        lp.copyFrom(window.getAttributes());
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);

        window.getDecorView().setBackgroundColor(0x99000000);
    }

    private void initData() {
        // Without data no adapter is created and padding and selection are never set up.
        if (dialogData == null) {
            TvLog2.error("zsc-Zdialog", "initData null");
            return;
        }


        // The first call creates and attaches the adapter; later calls from reloadIfNecessary
        // reuse it, swap its items and refresh it.
        if (adapter == null) {
            adapter = new ShortcutAdapter(context, dialogData.buttons);
            recyclerView.setAdapter(adapter);
            adapter.setListener(this);
        } else {
            adapter.setItems(dialogData.buttons);
            adapter.notifyDataSetChanged();
        }
        // An empty button list hides the grid instead of showing empty space.
        if (adapter.getItemCount() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }

        relayoutRecyclerViewPadding();
    }

    private void relayoutRecyclerViewPadding() {
        if (context == null || blurLayout == null) {
            TvLog2.error("zsc-Zdialog", "relayoutRecyclerViewPadding context is null.");
            return;
        }
        int marginHor = DensityUtils.dpToPx(60);
        // Usable width is the screen width minus a 60 dp margin on each side.
        int recyclerViewWidth = Resources.getSystem().getDisplayMetrics().widthPixels - marginHor * 2;
        int itemFixedWidth = DensityUtils.dpToPx(264);
        int minPadding = DensityUtils.dpToPx(100);
        int itemGap = 0;

        TvLog2.debug("zsc-Zdialog", "relayoutRecyclerViewPadding:widthPixels=" + recyclerViewWidth
                + ",itemWidthPx=" + itemFixedWidth + ",itemGapPx=" + itemGap);

        if (adapter == null || recyclerView == null) {
            return;
        }

        int itemCount = adapter.getItemCount();
        if (itemCount > 0) {
            int centerWidth = (itemFixedWidth * itemCount) + (itemCount - 1) * itemGap;
            // Centres the row of items. For example, if dpToPx returned dp unchanged on a 1920 px
            // screen, the width would be 1800; 3 items take 792, so padding is 504. With 8 items
            // they take 2112, giving -156, which is raised to the 100 minimum.
            int padding = (recyclerViewWidth - centerWidth) / 2;

            padding = Math.max(padding, minPadding);
            recyclerView.setPadding(padding, 0, padding, 0);
        }
        // 布局完成后再设置选中位置
        recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    recyclerView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    recyclerView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }
                // The config's defaultSelectId is used whenever the show animates or no id was
                // given; otherwise the caller's selectId is used. A position of -1 (id not found)
                // leaves the selection unchanged.
                if (animateOnShow || selectId == -1) {
                    int pos = adapter.findPositionById(
                            dialogData.defaultSelectId);
                    if (pos != -1) {
                        recyclerView.setSelectedPosition(pos);
                    }
                    TvLog2.info("zsc-Zdialog", "relayoutRecyclerViewPadding: use config id,selectPos=" + pos);

                } else {
                    int pos = adapter.findPositionById(selectId);
                    if (pos != -1) {
                        recyclerView.setSelectedPosition(pos);
                    }
                    TvLog2.info("zsc-Zdialog", "relayoutRecyclerViewPadding:selectPos=" + pos);
                }
            }
        });
    }

    /**
     * Runs once the show animation ends. If the activity's page type no longer matches the one the
     * dialog was built for, it fetches that page's data and refills the same adapter in place.
     */
    private void reloadIfNecessary() {
        if (activity == null || activity.isFinishing()) {
            dismiss();
        }
        int currentPageType = Zshortcut.getInstance().getCurrentPageType(activity);
        TvLog2.info("zsc-Zdialog", "reloadIfNecessary:currentPageType=" + currentPageType + ",mPageType=" + pageType);
        if (currentPageType != pageType) {
            TvLog2.info("zsc-Zdialog", "reinit data");
            setPageType(currentPageType);
            setDialogData(Zshortcut.getInstance().getZstyle(currentPageType));
            initData();
        }

    }

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Back is only reported here, and only on key-down; the event still falls through to super
        // for the default dialog handling.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                String fromPage = PageNameFinder.getPageName(activity);
                ShortcutStatReporter.reportClose(fromPage, "return_closed", fromPage, null);
            }
        }
        // Every key event, including Back and Menu, is also passed to the easter-egg helper when
        // one exists.
        if (Zshortcut.getInstance().getEasterEggsHelper() != null) {
            Zshortcut.getInstance().getEasterEggsHelper().checkKeySequence(event);
            Zshortcut.getInstance().getEasterEggsHelper().tryLaunchEasterEgg(activity, event);
        }
        // Menu key-down is consumed and closes the dialog; key-up falls through to super.
        if (event.getKeyCode() == KeyEvent.KEYCODE_MENU) {
            if (event.getAction() == KeyEvent.ACTION_DOWN) {
                String fromPage = PageNameFinder.getPageName(activity);
                ShortcutStatReporter.reportClose(fromPage, "menu_closed", fromPage, null);
                dismiss();
                return true;
            }

        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onItemClick(View view, int pos, ShortcutCfg.ShortcutButton item) {
        // The selection is remembered, and the dialog dismissed, before the action is dispatched.
        if (item != null) {
            Zshortcut.getInstance().rememberCurrentSelectId(item.id);
        }
        dismiss();
        if (item != null) {
            TvVideoUtils.markReleasePlayerPolicy(activity);
            String fromPage = PageNameFinder.getPageName(activity);
            // For action id 194 this sets actionFlag on the button's own action object, so the
            // change also applies to the reported and dispatched action.
            if (item.action.actionId == 194) {
                item.action.actionFlag = 1;
            }
            ShortcutStatReporter.reportClick(fromPage, getLine(view), pos, item, null);
            Zshortcut.getInstance().dispatchAction(item.action, activity);
        } else {
            TvLog2.error("zsc-Zdialog", "onItemClick:button is null");
        }
    }

    /**
     * Always returns 0; the parent check only feeds the debug log.
     */
    private int getLine(View view) {
        if (view != null) {
            boolean isCenter = view.getParent() == recyclerView;
            TvLog2.debug("zsc-Zdialog", "getLine:isCenter=" + isCenter);
        }
        return 0; // TODO 只有一行
    }

    @Override
    public void onItemClickWithVipInfo(View view, int position, ShortcutCfg.ShortcutButton item, ShortcutVipInfo vipInfo) {
        // Unlike onItemClick, this reports before acting and does not check item for null. With an
        // opened vipInfo, the dialog is dismissed only when jumpTo returns true; otherwise the
        // action is dispatched and the dialog closes.
        ShortcutStatReporter.reportClick(PageNameFinder.getPageName(activity), getLine(view), position, item, vipInfo);
        TvVideoUtils.markReleasePlayerPolicy(activity);
        if (vipInfo != null && vipInfo.isOpened) {
            if (vipInfo.jumpTo()) {
                dismiss();
            }
        } else {
            Zshortcut.getInstance().dispatchAction(item.action, activity);
            dismiss();
        }
    }

    // 焦点停留500毫秒后上报
    @Override
    public void onItemFocused(View view, boolean hasFocus, final int pos, final ShortcutCfg.ShortcutButton item) {
        // Losing focus posts nothing; a pending report is only cancelled when the next item gains
        // focus.
        if (hasFocus) {
            final String fromPage = PageNameFinder.getPageName(activity);
            final int line = getLine(view);
            // removeCallbacks accepts the null task present before the first focus, so no guard is
            // needed.
            getHandler().removeCallbacks(clickTask);
            clickTask = new DelayedClickTask() {
                @Override
                public void run() {
                    // 只上报最后停留的焦点
                    if (focusPosition == pos && focusLine == line) {
                        ShortcutStatReporter.reportFocus(fromPage, line, pos, item);
                    }
                }
            };
            // The task's fields are set to this item's position and line, which run() compares
            // with the values captured when it was created.
            clickTask.focusLine = line;
            clickTask.focusPosition = pos;
            getHandler().postDelayed(clickTask, 500);
        }
    }

    /**
     * Created lazily on the main looper and reused, so removeCallbacks targets the same queue that
     * postDelayed used.
     */
    public Handler getHandler() {
        if (handler == null) {
            handler = new Handler(getContext().getMainLooper());
        }
        return handler;
    }

    /**
     * Defaults match the dialog's own: animate on show and no selectId. The theme is looked up by
     * resource name when the Builder is created.
     */
    public static final class Builder {
        private Activity activity;
        private int themeRes = 0;
        private ShortcutCfg.DialogData dialogData;
        private int pageType;
        private boolean animateOnShow = true;
        private int selectId = -1;

        public Builder(Activity activity) {
            this.activity = activity;
            themeRes = ResourceHelper.getStyleResId(activity, "zshortcutDialog");
        }

        public Builder setDialogData(ShortcutCfg.DialogData d) {
            this.dialogData = d;
            return this;
        }

        public Builder setPageType(int pageType) {
            this.pageType = pageType;
            return this;
        }

        public Builder setAnimateOnShow(boolean bool) {
            this.animateOnShow = bool;
            return this;
        }

        public Builder setSelectId(int selectId) {
            this.selectId = selectId;
            return this;
        }

        public ZshortcutDialog build() {
            // The activity is the dialog's context, which ties the dialog to that activity's
            // window.
            ZshortcutDialog dialog = new ZshortcutDialog(activity, themeRes);

            dialog.setDialogData(dialogData);
            dialog.setActivity(activity);
            dialog.setPageType(pageType);
            dialog.setAnimateOnShow(animateOnShow);
            dialog.setSelectId(selectId);
            return dialog;
        }
    }
}
