/*
 * Episode card for a detail page that shows a poster, an optional tag image, main and duration
 * text, and a playing or play indicator. bindData resets the view to defaults and starts two
 * network image loads whose callbacks set the poster and the tag image. Playing state, text color,
 * icons and focus shadow are worked out in updatePlayingState. Binding, position, focus and UI
 * config changes each queue that update through scheduleUpdate. Pending posts of it are removed
 * before a new one, so bursts of changes still run it once per post.
 */
package com.tencent.qqlivetv.detail.episode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.utils.thread.ThreadPoolManager;
import com.lanvenex.video.R;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.data.jce.BaseCommObj.SquareTag;
import com.lanvenex.video.util.DrawableCache;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.arch.lifecycle.LifecycleOwner;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper;
import com.tencent.qqlivetv.arch.util.NetworkImageHelper.ImageCallback;
import com.tencent.qqlivetv.arch.viewmodels.StyledViewModel;
import com.tencent.qqlivetv.detail.view.PosterCardView;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class DetailPlayingViewModel extends StyledViewModel<DetailPlayingViewModel.DetailPlayingData> {
  /**
   * One loader per image so poster and tag loads can be reset and reported separately. Both are
   * also handed out in collectRequests.
   */
  private final NetworkImageHelper posterLoader = new NetworkImageHelper();
  private final NetworkImageHelper tagImageLoader = new NetworkImageHelper();

  private PosterCardView view;
  /**
   * Copied from the bound data, and read later by updatePlayingState to decide whether the playing
   * icon may be shown.
   */
  private boolean showPlayingIcon;

  /**
   * Puts the loaded poster bitmap on the card. No image leaves the default poster set in bindData,
   * and there is no fallback.
   */
  private final ImageCallback posterCallback = new ImageCallback() {
    @Override
    public void onBitmap(Bitmap bitmap) {
      view.setPoster(new BitmapDrawable(view.getResources(), bitmap));
    }

    @Override
    public void onNoImage() {}

    @Override
    public boolean hasFallback() {
      return false;
    }
  };

  /**
   * Puts the loaded tag bitmap on the card. If nothing loads, the tag stays cleared from bindData.
   */
  private final ImageCallback tagCallback = new ImageCallback() {
    @Override
    public void onBitmap(Bitmap bitmap) {
      view.setTagImage(new BitmapDrawable(view.getResources(), bitmap));
    }

    @Override
    public void onNoImage() {}

    @Override
    public boolean hasFallback() {
      return false;
    }
  };

  @Override
  public void createView(@NonNull ViewGroup parent) {
    // The card view is built in code, not inflated. It is styled once right away, before any data
    // is bound.
    view = new PosterCardView(parent.getContext());
    bindView(view);
    updatePlayingState();
    setFocusScale(1.05f);
  }

  @Override
  public void bindData(@NonNull DetailPlayingData data) {
    super.bindData(data);

    // Defaults are set before the loads start, so a card reused for new data never shows the
    // previous poster or tag while images load.
    view.setMainText(data.mainText);
    view.setDurationText(data.durationText);
    view.setPoster(view.getResources().getDrawable(R.drawable.img_default_play));
    view.setTagImage(null);

    showPlayingIcon = data.playing;

    // The callback is cleared before reset and reattached only when there is a URL. With an empty
    // URL no callback is set and the default poster stays.
    posterLoader.setCallback(null);
    posterLoader.reset();
    if (!TextUtils.isEmpty(data.posterUrl)) {
      posterLoader.setCallback(posterCallback);
      posterLoader.load(data.posterUrl, GlobalManager.getInstance().getImageLoader());
    }

    tagImageLoader.setCallback(null);
    tagImageLoader.reset();
    // The tag size is applied only when a tag URL exists, just before its load starts.
    if (data.tag != null && !TextUtils.isEmpty(data.tag.strPicUrl)) {
      view.setTagSize(data.tag.width, data.tag.height);
      tagImageLoader.setCallback(tagCallback);
      tagImageLoader.load(data.tag.strPicUrl, GlobalManager.getInstance().getImageLoader());
    }
    // Queued rather than run inline so it coalesces with other updates from the same pass.
    scheduleUpdate();
  }

  @Override
  public void detachLifecycle(@Nullable LifecycleOwner owner) {
    super.detachLifecycle(owner);
    // Clears the view and both loaders, callbacks first, when leaving the lifecycle.
    view.clear();
    posterLoader.setCallback(null);
    posterLoader.reset();
    tagImageLoader.setCallback(null);
    tagImageLoader.reset();
  }

  @Override
  protected void setPosition(int position) {
    super.setPosition(position);
    scheduleUpdate();
  }

  @Override
  public void onFocusChange(View itemView, boolean hasFocus) {
    super.onFocusChange(itemView, hasFocus);
    scheduleUpdate();
  }

  @Override
  public void onConfigChanged(@Nullable String uiKey, @Nullable UiType prevUiType, @Nullable String from, @Nullable String to) {
    super.onConfigChanged(uiKey, prevUiType, from, to);
    scheduleUpdate();
  }

  @Override
  public void collectRequests(ArrayList<ImageSlideItem> list) {
    // Both loaders go into the shared request list.
    list.add(posterLoader);
    list.add(tagImageLoader);
  }

  /**
   * A single stored instance, so removeCallbacks and removeFromMain can find and drop an earlier
   * pending post of it.
   */
  private final Runnable updateRunnable = () -> updatePlayingState();

  private void scheduleUpdate() {
    // isAttachedToWindow needs API 19 (KITKAT). Below that, or when the view is missing or
    // detached, the update is posted to the main thread instead of the view's next animation
    // frame.
    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
      if (view != null && view.isAttachedToWindow()) {
        view.removeCallbacks(updateRunnable);
        view.postOnAnimation(updateRunnable);
      }
      else {
        ThreadPoolManager.removeFromMain(updateRunnable);
        ThreadPoolManager.postToMain(updateRunnable);
      }
    }else{
      ThreadPoolManager.removeFromMain(updateRunnable);
      ThreadPoolManager.postToMain(updateRunnable);
    }
  }

  /**
   * Reads state flag 3 through getStateFlag. When set, the text and playing icon use UI-type
   * colors. The icon is turned on only if the data marked the item as playing; otherwise it is
   * left as it was. When not set, focused cards get white text and a play icon, unfocused ones 60%
   * white, and the playing icon is always hidden.
   */
  private void updatePlayingState() {
    final boolean playing = getStateFlag(3);
    if (playing) {
      view.setTextColor(view.getResources().getColor(getUiType().pickColor(R.color.ui_color_orange_100, R.color.ui_color_gold_100)));
      view.setIsVipForPlayingIcon(getUiType() == UiType.UI_VIP);
      if (showPlayingIcon) {
        view.setPlayingIconVisible(true);
      }
      view.setPlaying(true);
      view.setPlayStatusIconDrawable(DrawableCache.getDrawable(getUiType().pickDrawableQuad(
          R.drawable.common_icon_playing_focus_normal, R.drawable.common_icon_playing_focus_vip, R.drawable.common_icon_playing_focus_child, R.drawable.common_icon_playing_focus_doki)));
    } else {
      view.setPlaying(false);
      if (view.hasFocus()) {
        view.setTextColor(view.getResources().getColor(R.color.white));
        view.setPlayStatusIconDrawable(DrawableCache.getDrawable(getUiType().pickDrawableQuad(
            R.drawable.common_icon_play_focus_normal, R.drawable.common_icon_play_focus_vip, R.drawable.common_icon_play_focus_child, R.drawable.common_icon_play_focus_doki)));
      } else {
        view.setTextColor(view.getResources().getColor(R.color.ui_color_white_60));
      }
      view.setPlayingIconVisible(false);
    }

    // The focus shadow depends only on current focus, and its drawable is picked by UI type.
    if (view.hasFocus()) {
      view.setFocusShadow(view.getResources().getDrawable(getUiType().pickDrawableQuad(
          R.drawable.common_view_focus_shadow_normal, R.drawable.common_view_focus_shadow_vip, R.drawable.common_view_focus_shadow_child, R.drawable.common_view_focus_shadow_doki)));
    } else {
      view.setFocusShadow(null);
    }
  }

  /**
   * Plain holder for one card's data. playing controls only whether the playing icon may show; the
   * tag, if present, supplies the picture URL and size.
   */
  public final static class DetailPlayingData {
    public String posterUrl;
    public SquareTag tag;
    public String durationText;
    public String mainText;
    public boolean playing;
  }
}
