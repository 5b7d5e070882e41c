package com.tencent.qqlivetv.detail.episode;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.data.jce.BaseCommObj.SquareTag;
import com.tencent.qqlivetv.GlobalManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The episode list's view models as they are reused: a square tag rebound to another tag shows
 * only what the new tag has.
 */
@RunWith(AppTestRunner.class)
public class DetailViewModels49Test {

    /** The bitmaps that drawing the view draws. */
    private static List<Bitmap> drawn(View view) {
        List<Bitmap> bitmaps = new ArrayList<>();
        view.measure(0, 0);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
                bitmaps.add(bitmap);
            }

            @Override
            public void drawBitmap(Bitmap bitmap, float left, float top, Paint paint) {
                bitmaps.add(bitmap);
            }
        });
        return bitmaps;
    }

    private static SquareTagViewModel.TagViewData tag(String title, String picUrl) {
        SquareTagViewModel.TagViewData data = new SquareTagViewModel.TagViewData();
        data.title = title;
        data.tag = new SquareTag(picUrl, 40, 40);
        return data;
    }

    /**
     * A tag with a picture, then the same view rebound to an episode without one: when the
     * pictures are asked for again (as at the end of a scroll) the old picture does not come back.
     */
    @Test
    public void aSquareTagReboundWithoutPictureNeverShowsTheEarlierPicture() {
        String url = "http://pic.example.test/vip_tag.png";
        Bitmap picture = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        GlobalManager.getInstance().getImageLoader().getCache()
                .putBitmap("#W0#H0#S" + ImageView.ScaleType.CENTER_INSIDE.ordinal() + url, picture);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SquareTagViewModel model = new SquareTagViewModel();
        model.createView(new FrameLayout(activity));
        model.attachLifecycle(null);

        model.bindData(tag("1", url));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(drawn(model.getItemView()).contains(picture));

        model.bindData(tag("2", ""));
        model.resumeRequests();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertFalse(drawn(model.getItemView()).contains(picture));
    }
}
