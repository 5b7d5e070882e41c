package com.tencent.qqlivetv.model.episode;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.data.jce.BottomTag;
import com.lanvenex.video.data.jce.Video;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The episode choosers' cells show an episode's first bottom tag (a corner picture) at its own
 * size, scaled to the screen as the chooser view does: at density 2.0 a 60x30 tag is 60x30 pixels.
 */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "xhdpi")
public class EpisodeChooser49Test {

    static ArrayList<Video> taggedEpisode() {
        BottomTag tag = new BottomTag();
        tag.strPicUrl = "http://127.0.0.1:1/tag.png";
        tag.width = 60;
        tag.height = 30;
        Video video = new Video();
        video.title = "第1集";
        video.bottomTagList = new ArrayList<>(Collections.singletonList(tag));
        return new ArrayList<>(Collections.singletonList(video));
    }

    /** The tag picture is the content's second child, after the title. */
    static ViewGroup.LayoutParams tagParams(BaseEpisodeAdapter adapter) {
        adapter.setItems(taggedEpisode());
        View cell = adapter.getView(0, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        return ((ViewGroup) ((ViewGroup) cell).getChildAt(0)).getChildAt(1).getLayoutParams();
    }

    @Test
    public void numberCellShowsTheTagAtItsSize() {
        ViewGroup.LayoutParams params = tagParams(new EpisodeNumChooserAdapter());
        assertEquals(60, params.width);
        assertEquals(30, params.height);
    }

    @Test
    public void programCellShowsTheTagAtItsSize() {
        ViewGroup.LayoutParams params = tagParams(new EpisodeProgramChooserAdapter());
        assertEquals(60, params.width);
        assertEquals(30, params.height);
    }
}
