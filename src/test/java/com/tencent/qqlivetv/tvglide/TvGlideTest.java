/*
 * Writes an 80x40 PNG to a temporary file and loads it through TvGlide into a 40x20 ImageView with
 * the picture format set to RGB_565. It polls until a drawable appears, then checks that the
 * bitmap was scaled to the view's size and decoded in the chosen config.
 */
package com.tencent.qqlivetv.tvglide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvenex.video.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

/**
 * Image loading through TvGlide: a local picture file is decoded into a view, fitted to its size,
 * in the picture format that the configuration chose.
 */
@RunWith(AppTestRunner.class)
public class TvGlideTest {

    @Test
    public void loadsLocalFileIntoViewInConfiguredFormat() throws Exception {
        File file = File.createTempFile("poster", ".png");
        file.deleteOnExit();
        // The picture is twice the view's size in each direction, so a 40x20 bitmap shows the load
        // was fitted to the view.
        ImageIO.write(new BufferedImage(80, 40, BufferedImage.TYPE_INT_RGB), "png", file);

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ImageView view = new ImageView(activity);
        FrameLayout root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(40, 20));
        activity.setContentView(root);
        // Idling lets layout give the view its 40x20 size before the load starts.
        shadowOf(Looper.getMainLooper()).idle();

        // The picture format is static state, so the finally block sets it back to null and later
        // tests are not affected.
        TvGlide.setPictureFormat("RGB_565");
        try {
            TvGlide.with(activity).load(file).into(view);
            // The result does not arrive on the spot, so this polls up to 200 times 20 ms, about 4
            // s, and idles the main looper each time so a posted result can reach the view.
            for (int i = 0; i < 200 && view.getDrawable() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            TvGlide.setPictureFormat(null);
        }
        assertNotNull("the picture was loaded into the view", view.getDrawable());
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        assertEquals(40, bitmap.getWidth());
        assertEquals(20, bitmap.getHeight());
        assertEquals(Bitmap.Config.RGB_565, bitmap.getConfig());
    }
}
