package com.tencent.qqlivetv.zshortcut.stat;

/**
 * A report posted with a delay for the button focused at focusLine / focusPosition; it reports
 * only if that button still has the focus when it runs.
 */
public abstract class DelayedClickTask implements Runnable {
    public int focusLine;
    public int focusPosition;
}
