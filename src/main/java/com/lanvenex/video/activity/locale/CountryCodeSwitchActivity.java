/*
 * Shows a four-column grid of the area codes from DeviceHelper plus two extra entries: one to
 * follow the current IP and one to enter a custom code. The entry matching the current channel is
 * marked as selected. onCreate runs initView and then initData, which builds the list and calls
 * showLocaleView; that sets up the grid and adapter, then calls loadData to choose the selected
 * row. Clicks go through itemListener, which applies the chosen code, shows a toast and calls
 * exitApp to finish every activity and kill the process two seconds later; the custom entry opens
 * a dialog instead.
 */
package com.lanvenex.video.activity.locale;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.BaseActivity;
import com.lanvenex.video.helper.DeviceHelper;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.model.account.AccountProxy;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;
import com.tencent.qqlivetv.widget.toast.ToastTipsNew;

import java.util.List;

/**
 * 国家地区码选择页面
 */
public class CountryCodeSwitchActivity extends BaseActivity {
    private VerticalGridView gridView;
    private CountryCodeAdapter adapter;
    /**
     * Holds the list returned by DeviceHelper.getAreaIds with two label strings appended to its
     * end; adapter positions index straight into it.
     */
    private List<String> countryCodes = null;
    private String currentCountryCode = null;
    private TextView currentCountryCodeView;
    private static final int ITEM_SPACING = DensityUtils.dpToPx(22.0F);
    /**
     * localeCount counts only the real area codes, and the two appended entries sit right after
     * them: with 5 codes, ipFollowIndex is 5 and customIndex is 6.
     */
    private int localeCount = 0;
    private int ipFollowIndex = 0;
    private int customIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_countrycode_switch);
        initView();
        initData();
    }

    @Override
    protected String getPathName() {
        return null;
    }

    @Override
    protected String getExtras() {
        return null;
    }

    public void initView() {
        gridView = findViewById(R.id.gv_countrycode);
        gridView.setVisibility(View.VISIBLE);
        currentCountryCodeView = findViewById(R.id.tv_current_countrycode);
    }

    public void initData() {
        countryCodes = DeviceHelper.getAreaIds();
        // The size is read before appending, so it marks where the two extra entries begin.
        localeCount = countryCodes.size();

        countryCodes.add("随当前IP变化");
        ipFollowIndex = localeCount;

        countryCodes.add("自定义");
        customIndex = localeCount + 1;

        // Starts as the channel value, which is shown in the subtitle and then looked up in the
        // list by loadData.
        currentCountryCode = DeviceHelper.getChannel();
        currentCountryCodeView.setText(getString(R.string.countrycode_subtitle) + currentCountryCode);
        showLocaleView();
    }

    public void showLocaleView() {
        adapter = new CountryCodeAdapter();
        gridView.setColumnWidth(DensityUtils.dpToPx(322.0F));
        gridView.setNumColumns(4);
        gridView.setItemSpacing(ITEM_SPACING);
        gridView.setAdapter(adapter);
        gridView.requestFocus();
        gridView.setSelectedPosition(0);
        adapter.addListener(itemListener);
        // No lifecycle owner here: starting the adapter registers its items' click listeners.
        adapter.start();
        loadData();
    }

    public void loadData() {
        adapter.setData(countryCodes);
        // indexOf gives -1 when the channel is not in the list, so the selection falls back to the
        // custom entry or the IP-follow entry, depending on DeviceHelper.isSelfDefBtn.
        if (getCurrentLocaleIndex() >= 0) {
            adapter.setSelectedPosition(getCurrentLocaleIndex());
            // currentCountryCode is re-read from the list at the adapter's exposure position,
            // which the click handler later compares against.
            currentCountryCode = countryCodes.get(adapter.getExposurePosition());
        } else {
            if (DeviceHelper.isSelfDefBtn()) {
                adapter.setSelectedPosition(customIndex);
            } else {
                adapter.setSelectedPosition(ipFollowIndex);
            }
        }
    }

    public int getCurrentLocaleIndex() {
        // A null code yields 0, so the first entry is treated as current; a code missing from the
        // list yields -1.
        return (currentCountryCode != null) ? countryCodes.indexOf(currentCountryCode) : 0;
    }

    /**
     * The area is written only while the login has not expired, but the QUA is cleared in either
     * case.
     */
    private void applyCountryCode(String countryCode) {
        if (AccountProxy.isLoginNotExpired()) {
            DeviceHelper.setAreaInfo(countryCode, true, false);
        }
        StatUtil.clearQUA();
    }

    /**
     * Dispatches by the clicked position. The IP-follow and custom entries are handled first, then
     * any code other than the exposure position is applied; clicking the current code only shows a
     * toast.
     */
    private final ViewHolderClickListener itemListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder vh) {
            super.onItemClick(vh);
            if (vh != null) {
                int currentIndex = vh.getAdapterPosition();
                int exposureIndex = adapter.getExposurePosition();
                if (currentIndex == ipFollowIndex) {
                    adapter.setSelectedPosition(currentIndex);
                    // When the IP lookup gives an empty area, nothing is applied, but the toast
                    // and the restart still happen.
                    String ipArea = DeviceHelper.getAreaId();
                    if (!TextUtils.isEmpty(ipArea)) {
                        applyCountryCode(ipArea);
                    }
                    ToastTipsNew.getInstance().showCenterIfEnabled("已切换成该地区码，2s后重启生效！");
                    exitApp();
                } else if (currentIndex == customIndex) {
                    CountryCodeUtils.showCustomCodeDialog(CountryCodeSwitchActivity.this);
                } else if (currentIndex != exposureIndex) {
                    adapter.setSelectedPosition(currentIndex);
                    applyCountryCode(countryCodes.get(currentIndex));
                    ToastTipsNew.getInstance().showCenterIfEnabled("已切换成该地区码，2s后重启生效！");
                    exitApp();
                } else {
                    ToastTipsNew.getInstance().showCenterIfEnabled("当前已经是该状态！");
                }
            }
        }

        @Override
        public void onItemFocusChange(@Nullable RecyclerView.ViewHolder newHolder, boolean hasFocus) {
            super.onItemFocusChange(newHolder, hasFocus);
        }
    };

    /**
     * Builds each row from a CountryCodeViewModel wrapped in a ComponentViewHolder; the strings
     * passed to setData become the rows' data.
     */
    private static class CountryCodeAdapter extends DiffListAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemHolder(parent, viewType);
        }

        public ComponentViewHolder createItemHolder(ViewGroup parent, int viewType) {
            CountryCodeViewModel countryCodeViewModel = new CountryCodeViewModel();
            countryCodeViewModel.createView(parent);
            return new ComponentViewHolder(countryCodeViewModel);
        }
    }

    /**
     * Static so that CountryCodeUtils can call it too. The 2000 ms delay matches the "2s" in the
     * toast, and FrameManager finishes all activities before the process kills itself.
     */
    public static void exitApp() {
        ThreadPoolManager.postToMainDelayed(() -> {
            FrameManager.getInstance().finishAllActivity();
            android.os.Process.killProcess(android.os.Process.myPid());
        }, 2000L);
    }
}
