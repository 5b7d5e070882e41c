package com.tencent.qqlivetv.widget.dashDecorateBar;

/**
 * A decoration placed in permyriad of the whole bar (0 to 10000), whatever the bar's maximum.
 */
public abstract class DashDecoration extends DecorateItem {
    public static final int PERMYRIAD = 10000;

    protected DashDecoration(int type, int startPermyriad, int endPermyriad) {
        super(type, startPermyriad, endPermyriad);
    }

    @Override
    public int getStart(int max) {
        return (int) ((long) start * max / PERMYRIAD);
    }

    @Override
    public int getEnd(int max) {
        return (int) ((long) end * max / PERMYRIAD);
    }
}
