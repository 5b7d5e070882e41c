/*
 * Wraps one live detail page (the stream's control info, its list of sections, a page context
 * string and an optional status bar ad key) and serialises it with Jce tags 0 to 3.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

import java.util.ArrayList;

public final class LiveDetailPageContent extends JceStruct
{

    public LiveDetailPageContent()
    {
        liveControlInfo = null;
        curPageContent = null;
        pageContext = "";
        statusBarAdKey = "";
    }

    public LiveDetailPageContent(LiveControlInfo liveControlInfo, ArrayList<DetailSectionInfo> curPageContent, String pageContext, String statusBarAdKey)
    {
        this.liveControlInfo = null;
        this.curPageContent = null;
        this.pageContext = "";
        this.statusBarAdKey = "";
        this.liveControlInfo = liveControlInfo;
        this.curPageContent = curPageContent;
        this.pageContext = pageContext;
        this.statusBarAdKey = statusBarAdKey;
    }

    private static final long serialVersionUID = 0L;
    @Nullable
    public LiveControlInfo liveControlInfo;
    @Nullable
    public ArrayList<DetailSectionInfo> curPageContent;
    @Nullable
    public String pageContext;
    @Nullable
    public String statusBarAdKey;

    /**
     * The first three fields are written with no null check and read back as required, so a sender
     * should set all three. Only statusBarAdKey is skipped when null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(liveControlInfo, 0);
        _os.write(curPageContent, 1);
        _os.write(pageContext, 2);
        if (null != statusBarAdKey)
        {
            _os.write(statusBarAdKey, 3);
        }
    }

    /**
     * Templates for readFrom; the one-element list marks DetailSectionInfo as the item type.
     */
    static LiveControlInfo liveControlInfoTemplate;
    static ArrayList<DetailSectionInfo> curPageContentTemplate;

    static
    {
        liveControlInfoTemplate = new LiveControlInfo();

        curPageContentTemplate = new ArrayList<DetailSectionInfo>();
        DetailSectionInfo var_detailSectionInfoTemplate = new DetailSectionInfo();
        curPageContentTemplate.add(var_detailSectionInfoTemplate);
    }

    public void readFrom(JceInputStream _is)
    {
        // Required reads, matching the unconditional writes in writeTo; only tag 3 may be missing.
        this.liveControlInfo = (LiveControlInfo) _is.read(liveControlInfoTemplate, 0, true);
        this.curPageContent = (ArrayList<DetailSectionInfo>) _is.read(curPageContentTemplate, 1, true);
        this.pageContext = _is.readString(2, true);
        this.statusBarAdKey = _is.readString(3, false);
    }
}
