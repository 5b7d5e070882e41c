/*
 * Links a TextureVideoView's playback to the lifecycle of its texture, reading and writing the
 * view's package fields directly. When the texture becomes available, it wraps it in a Surface and
 * asks the view to prepare. On a size change in the required state, it starts playback after any
 * pending seek. On destroy, it releases the Surface and the player.
 */
package com.tencent.tads.view;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;

import com.tencent.adcore.utility.AdCoreLogger;

class TextureSurfaceListener implements TextureView.SurfaceTextureListener {

  private static final String TAG = "TextureVideoView";

  final TextureVideoView textureVideoView;

  TextureSurfaceListener(TextureVideoView view) {
    textureVideoView = view;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    // Playback is restarted only when the view's state field is 3, a player exists and the new
    // size is positive.
    boolean isValidState = (textureVideoView.state == 3);
    boolean hasValidSize = (width > 0 && height > 0);
    if (textureVideoView.mediaPlayer != null && isValidState && hasValidSize) {
      // A pending seek position, if any, is applied before start.
      if (textureVideoView.seekWhenPrepared != 0) {
        textureVideoView.seekTo(textureVideoView.seekWhenPrepared);
      }
      textureVideoView.start();
    }
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
    AdCoreLogger.debug(TAG, "onSurfaceTextureAvailable, surface: " + surface + ", width: " + width + ", height: " + height);
    // 这一步surfaceTexture不为空
    textureVideoView.surface = new Surface(surface);
    textureVideoView.prepare();
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    if (textureVideoView.surface != null) {
      textureVideoView.surface.release();
      textureVideoView.surface = null;
    }
    if (textureVideoView.mediaController != null) {
      textureVideoView.mediaController.hide();
    }
    textureVideoView.release(true);
    // Returning true lets TextureView release the SurfaceTexture itself once this callback
    // returns.
    return true;
  }
}
