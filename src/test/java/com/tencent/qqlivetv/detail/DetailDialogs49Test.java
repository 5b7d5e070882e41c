/*
 * Checks that a MenuTextView's width range can be lifted again: the same text is measured with no
 * range, then with the range 20, -1, which makes it narrower, then with -1, -1, which must bring
 * back the first width exactly.
 */
package com.tencent.qqlivetv.detail;

import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.detail.view.MenuTextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/** Detail page menus and dialogs. */
@RunWith(AppTestRunner.class)
public class DetailDialogs49Test {

    /**
     * Measures with UNSPECIFIED in both directions, so the width comes from the text and the range
     * alone and no parent limit narrows it.
     */
    private static int measuredWidth(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
        return view.getMeasuredWidth();
    }

    @Test
    public void menuTextGrowsBackWhenItsMaxWidthIsLifted() {
        MenuTextView menu = new MenuTextView(RuntimeEnvironment.getApplication());
        menu.setTextWithSize("Season two, all episodes", 32);
        int full = measuredWidth(menu);
        menu.setWidthRange(20, -1);
        int narrow = measuredWidth(menu);
        assertTrue("narrow " + narrow + " of " + full, narrow < full);

        menu.setWidthRange(-1, -1);
        assertTrue("back to " + full, measuredWidth(menu) == full);
    }
}
