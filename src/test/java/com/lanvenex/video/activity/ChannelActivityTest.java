package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.arch.lifecycle.ViewModelProviders;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.lanvenex.utils.LocalProxy;
import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.observable.ViewStyle;
import com.tencent.qqlivetv.channel.viewmodel.ChannelViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The channel page: its status bar holds the items that the status bar maps by their containers'
 * names (search opens the search page), and its lists, as wide as their items, take that width
 * when their items arrive.
 */
@RunWith(AppTestRunner.class)
public class ChannelActivityTest {
    @Test
    public void statusBarSearchOpensSearchAndChannelListTakesItsItemsWidth() throws Exception {
        try (LocalProxy proxy = new LocalProxy()) {
            ChannelActivity a = Robolectric.buildActivity(ChannelActivity.class, new Intent()).setup().get();
            ((ViewGroup) a.findViewById(R.id.search_root)).getChildAt(0).performClick();
            assertEquals(SearchActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

            List<Object> channels = new ArrayList<>();
            for (String label : new String[]{"动作", "喜剧"}) {
                ViewStyle style = new ViewStyle();
                style.setStyle(5);
                style.setLabel(label);
                channels.add(style);
            }
            ViewModelProviders.of(a).get(ChannelViewModel.class).channelAdapter.setData(channels);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            assertTrue(a.findViewById(R.id.channel_menu_list).getWidth() > 0);
        }
    }
}
