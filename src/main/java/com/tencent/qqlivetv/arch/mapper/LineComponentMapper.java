/*
 * Turns a line's components into TiledItem entries for a tiled layout, using each component's type
 * to choose the first constructor argument and a dp value converted to pixels.
 */
package com.tencent.qqlivetv.arch.mapper;

import android.support.annotation.NonNull;

import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.util.DensityUtils;
import com.lanvenex.video.widget.TvRecycleTiledLayout;

import java.util.ArrayList;
import java.util.List;

public class LineComponentMapper {
    @NonNull
    public static List<TvRecycleTiledLayout.TiledItem> buildTiles(LineInfo lineInfo) {
        List<TvRecycleTiledLayout.TiledItem> tiles = new ArrayList<TvRecycleTiledLayout.TiledItem>();
        // A null line still yields an empty, non-null list, as the NonNull annotation promises.
        if (lineInfo != null) {
            addComponents(tiles, lineInfo.components);
        }
        return tiles;
    }

    private static void addComponents(List<TvRecycleTiledLayout.TiledItem> tiles, List<ComponentInfo> components) {
        // A null component list adds nothing, and null entries inside it are skipped one by one.
        if (components == null) return;

        for (ComponentInfo comp: components) {
            if (comp != null) {
                addComponent(tiles, comp);
            }
        }
    }

    private static void addComponent(List<TvRecycleTiledLayout.TiledItem> tiles, ComponentInfo component) {
        // Example: a type 21 component with 3 grids adds one item built from 3 and 2dp in pixels;
        // a type 19 component with 3 grids adds one item built from 3 and 36dp.
        switch (component.componentType) {
            case 21:
                // grids is read without a null check, so a type 21, 19, 23, 40 or 42 component
                // with null grids throws NullPointerException.
                tiles.add(new TvRecycleTiledLayout.TiledItem(component.grids.size(), DensityUtils.dpToPx(2.0F)));
                return;
            case 12:
            case 95:
                // Types 12 and 95 add two identical items where other types add one.
                tiles.add(new TvRecycleTiledLayout.TiledItem(1, DensityUtils.dpToPx(36.0F)));
                tiles.add(new TvRecycleTiledLayout.TiledItem(1, DensityUtils.dpToPx(36.0F)));
                return;
            case 19:
            case 23:
            case 40:
            case 42:
                tiles.add(new TvRecycleTiledLayout.TiledItem(component.grids.size(), DensityUtils.dpToPx(36.0F)));
                return;
        }
        // Any type not matched above falls through to a single item built from 1 and 36dp.
        tiles.add(new TvRecycleTiledLayout.TiledItem(1, DensityUtils.dpToPx(36.0F)));
    }
}
