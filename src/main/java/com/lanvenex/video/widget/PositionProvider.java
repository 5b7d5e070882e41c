/*
 * Single-method lookup that maps a row holder to an index, using -1 as the not-found value.
 */
package com.lanvenex.video.widget;

/**
 * 给出 holder 在其容器中的位置，找不到时为 -1。
 */
public interface PositionProvider {
    int getPositionOfHolder(BaseRowViewHolder holder);
}
