/*
 * Lays out search results as a grouped grid. Each layout entry, called a row here, maps either to
 * a group of SearchResultDataModel or to a -1 separator entry that follows a group with more
 * content. For each entry it answers the layout's questions about column count, item count, view
 * type and bound data. rowGroups is filled only by rebuildRows, so every lookup reflects the model
 * as of the last rebuild. increaseGroupLimit and reset change the per-group row limits that
 * rebuildRows applies. Items are converted from GroupItemInfo into poster, circle-image or
 * separator view infos.
 */
package com.tencent.qqlivetv.search.adapter;

import android.graphics.Rect;
import android.text.TextUtils;
import android.util.SparseIntArray;

import com.lanvenex.video.data.jce.TvVideoComm.GroupDataInfo;
import com.lanvenex.video.data.jce.TvVideoComm.GroupItemInfo;
import com.lanvenex.video.data.jce.TvVideoComm.ItemInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CircleImageViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.CornerText;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.PosterViewInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.TitleViewInfo;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceStruct;
import com.tencent.qqlivetv.arch.mapper.ViewTypeHelper;
import com.tencent.qqlivetv.arch.viewmodels.CellViewModel;
import com.tencent.qqlivetv.search.model.SearchResultDataModel;
import com.tencent.qqlivetv.utils.TvVideoUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class SearchResultDataAdapter implements CellViewModel.GroupLayoutProvider {
    private final String adapterName = "SearchResultDataAdapter";
    /**
     * Group 0 starts capped at 4 rows and every other group at defaultCapacity; increaseGroupLimit
     * raises a limit by capacityIncrement.
     */
    private final int firstGroupCapacity = 4;
    private final int defaultCapacity = 500;
    private final int capacityIncrement = 2;
    /**
     * Only groups 0 to 9 get a stored limit; for a higher group, groupLimits.get returns 0.
     */
    private final int maxGroupCount = 10;

    /**
     * Maximum number of visual rows shown per data group, keyed by group index.
     */
    private SparseIntArray groupLimits = new SparseIntArray();
    /**
     * Maps a layout entry index to a data group index, with -1 marking the separator entry placed
     * after a group that has more content.
     */
    private SparseIntArray rowGroups = new SparseIntArray();
    private boolean needsRefresh = true;

    private SearchResultDataModel dataModel;

    public SearchResultDataAdapter(SearchResultDataModel dataModel) {
        this.dataModel = dataModel;

        for (int i = 0; i < maxGroupCount; i++) {
            if (i == 0) {
                groupLimits.put(i, firstGroupCapacity);
            } else {
                groupLimits.put(i, defaultCapacity);
            }
        }
    }

    /**
     * True only for entries stored as -1; an index with no entry reads as 0 here and so is not
     * treated as a separator.
     */
    private boolean isSeparator(int row) {
        return rowGroups.get(row) == -1;
    }

    /**
     * Returns -1 both for separator entries and for indexes past the last entry.
     */
    public int getGroupIndex(int row) {
        return rowGroups.get(row, -1);
    }

    /**
     * Raises the row limit of the entry's group by 2, so group 0 goes from 4 to 6. Separators and
     * groups at or beyond maxGroupCount are ignored, and the new limit takes effect on the next
     * rebuildRows.
     */
    public void increaseGroupLimit(int row) {
        int group = getGroupIndex(row);
        if (group >= 0 && group < maxGroupCount) {
            int value = groupLimits.get(group);
            groupLimits.put(group, value + capacityIncrement);
        }
    }

    /**
     * Asks for another page only when the model has more for the group, at least two full rows are
     * loaded, and fewer items than remainingCount plus three rows' worth are loaded. With span 6,
     * 20 items and remainingCount 5 give 20 < 23 and 20 >= 12, so true; 30 items give false.
     */
    public boolean needsLoadMore(int row, int remainingCount) {
        int group = getGroupIndex(row);
        if (dataModel.hasMore(group)) {
            int count = dataModel.getItemCountInGroup(group);
            if (count < remainingCount + 3 * getGroupSpan(group) && count >= 2 * getGroupSpan(group)) {
                return true;
            }
        }
        return false;
    }

    /**
     * col is used directly as the item index within the group, because one entry covers the whole
     * group.
     */
    public GroupItemInfo getGroupItem(int row, int column) {
        int group = getGroupIndex(row);
        return (GroupItemInfo) dataModel.getItem(group, column);
    }

    /**
     * Restores the default limits and empties the entry mapping without rebuilding it, so
     * getGroupCount returns 0 until rebuildRows runs.
     */
    public void reset() {
        groupLimits.clear();

        for (int i = 0; i < maxGroupCount; i++) {
            if (i == 0) {
                groupLimits.put(i, firstGroupCapacity);
            } else {
                groupLimits.put(i, defaultCapacity);
            }
        }

        rowGroups.clear();
    }

    /**
     * Walks the model's groups in order and gives each non-empty group one entry, plus a separator
     * entry when it shows less than it has. The walk stops at the first empty group, so any groups
     * after it get no entry.
     */
    public void rebuildRows() {
        needsRefresh = true;
        rowGroups.clear();

        int row = 0;
        int groupCount = dataModel.getGroupCount();
        for (int group = 0; group < groupCount; group++) {
            int itemCount = dataModel.getItemCountInGroup(group);
            if (itemCount <= 0) {
                break;
            }

            boolean hasMore = false;
            int span = getGroupSpan(group);
            int remainder = itemCount % span;
            // Ceiling division: 14 items at span 6 leave remainder 2 and give 3 rows.
            int rows = remainder == 0 ? itemCount / span : itemCount / span + 1;
            boolean isLastGroup = group == groupCount - 1;
            // The group at the model's last index is never capped and never gets a separator.
            if (!isLastGroup) {
                // More rows than the limit allows: the rows are capped and a separator follows,
                // and the stored limit is kept.
                if (rows > groupLimits.get(group)) {
                    rows = groupLimits.get(group);
                    hasMore = true;
                } else {
                    if (dataModel.hasMore(group)) {
                        // When the model can load more, a partial last row is hidden unless it is
                        // the only row; for example, 14 items at span 6 show 2 full rows.
                        if (remainder != 0 && rows > 1) {
                            rows--;
                        }
                        hasMore = true;
                    }
                    // The limit shrinks to the rows actually shown, so getGroupRowCount later
                    // returns exactly those items: 14 items with more available give limit 2 and
                    // 12 items.
                    groupLimits.put(group, rows);
                }
            }

            // Entry indexes are dense, so each separator shifts every later group's entry index up
            // by one.
            rowGroups.put(row++, group);
            if (hasMore) {
                rowGroups.put(row++, -1);
            }
        }
    }

    @Override
    public int getGroupCount() {
        // Counts layout entries, separators included, not data groups.
        return rowGroups.size();
    }

    @Override
    public boolean isGroupStart(int row) {
        // Group 0 and separators never get a header; other groups get one only when their title is
        // non-empty.
        int group = getGroupIndex(row);
        if (group != -1 && group != 0) {
            GroupDataInfo info = (GroupDataInfo) dataModel.getGroupData(group);
            return info != null && !TextUtils.isEmpty(info.group_title);
        } else {
            return false;
        }
    }

    @Override
    public int getColumnCount(int row) {
        int group = getGroupIndex(row);
        return getGroupSpan(group);
    }

    /**
     * Columns per visual row: 6 by default, and 4 when the group type is 2 or 3 or the first
     * item's cell type is 12 or 1. Cell types 0 and 2 and all others keep 6, as do a missing group
     * or a missing first item.
     */
    private int getGroupSpan(int group) {
        int col = 6;

        GroupDataInfo info = (GroupDataInfo) dataModel.getGroupData(group);
        if (info != null) {
            if (info.group_type == 2 || info.group_type == 3) {
                col = 4;
            } else {
                GroupItemInfo item = (GroupItemInfo) dataModel.getItem(group, 0);
                if (item != null) {
                    if (item.cell_info.cell_type == 0) {

                    } else if (item.cell_info.cell_type == 2) {

                    } else if (item.cell_info.cell_type == 12 || item.cell_info.cell_type == 1) {
                        col = 4;
                    }
                }
            }
        }

        return col;
    }

    @Override
    public int getGroupRowCount(int row) {
        int group = getGroupIndex(row);
        if (group != -1) {
            // Returns an item count, not a row count. Other groups show at most limit times span
            // items, so limit 4 at span 6 caps 30 items at 24. The group whose index equals
            // getGroupCount() - 1 shows all its items, and a separator counts as one cell.
            return group != getGroupCount() - 1 ? Math.min(dataModel.getItemCountInGroup(group), groupLimits.get(group) * getGroupSpan(group)) : dataModel.getItemCountInGroup(group);
        } else {
            return 1;
        }
    }

    @Override
    public void computeGroupBounds(Rect rect, CellViewModel.GroupPosInfo posInfo) {
        // Only the bottom edge is set, to 16 for header positions and 32 otherwise; the other
        // edges keep the values the caller passed.
        if (posInfo.isHeader) {
            rect.bottom = 16;
        } else {
            rect.bottom = 32;
        }
    }

    @Override
    public int getRowSpan(int row, int col) {
        // Returns a view type code from ViewTypeHelper, not a span. The branches must stay in step
        // with getItemData, which builds the matching view info per cell type. Unknown cell types
        // and a missing item or group give 0.
        int type = 0;
        if (isSeparator(row)) {
            type = ViewTypeHelper.getViewType(0, 132);
        } else {
            GroupItemInfo item = getGroupItem(row, col);
            GroupDataInfo groupInfo = (GroupDataInfo) dataModel.getGroupData(getGroupIndex(row));
            if (item != null && groupInfo != null) {
                if (item.cell_info.cell_type == 2) {
                    type = ViewTypeHelper.getViewType(0, 8, 0);
                } else if (item.cell_info.cell_type == 12) {
                    type = ViewTypeHelper.getViewType(0, 1, 32);
                } else if (item.cell_info.cell_type == 13) {
                    type = ViewTypeHelper.getViewType(0, 1, 33);
                } else if (item.cell_info.cell_type == 0) {
                    if (groupInfo.group_type != 2 && groupInfo.group_type != 3) {
                        type = ViewTypeHelper.getViewType(0, 1, 9);
                    } else {
                        type = ViewTypeHelper.getViewType(0, 1, 8);
                    }
                } else if (item.cell_info.cell_type == 1) {
                    type = ViewTypeHelper.getViewType(0, 1, 14);
                }
            }
        }
        return type;
    }

    @Override
    public int getGroupSize(int row) {
        // Every entry gets the same header view type, whether or not isGroupStart returns true for
        // it.
        return ViewTypeHelper.getViewType(0, 113, 4);
    }

    @Override
    public JceStruct getGroupData(int row) {
        // Wraps the group title in a type-6 TitleViewInfo with no left picture; returns null when
        // the model has no data for the entry's group.
        JceStruct info = null;
        GroupDataInfo group = (GroupDataInfo) dataModel.getGroupData(getGroupIndex(row));
        if (group != null) {
            TitleViewInfo titleInfo = new TitleViewInfo();
            titleInfo.leftPic = null;
            titleInfo.titleViewType = 6;
            titleInfo.title = group.group_title;
            info = titleInfo;
        }
        return info;
    }

    @Override
    public JceStruct getItemData(int row, int col) {
        // Separators get an empty LogoTextViewInfo, and cell type 2 becomes a CircleImageViewInfo
        // with highlight tags stripped from the title. Every other item becomes a PosterViewInfo
        // whose poster type equals the last view type argument from getRowSpan. An unrecognised
        // cell type still returns a PosterViewInfo with no fields set, while a missing item or
        // group gives null.
        JceStruct info = null;
        if (isSeparator(row)) {
            LogoTextViewInfo viewInfo = new LogoTextViewInfo();
            info = viewInfo;
        } else {
            GroupItemInfo item = getGroupItem(row, col);
            GroupDataInfo groupInfo = (GroupDataInfo) dataModel.getGroupData(getGroupIndex(row));
            PosterViewInfo posterInfo;
            if (item != null && groupInfo != null) {
                if (item.cell_info.cell_type == 2) {
                    CircleImageViewInfo vertInfo = new CircleImageViewInfo();
                    vertInfo.circleImageType = 0;
                    vertInfo.pic = item.cell_info.image_url;
                    vertInfo.desc = TvVideoUtils.removeHighlightTags(item.cell_info.title);
                    info = vertInfo;
                } else {
                    posterInfo = new PosterViewInfo();
                    if (item.cell_info.cell_type == 12) {
                        posterInfo.posterType = 32;

                        // 前景图
                        posterInfo.foregroundPic = item.cell_info.image_url;
                        posterInfo.mainText = item.cell_info.title;
                    } else if (item.cell_info.cell_type == 13) {
                        posterInfo.posterType = 33;

                        // 前景图
                        posterInfo.foregroundPic = item.cell_info.image_url;
                        posterInfo.mainText = item.cell_info.title;
                        posterInfo.secondaryText = item.cell_info.sub_title;
                    } else if (item.cell_info.cell_type == 0) {
                        // Cell type 0 uses image_url in ordinary groups but hz_image_url in group
                        // types 2 and 3, which also get 4 columns and poster type 8.
                        if (groupInfo.group_type != 2 && groupInfo.group_type != 3) {
                            posterInfo.posterType = 9;
                            posterInfo.backgroundPic = item.cell_info.image_url;
                            posterInfo.mainText = item.cell_info.title;
                            posterInfo.secondaryText = item.cell_info.sub_title;
                            posterInfo.thirdaryText = item.cell_info.img_tips;
                            posterInfo.ottTags = item.cell_info.ott_tags;
                            // A score of 0 means no corner label; otherwise the formatted score
                            // becomes the single corner text.
                            if (item.cell_info.score != 0) {
                                CornerText cornerText = new CornerText();
                                cornerText.textBgType = 0;
                                cornerText.text = formatScore(item.cell_info.score);
                                posterInfo.cornerTexts = new ArrayList<>();
                                posterInfo.cornerTexts.add(cornerText);
                            }

                        } else {
                            posterInfo.posterType = 8;
                            posterInfo.backgroundPic = (item.cell_info.hz_image_url);
                            posterInfo.mainText = item.cell_info.title;
                            posterInfo.secondaryText = item.cell_info.sub_title;
                            posterInfo.thirdaryText = item.cell_info.img_tips;
                            posterInfo.ottTags = item.cell_info.ott_tags;
                            if (item.cell_info.score != 0) {
                                CornerText cornerText = new CornerText();
                                cornerText.textBgType = 0;
                                cornerText.text = formatScore(item.cell_info.score);
                                posterInfo.cornerTexts = new ArrayList<>();
                                posterInfo.cornerTexts.add(cornerText);
                            }
                        }
                    } else if (item.cell_info.cell_type == 1) {
                        posterInfo.posterType = 14;
                        posterInfo.mainText = item.cell_info.title;
                        posterInfo.backgroundPic = item.cell_info.image_url;
                        posterInfo.ottTags = item.cell_info.ott_tags;
                        posterInfo.thirdaryText = item.cell_info.img_tips;
                    }
                    info = posterInfo;
                }
            }
        }

        return info;
    }

    private String formatScore(int score) {
        // The score is in tenths, so 85 becomes "8.5"; String.format uses the default locale, so
        // the decimal separator follows it.
        return String.format("%.1f", score / 10.0);
    }

    @Override
    public ItemInfo getItemInfo(int row, int col) {
        GroupItemInfo item = getGroupItem(row, col);
        ItemInfo info = null;
        if (item != null) {
            info = new ItemInfo();
            info.action = item.action;
            if (info.action != null && info.action.actionArgs != null
                    && item.cell_info != null) {
                Value v = new Value();
                v.valueType = 3;
                v.strVal = item.cell_info.image_url;
                info.action.actionArgs.put("entrance_page_url", v);
            }
            info.reportInfo = item.reportInfo;

            // The title is passed on in extraData with highlight tags stripped; extraData stays
            // unset when the item has no cell_info.
            if (item.cell_info != null) {
                String title = TvVideoUtils.removeHighlightTags(item.cell_info.title);
                Value v = new Value();
                info.extraData = new HashMap<>();
                v.valueType = 3;
                v.strVal = title;
                info.extraData.put("key.search_result_title", v);
            }
        }
        return info;
    }
}
