/*
 * Single-method callback interface that receives the list, the selected holder and both of its
 * position indices.
 */
package com.lanvenex.video.widget;

import com.tencent.qqlivetv.widget.RecyclerView;

/**
 * 列表中选中的子项变化时回调：父列表、选中项的 holder、选中位置和子位置。
 */
public interface OnChildViewHolderSelectedListener {
    void onChildViewHolderSelected(RecyclerView parent, RecyclerView.ViewHolder child, int position, int subposition);
}
