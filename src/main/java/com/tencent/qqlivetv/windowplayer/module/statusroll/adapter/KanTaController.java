/*
 * Builds and drives a player's bottom progress bar and the top-right tip texts inside a
 * status-roll view. createView inflates the bar, looks up its views, sets the seek bar's mode from
 * the video info, and creates two helper adapters (preview and rewind) that it registers with the
 * status roll and then feeds positions and key events. onAppear and onDisappear show and hide the
 * bar and send "statusbarOpen" and "statusbarClose" through the status roll. A key seek begins in
 * onSeekKeyDown, which stores the direction and goes to the preview helper when preview images
 * exist and to the rewind helper otherwise; it ends in onSeekKeyUp. Views and helpers stay null
 * until createView has run, and most methods return early when hasStatusRollView() is false.
 */
package com.tencent.qqlivetv.windowplayer.module.statusroll.adapter;

import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.utils.resource.ResourceHelper;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.kanta.KanTaUtils;
import com.tencent.qqlivetv.model.star.lookhim.LookHimItem;
import com.tencent.qqlivetv.model.multiangle.MultiAngleHelper;
import com.tencent.qqlivetv.tvplayer.DolbyAudioTrackUtils;
import com.tencent.qqlivetv.tvplayer.MediaPlayerManager;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.tvplayer.model.TVMediaPlayerVideoInfo;
import com.tencent.qqlivetv.tvplayer.model.ViewSlideAnimation;
import com.tencent.qqlivetv.widget.TVSeekBar;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusBarHelper;
import com.tencent.qqlivetv.windowplayer.module.statusroll.StatusRollAdapter;
import com.tencent.qqlivetv.windowplayer.module.fastrewind.FastPreviewAdapter;
import com.tencent.qqlivetv.windowplayer.module.fastrewind.FastRewindAdapter;
import com.tencent.qqlivetv.windowplayer.module.observer.BufferingState;
import com.tencent.qqlivetv.windowplayer.module.business.PlaySpeeding;
import com.tencent.qqlivetv.windowplayer.module.presenter.MenuViewPresenter;

import java.util.Collection;

/***
 * 播放器控制条
 * **/
public class KanTaController extends StatusRollAdapter {
	/**
	 * Log tag for every TvLog2 call here except the verbose line in setKanTaModeAndData, which
	 * uses its own tag.
	 */
	private static final String TAG = "SRL-VodContentAdapter";
	/**
	 * Set once in the constructor; read for pause state, position, duration and video info, while
	 * some calls use statusRollView.getTVMediaPlayerMgr() instead.
	 */
	private final MediaPlayerManager mediaPlayerMgr;
	private View rootView;// 控制条布局
	private TextView totalTimeText, leftTimeText;// 控制条总时间，剩余时间
	private RelativeLayout startPauseLayout;// 暂停
	private View pauseFocused, startFocused;// 暂停、播放图标
	private TVSeekBar seekBar;// 控制条

	private FastPreviewAdapter fastPreviewAdapter;// 长视屏预览图片控制条管理器
	private FastRewindAdapter fastRewindAdapter;// 快退快进管理器

	// 顶部右侧提示
	private View topRightTips;// tips的布局
	private TextView topRightTipsText, topRightPlaySpeedText;// tips文字、倍速提示
	private ImageView projectionTipsImage;// 投屏图标

	private boolean skipPreview = false;// 为true时不显示看TA气泡

	 /**
	  * onAppear and onDisappear read this without a null check, so setBufferingState or
	  * setBufferingSubject has to run before either.
	  */
	 private BufferingState bufferingState;// 缓冲状态

	public void setBufferingState(BufferingState bufferingState) {
		this.bufferingState = bufferingState;
	}

	public KanTaController(MediaPlayerManager mediaPlayerMgr) {
		this.mediaPlayerMgr = mediaPlayerMgr;
	}

	@Override
	public View createView(ViewGroup rootView) {
		// The parameter shadows the field: the parameter is the parent container, and
		// this.rootView receives the inflated bar, which is not attached because the caller adds
		// the returned view.
		LayoutInflater inflater = LayoutInflater.from(rootView.getContext());
		// 加载控制条布局
		this.rootView = inflater.inflate(R.layout.tvmediaplayer_module_status_roll, rootView, false);
		// Starts hidden; onAppear shows it, and onDisappear hides it and sends the close event
		// only if it is still VISIBLE.
		this.rootView.setVisibility(View.INVISIBLE);
		totalTimeText = (TextView) this.rootView
				.findViewById(ResourceHelper.getIdResId(statusRollView.getContext(), "video_total_time_text"));
		leftTimeText = (TextView) this.rootView
				.findViewById(ResourceHelper.getIdResId(statusRollView.getContext(), "video_left_time_text"));
		startPauseLayout = (RelativeLayout) this.rootView.findViewById(
				ResourceHelper.getIdResId(statusRollView.getContext(), "video_player_start_pause_layout"));
		pauseFocused = this.rootView
				.findViewById(ResourceHelper.getIdResId(statusRollView.getContext(), "video_player_pause_focused"));
		startFocused = this.rootView
				.findViewById(ResourceHelper.getIdResId(statusRollView.getContext(), "video_player_start_focused"));
		seekBar = (TVSeekBar) this.rootView.findViewById(ResourceHelper.getIdResId(statusRollView.getContext(), "seek_bar"));

		// Must come after seekBar is found, because setKanTaModeAndData logs and returns without
		// changes when seekBar is null.
		setKanTaModeAndData(mediaPlayerMgr);

		// 长视频预览图初始化
		fastPreviewAdapter = new FastPreviewAdapter(statusRollView.getContext(), statusRollView.getTVMediaPlayerMgr(),
				this);
		// Each helper gets this controller so it can call back, and is registered with the status
		// roll before initView adds its views into the bar's layout.
		statusRollView.registerAdapter(fastPreviewAdapter);
		fastPreviewAdapter.initView((ViewGroup) this.rootView);

		// 初始化快进快退
		fastRewindAdapter = new FastRewindAdapter(statusRollView.getContext(), statusRollView.getTVMediaPlayerMgr(),
				this);
		statusRollView.registerAdapter(fastRewindAdapter);
		fastRewindAdapter.initView((ViewGroup) this.rootView);

		// 顶部右侧布局初始化
		View topViewLayout = statusRollView.getTopLayoutView();
		topRightTips = topViewLayout
				.findViewById(ResourceHelper.getIdResId(rootView.getContext(), "video_topright_tips"));
		topRightTipsText = (TextView) topViewLayout
				.findViewById(ResourceHelper.getIdResId(rootView.getContext(), "video_topright_tips_text"));
		topRightPlaySpeedText = (TextView) topViewLayout
				.findViewById(ResourceHelper.getIdResId(rootView.getContext(), "video_topright_play_speed_text"));
		projectionTipsImage = (ImageView) topViewLayout
				.findViewById(ResourceHelper.getIdResId(rootView.getContext(), "video_projection_playing_tips"));
		// Tips start hidden until onAppear checks buffering and projection; setMaxEms(11) caps the
		// width of the tip text.
		topRightTipsText.setVisibility(View.GONE);
		topRightTipsText.setMaxEms(11);
		adjustTopRightMargin();// 调整顶部提示右边距
		return this.rootView;
	}

	// 根据投屏图标是否可见调整top tips的右边距
	private void adjustTopRightMargin() {
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) topRightTips.getLayoutParams();
		// The right margin follows the projection icon: dimen_280 when the icon is VISIBLE,
		// video_title_margin otherwise; with no icon or no layout params the margin is left
		// unchanged.
		if (projectionTipsImage != null) {
			if (projectionTipsImage.getVisibility() == View.VISIBLE) {
				if (lp != null) {
					lp.rightMargin = projectionTipsImage.getResources().getDimensionPixelSize(
							ResourceHelper.getDimenResId(projectionTipsImage.getContext(), "dimen_280"));
					topRightTips.setLayoutParams(lp);
				}
			} else {
				if (lp != null) {
					lp.rightMargin = projectionTipsImage.getResources().getDimensionPixelSize(
							ResourceHelper.getDimenResId(projectionTipsImage.getContext(), "video_title_margin"));
					topRightTips.setLayoutParams(lp);
				}
			}
		}
	}

	@Override
	public void onAppear() {
		TvLog2.debug(TAG, "onAppearIml");
		if (!hasStatusRollView()) {
			TvLog2.warn(TAG, "onAppearIml isViewInit=false");
			return;
		}
		// 先设置控制条可见
		rootView.setVisibility(View.VISIBLE);
		if (mediaPlayerMgr != null) {
			TvLog2.debug(TAG, "onAppearIml: currentPosition = [" + mediaPlayerMgr.getCurrentPosition() + "]");
			// A paused player shows startFocused and a playing one shows pauseFocused; the same
			// switch appears in onFastSeekStart.
			if (mediaPlayerMgr.isPaused()) {
				startFocused.setVisibility(View.VISIBLE);
				pauseFocused.setVisibility(View.GONE);
			} else {
				startFocused.setVisibility(View.GONE);
				pauseFocused.setVisibility(View.VISIBLE);
			}
		}
		// 设置当前时间位置
		if (fastPreviewAdapter.isPreviewHeld()) {
			setPreviewHeldState(false);
		} else {
			updatePosition(true, -1, false, true);
		}

		// Recomputed on each appearance because it reads the projection icon's visibility at that
		// moment.
		adjustTopRightMargin();
		// bufferingState must be set through setBufferingState before the first onAppear. Tips are
		// shown only when not projecting and not buffering.
		if (!bufferingState.isBuffering() && !MultiAngleHelper.isProjection(statusRollView.getTVMediaPlayerMgr())) {
			topRightTipsText.setText(Html.fromHtml(KanTaUtils.getKanTaTipText(statusRollView.getTVMediaPlayerMgr())));
			topRightTipsText.setVisibility(View.VISIBLE);
			updatePlaySpeedTips();
		} else {
			topRightTipsText.setVisibility(View.GONE);
			topRightPlaySpeedText.setVisibility(View.GONE);
		}

		// 通知状态栏打开并开始动画
		statusRollView.notifyEvent("statusbarOpen");
		// Both pending animations are cleared so the bottom slide starts from a known state.
		statusRollView.getContentLayout().clearAnimation();
		rootView.clearAnimation();
		ViewSlideAnimation.startSlideBottom(rootView, 0, true, 0);

		// Run after the slide begins so the rewind bubble is placed against the now visible bar.
		fastRewindAdapter.updateBubblePosition();
	}

	@Override
	public void onDisappear() {
		TvLog2.debug(TAG, "onDisappearIml");
		if (!hasStatusRollView()) {
			return;
		}
		// The tips are hidden before the buffering check, so they go away even when the bar itself
		// stays on screen.
		topRightTipsText.setVisibility(View.GONE);
		topRightPlaySpeedText.setVisibility(View.GONE);

		// While buffering in full screen with no menu module visible, the bar is kept; returning
		// here also skips cancelSeek and the close event.
		if (bufferingState.isBuffering() && mediaPlayerMgr != null && mediaPlayerMgr.isFullScreen()
				&& !PlayerUtils.areModulesVisible(MenuViewPresenter.class)) {
			TvLog2.debug(TAG, "disappearIml mIsBuffering=true");
			return;
		}

		fastRewindAdapter.cancelSeek();
		// The close event is sent only on a real change from VISIBLE, so repeated calls do not
		// send it twice.
		if (rootView.getVisibility() == View.VISIBLE) {
			rootView.setVisibility(View.INVISIBLE);
			if (getStatusRollView() != null) {
				getStatusRollView().notifyEvent("statusbarClose");
			}
		}
	}

	// 设置提示的可见性
	public void setTipsVisibility(int visibility) {
		if (hasStatusRollView()) {
			// Only a view that already has text is changed, so an empty tip is never shown this
			// way.
			if (!TextUtils.isEmpty(topRightTipsText.getText())) {
				topRightTipsText.setVisibility(visibility);
			}
			if (!TextUtils.isEmpty(topRightPlaySpeedText.getText())) {
				topRightPlaySpeedText.setVisibility(visibility);
			}
		}
	}

	@Override
	public void onReset() {
		super.onReset();
		if (hasStatusRollView()) {
			// The helpers are null until createView has run, hence the checks before resetting
			// them.
			if (fastRewindAdapter != null) {
				fastRewindAdapter.resetSeek();
			}
			if (fastPreviewAdapter != null) {
				fastPreviewAdapter.reset();
			}
		}
	}

	public boolean isSeekingFastRewind() {
		if (fastRewindAdapter == null) {
			return false;
		}
		return fastRewindAdapter.isSeeking();
	}

	public boolean isPreviewShowing() {
		if (fastPreviewAdapter == null) {
			return false;
		}

		return fastPreviewAdapter.isPreviewShowing();
	}

	/**
	 * True when either helper is active; both checks return false before createView.
	 */
	public boolean isAnyFastShowing() {
		return isSeekingFastRewind() || isPreviewShowing();
	}

	public void fastCancel(boolean isFull) {
		fastCancel(isFull, true);
	}

	/**
	 * Cancels auto-hide and ends the rewind helper's speed control; in full screen outside an ad,
	 * preview mode gives focus back to the preview, otherwise a paused player is resumed only when
	 * a key-down came first.
	 */
	public void fastCancel(boolean isFull, boolean hasDownAction) {
		TvLog2.debug(TAG, "fastCancel isFull = " + isFull + "hasDownAction = " + hasDownAction);
		if (this.mediaPlayerMgr == null || this.statusRollView == null) {
			return;
		}
		statusRollView.cancelAutoHide();
		fastRewindAdapter.onSpeedTriggerComplete(isFull);
		if (isFull && !this.mediaPlayerMgr.isPlayingAd()) {
			if (fastPreviewAdapter.hasPreviewImage()) {
				fastPreviewAdapter.restoreFocus();
			} else if (hasDownAction && mediaPlayerMgr.isPaused()) {
				mediaPlayerMgr.resume();
			}
		}
	}

	public void onFastSeekStart(boolean isFull, boolean hasDownAction) {
		// With a zero or negative duration there is no range to seek in, so the call only logs.
		if (this.mediaPlayerMgr.getDuration() <= 0) {
			TvLog2.error(TAG, "Invalid video duration[" + mediaPlayerMgr.getDuration() + "]");
			return;
		}
		if (!hasStatusRollView()) {
			return;
		}
		// Only a key-down starts anything; without one the call does nothing.
		if (hasDownAction) {
			// Preview path: the bar shows at once, any rewind seek is cancelled but its seek bar
			// stays visible, and the preview helper takes over the speed control.
			if (fastPreviewAdapter.hasPreviewImage()) {
				statusRollView.cancelAutoHide();
				rootView.clearAnimation();
				rootView.setVisibility(View.VISIBLE);

				if (this.mediaPlayerMgr.isPaused()) {
					startFocused.setVisibility(View.VISIBLE);
					pauseFocused.setVisibility(View.GONE);
				} else {
					startFocused.setVisibility(View.GONE);
					pauseFocused.setVisibility(View.VISIBLE);
				}
				fastRewindAdapter.cancelSeek();
				fastRewindAdapter.setSeekBarVisibility(View.VISIBLE);

				fastPreviewAdapter.startSpeedControl(isFull, hasDownAction);

				statusRollView.updateDisplay(true, true);
			} else {
				statusRollView.cancelAutoHide();
				rootView.clearAnimation();
				if (rootView.getVisibility() != View.VISIBLE) {
					rootView.setVisibility(View.VISIBLE);
					updatePosition(true, -1, false, hasDownAction);
				}
				fastRewindAdapter.startSpeedControl(seekForward, hasDownAction);
			}
		}
	}

	public void setPreviewHeldState(boolean held) {
		if (!hasStatusRollView()) {
			return;
		}
		// The held flag is set before the start position is captured from mediaPlayerMgr.
		fastPreviewAdapter.setPreviewHeld(held);
		fastPreviewAdapter.captureInitialPosition(mediaPlayerMgr);
	}

	public boolean isNeedPreviewImg() {
		if (!hasStatusRollView()) {
			return false;
		}
		return fastPreviewAdapter.hasPreviewImage();
	}

	public void setPreviewVisibility(boolean visible) {
		if (!hasStatusRollView()) {
			return;
		}
		fastPreviewAdapter.onVisibilityChanged(visible);
	}

	/**
	 * With currentPositionNew other than -1 and isBack false that value is used and the thumb
	 * shown; otherwise the player's position is read and the thumb hidden unless a rewind seek
	 * runs. Example: a call of (false, 90000, false, true) shows 90000.
	 */
	public void updatePosition(boolean hasDelay, long currentPositionNew, boolean isBack, boolean hasDownAction) {
		if (!hasStatusRollView()) {
			return;
		}
		// Without a down action nothing changes, not even the helpers.
		if (this.mediaPlayerMgr != null && hasDownAction) {
			long currentPosition;
			if (currentPositionNew != -1 && !isBack) {
				currentPosition = currentPositionNew;
				if (seekBar != null) {
					seekBar.showThumb();
				}
			} else {
				currentPosition = this.mediaPlayerMgr.getCurrentPosition();
				// During either trial the position is raised to at least headDuration: a current
				// 5000 with headDuration 30000 gives 30000.
				if (mediaPlayerMgr.isDefinitionTrial() || DolbyAudioTrackUtils.isDolbyTrial(this.mediaPlayerMgr)) {
					currentPosition = Math.max(currentPosition, this.mediaPlayerMgr.getVideoInfo().headDuration);
				}

				if (seekBar != null && !fastRewindAdapter.isSeeking()) {
					seekBar.hideThumb();
				}
				TvLog2.verbose(TAG, "updatePosition:isBack=" + isBack + ",currentPosition=" + currentPosition);
			}
			// The time texts change only when hasDelay is true or the total text is on screen; the
			// helpers are updated either way.
			if (hasDelay || totalTimeText.isShown()) {
				leftTimeText.setText(PlayerUtils.formatHourMinuteSecond(currentPosition));
				long duration = StatusBarHelper.getVideoDuration(mediaPlayerMgr);
				// A duration of 0 leaves the total time text as it was.
				if (duration != 0) {
					totalTimeText.setText(PlayerUtils.formatHourMinuteSecond(duration));
				}
			}
			fastPreviewAdapter.updatePosition(currentPosition);
			fastRewindAdapter.updatePosition(currentPosition, false);
		}
	}

	public void initPreviewImage(MediaPlayerManager mediaPlayerMgr) {
		TvLog2.debug(TAG, " initPreviewImage");
		if (!hasStatusRollView()) {
			return;
		}
		// The player is handed over first because the three isNeedPreviewImg calls below read the
		// preview helper's state.
		fastPreviewAdapter.setPlayer(mediaPlayerMgr);

		// The rewind thumb and its speed control are on only when there are no preview images, so
		// a key seek is driven by one helper, not both.
		fastRewindAdapter.refreshThumb(!isNeedPreviewImg(), true);
		fastRewindAdapter.setSpeedControlEnabled(!isNeedPreviewImg());
		TvLog2.debug(TAG, "status ad  mVodContentAdapter getIsNeedPreviewImg() " + isNeedPreviewImg());
	}

	public void updateRewindPosition(int eventProgress, boolean isForward) {
		if (!hasStatusRollView()) {
			return;
		}
		// Only forward moves while no preview shows place the rewind layout; its returned left
		// position places the pop, which skipPreview suppresses.
		if (isForward && !fastPreviewAdapter.isPreviewShowing()) {
			int left = fastRewindAdapter.positionRewindLayout(eventProgress, true);
			if (!skipPreview) {
				fastRewindAdapter.showKantaPop(KanTaUtils.getOnlyWatchText(mediaPlayerMgr), left);
			}
		}
	}

	public void refreshKanTaMode() {
		setKanTaModeAndData(mediaPlayerMgr);
	}

	public void refreshKanTaText() {
		// The text is refreshed only while visible, so a hidden tip is not shown again here.
		if (topRightTipsText != null && topRightTipsText.getVisibility() == View.VISIBLE) {
			topRightTipsText.setText(Html.fromHtml(KanTaUtils.getKanTaTipText(mediaPlayerMgr)));
		}
	}

	public void startDefinitionTrial() {
		if (fastRewindAdapter != null) {
			fastRewindAdapter.startDefinitionTrial();
		}
	}

	public void startDolbyAudioTrial() {
		if (fastRewindAdapter != null) {
			fastRewindAdapter.startDolbyAudioTrial();
		}
	}

	public void resetSeekBar() {
		if (seekBar != null) {
			// Mode 0 is the plain bar; clearing the decorations removes any segments set in mode
			// 1.
			seekBar.setMode(0);
			seekBar.clearDecorates();
		}
		if (fastRewindAdapter != null) {
			fastRewindAdapter.hideBubble();
		}
	}

	// 更新倍速提示
	public void updatePlaySpeedTips() {
		if (topRightPlaySpeedText != null) {
			// The text is set even when empty; this method only raises the visibility and never
			// lowers it.
			String playSpeedTips = PlaySpeeding.getPlaySpeedingTips(statusRollView.getContext(),
					statusRollView.getTVMediaPlayerMgr());
			if (!TextUtils.isEmpty(playSpeedTips)) {
				topRightPlaySpeedText.setVisibility(View.VISIBLE);
			}
			topRightPlaySpeedText.setText(Html.fromHtml(playSpeedTips));
		}
	}

	/**
	 * Mode 1 with decorations needs kan-ta support, a non-null wtSetting with add-on type 0 and a
	 * non-empty decoration list; otherwise the bar goes back to mode 0, except that outside kan-ta
	 * mode it is left as is while either trial runs.
	 */
	private void setKanTaModeAndData(MediaPlayerManager mediaPlayerMgr) {
		if (seekBar == null) {
			TvLog2.verbose("SRL-VodContentAdapter-KANTA", "setKanTaModeAndData:mTVSeekBar==NULL");
			return;
		}
		boolean isKanta = false;
		LookHimItem wtSetting = null;
		if (mediaPlayerMgr != null && mediaPlayerMgr.getVideoInfo() != null) {
			TVMediaPlayerVideoInfo info = mediaPlayerMgr.getVideoInfo();
			boolean kanTaSupported = info.isKanTaSupported();
			wtSetting = info.getWtSetting();
			if (kanTaSupported && wtSetting != null) {
				isKanta = wtSetting.getAddOnType() == 0 ? true : false;
			}
		}
		if (isKanta) {
			Collection dashDecos = KanTaUtils.buildDashDecorations(wtSetting, this.mediaPlayerMgr);
			if (dashDecos != null && dashDecos.size() > 0) {
				seekBar.setMode(1);
				seekBar.setDecorates(dashDecos);
			} else {
				seekBar.setMode(0);
				seekBar.clearDecorates();
			}
		} else {
			if (!this.mediaPlayerMgr.isDefinitionTrial() && !DolbyAudioTrackUtils.isDolbyTrial(this.mediaPlayerMgr)) {
				seekBar.setMode(0);
				seekBar.clearDecorates();
			}
		}
	}

	public void hideKanTa() {
		if (fastRewindAdapter != null) {
			fastRewindAdapter.setKantaVisibility(View.INVISIBLE);
		}
	}

	public void setSkipPreview(boolean skipPreview) {
		this.skipPreview = skipPreview;
	}

	// ---- what VodStatusRollControl and FastPreviewAdapter call ----

	/** Direction of the running key seek. */
	private boolean seekForward = true;
	private boolean fullScreen = false;

	public void setPlayerManager(MediaPlayerManager mediaPlayerMgr) {
		initPreviewImage(mediaPlayerMgr);
	}

	public void setBufferingSubject(BufferingState bufferingState) {
		setBufferingState(bufferingState);
	}

	public void setFullScreen(boolean fullScreen) {
		this.fullScreen = fullScreen;
	}

	/**
	 * Needs a view, a player with positive duration and neither helper already active.
	 */
	public boolean canStartFastSeek() {
		return hasStatusRollView() && mediaPlayerMgr != null && mediaPlayerMgr.getDuration() > 0 && !isAnyFastShowing();
	}

	public boolean isFastSeeking() {
		return isAnyFastShowing();
	}

	/**
	 * Only stores the direction; the seek itself starts in onSeekKeyDown.
	 */
	public void startFastSeek(boolean forward) {
		seekForward = forward;
	}

	public void onSeekKeyDown(boolean forward, boolean isFull) {
		// The direction is stored before onFastSeekStart because its rewind path reads it.
		seekForward = forward;
		onFastSeekStart(isFull, true);
	}

	public void onSeekKeyUp(boolean isFull, boolean hasDownAction) {
		fastCancel(isFull, hasDownAction);
	}

	/**
	 * A key started moving through the video: the preview keeps where playing was.
	 */
	public void setKeyOperated(boolean operated) {
		setPreviewHeldState(operated);
	}

	public void resetSeekState() {
		onReset();
	}

	/**
	 * The int position is widened to long; passing -1 makes updatePosition read the player's
	 * position.
	 */
	public void seekTo(boolean hasDelay, int position, boolean isBack, boolean hasDownAction) {
		updatePosition(hasDelay, position, isBack, hasDownAction);
	}

	public void updateSeekView(boolean hasDelay, int position, boolean isBack, boolean hasDownAction) {
		updatePosition(hasDelay, position, isBack, hasDownAction);
	}

	/**
	 * Always passes hasDelay and down action as true, so both time texts are rewritten.
	 */
	public void showSeekPosition(int position, boolean isFull) {
		updatePosition(true, position, false, true);
	}

	public void hidePopView() {
		hideKanTa();
	}

	public void setForbidShowPopView(boolean forbid) {
		setSkipPreview(forbid);
	}

	public void onOpenPlay() {
		// The bar is reset first, then the mode is rebuilt from the newly opened video's info.
		resetSeekBar();
		refreshKanTaMode();
	}

	public void onPlaySpeedChanged() {
		updatePlaySpeedTips();
	}

	/**
	 * The buffering mark of the bar; the bar itself stays as it is.
	 */
	public void setBufferingVisibility(int visibility) {
		if (rootView == null || statusRollView == null) {
			return;
		}
		// The view is looked up on each call rather than kept; if the layout lacks it the call
		// does nothing.
		View buffering = rootView.findViewById(ResourceHelper.getIdResId(statusRollView.getContext(), "video_buffering_view"));
		if (buffering != null) {
			buffering.setVisibility(visibility);
		}
	}

	public void hideBufferingView() {
		setBufferingVisibility(View.GONE);
	}

	/**
	 * Names the special format (HDR, Dolby vision, 4K) that plays in the top right tips.
	 */
	public void showFormatTips() {
		TVMediaPlayerVideoInfo info = mediaPlayerMgr != null ? mediaPlayerMgr.getVideoInfo() : null;
		// Needs the video info, its definition and a current definition; an empty show name leaves
		// the tips unchanged.
		if (topRightTipsText == null || info == null || info.getDefinition() == null
				|| info.getDefinition().currentDefinition == null) {
			return;
		}
		String name = info.getDefinition().currentDefinition.getDefnShowName();
		if (!TextUtils.isEmpty(name)) {
			topRightTipsText.setText(name);
			topRightTipsText.setVisibility(View.VISIBLE);
		}
	}

	public void showDolbyTips() {
		if (topRightTipsText != null) {
			// Replaces whatever tip text was there with a fixed label and shows it.
			topRightTipsText.setText("杜比音效");
			topRightTipsText.setVisibility(View.VISIBLE);
		}
	}

}
