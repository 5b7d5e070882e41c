package com.tencent.qqlivetv.statusbar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.statusbar.view.MarqueeParent;
import com.tencent.qqlivetv.statusbar.view.MarqueeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/**
 * The status bar's views: a marquee frame takes the text width that its binding hands it.
 */
@RunWith(AppTestRunner.class)
public class Statusbar51Test {

    /**
     * A frame given a text width by its attribute still takes that width when its binding sets it
     * once the frame sits in its parent.
     */
    @Test
    public void marqueeFrameWithAWidthAttributeTakesTheWidthItsBindingSets() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        MarqueeParent frame = new MarqueeParent(activity, Robolectric.buildAttributeSet()
                .addAttribute(R.attr.marqueeTextWidth, "120px").build());
        frame.addView(new MarqueeView(activity));
        parent.addView(frame, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        MarqueeParent.MarqueeLayoutAdapter.setTextWidth(frame, 120);
        parent.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));

        assertEquals(120, frame.getLayoutParams().width);
        assertEquals(120, frame.getMeasuredWidth());
    }
}
