/*
 * Builds a detail line that is not a list, with two components, each holding one grid with one
 * poster item. It hands the line to LineDataModel, lets the main looper run, then reads the
 * TiledRow's layout and expects one tile for each component.
 */
package com.tencent.qqlivetv.detail.data;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineFillInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.tencent.qqlivetv.detail.linemodel.LineDataModel;
import com.tencent.qqlivetv.detail.model.TiledRow;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.ArrayList;

/**
 * A detail page's tiled line: its layout has one tile a component, each over its component's cells.
 */
@RunWith(AppTestRunner.class)
public class LineInfo49Test {
    @Test
    public void tiledLineOfTwoPostersGetsOneTileForEach() {
        LineInfo line = new LineInfo();
        // With isList false the model is expected to give a TiledRow; the cast in the assertion
        // depends on it.
        line.isList = false;
        line.lineFillInfo = new LineFillInfo();
        line.components = new ArrayList<>();
        // Each pass adds a component of one grid with one item, so components and items both
        // number two here.
        for (int i = 0; i < 2; i++) {
            ItemInfo poster = new ItemInfo();
            poster.view = new View();
            GridInfo grid = new GridInfo();
            grid.items = new ArrayList<>();
            grid.items.add(poster);
            ComponentInfo component = new ComponentInfo();
            component.grids = new ArrayList<>();
            component.grids.add(grid);
            line.components.add(component);
        }
        LineDataModel model = new LineDataModel("detail", line);
        // Runs the main looper's pending work before layoutInfo is read, because the assertion
        // expects the layout to be filled by then.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, ((TiledRow) model.getDataItem()).layoutInfo.getValue().size());
    }
}
