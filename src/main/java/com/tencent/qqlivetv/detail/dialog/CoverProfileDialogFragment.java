/*
 * Shows a title's profile dialog with its poster, title, score, up to three tag images, a director
 * line, a star line, the description and a horizontal list of stars. The data wrapper travels in
 * the fragment arguments, is read in onCreate and is bound to the views in onViewCreated.
 * Scrolling of the description works through three listeners that share the scrollable flag and
 * scrollAnimator. The layout listener measures overflow and sizes the scroller thumb, the key
 * listener animates the thumb and the text together, and the motion listener turns mouse-wheel
 * events into synthetic DPAD presses for the key listener. The star adapter is bound to the host
 * TVActivity in onViewCreated and unbound in onDestroyView, and clicking a star starts that
 * presenter's action.
 */
package com.tencent.qqlivetv.detail.dialog;

import android.animation.ValueAnimator;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.data.jce.TvVideoSuper.StarInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.StarRole;
import com.lanvenex.video.databinding.PosterDetailBinding;
import com.lanvenex.video.util.DensityUtils;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.TVActivity;
import com.tencent.qqlivetv.arch.util.DiffListAdapter;
import com.tencent.qqlivetv.arch.viewmodels.ComponentViewHolder;
import com.tencent.qqlivetv.detail.episode.StarPresenter;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.utils.adapter.ViewHolderClickListener;
import com.tencent.qqlivetv.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

/**
 * 剧情简介及演员
 */
public class CoverProfileDialogFragment extends BaseDialogFragment {

    /**
     * Read back from the arguments in onCreate. When it is null, onViewCreated returns at once and
     * the inflated layout is left unbound.
     */
    private CoverProfileFragmentDataWrapper dataWrapper;

    /**
     * Set to true by the description layout listener when the text overflows its view, and reset
     * in onDestroyView. motionListener forwards wheel scrolls only while it is true.
     */
    private boolean scrollable = false;
    private PosterDetailBinding binding;
    private CoverProfileAdapter adapter;
    /**
     * Kept so that keyListener can swallow presses while the previous scroll animation is still
     * running.
     */
    private ValueAnimator scrollAnimator = null;

    /**
     * The wrapper is stored under the same "arg.data_wrapper" key that onCreate reads. Because it
     * sits in the arguments Bundle, it is also available when the framework recreates the
     * fragment.
     */
    public static CoverProfileDialogFragment newInstance(
        @NonNull CoverProfileFragmentDataWrapper dataWrapper) {
        CoverProfileDialogFragment fragment = new CoverProfileDialogFragment();
        Bundle args = new Bundle();
        args.putParcelable("arg.data_wrapper", dataWrapper);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataWrapper = getArguments().getParcelable("arg.data_wrapper");
    }

    @Nullable
    @Override
    public View onCreateView(
        LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The enter transition waits until startPostponedEnterTransition is called.
        postponeEnterTransition();
        binding = DataBindingUtil.inflate(inflater, R.layout.frag_detail_profile_dialog, container,
                false);
        // A vipStatus of 1 selects the VIP look here, and the same test picks UiType.UI_VIP for
        // the adapter style.
        if (dataWrapper != null && dataWrapper.vipStatus == 1) {
            binding.scroller.setNinePatch(R.drawable.common_selector_scroller_vip);
        }
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        scrollable = false;
        FragmentActivity activity = getActivity();
        // This mirrors the bind in onViewCreated. The adapter exists only when stars were
        // non-empty, and binding only happens for a TVActivity host.
        if (adapter != null && activity instanceof TVActivity) {
            adapter.unbind((TVActivity) activity);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (dataWrapper == null) {
            return;
        }
        setBackgroundImage();
        binding.posterImage.setImageUrl(dataWrapper.imageUrl, GlobalManager.getInstance().getImageLoader());
        binding.mainTitle.setText(dataWrapper.title);
        // An empty score hides its view instead of showing blank text.
        if (TextUtils.isEmpty(dataWrapper.score)) {
            binding.score.setVisibility(View.GONE);
        } else {
            binding.score.setText(dataWrapper.score);
        }
        binding.subTitle.setText(dataWrapper.subTitle);
        // When neither a score nor any tag image will appear, the subtitle gets 24dp of bottom
        // padding instead.
        if (TextUtils.isEmpty(dataWrapper.score) && (dataWrapper.ottTags == null || dataWrapper.ottTags.isEmpty())) {
            binding.subTitle.setPadding(0, 0, 0, DensityUtils.dpToPx(24));
        }

        // 多图信息
        binding.ottTagImageView0.setVisibility(View.GONE);
        // All three tag slots start hidden. Each of the first three ottTags entries then reveals
        // its slot, sized in pixels from its dp width and height, and any tags beyond the third
        // are ignored. For example, two tags show slots 0 and 1 while slot 2 stays GONE.
        binding.ottTagImageView1.setVisibility(View.GONE);
        binding.ottTagImageView2.setVisibility(View.GONE);

        if (dataWrapper != null && dataWrapper.ottTags != null) {
            if (dataWrapper.ottTags.size() > 0) {
                TvVideoUtils.setViewWidth(binding.ottTagImageView0, DensityUtils.dpToPx(dataWrapper.ottTags.get(0).width));
                TvVideoUtils.setViewHeight(binding.ottTagImageView0, DensityUtils.dpToPx(dataWrapper.ottTags.get(0).height));
                binding.ottTagImageView0.setVisibility(View.VISIBLE);
                binding.ottTagImageView0.setPosterWH(DensityUtils.dpToPx(dataWrapper.ottTags.get(0).width), DensityUtils.dpToPx(dataWrapper.ottTags.get(0).height));
                binding.ottTagImageView0.setImageUrl(dataWrapper.ottTags.get(0).picUrl, GlobalManager.getInstance().getImageLoader());
            }
            if (dataWrapper.ottTags.size() > 1) {
                TvVideoUtils.setViewWidth(binding.ottTagImageView1, DensityUtils.dpToPx(dataWrapper.ottTags.get(1).width));
                TvVideoUtils.setViewHeight(binding.ottTagImageView1, DensityUtils.dpToPx(dataWrapper.ottTags.get(1).height));
                binding.ottTagImageView1.setVisibility(View.VISIBLE);
                binding.ottTagImageView1.setPosterWH(DensityUtils.dpToPx(dataWrapper.ottTags.get(1).width), DensityUtils.dpToPx(dataWrapper.ottTags.get(1).height));
                binding.ottTagImageView1.setImageUrl(dataWrapper.ottTags.get(1).picUrl, GlobalManager.getInstance().getImageLoader());
            }
            if (dataWrapper.ottTags.size() > 2) {
                TvVideoUtils.setViewWidth(binding.ottTagImageView2, DensityUtils.dpToPx(dataWrapper.ottTags.get(2).width));
                TvVideoUtils.setViewHeight(binding.ottTagImageView2, DensityUtils.dpToPx(dataWrapper.ottTags.get(2).height));
                binding.ottTagImageView2.setVisibility(View.VISIBLE);
                binding.ottTagImageView2.setPosterWH(DensityUtils.dpToPx(dataWrapper.ottTags.get(2).width), DensityUtils.dpToPx(dataWrapper.ottTags.get(2).height));
                binding.ottTagImageView2.setImageUrl(dataWrapper.ottTags.get(2).picUrl, GlobalManager.getInstance().getImageLoader());
            }
        }

        // The second line starts out as the director line. It is hidden when there is no director,
        // and the star text below may then take it over.
        if (!TextUtils.isEmpty(dataWrapper.director)) {
            binding.secondLineHead.setText(R.string.detailpage_intro_director);
            binding.secondLineContent.setText(dataWrapper.director);
            binding.secondLineHead.setVisibility(View.VISIBLE);
            binding.secondLineContent.setVisibility(View.VISIBLE);
        } else {
            binding.secondLineHead.setVisibility(View.GONE);
            binding.secondLineContent.setVisibility(View.GONE);
        }

        // the heading follows the role of the last listed star
        String head = getString(R.string.detailpage_intro_actor);
        // Null entries and directors never change the heading, so a list of only directors keeps
        // the actor heading set above. For example, roles STAR then GUEST end with the guest
        // heading.
        if (dataWrapper.stars != null) {
            for (StarInfo info : dataWrapper.stars) {
                if (info == null || info.starRole == StarRole._STAR_ROLE_DIRECTOR) {
                    continue;
                }
                switch (info.starRole) {
                    case StarRole._STAR_ROLE_STAR:
                        head = getString(R.string.detailpage_intro_star);
                        break;
                    case StarRole._STAR_ROLE_GUEST:
                        head = getString(R.string.detailpage_intro_guest);
                        break;
                    default:
                        head = getString(R.string.detailpage_intro_actor);
                        break;
                }
            }
        }
        String content = joinStarNames(dataWrapper.stars);
        // The star names need a row. If the director row is hidden, they move up into the second
        // row and the third row is hidden; otherwise they fill the third row. An empty name string
        // hides the third row either way.
        if (TextUtils.isEmpty(content)) {
            binding.thirdLineHead.setVisibility(View.GONE);
            binding.thirdLineContent.setVisibility(View.GONE);
        } else if (binding.secondLineHead.getVisibility() == View.GONE) {
            binding.secondLineHead.setText(head);
            binding.secondLineContent.setText(content);
            binding.secondLineHead.setVisibility(View.VISIBLE);
            binding.secondLineContent.setVisibility(View.VISIBLE);

            binding.thirdLineHead.setVisibility(View.GONE);
            binding.thirdLineContent.setVisibility(View.GONE);
        } else {
            binding.thirdLineHead.setText(head);
            binding.thirdLineContent.setText(content);
            binding.thirdLineHead.setVisibility(View.VISIBLE);
            binding.thirdLineContent.setVisibility(View.VISIBLE);
        }

        // An empty description shows a placeholder string instead.
        binding.introduction.setText(TextUtils.isEmpty(dataWrapper.description)
                ? getString(R.string.detailpage_intro_empty_typs) : dataWrapper.description);
        // The adapter and the arrows are created only for a non-empty star list. Otherwise the
        // list and both arrows are hidden, and onDestroyView has nothing to unbind.
        if (dataWrapper.stars != null && !dataWrapper.stars.isEmpty()) {
            adapter = new CoverProfileAdapter();
            adapter.addListener(itemListener);
            if (!dataWrapper.stars.isEmpty()) {
                // Stars with a repeated starId are dropped before display. The joined name text
                // above is built from the full, undeduplicated list.
                adapter.setData(distinctStars(dataWrapper.stars));
                adapter.setStyle("", dataWrapper.vipStatus == 1 ? UiType.UI_VIP : UiType.UI_NORMAL, "", "");
                FragmentActivity activity = getActivity();
                if (adapter != null && activity instanceof TVActivity) {
                    adapter.bind((TVActivity) activity);
                }

                // Both arrows start visible. The adapter's attach and detach hooks then hide or
                // restore them as the first or last item enters or leaves the window.
                binding.arrowLeft.setVisibility(View.VISIBLE);
                binding.arrowRight.setVisibility(View.VISIBLE);
                binding.listActors.setAdapter(adapter);
                binding.listActors.setVisibility(View.VISIBLE);
                binding.listActors.setWindowAlignmentOffsetPercent(41.633465F);
            } else {

                binding.arrowLeft.setVisibility(View.GONE);
                binding.arrowRight.setVisibility(View.GONE);
                binding.listActors.setVisibility(View.GONE);
            }
        } else {
            binding.arrowLeft.setVisibility(View.GONE);
            binding.arrowRight.setVisibility(View.GONE);
            binding.listActors.setVisibility(View.GONE);
        }

        // Wheel events on any part of the root reach motionListener.
        binding.getRoot().setOnGenericMotionListener(motionListener);

        // The scroller thumb stays hidden until the layout listener below measures the
        // description.
        binding.scroller.setVisibility(View.GONE);
        binding.scroller.setOnKeyListener(keyListener);
        // Runs after each layout of the description and compares its visible height with the full
        // text height. For example, 600px of text in a 300px view gives a ratio of 0.5: the thumb
        // is shown at 150px tall and scrolling is enabled. A ratio of 1 or more hides the thumb
        // and the bottom line. Until the text has a Layout, both stay hidden.
        binding.introduction.addOnLayoutChangeListener(
            (v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
                if (binding.introduction.getLayout() == null) {
                    binding.scroller.setVisibility(View.GONE);
                    binding.bottomLine.setVisibility(View.GONE);
                    return;
                }
                float contentHeight = binding.introduction.getLayout().getHeight();
                float visibleHeight = binding.introduction.getHeight();
                float ratio = visibleHeight / contentHeight;
                if (ratio < 1) {
                    scrollable = true;
                    binding.scroller.setVisibility(View.VISIBLE);
                    binding.bottomLine.setVisibility(View.VISIBLE);
                    TvVideoUtils.setViewHeight(binding.scroller, (int) (visibleHeight * ratio));
                } else {
                    binding.scroller.setVisibility(View.GONE);
                    binding.bottomLine.setVisibility(View.GONE);
                }
            });
    }

    /**
     * Builds the line of star names, skipping directors and blank names and joining the rest with
     * " / ". For example, A, director B and C give "A / C". A null or empty list gives "".
     */
    private String joinStarNames(ArrayList<StarInfo> stars) {
        if (stars == null || stars.isEmpty()) {
            return "";
        }

        StringBuilder names = new StringBuilder();
        int validCount = 0;
        for (StarInfo s : stars) {
            if (s.starRole == StarRole._STAR_ROLE_DIRECTOR || TextUtils.isEmpty(s.starName)) {
                continue;
            }
            if (validCount == 0) {
                names.append(s.starName);
            } else {
                names.append(" / ").append(s.starName);
            }
            validCount++;
        }
        return names.toString();
    }

    /**
     * Keeps the first star for each starId and preserves the list order, so ids 5, 7, 5 become 5,
     * 7.
     */
    @NonNull
    private static ArrayList<StarInfo> distinctStars(@NonNull ArrayList<StarInfo> stars) {
        ArrayList<StarInfo> result = new ArrayList<>();
        Set<Long> seen = new HashSet<>();
        for (StarInfo star : stars) {
            if (seen.contains(star.starId)) {
                continue;
            }
            seen.add(star.starId);
            result.add(star);
        }
        return result;
    }

    /**
     * Handles key-down events only. Each press moves the description by 0.9 of a visible page,
     * expressed as a fraction of the scrollable distance. For example, with 1000px of text, a
     * 400px view and a 160px thumb, the range is 240 and the increase is 0.9*400/600 = 0.6. One
     * DOWN press from the top animates the thumb to 144px and scrollY to 360. A second press
     * clamps at 1, which gives 240 and 600.
     */
    private final View.OnKeyListener keyListener = (v, keyCode, event) -> {
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        int contentHeight = binding.introduction.getLayout().getHeight();
        // A zero text height hides the thumb and leaves the key unconsumed. It also keeps the
        // division below away from a zero-height layout.
        if (contentHeight == 0) {
            binding.scroller.setVisibility(View.GONE);
            binding.bottomLine.setVisibility(View.GONE);
            return false;
        }
        // A running animation swallows the key so that steps do not overlap.
        if (scrollAnimator != null && scrollAnimator.isRunning()) {
            return true;
        }
        int visibleHeight = binding.introduction.getHeight();
        int scrollRange = visibleHeight - binding.scroller.getHeight();
        float increase = 0.9f * visibleHeight / (contentHeight - visibleHeight);
        float ratio = binding.scroller.getTranslationY() / scrollRange;
        float target;
        if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            target = Math.min(Math.max(0, ratio - increase), 1f);
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            target = Math.max(Math.min(1, ratio + increase), 0f);
        } else {
            return false;
        }

        // At either end the target equals the current ratio. The key is then returned unconsumed
        // so it can be handled elsewhere.
        if (TvVideoUtils.isFloatEqual(ratio, target)) {
            return false;
        }
        scrollAnimator = ValueAnimator.ofFloat(ratio, target);
        scrollAnimator.setDuration(300);
        scrollAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scrollAnimator.addUpdateListener(animation -> {
            Object value = animation.getAnimatedValue();
            if (value instanceof Float) {
                float f = (float) value;
                // The thumb offset and the text scroll are driven by the same fraction, so they
                // stay in step.
                binding.scroller.setTranslationY(f * scrollRange);
                binding.introduction.setScrollY((int) (f * (contentHeight - visibleHeight)));
            }
        });
        scrollAnimator.start();
        return true;
    };

    /**
     * Only scroll actions from pointer-class sources are handled. A vertical axis above 0.5 acts
     * as DPAD_UP and one below -0.5 acts as DPAD_DOWN, each sent to keyListener as a synthetic
     * key-down. Every pointer scroll event is reported as consumed, even when nothing scrolls.
     */
    private final View.OnGenericMotionListener motionListener = (v, ev) -> {
        if ((ev.getSource() & InputDevice.SOURCE_CLASS_POINTER) == 0
                || ev.getAction() != MotionEvent.ACTION_SCROLL) {
            return false;
        }
        float value = ev.getAxisValue(MotionEvent.AXIS_VSCROLL);
        if (scrollable && value > 0.5F) {
            keyListener.onKey(binding.scroller, KeyEvent.KEYCODE_DPAD_UP,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_UP));
            TvLog2.debug("CoverProfileDialogFragment", "onGenericMotion up: " + value);
        } else if (scrollable && value < -0.5F) {
            keyListener.onKey(binding.scroller, KeyEvent.KEYCODE_DPAD_DOWN,
                new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_DOWN));
            TvLog2.debug("CoverProfileDialogFragment", "onGenericMotion down: " + value);
        }
        return true;
    };

    /**
     * Starts the Action that the clicked star's presenter returns through FrameManager. Holders
     * that are not ComponentViewHolder, and null actions, are ignored.
     */
    private final ViewHolderClickListener itemListener = new ViewHolderClickListener() {
        @Override
        public void onItemClick(@Nullable RecyclerView.ViewHolder holder) {
            if (holder instanceof ComponentViewHolder) {
                Action action = ((ComponentViewHolder) holder).getPresenter().getSubtitle();
                if (action != null) {
                    FrameManager.getInstance().startAction(getActivity(), action.getActionId(),
                        TvVideoUtils.convertAction(action));
                }
            }
        }
    };

    /**
     * Each item is a StarPresenter wrapped in a ComponentViewHolder. The attach and detach
     * overrides route through the two helpers below to drive the edge arrows.
     */
    private final class CoverProfileAdapter extends DiffListAdapter {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createHolder(parent, viewType);
        }

        @Override
        public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
            // The cast relies on every holder coming from createHolder.
            hideEdgeDividers((ComponentViewHolder) holder);
        }

        @Override
        public void onViewDetachedFromWindow(RecyclerView.ViewHolder holder) {
            showEdgeDividers((ComponentViewHolder) holder);
        }

        public ComponentViewHolder createHolder(ViewGroup parent, int viewType) {
            StarPresenter presenter = new StarPresenter();
            presenter.createView(parent);
            return new ComponentViewHolder(presenter);
        }

        /**
         * Calls the base onViewAttachedToWindow, then hides the left arrow when item 0 attaches
         * and the right arrow when the last item attaches. With a single star, both arrows hide.
         */
        public void hideEdgeDividers(ComponentViewHolder holder) {
            super.onViewAttachedToWindow(holder);

            int pos = holder.getAdapterPosition();
            if (pos == 0) {
                binding.arrowLeft.setVisibility(View.INVISIBLE);
            }
            if (pos == getItemCount() - 1) {
                binding.arrowRight.setVisibility(View.INVISIBLE);
            }
        }

        /**
         * The reverse of hideEdgeDividers: calls the base detach hook and shows an arrow again
         * once the first or last item leaves the window.
         */
        public void showEdgeDividers(ComponentViewHolder holder) {
            super.onViewDetachedFromWindow(holder);
            int pos = holder.getAdapterPosition();
            if (pos == 0) {
                binding.arrowLeft.setVisibility(View.VISIBLE);
            }
            if (pos == getItemCount() - 1) {
                binding.arrowRight.setVisibility(View.VISIBLE);
            }
        }
    }
}
