/*
 * Chooses one of two video views once, at creation, and forwards every playback call to it.
 * TadUtil's setting together with the API level picks an AdTextureVideoView (API 14 or above) or a
 * SystemVideoView. useTextureView then records which one was built, and each method branches on
 * it. resizeVideoArea acts only on the system view, resizing it to a 16:9 box that covers the
 * given area.
 */
package com.tencent.tads.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Build;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.adcore.utility.AdCoreLogger;
import com.tencent.tads.utility.TadUtil;

// 用于TextureView和VideoView的切换，包括相应API的切换
public class VideoViewWrapper {

  private static final String TAG = "AdVideoViewWrapper";

  private AdTextureVideoView textureVideoView;
  private SystemVideoView systemVideoView;
  /**
   * Must always match the view that was actually created, because the methods below use only the
   * view this flag selects.
   */
  private boolean useTextureView = false;

  private VideoViewWrapper(Context context) {
    useTextureView = TadUtil.isTextureViewEnabled();
    if (useTextureView) {
      // The texture view needs API 14 or above. Below that, the system view is used even when the
      // texture setting is on.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
        textureVideoView = new AdTextureVideoView(context);
      } else {
        systemVideoView = new SystemVideoView(context);
      }
    } else {
      systemVideoView = new SystemVideoView(context);
    }
    AdCoreLogger.debug(TAG, "create, textureVideoView: " + textureVideoView + ", systemVideoView: " + systemVideoView);

    // force condition
    useTextureView = textureVideoView != null ? true : useTextureView;
    useTextureView = systemVideoView != null ? false : useTextureView;

    AdCoreLogger.info(useTextureView ? "use texture video view" : "use system video view");
  }

  public static VideoViewWrapper create(Context context) {
    return new VideoViewWrapper(context);
  }

  public View getView() {
    if (useTextureView) {
      return textureVideoView;
    } else {
      return systemVideoView;
    }
  }

  public void setVideoPath(String videoUrl) {
    if (useTextureView) {
      textureVideoView.setVideoPath(videoUrl);
    } else {
      systemVideoView.setVideoPath(videoUrl);
    }
  }

  public void start() {
    if (useTextureView) {
      textureVideoView.start();
    } else {
      systemVideoView.start();
    }
  }

  public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
    if (useTextureView) {
      textureVideoView.setOnCompletionListener(listener);
    } else {
      systemVideoView.setOnCompletionListener(listener);
    }
  }

  public void setOnErrorListener(MediaPlayer.OnErrorListener listener) {
    if (useTextureView) {
      textureVideoView.setOnErrorListener(listener);
    } else {
      systemVideoView.setOnErrorListener(listener);
    }
  }

  public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
    if (useTextureView) {
      textureVideoView.setOnPreparedListener(listener);
    } else {
      systemVideoView.setOnPreparedListener(listener);
    }
  }

  public void pause() {
    if (useTextureView) {
      textureVideoView.pause();
    } else {
      systemVideoView.pause();
    }
  }

  public void stop() {
    if (useTextureView) {
      // Stopping maps to stopPlayback on both views.
      textureVideoView.stopPlayback();
    } else {
      systemVideoView.stopPlayback();
    }
  }

  public void resizeVideoArea(int width, int height) {
    if (useTextureView) {
      // The texture view handles its own scaling when it measures itself, so no resizing happens
      // here.
      return;
    }
    AdCoreLogger.debug(TAG, "resizeVideoArea: width = " + width + ", height = " + height + ", videoView: " + systemVideoView);
    // A FrameLayout parent is required because its layout params are cast to
    // FrameLayout.LayoutParams below. Sizes below 1 are ignored.
    if (systemVideoView != null && (systemVideoView.getParent() instanceof FrameLayout) && width >= 1 && height >= 1) {
      // sw and sh cross-multiply against a 1920x1080 frame, so equal values mean the area is
      // exactly 16:9 and is used as is.
      int sw = height * 1920;
      int sh = width * 1080;
      if (sw == sh) {
        systemVideoView.setVideoArea(width, height);
        return;
      }

      FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) systemVideoView.getLayoutParams();
      // Example: for a 1920x1000 area, 1000/1080 < 1920/1920, so the box is 1920x1080 with
      // topMargin -80. That keeps the bottom edge and crops 80 px at the top.
      if ((float) height / 1080.0F < (float) width / 1920.0F) {
        p.width = width;
        p.height = sh / 1920;
        p.topMargin = height - p.height;
      } else {
        // Example: for a 1920x1200 area, the box is 2133x1200 with leftMargin (1920-2133)/2 =
        // -106. That centres it and crops both sides.
        p.height = height;
        p.width = sw / 1080;
        p.leftMargin = (width - p.width) / 2;
      }

      // Passes the computed box size to the view, then invalidates it so it redraws.
      systemVideoView.setVideoArea(p.width, p.height);
      AdCoreLogger.debug(TAG, "resizeVideoArea: p.width = " + p.width + ", p.height = " + p.height);
      systemVideoView.invalidate();
    }
  }
}
