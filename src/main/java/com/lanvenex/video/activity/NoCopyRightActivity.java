package com.lanvenex.video.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.detail.fragment.NoCopyRightFragment;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;

/**
 * 用于显示无版权提示的页面
 */
public class NoCopyRightActivity extends TVActivity {
    public static final String FT_NO_COPY_RIGHT = "fragment_tag.no_copy_right";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detailpage);
        showNoCopyRight(getString(R.string.detail_no_copyriht));
    }

    @Override
    protected String getPathName() {
        return "NoCopyRight";
    }

    @Override
    protected String getExtras() {
        return "";
    }

    /**
     * Overridden with an empty body, so the base class adds no status bar to this page.
     */
    @Override
    protected void createStatusBar() {
    }

    public void showNoCopyRight(@NonNull String message) {
        final FragmentManager fm = getSupportFragmentManager();
        // A commit after the state is saved would throw, so the call does nothing then.
        if (fm.isStateSaved()) { // 检查当前activity是否丢失状态
            return;
        }

        // Pending transactions are run first so a fragment added just before can be found by tag
        // and removed, leaving one fragment under the tag.
        fm.executePendingTransactions();
        final FragmentTransaction transaction = fm.beginTransaction();
        DetailFragmentUtils.removeFragmentByTag(fm, transaction, FT_NO_COPY_RIGHT);
        NoCopyRightFragment fragment = NoCopyRightFragment.newInstance(message);
        transaction.add(R.id.fragment_container, fragment, FT_NO_COPY_RIGHT);
        transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);
        transaction.commit();
    }
}
