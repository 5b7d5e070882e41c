package com.tencent.qqlivetv.arch.yjview;

import static org.junit.Assert.assertEquals;

import android.graphics.Rect;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;

import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * A canvas view's size rules (design units, half a pixel each at mdpi): the view measures to its
 * content (a left logo, the 12 unit gap and the text), not to the design width it is given; the
 * logo is centred 8 units above the middle; changing the content measures again.
 */
@RunWith(AppTestRunner.class)
public class TitleViewSizeTest {

    static void measure(View view) {
        int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(unspecified, unspecified);
    }

    @Test
    public void measuresToContentAndPlacesLogo() {
        TitleView view = new TitleView(RuntimeEnvironment.getApplication());
        ShapeDrawable logo = new ShapeDrawable();
        logo.setIntrinsicWidth(40);
        logo.setIntrinsicHeight(20);
        view.setLeftLogo(logo);
        view.setSize(300, 100);
        measure(view);
        assertEquals("logo 80 + gap 12 design units", 46, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
        assertEquals(new Rect(0, 11, 40, 31), logo.getBounds());

        view.setLeftLogo(null);
        measure(view);
        assertEquals("no logo and no text: nothing to show", 0, view.getMeasuredWidth());
        assertEquals(50, view.getMeasuredHeight());
    }
}
