/*
 * Prepares home page data and row views ahead of display. preloadChosenMode creates a data adapter
 * for the current multi-mode. In mode 0 it also creates a line data adapter whose sections
 * callback calls buildPreloadView, which builds a row presenter, adapters and a prefetched view
 * cache and stores them in one PreloadData. Callers read the adapter by mode and the PreloadData,
 * then drop them with releasePreloadMgr and clearPreloadData.
 */
package com.tencent.qqlivetv.start;

import android.util.Log;
import android.util.SparseArray;

import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.widget.HomeLineAdapter;
import com.tencent.qqlivetv.arch.adapter.DelegatingAdapter;
import com.tencent.qqlivetv.arch.adapter.DelegatingRowAdapter;
import com.tencent.qqlivetv.arch.home.dataserver.DataSource;
import com.tencent.qqlivetv.arch.home.dataserver.HomeDataAdapter;
import com.tencent.qqlivetv.arch.home.dataserver.HomeLineDataAdapter;
import com.tencent.qqlivetv.arch.home.dataserver.SectionDataSource;
import com.tencent.qqlivetv.arch.observable.ObservableArrayList;
import com.tencent.qqlivetv.arch.observable.ObservableList;
import com.tencent.qqlivetv.arch.recycle.ListPrefetcher;
import com.tencent.qqlivetv.arch.recycle.ScrapCache;
import com.tencent.qqlivetv.arch.viewmodels.VerticalRowPresenter;
import com.tencent.qqlivetv.model.multimode.MultiModeManager;
import com.tencent.qqlivetv.widget.RecyclerView;
import com.tencent.qqlivetv.widget.VerticalRowView;
import com.tencent.qqlivetv.widget.gridview.GridSelectionListener;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;

import java.util.Collection;
import java.util.List;

/**
 * 负责对预加载数据和view管理
 *
 * @see DataSource
 */
public class PreloadManager {

    /**
     * Holds what buildPreloadView produces; it stays null until sections arrive and is nulled
     * field by field on clear.
     */
    public static class PreloadData {
        public DelegatingAdapter adapter;
        public DelegatingRowAdapter presenterSet;
        public ScrapCache viewProvider;
    }

    /**
     * Data adapters keyed by mode; set to null on release, after which every lookup returns null.
     */
    private SparseArray<HomeDataAdapter> preloadViews = null;
    private PreloadData preloadData = null;
    private HomeLineDataAdapter chosenDataServer = null;

    public PreloadManager() {
        preloadViews = new SparseArray<>();
    }

    public PreloadData getPreloadData() {
        return preloadData;
    }

    public boolean preloadChosenMode() {
        int mode = MultiModeManager.getInstance().getMode();
        // Mode 2 preloads nothing and reports false, leaving the map and PreloadData untouched.
        if (mode == 2) {
            return false;
        }

        HomeDataAdapter adapter = createHomeDataAdapter(MultiModeManager.getInstance().getMode(), true);
        preloadViews.put(mode, adapter);
        // Only mode 0 gets a view preload; other modes just store the adapter and still return
        // true.
        if (mode == 0) {
            chosenDataServer = new HomeLineDataAdapter(adapter, "chosen");
            chosenDataServer.setListener(new HomeLineDataAdapter.LineDataListener<HomeLineDataAdapter.LineItem>() {
                @Override
                public void onChangedBatch(ObservableArrayList<HomeLineDataAdapter.LineItem> items, Collection<ObservableList.ListChangeEvent> changeList) {

                }

                @Override
                public void onSectionsUpdated(ObservableArrayList<HomeLineDataAdapter.LineItem> lineItems, List<SectionInfo> sections) {
                    // The only callback that acts: each sections update rebuilds the views and
                    // replaces preloadData.
                    buildPreloadView(lineItems, sections);
                }

                @Override
                public void onChanged(ObservableArrayList<HomeLineDataAdapter.LineItem> lineItems) {

                }
            });
            // Row 0 is selected after the listener is attached, so any callback this triggers
            // reaches it.
            chosenDataServer.onRowSelect(0);
        }
        return true;
    }

    public void releasePreloadMgr() {
        if (preloadViews != null) {
            preloadViews.clear();
            preloadViews = null;
        }
        chosenDataServer = null;
    }

    public void clearPreloadData() {
        if (preloadData != null) {
            // Fields are nulled before the object is dropped, so code still holding this
            // PreloadData also loses the references.
            preloadData.adapter = null;
            preloadData.viewProvider = null;
            preloadData.presenterSet = null;
            preloadData = null;
        }
    }

    public HomeDataAdapter getHomeDataAdapter(int modeType) {
        if (preloadViews != null) {
            return preloadViews.get(modeType);
        }
        return null;
    }

    public void buildPreloadView(List<HomeLineDataAdapter.LineItem> items, List<SectionInfo> sections) {
        // The presenter gets no recycled pool, and its selection and click listeners are
        // explicitly cleared.
        HomeLineAdapter presenter = createRowPresenter(new SectionDataSource(items, sections), "chosen",
                null);
        presenter.setGridSelectionListener((GridSelectionListener) null);
        presenter.setOnItemClickListener((VerticalRowPresenter.OnItemClickListener) null);

        DelegatingRowAdapter presenterSet = new DelegatingRowAdapter();
        // The row adapter both wraps the presenter and serves as its holder factory, so each
        // references the other.
        presenterSet.setWrappedAdapter(presenter);
        presenter.setHolderFactory(presenterSet);

        VerticalRowView.ForwardingAdapter adapter = new VerticalRowView.ForwardingAdapter(presenter);
        DelegatingAdapter delegatingAdapter = new DelegatingAdapter(adapter);

        // Views are prefetched into a standalone VerticalGridView on the application context with
        // a new ScrapCache. The pool is cleared and a fixed size of 1920 by 863 dp, converted to
        // pixels, is set before runUpdate.
        ListPrefetcher listPrefetcher = new ListPrefetcher(new VerticalGridView(QQLiveApplication.getApplication()), new ScrapCache(), delegatingAdapter);
        listPrefetcher.setRecycledPool((RecyclerView.RecycledViewPool) null);
        //definitely set count
        listPrefetcher.setInterval(5);
        listPrefetcher.setFixedSize(DensityUtils.dpToPx(1920.0F),
                DensityUtils.dpToPx(863.0F),
                0,
                0);
        listPrefetcher.runUpdate();

        preloadData = new PreloadData();
        preloadData.adapter = delegatingAdapter;
        preloadData.presenterSet = presenterSet;
        // Only the prefetcher's view factory is kept; the prefetcher itself is not stored.
        preloadData.viewProvider = listPrefetcher.getViewFactory();

        Log.e("PreloadMgr", "preloadView");
    }

    /**
     * Protected factories, so subclasses can substitute the data adapter and row presenter.
     */
    protected HomeDataAdapter createHomeDataAdapter(int modeType, boolean useSq) {
        return new HomeDataAdapter(modeType, useSq);
    }

    protected HomeLineAdapter createRowPresenter(DataSource source, String from, RecyclerView.RecycledViewPool prefetcher) {
        return new HomeLineAdapter(null, source, from, prefetcher);
    }
}
