/*
 * Anchors the window player's layer and switches it between mini-screen mode, which uses the
 * anchor rectangle, and full mode, where the anchor covers the whole layer. Going full saves the
 * current anchor rectangle so that going back to mini can restore it. Detaching returns to the
 * mode given at construction and drops the saved rectangle.
 */
package com.tencent.qqlivetv.windowplayer.core;

import android.graphics.Rect;
import android.support.annotation.NonNull;

import com.tencent.qqlivetv.windowplayer.base.BaseWindowPlayer;

/**
 * 可设置MiniScreen的播放窗口锚点布局
 */
public class MiniScreenAnchor extends BufferedAnchorRectLayer {
    /**
     * Mode given to the constructor; onDetach2 switches back to it so that each attach starts from
     * the same mode.
     */
    private final boolean miniScreenInitial;
    /**
     * Anchor rectangle saved on leaving mini mode; it is emptied again once mini mode is restored
     * and on detach.
     */
    private final Rect miniAnchorRect;

    private boolean miniScreen;

    public MiniScreenAnchor(@NonNull BaseWindowPlayer windowPlayer, boolean miniScreen) {
        super(windowPlayer);
        miniScreenInitial = miniScreen;
        miniAnchorRect = new Rect();
        this.miniScreen = miniScreenInitial;
    }

    @Override
    protected void onAttach2(@NonNull PlayerLayer layer) {
        super.onAttach2(layer);
        // In full mode the anchor depends on the layer's size, so a layout pass is requested.
        if (!miniScreen) {
            layer.requestLayout();
        }
    }

    @Override
    protected void onDetach2(@NonNull PlayerLayer layer) {
        super.onDetach2(layer);
        if (isHostActive() != miniScreenInitial) {
            // restore window type
            applyWindowType(miniScreenInitial);
        }
        miniAnchorRect.setEmpty();
    }

    @Override
    void setPlayerRect(int left, int top, int right, int bottom) {
        super.setPlayerRect(left, top, right, bottom);
    }

    @Override
    protected void applyWindowType(boolean miniScreen) {
        // Acts only while attached and only on a real change. With anchorRect (100,50,740,410) on
        // a 1920x1080 layer, going full saves it and anchors at (0,0,1920,1080); going mini
        // restores (100,50,740,410).
        if (layer != null && this.miniScreen != miniScreen) {
            this.miniScreen = miniScreen;
            if (this.miniScreen) {
                if (!miniAnchorRect.isEmpty()) {
                    applyRect(miniAnchorRect);
                } else {
                    // With nothing saved, the anchor collapses to an empty rectangle.
                    setAnchorRect(0, 0, 0, 0);
                }
                miniAnchorRect.setEmpty();
            } else {
                miniAnchorRect.set(anchorRect);
                setAnchorRect(0, 0, layer.getWidth(), layer.getHeight());
                layer.requestLayout();
            }
        }
        // The superclass is told even when nothing changed here.
        super.applyWindowType(miniScreen);
    }

    @Override
    public final boolean isHostActive() {
        return miniScreen;
    }

    private void applyRect(@NonNull Rect bounds) {
        setAnchorRect(bounds.left, bounds.top, bounds.right, bounds.bottom);
    }

    @Override
    public String toString() {
        return super.toString() +
                ", mMiniScreen = [" +
                miniScreen +
                "], mMiniAnchorRect = [" +
                miniAnchorRect +
                "]";
    }
}
