/*
 * Hosts a window player controller inside an activity. setupPlayer lazily creates a placeholder
 * stub at index 0 of the subclass's container and a controller from createController, then hands
 * the stub to the controller. Activity callbacks are forwarded to the controller once it exists;
 * on resume, an exited controller is rebound through WindowPlayerManager and has its info restored
 * instead of being resumed. updatePlayerLayout positions the stub with top-left gravity and
 * margins, and saveLayout remembers the last windowed size, where a width or height of -1 means a
 * full layout.
 */
package com.tencent.qqlivetv.windowplayer.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.activity.BaseActivity;
import com.tencent.qqlivetv.widget.OptimizeViewStub;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

/**
 * Base activity hosting a window player.
 */
public abstract class BasePlayerActivity<F extends BaseWindowPlayer> extends BaseActivity {
    private final String tag = "BasePlayerActivity";

    protected F playerController;
    protected OptimizeViewStub viewStub;
    /**
     * Last windowed layout as left, top, width, height; written only when neither width nor height
     * is -1.
     */
    private int[] playerLayout;
    /**
     * True until a windowed size is saved, and set back to true whenever a -1 size is applied.
     */
    private boolean needsFullLayout = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void setupPlayer() {
        if (viewStub == null) {
            viewStub = new OptimizeViewStub(this);
            // Index 0 puts the stub first in the container's child order, so it is drawn beneath
            // the other children.
            getContainer().addView(viewStub, 0);
        }
        if (playerController == null) {
            playerController = createController();
        }

        // Runs on every call, even when the stub and the controller already existed.
        playerController.initView(viewStub);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (playerController != null) {
            // An exited controller is bound to this activity again and its saved player info
            // restored; otherwise it only gets the host resume signal.
            if (playerController.isExited()) {
                // rebindplayer
                WindowPlayerManager.getInstance().bindPlayer(this, playerController);
                // restore playerinfo
                playerController.restorePlayerInfo();
            } else {
                playerController.onHostResume();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (playerController != null) {
            playerController.onHostPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (playerController != null) {
            // The controller is released before the base activity's own destroy work runs.
            playerController.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (playerController != null) {
            playerController.onActivityResult(requestCode, resultCode, data);
        }
    }

    protected abstract ViewGroup getContainer();

    protected abstract F createController();

    protected void switchToFull() {
        // -1 is MATCH_PARENT in Android layout params, so the stub fills the container from its
        // top-left corner, and saveLayout sets needsFullLayout.
        int left = 0, top = 0, width = -1, height = -1;
        updatePlayerLayout(left, top, width, height);
        // Needs playerController to be set, for example by calling setupPlayer first.
        playerController.switchWindow(WindowPlayerConstants.WindowType.FULL);
    }

    protected void updatePlayerLayout(int left, int top, int width, int height) {
        // The stub is created here too, so a layout can be applied before setupPlayer runs.
        if (viewStub == null) {
            viewStub = new OptimizeViewStub(this);
            getContainer().addView(viewStub, 0);
        }

        saveLayout(left, top, width, height);
        // The cast expects any existing params on the stub to be FrameLayout params.
        FrameLayout.LayoutParams para = (FrameLayout.LayoutParams) viewStub.getLayoutParams();
        if (para == null) {
            para = new FrameLayout.LayoutParams(width, height);
        } else {
            para.width = width;
            para.height = height;
        }
        // Top-left gravity makes the margins offsets from the container's corner:
        // updatePlayerLayout(100, 50, 640, 360) places a 640x360 stub 100 px right and 50 px down,
        // and saves {100, 50, 640, 360}.
        para.gravity = Gravity.TOP | Gravity.LEFT;
        para.leftMargin = left;
        para.topMargin = top;
        viewStub.setContentLayoutParams(para);
        TvLog2.info(tag, "updatePlayerLayout :" + left + ":" + top + ":" + width + ":" + height);

    }

    private void saveLayout(int left, int top, int width, int height) {
        // If either dimension is -1 the layout counts as full, and playerLayout keeps the previous
        // windowed values.
        if (width != -1 && height != -1) {
            this.playerLayout = new int[] { left, top, width, height };

            needsFullLayout = false;
        } else {
            this.needsFullLayout = true;
        }
    }

}
