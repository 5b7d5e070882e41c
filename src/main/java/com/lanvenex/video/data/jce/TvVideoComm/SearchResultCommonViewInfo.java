/*
 * Carries the display data for one general search result card at JCE tags 0 through 6: background
 * picture, title, a round-picture flag, lists of description lines and tags, a score and a view
 * type. writeTo writes the fields in tag order and skips null optional references. readFrom
 * decodes them with only backgroundPic required. Static one-element lists act as type prototypes
 * so the stream can decode SearchResultDesInfo and OttTag entries. JSON conversion goes through
 * PushLog by copying every field from a parsed temporary object.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class SearchResultCommonViewInfo extends JceStruct
        implements
            Cloneable
{
    public String backgroundPic = "";
    public String title = "";
    /**
     * The default is true. readFrom passes the current value as the fallback, so a stream without
     * tag 2 leaves it true.
     */
    public boolean isCiclePic = true;
    /**
     * Stays null until set or decoded, and writeTo leaves out tag 3 while it is null.
     */
    public ArrayList<SearchResultDesInfo> descriptions = null;
    /**
     * Follows the same null rule as descriptions, for tag 4.
     */
    public ArrayList<OttTag> ottTags = null;
    public int score = 0;
    public int viewType = 0;

    public SearchResultCommonViewInfo()
    {
    }

    public SearchResultCommonViewInfo(String backgroundPic, String title,
            boolean isCiclePic, ArrayList<SearchResultDesInfo> descriptions,
            ArrayList<OttTag> ottTags, int score, int viewType)
    {
        this.backgroundPic = backgroundPic;
        this.title = title;
        this.isCiclePic = isCiclePic;
        this.descriptions = descriptions;
        this.ottTags = ottTags;
        this.score = score;
        this.viewType = viewType;
    }

    public String getBackgroundPic()
    {
        return backgroundPic;
    }

    public void setBackgroundPic(String backgroundPic)
    {
        this.backgroundPic = backgroundPic;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public boolean getIsCiclePic()
    {
        return isCiclePic;
    }

    public void setIsCiclePic(boolean isCiclePic)
    {
        this.isCiclePic = isCiclePic;
    }

    public ArrayList<SearchResultDesInfo> getDescriptions()
    {
        return descriptions;
    }

    public void setDescriptions(ArrayList<SearchResultDesInfo> descriptions)
    {
        this.descriptions = descriptions;
    }

    public ArrayList<OttTag> getOttTags()
    {
        return ottTags;
    }

    public void setOttTags(ArrayList<OttTag> ottTags)
    {
        this.ottTags = ottTags;
    }

    public int getScore()
    {
        return score;
    }

    public void setScore(int score)
    {
        this.score = score;
    }

    public int getViewType()
    {
        return viewType;
    }

    public void setViewType(int viewType)
    {
        this.viewType = viewType;
    }

    public String className()
    {
        return "TvVideoComm.SearchResultCommonViewInfo";
    }

    public String fullClassName()
    {
        return "SearchResultCommonViewInfo";
    }

    public void writeTo(JceOutputStream _os)
    {
        // backgroundPic is written without a null check because tag 0 is required on read, so keep
        // it non-null before writing.
        _os.write(backgroundPic, 0);
        if (title != null)
        {
            _os.write(title, 1);
        }
        _os.write(isCiclePic, 2);
        // The lists are written only when non-null, and an empty list is still written.
        if (descriptions != null)
        {
            _os.write(descriptions, 3);
        }
        if (ottTags != null)
        {
            _os.write(ottTags, 4);
        }
        // score and viewType are primitives, so they are written on every call.
        _os.write(score, 5);
        _os.write(viewType, 6);
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(backgroundPic, "backgroundPic");
        _ds.display(title, "title");
        _ds.display(isCiclePic, "isCiclePic");
        _ds.display(descriptions, "descriptions");
        _ds.display(ottTags, "ottTags");
        _ds.display(score, "score");
        _ds.display(viewType, "viewType");
    }

    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(backgroundPic, true);
        _ds.displaySimple(title, true);
        _ds.displaySimple(isCiclePic, true);
        _ds.displaySimple(descriptions, true);
        _ds.displaySimple(ottTags, true);
        _ds.displaySimple(score, true);
        _ds.displaySimple(viewType, false);
    }

    public boolean equals(Object o)
    {
        if (o == null)
            return false;

        SearchResultCommonViewInfo t = (SearchResultCommonViewInfo) o;
        return (JceUtil.equals(backgroundPic, t.backgroundPic))
                && (JceUtil.equals(title, t.title))
                && (JceUtil.equals(isCiclePic, t.isCiclePic))
                && (JceUtil.equals(descriptions, t.descriptions))
                && (JceUtil.equals(ottTags, t.ottTags))
                && (JceUtil.equals(score, t.score))
                && (JceUtil.equals(viewType, t.viewType));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        } catch (Exception ex)
        {
            ThrowableExtension.printStackTrace(ex);
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try
        {
            // The clone shares both ArrayLists with this instance, so adding to one list also
            // changes the other.
            o = super.clone();
        } catch (CloneNotSupportedException ex)
        {
            assert false; // impossible
        }
        return o;
    }

    /**
     * The single entry shows the stream that each element of tag 3 is a SearchResultDesInfo.
     */
    static ArrayList<SearchResultDesInfo> descriptionDefaults = null;
    static {
        // This static block runs once when the class loads, and every readFrom call then uses the
        // same prototype list.
        descriptionDefaults = new ArrayList<SearchResultDesInfo>();
        SearchResultDesInfo defaultDescription = new SearchResultDesInfo();
        descriptionDefaults.add(defaultDescription);
    }

    /**
     * The same prototype arrangement serves tag 4, whose elements are OttTag.
     */
    static ArrayList<OttTag> ottTagDefaults = null;
    static {
        ottTagDefaults = new ArrayList<OttTag>();
        OttTag defaultTag = new OttTag();
        ottTagDefaults.add(defaultTag);
    }

    public void readFrom(JceInputStream _is)
    {
        // Tag 0 is the only required field, and every later tag is optional.
        this.backgroundPic = _is.readString(0, true);
        this.title = _is.readString(1, false);
        this.isCiclePic = _is.read(isCiclePic, 2, false);
        // This is an unchecked cast. The element type of the returned list comes from the
        // prototype list passed in.
        this.descriptions = (ArrayList<SearchResultDesInfo>) _is.read(
                descriptionDefaults, 3, false);
        this.ottTags = (ArrayList<OttTag>) _is
                .read(ottTagDefaults, 4, false);
        // The current values of score and viewType serve as fallbacks, so absent tags keep 0 on a
        // freshly built object.
        this.score = _is.read(score, 5, false);
        this.viewType = _is.read(viewType, 6, false);
    }

    public String writeToJsonString()
    {
        return PushLog.toJson(this);
    }

    public void readFromJsonString(String jsonString)
    {
        SearchResultCommonViewInfo info = PushLog.fromJson(jsonString,
                SearchResultCommonViewInfo.class);
        this.backgroundPic = info.backgroundPic;
        this.title = info.title;
        this.isCiclePic = info.isCiclePic;
        // Both lists are taken by reference from the parsed temporary object, not copied.
        this.descriptions = info.descriptions;
        this.ottTags = info.ottTags;
        this.score = info.score;
        this.viewType = info.viewType;
    }
}
