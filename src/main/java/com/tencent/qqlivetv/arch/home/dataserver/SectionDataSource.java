/*
 * Serves a fixed list of line entries and the sections behind them through the DataSource
 * interface, reading directly from the lists given at construction.
 */
package com.tencent.qqlivetv.arch.home.dataserver;

import com.lanvenex.video.data.jce.TvVideoSuper.GroupInfo;
import com.lanvenex.video.data.jce.TvVideoSuper.SectionInfo;

import java.util.ArrayList;
import java.util.List;

public class SectionDataSource implements DataSource{
    private List<HomeLineDataAdapter.LineItem> entries;
    private List<SectionInfo> sections;

    public SectionDataSource(List<HomeLineDataAdapter.LineItem> entries,
                             List<SectionInfo> sections) {
        this.entries = entries;
        this.sections = sections;
    }

    @Override
    public int getCount() {
        return entries.size();
    }

    @Override
    public HomeLineDataAdapter.LineItem getEntry(int position) {
        return entries.get(position);
    }

    @Override
    public int indexOfSection(String sectionId) {
        return ListDiffUtils.indexOfSection(sections, sectionId);
    }

    @Override
    public GroupInfo getGroup(int index) {
        // An out-of-range index, or a section without groups, yields a new empty GroupInfo instead
        // of null; otherwise the section's first group is returned.
        if(index>=0&&index<sections.size()) {
            SectionInfo section = sections.get(index);
            ArrayList<GroupInfo> groupInfos = section.groups;
            if(groupInfos.size()>0)
                return groupInfos.get(0);
        }
        return new GroupInfo();
    }
}
