/*
 * Read-only access to home line entries, with section lookup by id and group lookup by index.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;

public interface DataSource {
    int getCount();

    HomeLineDataAdapter.LineItem getEntry(int index);

    int indexOfSection(String sectionId);

    GroupInfo getGroup(int index);
}
