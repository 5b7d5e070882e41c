/*
 * Turns server line data into row layout settings and cell models for the detail page, and pulls
 * lines and video lists out of asynchronously loaded content. applyLineStyle and resetLineStyle
 * write padding and height into a RowModel. buildLineItems appends cells, and optionally tiles,
 * for a line through the LineDataModel. The other helpers walk AsyncContent, decode an embedded
 * video list, merge video lists by vid and test items or content for emptiness. Every method is
 * static, and the only shared state is the EMPTY_VIDEO placeholder.
 */
package com.tencent.qqlivetv.detail.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.SimpleArrayMap;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.TvVideoComm.GridInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.View;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContent;
import com.lanvenex.video.data.jce.TvVideoSuper.AsyncContentBlock;
import com.lanvenex.video.data.jce.TvVideoSuper.ComponentInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.LineInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.VideoDataListViewInfo;
import com.lanvenex.video.data.jce.Video;
import com.lanvenex.video.widget.TvRecycleTiledLayout;
import com.tencent.qqlivetv.arch.mapper.LineComponentMapper;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.util.LineHeightResolver;
import com.tencent.qqlivetv.detail.linemodel.LineDataModel;
import com.tencent.qqlivetv.detail.model.CellModel;
import com.tencent.qqlivetv.detail.model.RowModel;
import com.tencent.qqlivetv.model.provider.base.JceCommonConvertor;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Helpers that turn line data into row styles and cell models.
 */
public class LineInfoUtils {

    /**
     * One shared placeholder with empty vid and title; mergeVideoList puts this same instance in
     * every slot for a null entry, so changing it changes all of those slots.
     */
    public static final Video EMPTY_VIDEO;

    static {
        EMPTY_VIDEO = new Video();
        EMPTY_VIDEO.vid = "";
        EMPTY_VIDEO.title = "";
    }

    /**
     * Branches are tested in order, so a non-zero clientListType beats lineType 1007 and both beat
     * the shrink level; for example, shrink level 2 gives padding 90/0/90/-72.
     */
    public static void applyLineStyle(@NonNull LineInfo lineInfo, @NonNull RowModel lastRowModel) {
        if (lineInfo.lineFillInfo.clientListType != 0) {
            lastRowModel.paddingLeft = 0;
            lastRowModel.paddingTop = 0;
            lastRowModel.paddingRight = 0;
            lastRowModel.paddingBottom = 0;
        } else if (lineInfo.lineType == 1007) {
            lastRowModel.paddingLeft = 0;
            lastRowModel.paddingTop = 0;
            lastRowModel.paddingRight = 0;
            lastRowModel.paddingBottom = 0;
        } else if (lineInfo.lineHeightShrinkLevel == 1) {
            lastRowModel.paddingLeft = 90;
            lastRowModel.paddingTop = 0;
            lastRowModel.paddingRight = 90;
            lastRowModel.paddingBottom = -16;
        } else if (lineInfo.lineHeightShrinkLevel == 2) {
            lastRowModel.paddingLeft = 90;
            lastRowModel.paddingTop = 0;
            lastRowModel.paddingRight = 90;
            lastRowModel.paddingBottom = -72;
        } else if (lineInfo.lineHeightShrinkLevel == 3) {
            lastRowModel.paddingLeft = 90;
            lastRowModel.paddingTop = 0;
            lastRowModel.paddingRight = 90;
            lastRowModel.paddingBottom = -36;
        } else {
            lastRowModel.paddingLeft = 90;
            lastRowModel.paddingTop = 0;
            lastRowModel.paddingRight = 90;
            lastRowModel.paddingBottom = 24;
        }
        // Height is recomputed only for lines without a client list type; otherwise the row keeps
        // whatever heightOverride it already had.
        if (lineInfo.lineFillInfo.clientListType == 0) {
            lastRowModel.heightOverride = LineHeightResolver.getLineHeight(lineInfo, null);
        }
        // Any negative height, computed or left over, becomes -2, so after this call
        // heightOverride is either -2 or non-negative.
        if (lastRowModel.heightOverride < 0) {
            lastRowModel.heightOverride = -2;
        }
    }

    /**
     * Restores defaults; unlike the fallback branch of applyLineStyle, paddingTop here is 24
     * instead of 0.
     */
    public static void resetLineStyle(@NonNull RowModel rowModel) {
        rowModel.paddingLeft = 90;
        rowModel.paddingTop = 24;
        rowModel.paddingRight = 90;
        rowModel.paddingBottom = 24;
        rowModel.heightOverride = -2;
    }

    public static void buildLineItems(@NonNull LineDataModel lineDataModel,
            @NonNull LineInfo lineInfo,
            @NonNull List<CellModel> cellModels,
            @Nullable List<TvRecycleTiledLayout.TiledItem> tiles) {
        // A client list type, checked first, then a line type, each turn the whole line into a
        // single cell; a view type of 0 means no match and falls through to the per-grid cells.
        int cellType = ViewTypeHelper.getListViewType(lineInfo.lineFillInfo.clientListType);
        if (cellType != 0) {
            cellModels.add(lineDataModel.createCell(cellType, lineInfo));
            return;
        }
        cellType = ViewTypeHelper.getLineViewType(lineInfo.lineType);
        if (cellType != 0) {
            cellModels.add(lineDataModel.createCell(cellType, lineInfo));
            return;
        }
        if (lineInfo.isList) {
            for (ComponentInfo componentInfo : lineInfo.components) {
                // Exactly two grids become one cell of the mode 6 grid view type holding the first
                // item of each grid; an empty grid adds nothing, so the cell can hold zero, one or
                // two items.
                if (componentInfo.grids.size() == 2) {
                    // 没有单独定义类型, 两个grid的情况下, 走双图模式
                    GridInfo gridInfo = new GridInfo();
                    gridInfo.items = new ArrayList<>();
                    if (componentInfo.grids.get(0).items.size() > 0) {
                        ItemInfo item = componentInfo.grids.get(0).items.get(0);
                        gridInfo.items.add(item);
                    }
                    if (componentInfo.grids.get(1).items.size() > 0) {
                        ItemInfo item =componentInfo.grids.get(1).items.get(0);
                        gridInfo.items.add(item);
                    }

                    cellType = ViewTypeHelper.getGridViewType(6);
                    cellModels.add(lineDataModel.createCell(cellType, gridInfo));
                } else {
                    // flatten all grids for list mode
                    for (GridInfo gridInfo : componentInfo.grids) {
                        // Skipping empty grids means get(0) below is only reached when an item
                        // exists.
                        if (gridInfo.items.size() == 0) {
                            continue;
                        }
                        // Grid mode 0 makes a single item cell typed from the first item's view
                        // type and subtype; any other mode makes one cell for the whole grid.
                        if (gridInfo.gridMode == 0) {
                            ItemInfo itemInfo = gridInfo.items.get(0);
                            cellModels.add(lineDataModel.createCell(
                                    ViewTypeHelper.getItemViewType(gridInfo.gridMode,
                                            itemInfo.view.viewType, itemInfo.view.subViewType),
                                    itemInfo));
                        } else {
                            cellModels.add(
                                    lineDataModel.createCell(ViewTypeHelper.getGridViewType(gridInfo.gridMode),
                                            gridInfo));
                        }
                    }
                }
            }
        } else {
            // One cell per grid of every component, in component and grid order, using the same
            // mode 0 rule as list mode.
            for (ComponentInfo componentInfo : lineInfo.components) {
                for (GridInfo gridInfo : componentInfo.grids) {
                    if (gridInfo.gridMode == 0) {
                        ItemInfo itemInfo = gridInfo.items.get(0);
                        cellModels.add(lineDataModel.createCell(
                                ViewTypeHelper.getItemViewType(gridInfo.gridMode,
                                        itemInfo.view.viewType, itemInfo.view.subViewType),
                                itemInfo));
                    } else {
                        cellModels.add(lineDataModel.createCell(
                                ViewTypeHelper.getGridViewType(gridInfo.gridMode), gridInfo));
                    }
                }
            }
            // Tiles are collected only in non-list mode, and only when a list is given.
            // buildTiles covers every component of the line, so it runs once.
            if(tiles != null) {
                tiles.addAll(LineComponentMapper.buildTiles(lineInfo));
            }
        }
    }

    /**
     * Returns the line at the given block and line index, or null after logging when the block
     * list or line list is null or empty, the block slot is null or an index is past the end.
     */
    public static LineInfo getLineInfo(@NonNull AsyncContent asyncContent, int blockIndex, int lineIndex) {
        ArrayList<AsyncContentBlock> blocks = asyncContent.contentBlocks;
        if (blocks == null || blocks.isEmpty()) {
            TvLog2.error("Utils", "getLineInfoFromAsyncContent: empty block list!");
            return null;
        }
        if (blocks.size() <= blockIndex) {
            TvLog2.error("Utils", "getLineInfoFromAsyncContent: invalid blockIndex");
            return null;
        }
        AsyncContentBlock block = blocks.get(blockIndex);
        if (block == null) {
            TvLog2.error("Utils", "getLineInfoFromAsyncContent: first block is NULL!");
            return null;
        }
        ArrayList<LineInfo> lineInfos = block.lines;
        if (lineInfos == null || lineInfos.isEmpty()) {
            TvLog2.error("Utils", "getLineInfoFromAsyncContent: empty line list!");
            return null;
        }
        if (lineInfos.size() <= lineIndex) {
            TvLog2.error("Utils", "getLineInfoFromAsyncContent: invalid lineIndex");
            return null;
        }
        return lineInfos.get(lineIndex);
    }

    /**
     * Decodes the video list carried by a line of type 1005: it takes the first component, its
     * first grid and that grid's first item, and decodes the item's view data bytes as a
     * VideoDataListViewInfo. Any missing level, or a failed decode, gives null after a warning.
     */
    @Nullable
    public static VideoDataListViewInfo getVideoDataListViewInfo(@Nullable LineInfo lineInfo) {
        if (lineInfo == null) {
            TvLog2.warn("Utils", "createVideoDataListViewInfo: can not create viewInfo from null");
            return null;
        }
        if (lineInfo.lineId == null) {
            TvLog2.warn("Utils", "createVideoDataListViewInfo: missing line id");
            return null;
        }
        if (lineInfo.lineType != 1005) {
            TvLog2.warn("Utils", "createVideoDataListViewInfo: wrong line type");
            return null;
        }
        if (lineInfo.components == null || lineInfo.components.isEmpty()) {
            TvLog2.warn("Utils", "createVideoDataListViewInfo: found no components");
            return null;
        }
        ComponentInfo componentInfo = lineInfo.components.get(0);
        if (componentInfo.grids == null || componentInfo.grids.isEmpty()) {
            TvLog2.warn("Utils", "createVideoDataListViewInfo: found no grid");
            return null;
        }
        GridInfo gridInfo = componentInfo.grids.get(0);
        if (gridInfo.items == null || gridInfo.items.isEmpty()) {
            TvLog2.warn("Utils", "createVideoDataListViewInfo: found no item");
            return null;
        }
        ItemInfo itemInfo = gridInfo.items.get(0);
        if (itemInfo.view == null || itemInfo.view.viewData == null) {
            TvLog2.warn("Utils", "createVideoDataListViewInfo: missing view data");
            return null;
        }
        JceCommonConvertor<VideoDataListViewInfo> convertor = new JceCommonConvertor<>(VideoDataListViewInfo.class);
        VideoDataListViewInfo videoDataListViewInfo = convertor.decode(itemInfo.view.viewData);
        if (videoDataListViewInfo == null) {
            TvLog2.warn("Utils", "createVideoDataListViewInfo: fail to parse jce struct");
            return null;
        }
        return videoDataListViewInfo;
    }

    /**
     * Rebuilds videosMoveTo in the order of videos, reusing existing Video objects whose vid
     * matches and converting only the rest. For example, old [A, B] and new [B, null, C] give [old
     * B, EMPTY_VIDEO, converted C], and A is dropped.
     */
    public static void mergeVideoList(@NonNull ArrayList<Video> videosMoveTo,
            @NonNull List<com.lanvenex.video.data.jce.BaseCommObj.Video> videos) {
        // Old entries with a null vid are left out of the lookup; when two old entries share a
        // vid, the later one wins.
        SimpleArrayMap<String, Video> videoMapMoveOut = new SimpleArrayMap<>();
        videoMapMoveOut.ensureCapacity(videosMoveTo.size());
        for (Video video : videosMoveTo) {
            if (video == null || video.vid == null) {
                continue;
            }
            videoMapMoveOut.put(video.vid, video);
        }

        // Clearing must come after the map is filled, because from here the map holds the only
        // remaining references to the old entries.
        videosMoveTo.clear();
        videosMoveTo.ensureCapacity(videos.size());
        for (com.lanvenex.video.data.jce.BaseCommObj.Video videoJce : videos) {
            if (videoJce == null) {
                videosMoveTo.add(EMPTY_VIDEO);
                continue;
            }
            // A new entry with a null vid is always converted afresh, even if old entries exist.
            if (videoJce.vid != null) {
                Video given = videoMapMoveOut.get(videoJce.vid);
                if (given != null) {
                    videosMoveTo.add(given);
                    continue;
                }
            }
            // Each conversion receives 0, 0 and the size of the whole new list.
            Video video = TvVideoUtils.convertVideo(videoJce, 0, 0, videos.size());
            videosMoveTo.add(video);
        }
    }

    /**
     * True when nothing can be shown: the item or its view is null, viewType is -1 or 0, or the
     * view data is null or has no bytes.
     */
    public static boolean isEmptyItem(ItemInfo itemInfo) {
        if (itemInfo == null) {
            return true;
        }
        View view = itemInfo.view;
        if (view == null) {
            return true;
        }
        if (view.viewType == -1
                || view.viewType == 0
                || view.viewData == null
                || view.viewData.length == 0) {
            return true;
        }
        return false;
    }

    /**
     * Only the first block's first line is checked, so the content counts as non-empty once that
     * line has one component, whatever later blocks or lines hold.
     */
    public static boolean isContentEmpty(AsyncContent content) {
        return content == null
                || content.contentBlocks == null
                || content.contentBlocks.size() <= 0
                || content.contentBlocks.get(0) == null
                || content.contentBlocks.get(0).lines == null
                || content.contentBlocks.get(0).lines.size() <= 0
                || content.contentBlocks.get(0).lines.get(0) == null
                || content.contentBlocks.get(0).lines.get(0).components == null
                || content.contentBlocks.get(0).lines.get(0).components.size() <= 0;
    }
}
