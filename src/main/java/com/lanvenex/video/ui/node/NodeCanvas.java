package com.lanvenex.video.ui.node;

import android.graphics.Canvas;

/**
 * 在其上绘制时 CanvasView 会重新请求刷新的 Canvas
 */
public class NodeCanvas extends Canvas {
}
