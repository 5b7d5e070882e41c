/*
 * A horizontal, paged episode list that inflates its layout, handles the inner PageHListView's
 * click, selection, focus and scroll events, and reports choices to an EpisodeChooseListener. The
 * list gives positions within the current page, and the handlers turn them into indexes into
 * videoList as pageIndex * pageSize + position, using pageAdapter. Selection changes and
 * left/right keys call getNetListData, which asks the listener to load the previous or next page
 * near the ends of the loaded range. It then sets isRequesting, and while that flag is set,
 * clicks, the view's own selection handler and further loads return early. videoListLock guards
 * the videoList reads in ItemClickHandler and in the view's own onItemSelected.
 */
package com.tencent.qqlivetv.model.episode;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.QQLiveApplication;
import com.lanvenex.video.data.jce.BaseVideoItem;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.Video;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.widget.AbsHListView;
import com.tencent.qqlivetv.widget.AdapterView;
import com.tencent.qqlivetv.widget.AnimTVImageView;
import com.tencent.qqlivetv.widget.PageHListView;
import com.tencent.qqlivetv.widget.PromptRelativeLayout;

import java.util.ArrayList;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class EpisodeHListChooserView extends RelativeLayout implements AbsHListView.OnScrollListener, AdapterView.OnItemSelectedListener {

    private static String logTag = "EpisodeHListChooserView";

    private Context context = null;
    private BaseEpisodeAdapter episodeAdapter = null; // 最终使用的Adapter，
    // 需要继承自BaseEpisodeAdapter；

    private PageHListView episodeListView = null;

    private AdapterView.OnItemClickListener itemClickListener = null;
    private boolean hasEpisode = false;

    private boolean isReady = false;

    private ImageView leftArrow = null;
    private ImageView rightArrow = null;
    private TextView nextTitle = null;
    private TextView currentTitle = null;

    /**
     * pageStartIndex and pageEndIndex are the first and last loaded page numbers, -1 until known.
     * getNetListData asks for pageStartIndex - 1 or pageEndIndex + 1 and records that page in
     * requestPageIndex.
     */
    private int pageStartIndex = -1;
    private int pageEndIndex = -1;
    private int requestPageIndex = -1;
    /**
     * The field pageSize and totalCount serve only to compute the highest page number in
     * getNetListData. The local pageSize there comes from pageAdapter instead.
     */
    private int pageSize = -1;

    private ArrayList<? extends BaseVideoItem> videoList;

    private int totalCount = -1;
    /**
     * Set to true when a page load is requested; while true, clicks, the outer selection handler
     * and new loads are skipped.
     */
    private boolean isRequesting = false;
    /**
     * Absolute index of the playing episode, compared in onScroll to color the previous page's
     * last title.
     */
    private int playingIndex = -1;
    private int viewType = 2;

    /**
     * Supplies the page index, page size, total and next/previous flags for all index math and
     * arrows, while episodeAdapter is the adapter bound to the list. Most handlers do nothing
     * while it is null.
     */
    private BaseEpisodeAdapter pageAdapter = null;

    private PromptRelativeLayout promptLayout;

    public interface EpisodeChooseListener {
        /**
         * @param position item position
         * @param id item id
         */
        void onEpisodeClick(AdapterView<?> parent, View view, int position, long id);

        void onEpisodeSelected(AdapterView<?> parent, View view, int position, long id);

        void loadPage(int page, boolean isHead);
    }

    private EpisodeChooseListener chooseListener = null;
    private Lock videoListLock = new ReentrantLock();

    private String selectedVid;// 当前被选中的positon的vid
    private String currentVid;// 当前正在播放的Vid
    private boolean hasNextPage = false;
    /**
     * When true, the previous-item title and left arrow are shown even on the first page.
     */
    private boolean isFullList = false;

    private boolean shouldRequestNet = true;

    /**
     * Scale for bottom-tag badge sizes; it stays 1 when the context is not an Activity.
     */
    private float densityScale = 1.f;
    public boolean isCharge = false;
    private int selectedIndex = -1;

    private BaseEpisodeAdapter.Callback2 adapterCallback = new BaseEpisodeAdapter.Callback2() {
    };

    public EpisodeHListChooserView(Context context) {
        this(context, null);
    }

    public EpisodeHListChooserView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private AnimTVImageView tvTopRightImage;

    public EpisodeHListChooserView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        DisplayMetrics dm = new DisplayMetrics();
        if (this.context instanceof Activity) {
            ((Activity) this.context).getWindowManager().getDefaultDisplay().getMetrics(dm);
            TvLog2.info(logTag, "Density : " + dm.density);
            // Density 2.0 gives a scale of 1.0, and density 4.5 gives sqrt(2.25) = 1.5.
            densityScale = (float) Math.sqrt(dm.density / 2.0F);
        }
        // episodeListView is still null here, so this only stores the handler; initViews then
        // attaches its own ItemClickHandler directly.
        setOnItemClickListener(new ItemClickHandler());
        initViews();
    }

    public void setIsCharge(boolean isCharge) {
        this.isCharge = isCharge;
        if (pageAdapter != null) {
            // With no pageAdapter, only the field is updated and nothing is redrawn.
            pageAdapter.enabled = isCharge;
            pageAdapter.notifyDataSetChanged();// 刷新修改
        }
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Layout and view ids are looked up by name through ResourceHelper.
        inflater.inflate(ResourceHelper.getLayoutResId(context, "template_episode_hlist_layout"), this, true);
        episodeListView = (PageHListView) findViewById(ResourceHelper.getIdResId(context, "episode_list"));
        promptLayout = (PromptRelativeLayout) findViewById(ResourceHelper.getIdResId(context,
                                                                                     "player_menu_episode_prompt"));

        episodeListView.setOnItemClickListener(new ItemClickHandler());
        episodeListView.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                handleFocusChange(hasFocus, (PageHListView) v);
            }
        });
        episodeListView.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (pageAdapter == null) {
                    return;
                }
                // Page 2 with 10 items per page and position 3 gives absolute index 23; an index
                // beyond the loaded videoList is ignored.
                int trueIndex = pageAdapter.getPageIndex() * pageAdapter.getPageSize() + position;
                if (trueIndex >= videoList.size()) {
                    return;
                }
                // Set before updatePrompt, which reads the prompt title through selectedIndex.
                selectedIndex = trueIndex;
                updatePrompt(view); // 需要实现别的UI可以在这里实现
                selectedVid = videoList.get(trueIndex).vid; // 上次选中
                // Moving onto the first or last loaded page can start a page load here.
                getNetListData();
                if (chooseListener != null) {
                    chooseListener.onEpisodeSelected(parent, view, trueIndex, id);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        episodeListView.setOnScrollListener(this);
    }

    private void setVideoList(ArrayList<? extends BaseVideoItem> list) {
        if (episodeAdapter == null)
            throw new IllegalStateException("please bind adpter first");
        episodeAdapter.setItems(list);
        episodeAdapter.notifyDataSetChanged();
    }

    public void setAdapter(BaseEpisodeAdapter adapter) {
        episodeAdapter = adapter;
        episodeListView.setAdapter(episodeAdapter);
        if (adapter != null) {
            // Turns the adapter's absolute selected index into a position on its page, e.g. 23 %
            // 10 = 3; a page size of 0 throws ArithmeticException.
            episodeListView.setSelection(adapter.getSelectedIndex() % adapter.getPageSize());
        }
    }

    public BaseEpisodeAdapter getAdapter() {
        return episodeAdapter;
    }

    private void setSelectionInt(int index) {
        // The list gets the position within the page, while episodeAdapter gets the absolute
        // index.
        episodeListView.setSelectionInt(index % pageAdapter.getPageSize()); // 选中该位置
        if (episodeAdapter != null) {
            episodeAdapter.setSelectedIndex(index);
            episodeAdapter.notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        this.itemClickListener = listener;
        if (episodeListView != null) {
            episodeListView.setOnItemClickListener(itemClickListener);
        }
    }

    @Override
    public boolean onInterceptHoverEvent(MotionEvent event) {
        // Never intercepts hover events, so they reach the child views.
        return false;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean keyDown = super.dispatchKeyEvent(event);
        // This runs after the key has been dispatched, so getNetListData sees the page left by
        // that key. It fires on both key down and key up.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
            shouldRequestNet = false;
            getNetListData();
        }
        return keyDown;
    }

    @Override
    public void onScrollStateChanged(AbsHListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsHListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (pageAdapter == null) {
            return;
        }
        // With a next-title view the previous and next episode titles are shown; otherwise only
        // the left and right arrows are toggled.
        if (nextTitle != null) {
            if (pageAdapter.hasNextPage() == false) {
                nextTitle.setVisibility(View.INVISIBLE);
            } else {
                nextTitle.setVisibility(View.VISIBLE);
                // The first item of the next page; page 1 with size 10 gives 20. The text is left
                // unchanged when that item is not loaded.
                int nextPosition = (pageAdapter.getPageIndex() + 1) * pageAdapter.getPageSize();
                if (nextPosition >= 0 && nextPosition < videoList.size()) {
                    BaseVideoItem item = videoList.get(nextPosition);
                    nextTitle.setText(item != null ? item.title : "");
                }
            }
            if (pageAdapter.hasPreviousPage() || isFullList) {
                if (videoList.size() == 0) {
                    TvLog2.error(logTag, "mVideos.size() == 0");
                    return;
                }
                // The last item of the previous page; page 1 with size 10 gives 9, and page 0
                // gives -1, which returns.
                int position = pageAdapter.getPageIndex() * pageAdapter.getPageSize() - 1;
                if (position < 0 || position > videoList.size() - 1) {
                    return;
                }
                BaseVideoItem item = videoList.get(position);
                if(item != null){
                    currentTitle.setText(item.title + "");
                    if (playingIndex == pageAdapter.getPageIndex() * pageAdapter.getPageSize() - 1) {
                        currentTitle.setTextColor(context.getResources().getColorStateList(
                                ResourceHelper.getDrawableResId(context, "sel_player_episode_text_playing")));
                    } else {
                        currentTitle.setTextColor(context.getResources().getColorStateList(
                                ResourceHelper.getDrawableResId(context, "sel_detail_episode_text_btn_fg")));
                    }
                }
                // A null item casts to null and hides the badge; the badge uses only the first
                // bottom tag.
                Video video = (Video)item;
                if(video != null && video.bottomTagList != null && video.bottomTagList.size() > 0){
                    BottomTag tag = video.bottomTagList.get(0);
                    String urlKey = "EpisodeHListChooserView_tvTopRight_url_key";
                    String cacheUrl = (String)tvTopRightImage.getTag(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), urlKey));
                    // The image is resized and reloaded only when the URL differs from the one
                    // cached in the view's tag; the same URL is just made visible again.
                    if (!TextUtils.isEmpty(tag.strPicUrl) && !TextUtils.equals(tag.strPicUrl, cacheUrl)) {
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) tvTopRightImage.getLayoutParams();
                        if(params != null){
                            // Tag sizes are multiplied by densityScale, so 60x30 at scale 1.5
                            // becomes 90x45.
                            params.height = (int)(tag.height * densityScale);
                            params.width = (int)(tag.width * densityScale);
                            tvTopRightImage.setLayoutParams(params);
                        }
                        tvTopRightImage.setImageUrl(tag.strPicUrl, GlobalManager.getInstance().getImageLoader());
                        tvTopRightImage.setTag(ResourceHelper.getIdResId(QQLiveApplication.getAppContext(), urlKey), tag.strPicUrl);
                    }
                    tvTopRightImage.setVisibility(View.VISIBLE);
                }else{
                    tvTopRightImage.setVisibility(View.GONE);
                }
                currentTitle.setVisibility(View.VISIBLE);
            }else {
                currentTitle.setVisibility(View.INVISIBLE);
                tvTopRightImage.setVisibility(View.INVISIBLE);
            }
        } else if (rightArrow != null) {
            if (pageAdapter.hasNextPage() == false) {
                rightArrow.setVisibility(View.INVISIBLE);
            } else {
                rightArrow.setVisibility(View.VISIBLE);
            }
            if (pageAdapter.hasPreviousPage() || isFullList) {
                leftArrow.setVisibility(View.VISIBLE);
            } else {
                leftArrow.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {
        // nonthing here!
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Reports a selection only while the list has focus, no page load is pending, and both the
        // listener and episodeAdapter are set.
        if (!episodeListView.isFocused()) {
            return;
        }
        if (isRequesting) {
            return;
        }
        if (chooseListener == null || episodeAdapter == null) {
            return;
        }
        // Unlike the handler in initViews, this uses pageAdapter without a null check.
        int trueIndex = position + pageAdapter.getPageIndex() * pageAdapter.getPageSize();
        if (trueIndex >= videoList.size()) {
            return;
        }
        chooseListener.onEpisodeSelected(parent, view, trueIndex, id);
        // Only the currentVid read happens under the lock; the listener has already been called.
        videoListLock.lock();
        try {

            currentVid = videoList.get(trueIndex).vid;
        } finally {
            videoListLock.unlock();
        }
    }

    public void setEpisodeOnKeyListner(OnKeyListener onKeyListner) {
        if (episodeListView != null) {
            episodeListView.setMyOnKeyListener(onKeyListner);
        } else {
            TvLog2.error(logTag, "mCurListView is empty,set setEpisodeOnKeyListner fail");
        }
    }

    public void setShowSelection(boolean isFocus) {
        if (episodeAdapter != null) {
            episodeAdapter.setFocused(isFocus);
        }
    }

    public int getCurrentViewType() {
        return viewType;
    }

    public void setEpisedeChooseListener(EpisodeChooseListener listener) {
        chooseListener = listener;
    }

    public void setHasEpisode(boolean hasEpisode) {
        this.hasEpisode = hasEpisode;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cleared on detach, so the caller has to set it again after re-attaching.
        hasEpisode = false;
        super.onDetachedFromWindow();
    }

    protected void handleFocusChange(boolean hasFocus, PageHListView v) {
        // A focused list shows the prompt above its selected item; losing focus hides it.
        if (null == v) {
            return;
        }
        if (hasFocus) {
            updatePromptForList(v);
        } else {
            promptLayout.setPromptVisible(false);
        }
    }

    private void updatePromptForList(PageHListView list) {
        if (list == null) {
            return;
        }
        View selectedView = list.getSelectedView();
        updatePrompt(selectedView);
    }

    private void updatePrompt(View selectedView) {

        if (selectedView != null) {
            Object tag = selectedView.getTag();
            // Only item views tagged with a NumItemHolder get a prompt; any other selected view
            // hides it.
            if (tag == null || !(tag instanceof EpisodeNumChooserAdapter.NumItemHolder)) {
                promptLayout.setPromptVisible(false);
                return;
            }
            String title = null;

            EpisodeNumChooserAdapter.NumItemHolder holder = (EpisodeNumChooserAdapter.NumItemHolder) tag;
            // The title stays null when selectedIndex is outside the loaded list.
            if (videoList != null && selectedIndex >= 0 && selectedIndex < videoList.size()) {
                title = videoList.get(selectedIndex).getVStitle();
            }
            if (episodeListView.isFocused()) {
                // Centers the prompt on the item; left 100 and right 200 place it at 150.
                promptLayout.showPromptAt((selectedView.getLeft() + selectedView.getRight()) / 2, title);
            }
        }
    }

    private void getNetListData() {
        if (pageAdapter == null) {
            return;
        }

        int position = pageAdapter.getPageIndex(); // page number
        int pageSize = pageAdapter.getPageSize();
        int total = pageAdapter.getTotal();
        int maxPageIndex = -1;
        // With a page size of 10 and 95 items, maxPageIndex is 9. A zero page size leaves it at
        // -1, and no tail load can start.
        if (this.pageSize != 0) {
            maxPageIndex = totalCount / this.pageSize;
        }
        TvLog2.debug(logTag, "hshshshs getNetListData()  mCurrentPageEndIndex:" + pageEndIndex + ", pageIndex: "
                + position + ", pageSize: " + pageSize + ", total: " + total + ", mTotal: " + totalCount
                + ", mPageSize: " + this.pageSize + ", index: " + maxPageIndex);
        if (chooseListener == null || isRequesting) {
            return;
        }

        // One-based index of the current page's first item; page 8 with size 10 gives 81. With a
        // total of 90 that is at least 80, so the tail page is requested if pageEndIndex is below
        // maxPageIndex.
        int startIndex = position * pageSize + 1; // crurent index range
        if (startIndex >= (total - pageSize)) {
            if ((pageEndIndex >= 0) && (pageEndIndex < maxPageIndex) && (maxPageIndex > 0)) {
                requestPageIndex = pageEndIndex + 1;
                chooseListener.loadPage(requestPageIndex, false);
                isRequesting = true;
                TvLog2.debug(logTag, "Episode loading tail. page = " + requestPageIndex);
            }
        } else if (startIndex < pageSize && pageStartIndex > 0) {
            requestPageIndex = pageStartIndex - 1;
            chooseListener.loadPage(requestPageIndex, true);
            isRequesting = true;
            TvLog2.debug(logTag, "hshshs load head . page = " + requestPageIndex);
        }
        TvLog2.debug(logTag, "hshsh getNetListData Episode loading data. mCurrentPageStartIndex = " + pageStartIndex
                + ", mCurrentPageEndIndex: " + pageEndIndex);
    }

    /**
     * Reports clicks with absolute indexes, or shows a tip instead when the episode cannot be
     * played.
     */
    private class ItemClickHandler implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            if (pageAdapter == null) {
                return;
            }
            if (isRequesting) {
                return;
            }
            // The lock is taken before the listener check and released on both the out-of-range
            // return and the normal exit.
            videoListLock.lock();
            TvLog2.info(logTag, "  VideoList lock ");
            if (chooseListener != null) {
                int trueIndex = position + pageAdapter.getPageIndex() * pageAdapter.getPageSize();
                if (trueIndex >= videoList.size()) { // check
                    videoListLock.unlock();
                    TvLog2.info(logTag, " realPosition >= mVideos.size()  VideoList unlock ");
                    return;
                }
                Video video = null;
                try {

                    // A non-Video item is swallowed by the catch and leaves video null, so the
                    // click is reported as usual.
                    video = (Video) videoList.get(trueIndex);
                    if (video != null) {
                        currentVid = video.vid;
                    }
                } catch (Exception e) {
                }
                // A non-zero playStatus without isPrePlay shows the item's tips in a toast instead
                // of reporting the click.
                if (video != null && video.playStatus != 0 && !video.isPrePlay) {

                    Toast toast = Toast.makeText(context, video.tips, Toast.LENGTH_LONG);
                    // The toast sits near the top, 150 px down, and uses a black TextView with 30
                    // px white text and 20 px padding.
                    toast.setGravity(Gravity.TOP | Gravity.CENTER, 0, 150);

                    TextView v = new TextView(context);
                    v.setBackgroundColor(EpisodeHListChooserView.this.getResources().getColor(android.R.color.black));
                    v.setPadding(20, 20, 20, 20);
                    v.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30);
                    v.setTextColor(EpisodeHListChooserView.this.getResources().getColor(android.R.color.white));
                    ViewGroup.LayoutParams param = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                                                                              ViewGroup.LayoutParams.WRAP_CONTENT);
                    v.setLayoutParams(param);
                    v.setText(video.tips);
                    toast.setView(v);
                    toast.show();

                } else {
                    chooseListener.onEpisodeClick(parent, view, trueIndex, id);
                    // Selects the clicked item again, using its position within the page.
                    episodeListView.setSelection(position);
                }
            }
            videoListLock.unlock();
            TvLog2.info(logTag, "  VideoList unlock ");
        }

    }

}
