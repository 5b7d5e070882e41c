/*
 * A Robolectric test of ToastTipsNew's shared instance: it shows two centred toasts in a set-up
 * activity, searches the content view for a visible text view with each string, and steps the main
 * looper clock to check the fade. findText walks the tree depth first and gives the first visible
 * match, or null, so a hidden or removed toast view does not count.
 */
package com.tencent.qqlivetv.widget.toast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;

/**
 * The app's toasts: shown in the resumed activity's content, the newer one replacing the current,
 * fading in, and out when their time is over.
 */
@RunWith(AppTestRunner.class)
public class ToastTipsTest {

    static TextView findText(View view, CharSequence text) {
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE
                && text.toString().equals(String.valueOf(((TextView) view).getText()))) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void toastShowsInResumedActivityAndGoesAfterItsTime() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View content = activity.findViewById(android.R.id.content);
        ToastTipsNew toasts = ToastTipsNew.getInstance();

        // Both toasts get 1 as their second argument; the second is expected at full alpha 500 ms
        // in and at 0 alpha after a further 4 seconds.
        toasts.showCenter("第一条", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(findText(content, "第一条"));
        toasts.showCenter("第二条", 1);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(toasts.isShowing());
        assertEquals("第二条", String.valueOf(toasts.getCurrentText()));
        TextView shown = findText(content, "第二条");
        assertNotNull(shown);
        // Null here means no visible text view with the first string is left in the content.
        assertNull("the newer toast replaced the first", findText(content, "第一条"));

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals("faded in", 1f, shown.getAlpha(), 0.01f);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertEquals("faded out after its time", 0f, shown.getAlpha(), 0.01f);
    }
}
