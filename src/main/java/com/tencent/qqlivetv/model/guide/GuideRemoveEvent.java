package com.tencent.qqlivetv.model.guide;

/**
 * <p>消除所有的引导</p>
 */
public class GuideRemoveEvent {

}
