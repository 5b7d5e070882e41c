package com.tencent.qqlivetv.model.imageslide;

/**
 * An image (or a set of images) whose network request a view model schedules: needRequest says
 * whether it still has to be requested, request starts it, cancel drops it, and setAllowRequest
 * lets it load on its own.
 */
public interface ImageSlideItem {
    void request();

    void cancel();

    void setAllowRequest(boolean allowRequest);

    boolean needRequest();
}
