/*
 * Frame hosting the player that turns remote-control keys and touches into key events and
 * event-bus messages for a KeyEventNotifier. Key dispatch goes to that listener first;
 * dispatchKeyEventToSuper offers the default dispatch path that skips it. onKeyDown, onKeyUp and
 * the touch listener act only while fullScreen, which follows the view size through
 * PlayerUtils.isFullScreen and is also set by applyWindowType. With the playMenuFlag capability at
 * 1, a held Enter or D-pad centre is tracked so that its release is forwarded as a Menu key-up.
 */
package com.tencent.qqlivetv.windowplayer.module.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.helper.CapabilityHelper;
import com.tencent.qqlivetv.tvplayer.PlayerKeyEventHelper;
import com.tencent.qqlivetv.tvplayer.PlayerUtils;
import com.tencent.qqlivetv.utils.TvVideoUtils;
import com.tencent.qqlivetv.windowplayer.base.KeyEventNotifier;
import com.tencent.qqlivetv.windowplayer.base.ModulePresenter;
import com.tencent.qqlivetv.windowplayer.base.ModuleView;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerConstants;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;

public class VideoView extends FrameLayout implements ModuleView<KeyEventNotifier> {
    private final String TAG = "VideoView";

    private ModulePresenter presenter;
    private Context context;
    /**
     * Starts true; gates all key and touch translation below.
     */
    private boolean fullScreen = true;
    private KeyEventNotifier moduleListener = null;
    private GestureDetector gestureDetector = null;
    /**
     * Set by onKeyLongPress and cleared in onKeyUp, or by any other key-down, once used.
     */
    private boolean longPressed = false;
    /**
     * Press point of the current touch; set on ACTION_DOWN and reset to 0 on ACTION_UP.
     */
    private float downX = 0;
    private float downY = 0;
    /**
     * Read once at construction with default 0; only the value 1 turns on long-press tracking of
     * the confirm keys.
     */
    private int playMenuFlag = 0;

    /**
     * Class constructor specifying the Context and attributes
     *
     * @param context get from  Context
     * @param attrs   attribute from layout file
     */
    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }


    private void initialize(Context context) {
        this.context = context;
        playMenuFlag = CapabilityHelper.getCapabilityInt(context, "playMenuFlag", 0);
        gestureDetector = new GestureDetector(context, new GestureListener());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Updated before sending so the event carries the new full-screen state.
        updateFullScreenState(w, h);

        // Sent on every size change, even when the state did not change.
        sendEvent("interSwitchPlayerWindow", fullScreen);
    }

    private void updateFullScreenState(int w, int h) {
        if (context != null) {
            fullScreen = PlayerUtils.isFullScreen(context.getApplicationContext(), w, h);
        }
    }

    @Override
    public void setPresenter(ModulePresenter presenter) {
        this.presenter = presenter;
    }

    public ModulePresenter getPresenter() {
        return presenter;
    }

    public void applyWindowType(WindowPlayerConstants.WindowType windowType) {
        // FULL also resets the player; SMALL and FLOAT drop focus. Any other value leaves
        // fullScreen as it was.
        if (windowType == WindowPlayerConstants.WindowType.FULL) {
            fullScreen = true;
            WindowPlayerManager.getInstance().resetPlayer();
        } else if (windowType == WindowPlayerConstants.WindowType.SMALL) {
            fullScreen = false;
            clearFocus();
        } else if (windowType == WindowPlayerConstants.WindowType.FLOAT) {
            fullScreen = false;
            clearFocus();
        }
    }

    @Override
    public void setModuleListener(KeyEventNotifier listener) {
        moduleListener = listener;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        //分发keyevent事件时，优先分发到moduleListener
        if (moduleListener != null) {
            // With a listener set, its result is final and the view's own key handlers run only if
            // the listener routes the event back.
            return moduleListener.dispatchKeyEvent(e);
        }
        return super.dispatchKeyEvent(e);
    }

    public boolean dispatchKeyEventToSuper(KeyEvent e) {
        return super.dispatchKeyEvent(e);
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        TvLog2.debug(TAG, "onFocusChanged gainFocus:" + gainFocus + " direction:" + direction);
        // The event is sent before the base class handles the focus change.
        sendEvent("videoViewHFocusChanged", gainFocus);
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        TvLog2.info(TAG, "onKeyDown " + keyCode + " isFull:" + fullScreen);
        if (fullScreen) {
            /*开启playMenuFlag时跟踪确认键，以便识别长按*/
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                    && playMenuFlag == 1) {
                // Tracking the first press (repeat count 0) is what lets the framework call
                // onKeyLongPress when the key is held.
                if (event.getRepeatCount() <= 0) {
                    event.startTracking();
                }
            } else {
                // Any other key-down clears a pending long press, so the next confirm release is
                // not turned into Menu.
                longPressed = false;
            }


            // Every key-down is forwarded while full screen; only keys that PlayerKeyEventHelper
            // does not ignore are consumed here, the rest reach default handling.
            forwardKeyEvent(event);
            if (PlayerKeyEventHelper.isNotIgnoredKey(keyCode)) {
                return true;
            }
        } else {
            TvLog2.info(TAG, "isFull" + fullScreen + " onKeyDown " + keyCode + " don't distribution");
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        TvLog2.info(TAG, "onKeyUp " + keyCode + " isFull:" + fullScreen + " isKeyLongPress:" + longPressed);
        if (fullScreen) {
            /*长按确认键抬起时转为菜单键*/
            if ((keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER)
                    && longPressed) {
                // keyCode is also switched so that the isNotIgnoredKey check below tests Menu,
                // e.g. a held Enter arrives as a Menu key-up and the flag resets.
                keyCode = KeyEvent.KEYCODE_MENU;
                event = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU);
                longPressed = false;
            }
            forwardKeyEvent(event);
            if (PlayerKeyEventHelper.isNotIgnoredKey(keyCode)) {
                return true;
            }
        } else {
            TvLog2.info(TAG, "isFull" + fullScreen + " onKeyUp " + keyCode + " don't distribution");
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        TvLog2.info(TAG, "onKeyLongPress " + keyCode +
                " action:" + event.getAction() + " isFull:" + fullScreen);
        // Consumes the long press of the confirm keys, which only arrives for presses tracked in
        // onKeyDown.
        if (fullScreen && (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER
        )) {
            longPressed = true;
            return true;
        }
        return super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The touch listener takes priority; the gesture detector is used only when no touch
        // listener is set.
        if (touchListener != null) {
            return touchListener.onTouch(this, event);
        }
        if (gestureDetector != null) {
            return gestureDetector.onTouchEvent(event);
        }
        return false;
    }

    /**
     * Only active while full screen. A release at exactly the press point becomes an Enter press
     * and release. A swipe counts only if its longer axis moves more than 8 px. For example, dx=20, dy=10
     * sends a RIGHT key-down, while dx=5, dy=6 is ignored because neither axis is above 8. A
     * vertical-dominant swipe sends a menu key-up only when moving upward. A downward one is
     * consumed but sends nothing. Equal axis distances are ignored.
     */
    private OnTouchListener touchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Returning false here leaves the touch unconsumed outside full screen.
            if (!fullScreen) {
                return false;
            }

            boolean handled = false;
            final float eventX = event.getX();
            final float eventY = event.getY();
            final int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    downX = eventX;
                    downY = eventY;
                    handled = true;
                    break;
                case MotionEvent.ACTION_UP:
                    float xMinum = eventX - downX;
                    float yMinum = eventY - downY;
                    // Reset before the comparisons, so the next gesture starts from zero even if
                    // this release is ignored.
                    downX = 0;
                    downY = 0;
                    if (Math.abs(xMinum) == 0 && Math.abs(yMinum) == 0) {
                        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                        dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                    } else if (Math.abs(xMinum) > 8 && Math.abs(xMinum) > Math.abs(yMinum)) {
                        if (xMinum > 0) {
                            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
                        } else {
                            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_LEFT));
                        }
                    } else if (Math.abs(yMinum) > 8 && Math.abs(xMinum) < Math.abs(yMinum)) {
                        if (yMinum < 0) {
                            dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
                        }
                    } else {
                        // 位移过小的抬起不做处理
                        break;
                    }
                    handled = true;
                    break;
                default:
                    break;
            }
            return handled;
        }
    };

    /**
     * Maps a touch-down to an Enter key-up and a long press to a Menu key-up, both only in full
     * screen; single taps are consumed without any key.
     */
    private class GestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public void onLongPress(MotionEvent e) {
            TvLog2.debug(TAG, "onLongPress event:" + e.getAction());
            if (fullScreen) {
                forwardKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
            } else {
                TvLog2.debug(TAG, "onLongPress event:" + e.getAction() + " don't distribution");
            }
        }

        @Override
        public boolean onDown(MotionEvent e) {
            TvLog2.debug(TAG, "onDown event:" + e.getAction());
            if (fullScreen) {
                forwardKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                return true;
            } else {
                TvLog2.debug(TAG, "onDown event:" + e.getAction() + " don't distribution");
                return false;
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            TvLog2.debug(TAG, "onSingleTapUp event:" + e.getAction());
            return true;
        }
    }

    /**
     * The event is dropped when no listener is set.
     */
    private void forwardKeyEvent(KeyEvent event) {
        if (moduleListener != null) {
            moduleListener.notifyKeyEvent(event);
        }
    }

    /**
     * The varargs reach the event bus as one Object array, e.g. sendEvent(id, true) passes an
     * array holding one Boolean.
     */
    private void sendEvent(String id, Object... param) {
        if (moduleListener != null) {
            moduleListener.notifyEventBus(id, param);
        }
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // A null child is logged as null instead of a class name.
        TvLog2.info(TAG, "onViewAdded: child = [" + (child == null ? null : child.getClass().getSimpleName() + "]"
                + ", visibility = [" + TvVideoUtils.visibilityToString(child.getVisibility()) + "]"));
    }

    @Override
    public void onViewRemoved(View child) {
        super.onViewRemoved(child);
        TvLog2.info(TAG, "onViewRemoved: child = [" + (child == null ? null : child.getClass().getSimpleName() + "]"));
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (changedView == this) {
            TvLog2.info(TAG, "onVisibilityChanged: visibility = [" + TvVideoUtils.visibilityToString(visibility) + "]");
        }
    }


}
