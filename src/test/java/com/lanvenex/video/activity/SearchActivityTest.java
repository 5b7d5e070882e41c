package com.lanvenex.video.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import com.lanvenex.utils.LocalProxy;
import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.framemgr.ActionValueMap;
import com.tencent.qqlivetv.search.fragment.SearchResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

@RunWith(AppTestRunner.class)
public class SearchActivityTest {
    @Test
    public void searchPageSearchesTheGivenKeywordAndTellsWhenNoServerAnswers() throws Exception {
        ActionValueMap values = new ActionValueMap();
        values.put("search_keyword", "西游记");
        Intent intent = new Intent().putExtra("extra_data", values);
        try (LocalProxy proxy = new LocalProxy()) {
            SearchActivity activity = Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SearchActivity.FT_TAG_SUGGESTION));
            assertNotNull(activity.getSupportFragmentManager().findFragmentByTag(SearchActivity.FT_TAG_KEYWORD));
            SearchResultFragment result = (SearchResultFragment) activity.getSupportFragmentManager()
                    .findFragmentByTag(SearchActivity.FT_TAG_RESULT);
            assertEquals("“西游记”的搜索结果", result.binding.hintText.getText().toString());
            for (int i = 0; i < 100 && TextUtils.isEmpty(result.binding.countText.getText()); i++) {
                Thread.sleep(50);
                Shadows.shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals("加载失败", result.binding.moreText.getText().toString());
        }
    }
}
