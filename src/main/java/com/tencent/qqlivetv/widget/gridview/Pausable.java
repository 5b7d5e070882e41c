package com.tencent.qqlivetv.widget.gridview;

/**
 * Work that follows a grid's layout: paused while the grid scrolls or lays out, resumed when it
 * rests.
 */
public interface Pausable {
    void pause();

    void resume();
}
