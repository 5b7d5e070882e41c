package com.lanvenex.video.activity.detail;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.utils.Await;
import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.detail.ShadowFrameDelay;
import com.tencent.qqlivetv.detail.view.PosterCardView;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.windowplayer.core.WindowPlayerManager;
import com.tencent.qqlivetv.windowplayer.ui.DetailPlayerFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.function.Predicate;

/**
 * A cover's detail page from the content server stand-in: its header, its episodes page by page,
 * and the chosen one in the window player (a process-wide singleton: one test in this class).
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(shadows = ShadowFrameDelay.class, qualifiers = "w1280dp-h720dp-land-mdpi")
public class DetailCoverFromServerTest {
    @Before
    public void pointAppAtServer() throws Exception {
        LocalContentServer.pointAppAtIt();
    }

    /** The first view under view (itself included) that matches. */
    public static View find(View view, Predicate<View> match) {
        if (match.test(view)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), match);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static Predicate<View> text(String text) {
        return view -> view instanceof TextView && text.contentEquals(((TextView) view).getText());
    }

    /** Presses the key, then lets the app work for half a second (a move may load a page). */
    private static void press(DetailCoverActivity activity, int keyCode) throws InterruptedException {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    @Test
    public void coverPageShowsTheServersCoverAndPlaysTheChosenEpisodeOfItsNextPage() throws Exception {
        // The window player follows its anchor on the frames that draw the page (hence the native
        // graphics): a paused choreographer gives them as the clock moves.
        ShadowChoreographer.setPaused(true);
        ActionValueMap values = new ActionValueMap();
        values.put("cover_id", "c_shanhe");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailCoverActivity.class)
                .putExtra(DetailCoverActivity.KEY_EXTRA_DATA, values);
        DetailCoverActivity activity = Robolectric.buildActivity(DetailCoverActivity.class, intent).setup().get();
        View root = activity.getWindow().getDecorView();
        Await.clockUntil("the header", () -> find(root, text("山河故梦")) != null
                && find(root, text("乱世之中，一对兄妹在山河之间寻找失散的亲人。")) != null);
        Await.clockUntil("the episodes", () -> find(root, PosterCardView.class::isInstance) != null);

        // Two rows of ten episodes a page: seven moves right from the first reach the 15th.
        find(root, PosterCardView.class::isInstance).requestFocus();
        for (int i = 0; i < 7; i++) {
            press(activity, KeyEvent.KEYCODE_DPAD_RIGHT);
        }
        press(activity, KeyEvent.KEYCODE_DPAD_CENTER);
        DetailPlayerFragment player = (DetailPlayerFragment) WindowPlayerManager.getInstance().getPlayer("detail");
        Await.clockUntil("the 15th episode in the window player", () -> player.getCurrentVideo() != null
                && "v_shanhe_15".equals(player.getCurrentVideo().vid));
    }
}
