/*
 * Hosts the cover (series) detail page and swaps its child fragments in one container under the
 * tags loading, content, error and no_copy_right. loadDetail removes the content page and adds a
 * CoverLoadingFragment. When data is ready, that fragment calls bindArguments, which removes the
 * loading page and shows or creates the content page. initArgs holds the current cover's arguments
 * and is the state shared by all methods here. Switching covers, through a direct call, a TagEvent
 * or a sticky ActionEvent, first rewrites initArgs, then clears the child pages and the cached
 * model, then calls loadDetail with a copy of initArgs. The player layer gets suppressor 1 while
 * loading and loses it when content binds.
 */
package com.tencent.qqlivetv.detail.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;

import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.CoverControlInfo;
import com.tencent.qqlive.constants.ConstantsHelper;
import com.tencent.qqlivetv.detail.page.CoverPageModel;
import com.tencent.qqlivetv.detail.event.ActionEvent;
import com.tencent.qqlivetv.detail.event.TagEvent;
import com.tencent.qqlivetv.detail.utils.DetailCoverViewModel;
import com.tencent.qqlivetv.detail.utils.DetailFragmentUtils;
import com.tencent.qqlivetv.detail.utils.DetailPageAndroidViewModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.core.PlayerLayer;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 剧集详情
 */
public class CoverDetailFragment extends DetailFragment {
    /**
     * Fetched lazily by getCoverViewModel. isVip and isFullScreenAllowed read this field directly,
     * so they only see a model after something has fetched it.
     */
    @Nullable
    private DetailCoverViewModel coverViewModel = null;

    @Nullable
    @Override
    DetailPageAndroidViewModel getViewModel() {
        return getCoverViewModel();
    }

    @NonNull
    static CoverDetailFragment newInstance(@NonNull Bundle arguments) {
        // putAll copies the entries into a fresh Bundle, so later puts on the caller's bundle do
        // not reach this fragment.
        Bundle args = new Bundle();
        args.putAll(arguments);

        CoverDetailFragment fragment = new CoverDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    static CoverDetailFragment newInstanceFromMap(@NonNull Bundle argument, @NonNull ActionValueMap map) {
        // Changes the caller's bundle: the normalized cover arguments are added to it before it is
        // copied.
        argument.putAll(buildArguments(map));
        return CoverDetailFragment.newInstance(argument);
    }

    @Override
    void loadDetail(@NonNull Bundle nextPageArgs) {
        // Each step here needs an attached fragment and its child manager, so a detached fragment
        // does nothing.
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // When state is saved no transaction runs, yet the shown_this_cover flag is still set
        // below.
        if (!fragmentManager.isStateSaved()) {
            // Pending transactions run first so the tag lookups below see the current children,
            // for example a loading page added but not yet committed.
            fragmentManager.executePendingTransactions();
            FragmentTransaction transaction = fragmentManager.beginTransaction();

            // 移除详情页，隐藏异常页面
            DetailFragmentUtils.removeFragmentByTag(fragmentManager, transaction, "fragment_tag.content");
            DetailFragmentUtils.hideFragmentByTag(fragmentManager, transaction, "fragment_tag.error");
            DetailFragmentUtils.hideFragmentByTag(fragmentManager, transaction, "fragment_tag.no_copy_right");

            // The loading fragment gets the new arguments and, when it finishes, calls back into
            // bindArguments.
            transaction.add(R.id.view_detail_fragment, CoverLoadingFragment.newInstance(nextPageArgs), "fragment_tag.loading");

            transaction.runOnCommit((Runnable) () -> {
                // 窗口播放器没有在播放详情时，抑制播放层
                if (!WindowPlayerManager.isDetailPlaying()) {
                    PlayerLayer layer = getPlayerLayer();
                    if (layer != null) {
                        // Suppressor id 1 is the one bindArguments removes, so the layer stays
                        // suppressed from loading until content is bound.
                        layer.addSuppressor(1);
                    }
                }
            });

            transaction.commit();
        }

        // switchCover and switchCoverFromMap remove this flag, so it marks only the cover that is
        // loaded now.
        this.initArgs.putBoolean("common_argument.shown_this_cover", true);
    }

    @Override
    void bindArguments(@NonNull Bundle nextPageArgs) {
        if (!isAdded()) {
            return;
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        // Unlike loadDetail, this returns at once when the state is saved, so nothing is shown and
        // the player suppressor stays.
        if (fragmentManager.isStateSaved()) {
            return;
        }
        fragmentManager.executePendingTransactions();

        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // 移除 Loading 页面，隐藏异常页面
        DetailFragmentUtils.removeFragmentByTag(fragmentManager, transaction, "fragment_tag.loading");
        DetailFragmentUtils.hideFragmentByTag(fragmentManager, transaction, "fragment_tag.error");
        DetailFragmentUtils.hideFragmentByTag(fragmentManager, transaction, "fragment_tag.no_copy_right");

        // The page stays the content tag between cover loads, so an existing one is updated in
        // place and not recreated.
        DetailBasePageFragment contentFragment = (DetailBasePageFragment) fragmentManager.findFragmentByTag("fragment_tag.content");
        if (contentFragment != null) {
            contentFragment.updatePage(nextPageArgs);
            transaction.show(contentFragment);
        } else {
            DetailCoverPageFragment fragment = DetailCoverPageFragment.newInstance(nextPageArgs);
            transaction.add(R.id.view_detail_fragment, fragment, "fragment_tag.content");
        }

        // TRANSIT_UNSET means no transition animation is applied when the content page appears.
        transaction.setTransition(FragmentTransaction.TRANSIT_UNSET);

        transaction.runOnCommit((Runnable) () -> {
            // Runs after commit whether or not the suppressor was added, for example when the
            // window player was already playing detail.
            PlayerLayer layer = getPlayerLayer();
            if (layer != null) {
                layer.removeSuppressor(1);
            }
        });

        // 提交事务
        transaction.commit();
    }

    @Nullable
    DetailCoverViewModel getCoverViewModel() {
        if (coverViewModel == null) {
            coverViewModel = getViewModel(DetailCoverViewModel.class);
        }
        return coverViewModel;
    }

    /**
     * Example: extra_data {id=a, cover_id=a}, switching to b, becomes {cover_id=b}. The per-cover
     * keys for pull type, vid and index are then dropped, so they do not carry over to the new
     * cover.
     */
    void switchCover(@NonNull String cid) {
        // 更新extra_data参数
        ActionValueMap extraData = TvVideoUtils.readActionValueMap(this.initArgs, "common_argument.extra_data");
        if (extraData != null) {
            // 删除原来过期的 key
            extraData.remove("id");
            extraData.remove("cover_id");

            // 存最新的 cid
            extraData.put("cover_id", cid);
        }
        this.initArgs.putString("common_argument.cover_id", cid);
        // When the stored extra_data could not be read, null is written back under the key.
        this.initArgs.putSerializable("common_argument.extra_data", extraData);
        this.initArgs.remove("common_argument.shown_this_cover");
        this.initArgs.remove("common_argument.pull_type");
        this.initArgs.remove("common_argument.specify_vid");
        this.initArgs.remove("common_argument.index");

        // 清理所有页面
        clearAllFragmentsNow();

        // 清除缓存
        DetailCoverViewModel viewModel = getCoverViewModel();
        if (viewModel != null) {
            // Without this, CoverLoadingFragment.onAttach would find the old cover's model and
            // reuse it in place of requesting the new one.
            viewModel.clearModel();
        }

        // 重新加载
        Bundle nextPageArgs = new Bundle(initArgs);
        // A copy is passed so the loading fragment's arguments stay apart from later changes to
        // initArgs.
        loadDetail(nextPageArgs);
    }

    /**
     * Works like switchCover, but also passes the old cover id and the target video id to the next
     * load.
     */
    void switchCoverWithLanguage(@NonNull String cid, @Nullable String targetVid) {
        // 保存原有的cover_id用于语言切换
        String originalCid = this.initArgs.getString("common_argument.cover_id");

        // 更新extra_data参数
        ActionValueMap extraData = TvVideoUtils.readActionValueMap(this.initArgs, "common_argument.extra_data");
        if (extraData != null) {
            // 删除原来过期的 key
            extraData.remove("id");
            extraData.remove("cover_id");

            // 存最新的 cid
            extraData.put("cover_id", cid);
        }
        this.initArgs.putString("common_argument.cover_id", cid);
        this.initArgs.putSerializable("common_argument.extra_data", extraData);
        this.initArgs.remove("common_argument.shown_this_cover");
        this.initArgs.remove("common_argument.pull_type");
        this.initArgs.remove("common_argument.specify_vid");
        this.initArgs.remove("common_argument.index");

        // 清理所有页面
        clearAllFragmentsNow();

        // 清除缓存
        DetailCoverViewModel viewModel = getCoverViewModel();
        if (viewModel != null) {
            viewModel.clearModel();
        }

        // 重新加载
        Bundle nextPageArgs = new Bundle(initArgs);
        // These two keys go only into this load's arguments, not initArgs, so a later reload does
        // not repeat the language switch.
        nextPageArgs.putString("common_argument.previous_cover_id_for_language_switch", originalCid);
        nextPageArgs.putString("common_argument.target_video_id_for_language_switch", targetVid);
        loadDetail(nextPageArgs);
    }

    /**
     * Runs on the main thread; the event's tag is taken as the new cover id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshPageEvent(TagEvent event) {
        if (event != null) {
            switchCover(event.tag);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onStickyRefreshPageEvent(ActionEvent event) {
        // Removing the sticky event first stops it from being delivered again to later
        // registrations.
        EventBus.getDefault().removeStickyEvent(ActionEvent.class);
        if (event != null) {
            switchCoverFromMap(event.actionValues);
        }
    }

    /**
     * Normalizes the map the same way as new pages, then replaces the current cover only if the id
     * differs. TextUtils.equals treats two nulls as equal, so a missing id in both places is
     * ignored too.
     */
    private void switchCoverFromMap(@NonNull ActionValueMap map) {
        String originCid = this.initArgs.getString("common_argument.cover_id");
        Bundle newBundle = buildArguments(map);
        String newCid = newBundle.getString("common_argument.cover_id");
        if (TextUtils.equals(newCid, originCid)) {
            return;
        }
        // The per-cover keys are dropped before putAll, so they come back only if the new map
        // carries them.
        this.initArgs.remove("common_argument.shown_this_cover");
        this.initArgs.remove("common_argument.pull_type");
        this.initArgs.remove("common_argument.specify_vid");
        this.initArgs.remove("common_argument.index");

        // newBundle always holds cover_id, is_from_4k_channel and extra_data, and holds
        // specify_vid, index and pull_type only when found.
        this.initArgs.putAll(newBundle);

        clearAllFragmentsNow();

        DetailCoverViewModel viewModel = getCoverViewModel();
        if (viewModel != null) {
            viewModel.clearModel();
        }

        // clearAllFragmentsNow and clearModel must run first, so the loading fragment finds no old
        // model and requests the new cover.
        Bundle nextPageArgs = new Bundle(initArgs);
        loadDetail(nextPageArgs);
    }

    /**
     * 构建剧集详情参数
     * 可能是非组件下发的动作 data，这时候需要兼容处理
     */
    @NonNull
    private static Bundle buildArguments(@NonNull ActionValueMap bundle) {
        // Turns an action map that may use alias keys into detail arguments. Each value is looked
        // up under its listed keys, and every alias of a found value is then replaced by one key
        // in extra_data. Example: {episode_idx=3, video_id=v} gives index=3 and specify_vid=v,
        // both in extra_data and under common_argument keys.
        Bundle argument = new Bundle();

        boolean isFrom4KChannel = false;
        // Later removals and puts go to this new map, and the map is then stored as extra_data.
        final ActionValueMap rawBundle = new ActionValueMap(bundle);

        // cid
        final String cid = TvVideoUtils.getStringParam(rawBundle, null, new String[]{
                "common_argument.cover_id",
                "id", "cover_id", "cover_id"});

        // 首选解析的vid
        String vid = TvVideoUtils.getStringParam(rawBundle, null, new String[]{
                "common_argument.specify_vid",
                "specify_vid", "video_id"});

        // 默认选集index
        int index = TvVideoUtils.getIntParam(rawBundle, Integer.MIN_VALUE, new String[]{
                "common_argument.index",
                "index", "episode_idx"});

        // 拉取类型
        int pullType = TvVideoUtils.getIntParam(rawBundle, Integer.MIN_VALUE, new String[]{
                "common_argument.pull_type",
                "pullType", "cover_pulltype"});

        // 是否来自 4K 频道
        isFrom4KChannel = TvVideoUtils.getBoolParam(rawBundle, isFrom4KChannel, new String[]{
                "common_argument.is_from_4k_channel",
                "is_from_4k_channel"});


        // 最终存储参数
        rawBundle.remove("common_argument.cover_id");

        // The cover id is always written under id and common_argument.cover_id, even when no key
        // gave one and it is null.
        rawBundle.remove("id");
        rawBundle.remove("cover_id");
        rawBundle.remove("cover_id");

        final String key = "id";
        rawBundle.put(key, cid);

        argument.putString("common_argument.cover_id", cid);

        // 首选解析的vid

        if (vid != null) {
            rawBundle.remove("common_argument.specify_vid");

            rawBundle.remove("specify_vid");
            rawBundle.remove("video_id");
            rawBundle.put("specify_vid", vid);

            argument.putString("common_argument.specify_vid", vid);
        }


        // 默认选集index
        if (index >= 0) {
            // index and pullType default to Integer.MIN_VALUE, so a missing value fails the >= 0
            // check and leaves no key; index 0 is kept.
            rawBundle.remove("common_argument.index");

            rawBundle.remove("index");
            rawBundle.remove("episode_idx");

            rawBundle.put("index", index);
            argument.putInt("common_argument.index", index);
        }

        // 拉取类型
        if (pullType >= 0) {
            rawBundle.remove("common_argument.pull_type");

            rawBundle.remove("pullType");
            rawBundle.remove("cover_pulltype");

            rawBundle.put("pullType", pullType);
            argument.putInt("common_argument.pull_type", pullType);
        }

        // 是否来自 4K 频道
        rawBundle.remove("common_argument.is_from_4k_channel");

        rawBundle.remove("is_from_4k_channel");

        // The flag is always written, as 1 or 0 in extra_data and as a boolean in the arguments,
        // with false when no key gave it.
        rawBundle.put("is_from_4k_channel", isFrom4KChannel ? 1 : 0);
        argument.putBoolean("common_argument.is_from_4k_channel", isFrom4KChannel);

        argument.putSerializable("common_argument.extra_data", rawBundle);

        return argument;
    }

    /**
     * Whether the loaded cover is a VIP one, by the pay-status rule of the content page. False
     * until the page model has control info.
     */
    public boolean isVip() {
        // Reads the field, not getCoverViewModel, so this is false until the view model has been
        // fetched.
        CoverPageModel model = coverViewModel == null ? null : coverViewModel.getModel();
        CoverControlInfo control = model == null ? null : model.getCoverControlInfo();
        return control != null && !ConstantsHelper.isFreePayStatus(control.paystatus);
    }

    @Override
    public boolean isFullScreenAllowed() {
        if (coverViewModel != null) {
            CoverPageModel model = coverViewModel.getModel();
            if (model != null) {
                CoverControlInfo control = model.getCoverControlInfo();
                // With a model in place, full screen is allowed only when control info exists and
                // the pay status is not paid; a model without control info gives false.
                return control != null && !ConstantsHelper.isPaidStatus(control.paystatus);
            }
        }
        // With no view model or no model yet, the parent class decides.
        return super.isFullScreenAllowed();
    }
}
