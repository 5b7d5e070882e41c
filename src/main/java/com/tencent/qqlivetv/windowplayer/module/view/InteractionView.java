/*
 * Shows the player's interactive overlays inside one RelativeLayout: a star list, a vote list or
 * vote result ranking, a single-star jump page with a floating heart, a red-packet page whose
 * buttons are built from config, and a guide image. onFinishInflate finds the sub-layouts once,
 * and every show method fills one of them from config data and calls showPage, which makes that
 * sub-layout visible, hides the others and moves focus into it; hidePage hides one or all. Clicks
 * from the star and vote adapters and from red-packet buttons go to the InteractionListener given
 * to setModuleListener, which also sees every key first in dispatchKeyEvent. Per-star vote counts
 * are shared with the InteractionManager singleton, and clear() detaches the grid adapters and
 * recycles the decoded background bitmap.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.databinding.Observable;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvInteractionCfg.RedPacketBtn;
import com.lanvenex.video.data.jce.TvInteractionCfg.StarsVoteInfo;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteConfig;
import com.lanvenex.video.data.jce.TvInteractionCfg.TvStarsOrVoteInfo;
import com.lanvenex.video.data.jce.TvVideoComm.Action;
import com.lanvenex.video.logic.stat.UniformStatData;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.util.DesignUtils;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.css.field.CssNetworkDrawable;
import com.tencent.qqlivetv.arch.yjviewutils.ColorUtils;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlivetv.model.path.PathRecorder;
import com.tencent.qqlivetv.model.stat.StatUtil;
import com.tencent.qqlivetv.tvplayer.interaction.InteractionManager;
import com.tencent.qqlivetv.tvplayer.interaction.StarsAdapter;
import com.tencent.qqlivetv.tvplayer.interaction.VoteAdapter;
import com.tencent.qqlivetv.tvplayer.interaction.VoteResultAdapter;
import com.tencent.qqlivetv.widget.anim.FocusScaleAnimation;
import com.tencent.qqlivetv.widget.gridview.BaseGridView;
import com.tencent.qqlivetv.widget.gridview.GridLayoutManager;
import com.tencent.qqlivetv.widget.gridview.HorizontalGridView;
import com.tencent.qqlivetv.widget.gridview.VerticalGridView;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;
import com.tencent.qqlivetv.zshortcut.ui.BoundItemAnimator;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Acts as the click listener for both its star and vote adapters, so item clicks from either grid
 * arrive in onStarClick and onVoteClick here before being handed to the module listener.
 */
public class InteractionView extends RelativeLayout implements StarsAdapter.OnStarClickListener, VoteAdapter.OnVoteClickListener, ModuleView<InteractionView.InteractionListener> {
    /**
     * Kept from the constructor and used to build the adapters lazily; onFinishInflate skips all
     * view lookup while it is null.
     */
    private Context context;
    private ViewGroup starsLayout;
    private ViewGroup voteLayout;
    private ViewGroup jmpLayout;
    private ViewGroup redPacketLayout;
    private LinearLayout redPacketButtons;
    private HorizontalGridView starsGrid;
    private VerticalGridView voteGrid;
    private LinearLayout titleLayout;
    private NetworkImageView guideImage;
    private NetworkImageView maskImage;
    private TextView titleText;
    private NetworkImageView titleRightImage;
    private NetworkImageView playCallImage;
    private NetworkImageView titleLeftImage;
    private NetworkImageView redPacketBackground;
    private RelativeLayout redPacketContent;
    private TextView voteTitle;
    private TextView redPacketMainTitle;
    private TextView redPacketSecondTitle;

    private CircleInteractionView circleView;
    /**
     * Created on the first non-empty showStarsList call and reused afterwards, so the listener
     * registration happens only once.
     */
    private StarsAdapter starsAdapter;
    private VoteAdapter voteAdapter;
    /**
     * Created on the first vote result display and reused; it gets no click listener, unlike the
     * vote adapter.
     */
    private VoteResultAdapter voteRankAdapter;
    /**
     * Decoded anew on each showStarsList call to back the star panel background; releaseBitmaps
     * recycles it.
     */
    private Bitmap floatBitmap;
    private Bitmap maskBitmap;
    /**
     * Last drawables delivered by the two network loaders; all red-packet buttons share this pair
     * when focus moves, and both stay null until a load completes.
     */
    private Drawable focusBtnDrawable;
    private Drawable unFocusBtnDrawable;

    private ModulePresenter presenter;
    private InteractionListener moduleListener = null;
    public final FocusScaleAnimation focusScaleAnimation = new FocusScaleAnimation(false);
    /**
     * One loader per button state, created in every constructor and shared by all red-packet
     * buttons of the current page.
     */
    private CssNetworkDrawable focusBtnCss;
    private CssNetworkDrawable unFocusBtnCss;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public InteractionView(Context context) {
        super(context);
        // Every constructor creates both button loaders and stores the context, so onFinishInflate
        // always finds a context when the view is built through one of these.
        focusBtnCss = new CssNetworkDrawable();
        unFocusBtnCss = new CssNetworkDrawable();
        setContext(context);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p/>
     * <p/>
     * The method onFinishInflate() will be called after all children have been
     * added.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public InteractionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        focusBtnCss = new CssNetworkDrawable();
        unFocusBtnCss = new CssNetworkDrawable();
        setContext(context);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme).
     *                 This may either be an attribute resource, whose value will be
     *                 retrieved from the current theme, or an explicit style
     *                 resource.
     */
    public InteractionView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        focusBtnCss = new CssNetworkDrawable();
        unFocusBtnCss = new CssNetworkDrawable();
        setContext(context);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context      The Context the view is running in, through which it
     *                     can access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the
     *                     view.
     * @param defStyle     The default style to apply to this view. If 0, no style
     *                     will be applied (beyond what is included in the theme). This
     *                     may either be an attribute resource, whose value will be
     *                     retrieved from the current theme, or an explicit style
     *                     resource.
     * @param defStyleRes  A resource identifier of a style resource that
     *                     supplies default values for the view, used only if
     *                     defStyle is 0 or can not be found in the theme. Can be 0
     *                     to not look for defaults.
     */
    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public InteractionView(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        focusBtnCss = new CssNetworkDrawable();
        unFocusBtnCss = new CssNetworkDrawable();
        setContext(context);
    }

    @Override
    public void notifyEventBus(String event, Object... args) {

    }

    @Override
    public void onStarClick(View itemView, String actionDetail, int position, int callStatus) {
        // setModuleListener must have been called before any star click arrives, because the
        // listener is used here without a null check.
        moduleListener.onStarsItemClick(itemView, actionDetail, position, callStatus);
    }

    @Override
    public void onVoteClick(View itemView, StarsVoteInfo info, int position) {
        // Same precondition as for star clicks: the module listener is dereferenced directly.
        moduleListener.onStarsVoteClick(itemView, info, position);
    }


    private void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    public void setModuleListener(InteractionListener listener) {
        this.moduleListener = listener;
    }


    /**
     * Receives the user's choices on each page and, through KeyEventNotifier, every key event this
     * view dispatches before its children see it.
     */
    public interface InteractionListener extends KeyEventNotifier {
        void onStarsItemClick(View itemView, String actionDetail, int position, int callStatus);

        void onStarsVoteClick(View itemView, StarsVoteInfo info, int position);

        void onRedPacketClick(Action action, PageType pageType);
    }

    /**
     * NONE is returned by getCurrentVotePage when no vote layout is shown; VOTE and VOTE_RANK
     * share the same vote layout and are told apart only by the tag showPage stores on it.
     */
    public enum PageType {
        NONE,
        STARS,
        VOTE,
        VOTE_RANK,
        STARSJUMP,
        REDPACKET,
        GUIDE
    }


    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Without a context the child fields stay null, and later show and hide calls that touch
        // the layouts directly would fail.
        if (context == null) {
            return;
        }
        // 默认不显示。
        setVisibility(View.GONE);
        // 先找到所有的view, 方便操作。
        starsLayout = findViewById(R.id.interaction_stars_gridview_layout);
        jmpLayout = findViewById(R.id.interaction_jmp_view);
        redPacketLayout = findViewById(R.id.interaction_red_packet_view);
        voteLayout = findViewById(R.id.interaction_vote_gridview_layout);
        redPacketContent = findViewById(R.id.red_packet_content);

        guideImage = findViewById(R.id.iv_guide);
        titleText = findViewById(R.id.tv_title);

        starsGrid = findViewById(R.id.interaction_gridview);
        // The 36 dp gap is converted to pixels once here; later star list refreshes keep it.
        starsGrid.setHorizontalSpacing(DensityUtils.dpToPx(36.0F));

        voteGrid = findViewById(R.id.stars_vote_list);
        circleView = findViewById(R.id.tv_interaction_item_view);

        titleRightImage = findViewById(R.id.title_right_view);
        titleLayout = findViewById(R.id.ll_title_view);
        redPacketBackground = findViewById(R.id.red_packet_background);
        maskImage = findViewById(R.id.mask_bg_image);
        redPacketMainTitle = findViewById(R.id.red_packet_main_title);
        redPacketSecondTitle = findViewById(R.id.red_packet_second_title);
        redPacketButtons = findViewById(R.id.red_packet_button_container);
        playCallImage = findViewById(R.id.play_call_view); // 观众点赞 "+1" 图标

        titleLeftImage = findViewById(R.id.title_left_vote_view);
        voteTitle = findViewById(R.id.tv_stars_vote_title);
        // 左右键到达列表边界时播放回弹动画
        starsGrid.setOnKeyInterceptListener(new BaseGridView.OnKeyInterceptListener() {
            @Override
            public boolean onInterceptKeyEvent(KeyEvent event) {
                // Only key-down events start a bounce, so a single press plays the animation once
                // rather than again on release.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT) {
                        playLeftBoundAnimation();
                    } else if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT) {
                        playRightBoundAnimation();
                    }
                }
                // Returning false leaves the key to the grid's normal handling, so navigation
                // still works and the bounce is only a visual addition.
                return false;
            }
        });
    }

    private void playLeftBoundAnimation() {
        GridLayoutManager layoutManager = (GridLayoutManager) starsGrid.getLayoutManager();
        // The selection is the one current when the key arrives; a bounce plays only when it is
        // already the first item, since there is nothing further left to move to.
        int pos = layoutManager.getSelection();
        if (starsGrid.getAdapter() != null && starsGrid.getAdapter().getItemCount() > 0 && pos == 0) {
            View selectView = layoutManager.getSelectedView();
            BoundItemAnimator.startAnimation(selectView, BoundItemAnimator.Boundary.LEFT);
        }
    }

    private void playRightBoundAnimation() {
        GridLayoutManager layoutManager = (GridLayoutManager) starsGrid.getLayoutManager();
        int pos = layoutManager.getSelection();
        // For example with five stars, a right press while item 4 is selected bounces that item to
        // the right; at item 3 the grid simply moves on.
        if (starsGrid.getAdapter() != null && starsGrid.getAdapter().getItemCount() > 0 && pos == starsGrid.getAdapter().getItemCount() - 1) {
            View selectView = layoutManager.getSelectedView();
            BoundItemAnimator.startAnimation(selectView, BoundItemAnimator.Boundary.RIGHT);
        }
    }

    /**
     * @param pageType 要隐藏的界面类型，隐藏一个界面后将不会自动显示上一级界面。
     */
    public void hidePage(PageType pageType, boolean hideAll) {
        // A null type or hideAll hides the whole view as well as every sub-layout; otherwise only
        // the named sub-layout goes, and the root stays visible even if nothing else is showing.
        if (pageType == null || hideAll) {
            setVisibility(View.GONE);
            starsLayout.setVisibility(View.GONE);
            voteLayout.setVisibility(View.GONE);
            jmpLayout.setVisibility(View.GONE);
            redPacketLayout.setVisibility(View.GONE);
            guideImage.setVisibility(View.GONE);
        } else {
            if (pageType == PageType.STARS) {
                starsLayout.setVisibility(View.GONE);
            } else if (pageType == PageType.VOTE || pageType == PageType.VOTE_RANK) {
                voteLayout.setVisibility(View.GONE);
            } else if (pageType == PageType.STARSJUMP) {
                jmpLayout.setVisibility(View.GONE);
            } else if (pageType == PageType.REDPACKET) {
                redPacketLayout.setVisibility(View.GONE);
            } else if (pageType == PageType.GUIDE) {
                guideImage.setVisibility(View.GONE);
            }
        }
    }

    private void updateStarsCallStatus(TvStarsOrVoteConfig callStarsInfo) {
        // Returns without touching the adapter when the config or its list is empty.
        if (callStarsInfo != null && callStarsInfo.starsInfoVec != null && callStarsInfo.starsInfoVec.size() > 0) {
            // Once the manager holds counts, they overwrite the server's callStatus on each star,
            // so taps made in this session survive a fresh config; e.g. a star the manager counts
            // at 3 shows 3 even if the config says 0.
            if (!InteractionManager.getInstance().isVoteCountEmpty()) {
                ArrayList<TvStarsOrVoteInfo> starsInfoLists = callStarsInfo.starsInfoVec;
                for (TvStarsOrVoteInfo info : starsInfoLists) {
                    int count = InteractionManager.getInstance().getVoteCount(info.starVoteID);
                    info.callStatus = count;
                }
                callStarsInfo.starsInfoVec = starsInfoLists;
            } else {
                // With no stored counts yet, the manager is seeded from the server values, so the
                // next refresh takes the other branch.
                for (TvStarsOrVoteInfo info : callStarsInfo.starsInfoVec) {
                    InteractionManager.getInstance().setVoteCount(info.starVoteID, info.callStatus);
                }
            }
            // The adapter is handed the config only after the counts are reconciled, so its items
            // show the merged values.
            starsAdapter.setStarsConfig(callStarsInfo);
        }
    }

    private void bindVoteData(StarsVoteInfo info, PageType pageType, int pos, String from) {
        // Ignores empty vote data and any page type other than VOTE or VOTE_RANK; the caller must
        // already have created the matching adapter.
        if (info != null && info.starsInfoVec != null && info.starsInfoVec.size() > 0) {
            if (pageType == PageType.VOTE) {
                voteAdapter.setStarsVoteInfo(info);
            } else if (pageType == PageType.VOTE_RANK) {
                voteRankAdapter.updateVoteData(info, pos, from);
            }
        }
    }

    /**
     * 显示明星列表情况。
     */
    public void showStars() {
        showPage(PageType.STARS);
    }

    /**
     * 显示一级菜单，包括明星列表、红包
     */
    public void showPage(PageType pageType) {
        // Makes the whole view visible and exactly the sub-layout of the given type; with NONE
        // every sub-layout ends up hidden while the root is still visible.
        setVisibility(View.VISIBLE);
        starsLayout.setVisibility(pageType == PageType.STARS ? View.VISIBLE : View.GONE);
        voteLayout.setVisibility(pageType == PageType.VOTE || pageType == PageType.VOTE_RANK ? View.VISIBLE : View.GONE);
        jmpLayout.setVisibility(pageType == PageType.STARSJUMP ? View.VISIBLE : View.GONE);
        redPacketLayout.setVisibility(pageType == PageType.REDPACKET ? View.VISIBLE : View.GONE);
        // guideImage is looked up by id in onFinishInflate, so it is null-checked here and below
        // while the other layouts are not.
        if (guideImage != null) {
        guideImage.setVisibility(pageType == PageType.GUIDE ? View.VISIBLE : View.GONE);
        }
        if (pageType == PageType.STARS) {
            starsLayout.requestFocus();
        } else if (pageType == PageType.VOTE || pageType == PageType.VOTE_RANK) {
            voteLayout.requestFocus();
            // Recording the type on the shared vote layout is what lets getCurrentVotePage tell a
            // vote list from a result ranking.
            voteLayout.setTag(pageType);
        } else if (pageType == PageType.STARSJUMP) {
            jmpLayout.requestFocus();
        } else if (pageType == PageType.REDPACKET) {
            redPacketLayout.requestFocus();
        } else if (pageType == PageType.GUIDE) {
            if (guideImage != null) {
                guideImage.requestFocus();
            }
        }
    }

    //显示明星加分或明星跳转
    public void showStarsJumpPage(@NonNull TvStarsOrVoteInfo info, @NonNull TvStarsOrVoteConfig starsOrVoteConfig) {
        TvLog2.debug("InteractionView", "showStarsJumpPage~~");
        // Switching pages first hides the other layouts and gives focus to the jump layout before
        // its contents are refreshed.
        showPage(PageType.STARSJUMP);
        // The circle view's tag, size mode and size are reset on every call so a previous star's
        // state does not carry over.
        circleView.setTag(CircleInteractionView.CircleTagCallStatus.NONE);
        circleView.setChangeViewSize(true);
        circleView.setSize(300, 420);
        // The image and name are only replaced when present, so an empty field keeps whatever the
        // circle view last showed.
        if (!TextUtils.isEmpty(info.starVoteImageUrl)) {
            circleView.setCircleDrawableUrl(info.starVoteImageUrl);
        }
        circleView.setFocusShadowDrawableUrl(starsOrVoteConfig.focusShadowUrl);
        if (!TextUtils.isEmpty(info.starVoteName))
            circleView.setMainText(info.starVoteName);
        String interactionScoreUrl = starsOrVoteConfig.defaultInteractionRes.interactionScoreUrl;
        // The built-in heart image serves as both placeholder and error image, so a missing or
        // failing score URL still shows a heart.
        playCallImage.setDefaultImageDrawable(DrawableCache.getDrawable(R.drawable.heart_plus1));
        playCallImage.setErrorImageDrawable(DrawableCache.getDrawable(R.drawable.heart_plus1));
        playCallImage.setImageUrl(interactionScoreUrl, GlobalManager.getInstance().getImageLoader());
        // getHandler() is only available while the view is attached, so this page must be shown on
        // an attached view; the 500 ms delay matches the circle's grow animation, so the heart
        // starts as the circle reaches full size.
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                playHeartAnimation(playCallImage);
            }
        }, 500);
        playShowAnimation(circleView);
    }

    private void playShowAnimation(final View view) {
        // Grows the view from nothing to full size around its centre while fading it in over 500
        // ms; fillAfter keeps the final frame once it ends.
        AnimationSet animationSet = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setFillAfter(true);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setDuration(500);
        view.startAnimation(animationSet);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    @SuppressLint("WrongThread")
    public void showGuide(String guideImageUrl) {
        TvLog2.debug("InteractionView", "showGuideView  guideImageUrl = " + guideImageUrl);
        // The guide page is shown even when no URL is given, keeping whatever image the guide view
        // already had.
        if (guideImage != null && !TextUtils.isEmpty(guideImageUrl)) {
            guideImage.setImageUrl(guideImageUrl, GlobalManager.getInstance().getImageLoader());
        }
        showPage(PageType.GUIDE);
    }

    public void showRedPacketPage(TvStarsOrVoteConfig info, PageType pageType) {
        TvLog2.debug("InteractionView", "showRedPacketPage ");
        showPage(PageType.REDPACKET);
        // Buttons from a previous display are removed and both loaders cleared before new ones are
        // built, so repeated calls do not stack buttons.
        if (redPacketButtons.getChildCount() > 0) {
            redPacketButtons.removeAllViews();
            focusBtnCss.clear();
            unFocusBtnCss.clear();
        }
        clearClickState();
        // Each text or background field is applied only when non-empty; an empty field leaves the
        // previous value in place.
        if (!TextUtils.isEmpty(info.defaultInteractionRes.interactionRedPacketUrl)) {
            redPacketBackground.setImageUrl(info.defaultInteractionRes.interactionRedPacketUrl, GlobalManager.getInstance().getImageLoader());
        }
        if (!TextUtils.isEmpty(info.defaultInteractionRes.interactionMainTitle)) {
            redPacketMainTitle.setText(info.defaultInteractionRes.interactionMainTitle);
        }
        if (!TextUtils.isEmpty(info.defaultInteractionRes.interactionSecondTitle)) {
            redPacketSecondTitle.setText(info.defaultInteractionRes.interactionSecondTitle);
        }
        // When only the main title exists it gets a 290 dp bottom margin, positioning it
        // differently from the two-title layout.
        if (!TextUtils.isEmpty(info.defaultInteractionRes.interactionMainTitle)
                && TextUtils.isEmpty(info.defaultInteractionRes.interactionSecondTitle)) {

            ViewGroup.MarginLayoutParams layoutParams =
                    (ViewGroup.MarginLayoutParams) redPacketMainTitle.getLayoutParams();
            if (layoutParams != null) {
                layoutParams.bottomMargin = DensityUtils.dpToPx(290.0F);
                redPacketMainTitle.setLayoutParams(layoutParams);
            }
        }
        // The focused and unfocused image URLs are both taken from the first button entry and used
        // for every button.
        if (info.defaultInteractionRes.redBtns != null && info.defaultInteractionRes.redBtns.size() > 0) {
            String fouseBtnPicUrl = info.defaultInteractionRes.redBtns.get(0).focusedPicUrl;
            String umFouseBtnPicUrl = info.defaultInteractionRes.redBtns.get(0).unFocusedPicUrl;
            final ArrayList<RedPacketBtn> redBtns = info.defaultInteractionRes.redBtns;
            final int nSize = redBtns.size();
            for (int i = 0; i < nSize; i++) {
                final int btnIndex = i;
                // Each button is 443 by 138 dp with 20 dp on either side, so with three buttons
                // the row needs 3 × 483 = 1449 dp of width.
                final Button button = new Button(getContext());
                ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(DensityUtils.dpToPx(443.0F), DensityUtils.dpToPx(138.0F));
                params.leftMargin = DensityUtils.dpToPx(20.0F);
                params.rightMargin = DensityUtils.dpToPx(20.0F);
                button.setLayoutParams(params);
                button.setGravity(Gravity.CENTER);
                button.setSingleLine();
                button.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                button.setText(redBtns.get(i).btnText);
                button.setTextSize(DesignUtils.toTextSize(20.0F));
                button.setTextColor(ColorUtils.getTextColor());
                button.setFocusable(true);
                // The stat report uses the page type the caller passed in, while the listener is
                // always told REDPACKET; the two can differ.
                final PageType finalPageType = pageType;
                button.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        moduleListener.onRedPacketClick(redBtns.get(btnIndex).action, PageType.REDPACKET);
                        reportClickStat("" + redBtns.get(btnIndex).action.actionId, finalPageType);
                    }
                });
                // The first button gets the focused image, takes focus and is the only one
                // reported as shown; every other button starts with the unfocused image.
                if (i == 0) {
                    bindFocusButtonImage(fouseBtnPicUrl, button);
                    button.requestFocus();
                    reportShowStat("" + redBtns.get(i).action.actionId, finalPageType);
                } else {
                    bindUnFocusButtonImage(umFouseBtnPicUrl, button);
                }
                // Focus changes swap in the cached drawables from the loaders, not the URLs, so
                // before any load completes the background becomes whatever null or older drawable
                // is cached.
                button.setOnFocusChangeListener(new OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            button.setBackgroundDrawable(getBtnFocusDrawable());
                        } else {
                            button.setBackgroundDrawable(getBtnUnFocusDrawable());
                        }
                    }
                });
                redPacketButtons.addView(button);
            }
        }
        // The content panel grows in from 30 percent after all buttons are added.
        playFadeInAnimation(redPacketContent);
    }

    private void reportClickStat(String actionId, PageType pageType) {
        Properties p = new Properties();
        // The event name is set only for VOTE_RANK and STARSJUMP; any other page type reports a
        // click without one.
        if (pageType == PageType.VOTE_RANK) {
            p.put("event_name", "player_vote_event_click");
        } else if (pageType == PageType.STARSJUMP) {
            p.put("event_name", "player_event_click");
        }
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("", "", "", "", "", "");
        StatUtil.setUniformStatData(uniformStatData, p, PathRecorder.getInstance().getPathInfo(), "click", actionId);
        StatUtil.reportUAStream(uniformStatData);
    }

    private void reportShowStat(String actionId, PageType pageType) {
        Properties p = new Properties();
        // Same mapping as for clicks: only VOTE_RANK and STARSJUMP get an event name.
        if (pageType == PageType.VOTE_RANK) {
            p.put("event_name", "player_vote_event_show");
        } else if (pageType == PageType.STARSJUMP) {
            p.put("event_name", "player_event_show");
        }
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("", "", "", "", "", "");
        StatUtil.setUniformStatData(uniformStatData, p, PathRecorder.getInstance().getPathInfo(), "show", actionId);
        StatUtil.reportUAStream(uniformStatData);
    }

    private void playFadeInAnimation(View view) {
        AnimationSet animationSet = new AnimationSet(true);
        // Starts at 30 percent opacity and size and reaches full over 300 ms; without fillAfter
        // the view simply stays at its normal state afterwards.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1f, 0.3f, 1, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animationSet.addAnimation(alphaAnimation);
        animationSet.addAnimation(scaleAnimation);
        animationSet.setInterpolator(new AccelerateInterpolator());
        animationSet.setDuration(300);
        view.startAnimation(animationSet);
    }

    public PageType getCurrentVotePage() {
        PageType type;
        if (voteLayout.getVisibility() == View.VISIBLE) {
            // The tag is the type that showPage stored when this layout was last shown.
            type = (PageType) voteLayout.getTag();
        } else {
            type = PageType.NONE;
        }
        return type;
    }

    /**
     * Checks pages in a fixed order and returns null when none is visible; because VOTE and
     * VOTE_RANK both test voteLayout, a visible vote layout reports VOTE_RANK here, while
     * getCurrentVotePage reads the tag to tell them apart.
     */
    public PageType getShowingPage() {
        PageType type = null;
        if (isPageShowing(PageType.STARS)) {
            type = PageType.STARS;
        } else if (isPageShowing(PageType.STARSJUMP)) {
            type = PageType.STARSJUMP;
        } else if (isPageShowing(PageType.REDPACKET)) {
            type = PageType.REDPACKET;
        } else if (isPageShowing(PageType.GUIDE)) {
            type = PageType.GUIDE;
        } else if (isPageShowing(PageType.VOTE_RANK)) {
            type = PageType.VOTE_RANK;
        } else if (isPageShowing(PageType.VOTE)) {
            type = PageType.VOTE;
        }
        return type;
    }

    public boolean isPageShowing(PageType pageType) {
        // Returns false when the layouts have not been found yet and for NONE, which falls to the
        // default branch.
        boolean isInteractionShowing = false;
        switch (pageType) {
            case STARS:
                if (starsLayout != null) {
                    isInteractionShowing = starsLayout.getVisibility() == View.VISIBLE;
                }
                break;
            case VOTE:
            case VOTE_RANK:
                if (voteLayout != null) {
                    isInteractionShowing = voteLayout.getVisibility() == View.VISIBLE;
                }
                break;
            case STARSJUMP:
                if (jmpLayout != null) {
                    isInteractionShowing = jmpLayout.getVisibility() == View.VISIBLE;
                }
                break;
            case REDPACKET:
                if (redPacketLayout != null) {
                    isInteractionShowing = redPacketLayout.getVisibility() == View.VISIBLE;
                }
                break;
            case GUIDE:
                if (guideImage != null) {
                    isInteractionShowing = guideImage.getVisibility() == View.VISIBLE;
                }
                break;
            default:
                break;
        }
        return isInteractionShowing;
    }

    /**
     * 明星列表背景
     */
    private void loadFloatWindowBackground() {
        // A fresh bitmap is decoded each time and wrapped as the star panel background.
        floatBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.interaction_float_window);
        starsLayout.setBackgroundDrawable(new BitmapDrawable(floatBitmap));
    }


    /**
     * 释放背景图片。
     */
    public void releaseBitmaps() {
        if (starsLayout != null) {
            // The background is detached before its bitmap is recycled, so the layout never draws
            // a recycled bitmap.
            starsLayout.setBackgroundDrawable(null);
        }
        if (floatBitmap != null) {
            floatBitmap.recycle();
            floatBitmap = null;
        }
        if (redPacketBackground != null) {
            redPacketBackground.setBackgroundDrawable(null);
        }
        if (maskBitmap != null) {
            maskBitmap.recycle();
            maskBitmap = null;
        }
    }


    private void playHeartAnimation(View target) {
        // A hardware layer is used while the heart animates and switched off again when the
        // animation ends.
        target.setLayerType(View.LAYER_TYPE_HARDWARE, null); // 硬件加速
        AnimatorSet animatorSet = new AnimatorSet();  //声明组合动画对象
        //放大动画
        ObjectAnimator scaleXEnlargeAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1.0f, 1.5f);
        scaleXEnlargeAnimator.setDuration(500);
        scaleXEnlargeAnimator.setInterpolator(new DecelerateInterpolator());
        ObjectAnimator scaleYEnlargeAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1.0f, 1.5f);
        scaleYEnlargeAnimator.setDuration(500);
        //缩小动画
        ObjectAnimator scaleXShrinkAnimator = ObjectAnimator.ofFloat(target, "scaleX", 1.5f, 1.0f);
        scaleXShrinkAnimator.setDuration(300);
        scaleXShrinkAnimator.setInterpolator(new AccelerateInterpolator());
        ObjectAnimator scaleYShrinkAnimator = ObjectAnimator.ofFloat(target, "scaleY", 1.5f, 1.0f);
        scaleYShrinkAnimator.setDuration(300);
        //alpha变换动画
        ObjectAnimator alphaEnlargeAnimator = ObjectAnimator.ofFloat(target, "alpha", 0f, 1.0f);
        alphaEnlargeAnimator.setDuration(500);
        // Animating alpha from 1 to 1 changes nothing visible; it only supplies the 1500 ms hold
        // between the grow and shrink stages.
        ObjectAnimator alphaDoingAnimator = ObjectAnimator.ofFloat(target, "alpha", 1f, 1.0f);
        alphaDoingAnimator.setDuration(1500);
        ObjectAnimator alphaShrinkAnimator = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0f);
        alphaShrinkAnimator.setDuration(300);
        //轨迹动画
        ObjectAnimator scaleTransYFromMiddleToTopAnimator = ObjectAnimator.ofFloat(target, "translationY", 0, -target.getHeight() / 2f);
        scaleTransYFromMiddleToTopAnimator.setDuration(500);
        ObjectAnimator scaleTransYFromTopToBottom = ObjectAnimator.ofFloat(target, "translationY", -target.getHeight() / 2f, -target.getHeight());
        scaleTransYFromTopToBottom.setDuration(300);
        //将两个放大动画，透明度动画，轨迹动画同时执行
        animatorSet.play(scaleXEnlargeAnimator).with(scaleYEnlargeAnimator).with(alphaEnlargeAnimator).with(scaleTransYFromMiddleToTopAnimator);
        animatorSet.play(scaleXShrinkAnimator).with(scaleYShrinkAnimator).with(alphaShrinkAnimator).with(scaleTransYFromTopToBottom);
        //然后执行最后一个缩小动画
        animatorSet.play(scaleXEnlargeAnimator).before(alphaDoingAnimator);
        animatorSet.play(scaleXShrinkAnimator).after(alphaDoingAnimator);
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending invisible keeps the heart hidden until the next jump page plays it again;
                // translation and scale stay at their final values.
                target.setVisibility(View.INVISIBLE);
                target.setLayerType(View.LAYER_TYPE_NONE, null);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        animatorSet.start();
    }

    /**
     * 显示明星列表UI
     */
    public void showStarsList(TvStarsOrVoteConfig info) {
        // An empty or missing list hides the whole interaction view, not just the star page.
        if (info == null || info.starsInfoVec == null || info.starsInfoVec.size() <= 0) {
            hidePage(PageType.STARS, true);
        } else {
            showStars();
            if (starsGrid != null) {
                // The adapter is created only once and re-set on the grid on every call.
                if (starsAdapter == null) {
                    starsAdapter = new StarsAdapter(context);
                    starsAdapter.setListener(this);
                }
                starsGrid.setAdapter(starsAdapter);
                loadFloatWindowBackground();

                titleLayout.setVisibility(VISIBLE);
                // The title text and image are only made visible when present; otherwise they keep
                // their earlier visibility and content.
                if (!TextUtils.isEmpty(info.interactionTitle)) {
                    titleText.setVisibility(VISIBLE);
                    titleText.setText(info.interactionTitle);
                }
                if (!TextUtils.isEmpty(info.interactionTitleImage)) {
                    titleRightImage.setVisibility(VISIBLE);
                    titleRightImage.setImageUrl(info.interactionTitleImage, GlobalManager.getInstance().getImageLoader());
                }


                // 遮罩图
                maskImage.setVisibility(VISIBLE);
                // The built-in panel image is shown as default and on error, so the mask falls
                // back to the same image used for the panel background.
                maskImage.setDefaultBackgroundDrawable(DrawableCache.getDrawable(R.drawable.interaction_float_window));
                maskImage.setErrorImageDrawable(DrawableCache.getDrawable(R.drawable.interaction_float_window));
                if (!TextUtils.isEmpty(info.interactionMaskImage)) {
                    maskImage.setImageUrl(info.interactionMaskImage, GlobalManager.getInstance().getImageLoader());
                }

                // star gridview
                starsGrid.setVisibility(VISIBLE);
                // Counts are merged with the manager before the grid is focused, so the first
                // drawn items already show them.
                updateStarsCallStatus(info);
                // Only when the grid does not already hold focus does it jump to the first star,
                // so a refresh while the user is browsing keeps the current selection.
                if (!starsGrid.hasFocus()) {
                    starsGrid.requestFocus();
                    starsGrid.setSelectedPosition(0);
                }
                reportEventShow("player_like_show");
            }
        }
    }


    public void showVotePage(StarsVoteInfo starsVoteInfo, String from) {
        if (starsVoteInfo == null || starsVoteInfo.starsInfoVec == null || starsVoteInfo.starsInfoVec.size() <= 0) {
            hidePage(PageType.VOTE, true);
        } else {
            int nLen = starsVoteInfo.starsInfoVec.size();
            boolean isNeedShowVoteRank = false;
            int index = 0;

            // Finds the first item with callStatus 1; e.g. statuses 0, 0, 1, 1 stop at index 2,
            // and the result page then opens with item 2 selected.
            for (index = 0; index < nLen; index++) {
                if (starsVoteInfo.starsInfoVec.get(index) != null &&
                        starsVoteInfo.starsInfoVec.get(index).callStatus == 1) {
                    isNeedShowVoteRank = true;
                    break;
                }
            }

            if (isNeedShowVoteRank) {
                showVoteRankPage(starsVoteInfo, index, from);
                return;
            }
            // The manager is told which page this vote data is on before the layout is shown.
            InteractionManager.getInstance().setPageType(starsVoteInfo, PageType.VOTE);
            showPage(PageType.VOTE);
            if (voteGrid != null) {
                if (voteAdapter == null) {
                    voteAdapter = new VoteAdapter(context);
                    voteAdapter.setListener(this);
                }

                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) voteGrid.getLayoutParams();

                if (layoutParams != null) {
                    // The top margin is applied as a raw value, 320 here and 256 on the result
                    // page, while the spacing goes through dpToPx.
                    layoutParams.topMargin = 320;
                    voteGrid.setLayoutParams(layoutParams);
                }
                voteGrid.setVerticalSpacing(DensityUtils.dpToPx(40.0F));

                voteGrid.setAdapter(voteAdapter);
                voteGrid.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(starsVoteInfo.interactionTitle)) {
                    voteTitle.setVisibility(VISIBLE);
                    voteTitle.setText(starsVoteInfo.interactionTitle);
                }
                titleLeftImage.setVisibility(VISIBLE);
                titleLeftImage.setImageUrl(starsVoteInfo.interactionTitleImage);
                // The position argument is unused on the vote list, so -1 is passed.
                bindVoteData(starsVoteInfo, PageType.VOTE, -1, from);
                voteGrid.requestFocus();
                // The vote list always opens on its first item.
                voteGrid.setSelectedPosition(0);
                reportEventShow("player_vote_show");
            }
        }
    }

    public void showVoteRankPage(StarsVoteInfo starsVoteInfo, int pos, String from) {
        if (starsVoteInfo == null || starsVoteInfo.starsInfoVec == null || starsVoteInfo.starsInfoVec.size() <= 0) {
            hidePage(PageType.VOTE_RANK, true);
        } else {
            // The manager records both the page type and the chosen position before the result
            // page is drawn.
            InteractionManager.getInstance().setPageType(starsVoteInfo, PageType.VOTE_RANK);
            InteractionManager.getInstance().setVoteResult(starsVoteInfo, pos);
            showPage(PageType.VOTE_RANK);
            if (voteGrid != null) {
                ViewGroup.MarginLayoutParams layoutParams =
                        (ViewGroup.MarginLayoutParams) voteGrid.getLayoutParams();

                if (layoutParams != null) {
                    layoutParams.topMargin = 256;
                    voteGrid.setLayoutParams(layoutParams);
                }

                if (starsVoteInfo.starsInfoVec != null) {
                    // More than four entries removes the vertical spacing entirely, otherwise
                    // entries are 40 dp apart.
                    if (starsVoteInfo.starsInfoVec.size() > 4) {
                        voteGrid.setVerticalSpacing(DensityUtils.dpToPx(0.0F));
                    } else {
                        voteGrid.setVerticalSpacing(DensityUtils.dpToPx(40.0F));
                    }
                }

                // The grid is detached from whatever adapter it had, the vote list's or an earlier
                // result adapter, before the result adapter is attached.
                voteGrid.setAdapter(null);

                if (voteRankAdapter == null) {
                    voteRankAdapter = new VoteResultAdapter(context);
                }

                voteGrid.setAdapter(voteRankAdapter);
                voteGrid.setVisibility(VISIBLE);
                if (!TextUtils.isEmpty(starsVoteInfo.interactionTitle)) {
                    voteTitle.setVisibility(VISIBLE);
                    voteTitle.setText(starsVoteInfo.interactionTitle);
                }
                titleLeftImage.setVisibility(VISIBLE);
                titleLeftImage.setImageUrl(starsVoteInfo.interactionTitleImage);
                bindVoteData(starsVoteInfo, PageType.VOTE_RANK, pos, from);
                voteGrid.requestFocus();
                // Selects the entry passed in, which from showVotePage is the first item already
                // marked as voted.
                voteGrid.setSelectedPosition(pos);
            }
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Without a listener no key reaches the children either, since false is returned before
        // super is called.
        if (moduleListener == null) {
            TvLog2.error("InteractionView", "dispatchKeyEvent: mModuleListener is NULL");
            return false;
        }
        // The listener sees every key first, whatever happens afterwards.
        boolean isConsumeKey = moduleListener.dispatchKeyEvent(event);

        // Centre and Enter always go on to the children, so a focused button or grid item still
        // gets its click regardless of the listener's answer.
        if (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_CENTER || event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            return super.dispatchKeyEvent(event);
        } else if (event.getAction() == KeyEvent.ACTION_DOWN && (event.getKeyCode() == KeyEvent.KEYCODE_DPAD_LEFT || event.getKeyCode() == KeyEvent.KEYCODE_DPAD_RIGHT)) {
            return super.dispatchKeyEvent(event);
        }
        return isConsumeKey;
    }

    public void clear() {
        // Detaching both adapters lets the grids drop their item views; the adapters themselves
        // stay cached for the next show.
        if (starsGrid != null) {
            starsGrid.setAdapter(null);
        }

        if (voteGrid != null) {
            voteGrid.setAdapter(null);
        }

        // The red-packet background's load listener is cleared only when red-packet buttons were
        // built.
        if (redPacketButtons != null && redPacketButtons.getChildCount() > 0) {
            if (redPacketBackground != null) {
                redPacketBackground.setImageLoadedListener(null);
            }
        }
        // Bitmaps are recycled last, after the views that used them are detached.
        releaseBitmaps();
    }

    private void bindFocusButtonImage(String url, final Button button) {
        // The built-in normal button image is used while loading and on error.
        focusBtnCss.setDefaultResId(R.drawable.common_96_button_normal);
        focusBtnCss.setErrorResId(R.drawable.common_96_button_normal);

        // Every call adds another callback to the shared loader; each callback caches the loaded
        // drawable and sets it on the button it was created for.
        focusBtnCss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Drawable drawable = ((CssNetworkDrawable) sender).get();
                if (drawable != null) {
                    setFocusBtnDrawable(drawable);
                    button.setBackgroundDrawable(drawable);
                }
            }
        });
        // The two rectangles are handed to the loader along with the URL.
        focusBtnCss.loadUrlWithRects(url, new Rect(60, 20, 60, 20), new Rect(60, 20, 180, 116));
    }

    /**
     * Same scheme as the focused image, with the built-in gray button as fallback; it runs once
     * per non-first button, so each load updates all of them.
     */
    private void bindUnFocusButtonImage(String url, final Button button) {
        unFocusBtnCss.setDefaultResId(R.drawable.common_96_button_gray);
        unFocusBtnCss.setErrorResId(R.drawable.common_96_button_gray);
        unFocusBtnCss.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                Drawable drawable = ((CssNetworkDrawable) sender).get();
                if (drawable != null) {
                    setBtnUnFocusDrawable(drawable);
                    button.setBackgroundDrawable(drawable);
                }
            }
        });
        unFocusBtnCss.loadUrlWithRects(url, new Rect(60, 20, 60, 20), new Rect(60, 20, 180, 116));
    }

    /**
     * Called from the loader callbacks; the cached value is what every button's focus listener
     * applies later.
     */
    private void setFocusBtnDrawable(Drawable focusBtnDrawable) {
        this.focusBtnDrawable = focusBtnDrawable;
    }

    public void setBtnUnFocusDrawable(Drawable focusBtnDrawable) {
        this.unFocusBtnDrawable = focusBtnDrawable;
    }

    public Drawable getBtnFocusDrawable() {
        return focusBtnDrawable;
    }

    public Drawable getBtnUnFocusDrawable() {
        return unFocusBtnDrawable;
    }

    private void reportEventShow(String actionId) {
        Properties p = new Properties();
        // The given string becomes the event name and the action id is left empty, unlike the
        // red-packet reports.
        p.put("event_name", actionId);
        UniformStatData uniformStatData = StatUtil.getInitedStatData();
        uniformStatData.setElementInfo("", "", "", "", "", "");
        StatUtil.setUniformStatData(uniformStatData, p, PathRecorder.getInstance().getPathInfo(), "show", "");
        StatUtil.reportUAStream(uniformStatData);
    }

    private void clearClickState() {
    }
}
