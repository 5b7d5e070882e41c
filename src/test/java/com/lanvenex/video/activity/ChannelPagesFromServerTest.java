package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.test.platform.app.InstrumentationRegistry;

import com.lanvenex.utils.LocalContentServer;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.activity.detail.DetailCoverActivity;
import com.lanvenex.video.databinding.ActivityChannelBinding;
import com.lanvenex.video.databinding.OsChannelBinding;
import com.tencent.qqlive.api.ApiUrls;
import com.tencent.qqlivetv.arch.yjview.PosterTextOnPicView;
import com.tencent.qqlivetv.channel.viewmodel.ChannelViewModel;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.framemgr.FrameManager;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * The channel pages against the content server stand-in: ChannelActivity shows a channel's menu,
 * the index's channels and the chosen menu item's list, and other channels from the index show
 * their menus and their filters' lists (also when a channel's menu arrives before the emptied menu
 * is laid out); 筛 选 focuses the filter panel, whose choices narrow the list; OK on a poster of a
 * list opens the poster's detail page; OSChannelActivity shows the first page of its
 * list, or its empty state for a channel that the server does not know.
 */
@RunWith(AppTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE) // real text widths: the filter panel's DPAD moves land as on a screen
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class ChannelPagesFromServerTest {
    @Before
    public void pointAppAtServer() throws Exception {
        LocalContentServer.pointAppAtIt();
        // A detail page that an earlier test opened was never created: lift the wait for it that
        // holds back FrameManager's next jump for 2 s.
        FrameManager.getInstance().resetWaitStatus();
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false); // a TV: posters and filter values take focus
    }

    @Test
    public void channelShowsTheServersMenuIndexAndListAndMovesToAnotherChannel() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        ActionValueMap values = new ActionValueMap();
        values.put("url", ApiUrls.CgiUrls.channelIndexUrl + "pid=tv");
        ChannelActivity a = Robolectric.buildActivity(ChannelActivity.class, intent.putExtra("extra_data", values)).setup().get();
        ActivityChannelBinding binding = DataBindingUtil.findBinding(a.findViewById(R.id.menu_list));

        waitFor("电视剧's menu", () -> drawnTexts(binding.menuList).equals(Arrays.asList("热播剧集", "都市生活", "悬疑推理", "全部剧集")));
        waitFor("the index's channels", () -> drawnTexts(binding.channelGroupList).equals(Arrays.asList("精选", "电视剧", "电影", "综艺")));
        // The list draws its posters last first.
        waitFor("热播剧集's list", () -> new HashSet<>(drawnTexts(binding.contentList)).equals(new HashSet<>(Arrays.asList("山河故梦", "长安夜行", "云端之上"))));

        // As from a quick server: 电影's menu arrives before the emptied menu list is laid out (hidden).
        binding.menuList.setVisibility(View.GONE);
        binding.channelGroupList.setSelectedPosition(2);
        waitFor("电影's menu items", () -> binding.menuList.getAdapter().getItemCount() == 2);
        binding.menuList.setVisibility(View.VISIBLE);
        waitFor("电影's menu", () -> drawnTexts(binding.menuList).equals(Arrays.asList("动作冒险", "剧情喜剧")));
        // With filters, a switch loads the filter's list (全部, 全部: the channel's covers).
        waitFor("电影's filter list", () -> new HashSet<>(drawnTexts(binding.contentList)).equals(new HashSet<>(Arrays.asList("铁拳少年", "星河旅人", "风起青萍", "开心一家人"))));

        binding.channelGroupList.setSelectedPosition(3);
        waitFor("综艺's menu", () -> drawnTexts(binding.menuList).equals(Arrays.asList("热门综艺", "少儿动漫")));
        waitFor("综艺's filter list", () -> new HashSet<>(drawnTexts(binding.contentList)).equals(new HashSet<>(Arrays.asList("唱响今夜", "出发吧朋友", "小猫快跑"))));
    }

    @Test
    public void okOnAPosterOpensItsDetailPage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        ActionValueMap values = new ActionValueMap();
        values.put("pid", "movie"); // no url: the page asks the channel index for it
        intent.putExtra("extra_data", values);
        ChannelActivity a = Robolectric.buildActivity(ChannelActivity.class, intent).setup().get();
        ActivityChannelBinding binding = DataBindingUtil.findBinding(a.findViewById(R.id.menu_list));
        waitFor("动作冒险's list", () -> poster(binding.contentList, "星河旅人") != null);

        poster(binding.contentList, "星河旅人").requestFocus();
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DPAD_CENTER));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailCoverActivity.class.getName(), next.getComponent().getClassName());
        // The detail page reads the cover from its url's parameters.
        String url = ((ActionValueMap) next.getSerializableExtra("extra_data")).getString("url");
        assertEquals("c_xinghe", TvVideoUtils.parseUrlParams(url).get("cover_id"));
    }

    @Test
    public void theFilterPanelsChoicesNarrowTheListAndOkOnAFilteredPosterOpensIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelActivity.class);
        ActionValueMap values = new ActionValueMap();
        values.put("url", ApiUrls.CgiUrls.channelIndexUrl + "pid=tv");
        ChannelActivity a = Robolectric.buildActivity(ChannelActivity.class, intent.putExtra("extra_data", values)).setup().get();
        ActivityChannelBinding binding = DataBindingUtil.findBinding(a.findViewById(R.id.menu_list));
        ChannelViewModel viewModel = a.createViewModel(a, ChannelViewModel.class);
        waitFor("the panel's rows and the menu", () -> binding.menuList.getChildCount() == 4 && drawnTexts(binding.filterContainer)
                .equals(Arrays.asList("全部", "热播剧集", "都市生活", "悬疑推理", "全部", "2024", "2023", "2022")));

        binding.menuList.getChildAt(0).requestFocus();
        press(a, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP); // 筛 选
        press(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        assertTrue(binding.filterContainer.hasFocus());
        // Row 1 selects the value that takes focus: 热播剧集, then 都市生活.
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        press(a, KeyEvent.KEYCODE_DPAD_RIGHT, View.FOCUS_RIGHT);
        waitFor("都市生活's covers", () -> new HashSet<>(drawnTexts(binding.contentList)).equals(new HashSet<>(Arrays.asList("海边小镇", "青石巷"))));
        // Row 2 selects on OK: DOWN lands on the nearest value, 2022, then 2023.
        press(a, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        press(a, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        waitFor("都市生活 of 2023", () -> drawnTexts(binding.contentList).equals(Arrays.asList("海边小镇")));
        press(a, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        waitFor("no cover of 都市生活 in 2024", () -> viewModel.isEmptyVisible.get() && drawnTexts(binding.contentList).isEmpty());
        press(a, KeyEvent.KEYCODE_DPAD_LEFT, View.FOCUS_LEFT);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        waitFor("都市生活 of every year", () -> !viewModel.isEmptyVisible.get()
                && new HashSet<>(drawnTexts(binding.contentList)).equals(new HashSet<>(Arrays.asList("海边小镇", "青石巷"))));

        press(a, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN); // the list's first poster, up to the panel, down again
        press(a, KeyEvent.KEYCODE_DPAD_UP, View.FOCUS_UP);
        assertTrue(binding.filterContainer.hasFocus());
        press(a, KeyEvent.KEYCODE_DPAD_DOWN, View.FOCUS_DOWN);
        press(a, KeyEvent.KEYCODE_DPAD_CENTER, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailCoverActivity.class.getName(), next.getComponent().getClassName());
        String url = ((ActionValueMap) next.getSerializableExtra("extra_data")).getString("url");
        assertEquals("c_haibian", TvVideoUtils.parseUrlParams(url).get("cover_id"));
    }

    /** A key as the window takes it: the activity's, else the focus search in the direction (0: none). */
    private static void press(Activity a, int keyCode, int direction) {
        if (!a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode)) && direction != 0) {
            View focused = a.getWindow().getDecorView().findFocus();
            View next = focused.focusSearch(direction);
            if (next != null) {
                next.requestFocus(direction);
            }
        }
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, keyCode));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The list's poster that draws the title. */
    private static View poster(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (child.isFocusable() && drawnTexts(child).contains(title)) {
                return child;
            }
            View found = child instanceof ViewGroup ? poster((ViewGroup) child, title) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void osChannelShowsTheFirstPageOfItsList() throws Exception {
        OSChannelActivity a = Robolectric.buildActivity(OSChannelActivity.class, new Intent()).setup().get();
        OsChannelBinding binding = DataBindingUtil.findBinding(a.findViewById(R.id.activity_os_channel));
        waitFor("the first page", () -> binding.groupList.getAdapter().getItemCount() == 6 && binding.groupList.getChildCount() > 2);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(((PosterTextOnPicView) binding.groupList.getChildAt(i)).getMainText().toString());
        }
        assertEquals(Arrays.asList("山河故梦", "星河旅人", "唱响今夜"), shown);
    }

    @Test
    public void osChannelShowsItsEmptyStateForAnUnknownChannel() throws Exception {
        ActionValueMap values = new ActionValueMap();
        values.put("filters", "channel=none");
        OSChannelActivity a = Robolectric.buildActivity(OSChannelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), OSChannelActivity.class).putExtra("extra_data", values)).setup().get();
        OsChannelBinding binding = DataBindingUtil.findBinding(a.findViewById(R.id.activity_os_channel));
        waitFor("the empty state", () -> binding.errorView.getVisibility() == View.VISIBLE
                && drawnTexts(binding.errorView).contains(a.getString(R.string.channelpage_tips_date_empty)));
    }

    /** Runs the main looper, its clock moving (frames lay the lists out), up to 30 s until done. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
        assertEquals("timed out: " + what, true, done.getAsBoolean());
    }

    /** The texts that the view draws, in order. */
    private static List<String> drawnTexts(View view) {
        List<String> texts = new ArrayList<>();
        view.draw(new Canvas(Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(CharSequence text, int start, int end, float x, float y, Paint paint) {
                texts.add(text.subSequence(start, end).toString());
            }
        });
        return texts;
    }
}
