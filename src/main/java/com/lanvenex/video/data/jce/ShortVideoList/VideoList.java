/*
 * Holds one page of a short-video list as a Jce struct and converts it to and from the Jce tagged
 * binary format. The page carries channel and list ids, heading text and images, the VideoItem
 * entries, paging offsets, top buttons, report info and a PagePostEcho. writeTo and readFrom share
 * one tag layout: tags 0 to 12 follow field order and post_echo sits at tag 100. channel_id,
 * index_id and list_data_type are required on read. A static block builds one template per nested
 * type when the class loads. readFrom passes these templates to JceInputStream so it can decode
 * the lists of VideoItem and Button and the nested ReportInfo and PagePostEcho structs. display
 * and displaySimple print the fields in tag order.
 */
package com.lanvenex.video.data.jce.ShortVideoList;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.ReportInfo;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class VideoList extends JceStruct implements Cloneable {
    /**
     * Always true, so clone returns null instead of throwing an AssertionError when cloning is
     * refused.
     */
    private static final boolean assertionsDisabled = true;
    static int counter;
    /**
     * Template objects handed to JceInputStream.read in readFrom to fix the type decoded for each
     * nested field; filled once by the static block and not reassigned in this class.
     */
    static PagePostEcho postEchoTemplate;
    static ReportInfo reportInfoTemplate;
    static ArrayList<Button> topButtonsTemplate;
    static ArrayList<VideoItem> videoItemsTemplate;
    public String background_pic;
    public String channel_id;
    public int cur_page_start;
    public int index_id;
    public String list_id;
    public int list_data_type;
    public String list_type;
    public int next_page_start;
    public PagePostEcho post_echo;
    public ReportInfo report_info;
    public String title;
    public String title_logo;
    public ArrayList<Button> top_buttons;
    public ArrayList<VideoItem> videos;

    static {
        // Each list template holds one sample element, from which the stream takes the element
        // type when decoding tags 6 and 9; the struct templates serve tags 12 and 100 the same
        // way.
        VideoList.videoItemsTemplate = new ArrayList<>();
        VideoItem item = new VideoItem();
        VideoList.videoItemsTemplate.add(item);
        VideoList.topButtonsTemplate = new ArrayList<>();
        Button button = new Button();
        VideoList.topButtonsTemplate.add(button);
        VideoList.reportInfoTemplate = new ReportInfo();
        VideoList.postEchoTemplate = new PagePostEcho();
    }

    /**
     * Strings start empty, ints 0, and the lists and nested structs null, so a fresh list's
     * writeTo skips tags 6, 9, 12 and 100 until those fields are set.
     */
    public VideoList() {
        this.channel_id = "";
        this.index_id = 0;
        this.list_data_type = 0;
        this.title = "";
        this.title_logo = "";
        this.background_pic = "";
        this.videos = null;
        this.cur_page_start = 0;
        this.next_page_start = 0;
        this.top_buttons = null;
        this.list_type = "";
        this.list_id = "";
        this.report_info = null;
        this.post_echo = null;
    }

    /**
     * Fields are reset to defaults and then overwritten with the arguments as given; the lists are
     * stored by reference, so later changes by the caller show through this object.
     */
    public VideoList(String channel_id, int index_id, int list_data_type, String title, String title_logo, String
            background_pic, ArrayList<VideoItem> videos, int cur_page_start, int next_page_start, ArrayList<Button>
                             top_buttons, String list_type, String list_id, ReportInfo report_info, PagePostEcho post_echo) {
        this.channel_id = "";
        this.index_id = 0;
        this.list_data_type = 0;
        this.title = "";
        this.title_logo = "";
        this.background_pic = "";
        this.videos = null;
        this.cur_page_start = 0;
        this.next_page_start = 0;
        this.top_buttons = null;
        this.list_type = "";
        this.list_id = "";
        this.report_info = null;
        this.post_echo = null;
        this.channel_id = channel_id;
        this.index_id = index_id;
        this.list_data_type = list_data_type;
        this.title = title;
        this.title_logo = title_logo;
        this.background_pic = background_pic;
        this.videos = videos;
        this.cur_page_start = cur_page_start;
        this.next_page_start = next_page_start;
        this.top_buttons = top_buttons;
        this.list_type = list_type;
        this.list_id = list_id;
        this.report_info = report_info;
        this.post_echo = post_echo;
    }

    public String className() {
        return "VideoList";
    }

    public String fullClassName() {
        return "VideoList";
    }

    public String getChannel_id() {
        return this.channel_id;
    }

    public void setChannel_id(String channel_id) {
        this.channel_id = channel_id;
    }

    public int getIndex_id() {
        return this.index_id;
    }

    public void setIndex_id(int index_id) {
        this.index_id = index_id;
    }

    public int getList_data_type() {
        return this.list_data_type;
    }

    public void setList_data_type(int list_data_type) {
        this.list_data_type = list_data_type;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle_logo() {
        return this.title_logo;
    }

    public void setTitle_logo(String title_logo) {
        this.title_logo = title_logo;
    }

    public String getBackground_pic() {
        return this.background_pic;
    }

    public void setBackground_pic(String background_pic) {
        this.background_pic = background_pic;
    }

    public ArrayList<VideoItem> getVideos() {
        return this.videos;
    }

    public void setVideos(ArrayList<VideoItem> videos) {
        this.videos = videos;
    }

    public int getCur_page_start() {
        return this.cur_page_start;
    }

    public void setCur_page_start(int cur_page_start) {
        this.cur_page_start = cur_page_start;
    }

    public int getNext_page_start() {
        return this.next_page_start;
    }

    public void setNext_page_start(int next_page_start) {
        this.next_page_start = next_page_start;
    }

    public ArrayList<Button> getTop_buttons() {
        return this.top_buttons;
    }

    public void setTop_buttons(ArrayList<Button> top_buttons) {
        this.top_buttons = top_buttons;
    }

    public String getList_type() {
        return this.list_type;
    }

    public void setList_type(String list_type) {
        this.list_type = list_type;
    }

    public String getList_id() {
        return this.list_id;
    }

    public void setList_id(String list_id) {
        this.list_id = list_id;
    }

    public ReportInfo getReport_info() {
        return this.report_info;
    }

    public void setReport_info(ReportInfo report_info) {
        this.report_info = report_info;
    }

    public PagePostEcho getPost_echo() {
        return this.post_echo;
    }

    public void setPost_echo(PagePostEcho post_echo) {
        this.post_echo = post_echo;
    }

    /**
     * A null argument gives false; otherwise all fourteen fields are compared pairwise with
     * JceUtil.equals, including the videos and top_buttons lists and the nested report_info and
     * post_echo.
     */
    public boolean equals(Object o) {
        if(o == null) {
            return false;
        }

        VideoList other = (VideoList) o;
        return JceUtil.equals(this.channel_id, other.channel_id) && JceUtil.equals(this.index_id, other.index_id)
                && JceUtil.equals(this.list_data_type, other.list_data_type) && JceUtil.equals(this.title, other.title)
                && JceUtil.equals(this.title_logo, other.title_logo) && JceUtil.equals(this.background_pic, other.background_pic)
                && JceUtil.equals(this.videos, other.videos) && JceUtil.equals(this.cur_page_start, other.cur_page_start)
                && JceUtil.equals(this.next_page_start, other.next_page_start) && JceUtil.equals(this.top_buttons, other.top_buttons)
                && JceUtil.equals(this.list_type, other.list_type) && JceUtil.equals(this.list_id, other.list_id)
                && JceUtil.equals(this.report_info, other.report_info) && JceUtil.equals(this.post_echo, other.post_echo);
    }

    /**
     * Builds and catches an exception, prints its stack trace and returns 0, so every instance has
     * hash code 0 regardless of content.
     */
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch(Exception e) {
            ThrowableExtension.printStackTrace(e);
            return 0;
        }
    }

    /**
     * Returns the result of super.clone(); on CloneNotSupportedException it returns null because
     * assertionsDisabled is true.
     */
    public Object clone() {
        Object result = null;
        try {
            return super.clone();
        }
        catch(CloneNotSupportedException e) {
            if(!VideoList.assertionsDisabled) {
                throw new AssertionError();
            }
            else {
                return result;
            }
        }
    }

    /**
     * channel_id, index_id and list_data_type are always written because readFrom requires tags 0
     * to 2. The paging ints at tags 7 and 8 are also unconditional. Every other field is written
     * only when non-null.
     */
    public void writeTo(JceOutputStream s) {
        s.write(this.channel_id, 0);
        s.write(this.index_id, 1);
        s.write(this.list_data_type, 2);
        if(this.title != null) {
            s.write(this.title, 3);
        }

        if(this.title_logo != null) {
            s.write(this.title_logo, 4);
        }

        if(this.background_pic != null) {
            s.write(this.background_pic, 5);
        }

        if(this.videos != null) {
            s.write(this.videos, 6);
        }

        s.write(this.cur_page_start, 7);
        s.write(this.next_page_start, 8);
        if(this.top_buttons != null) {
            s.write(this.top_buttons, 9);
        }

        if(this.list_type != null) {
            s.write(this.list_type, 10);
        }

        if(this.list_id != null) {
            s.write(this.list_id, 11);
        }

        if(this.report_info != null) {
            s.write(this.report_info, 12);
        }

        if(this.post_echo != null) {
            // post_echo uses tag 100, leaving 13 to 99 unused; readFrom must read it at the same
            // tag.
            s.write(this.post_echo, 100);
        }
    }

    /**
     * Tags 0, 1 and 2 are read as required, so input lacking any of them fails to decode. For the
     * int fields the current value is passed as the fallback, so an absent optional tag 7 or 8
     * keeps the value already held.
     */
    public void readFrom(JceInputStream s) {
        this.channel_id = s.readString(0, true);
        this.index_id = s.read(this.index_id, 1, true);
        this.list_data_type = s.read(this.list_data_type, 2, true);
        this.title = s.readString(3, false);
        this.title_logo = s.readString(4, false);
        this.background_pic = s.readString(5, false);
        // The list comes back as raw Object and is cast to the element type set by
        // videoItemsTemplate; each element is decoded as a VideoItem from that template.
        this.videos = (ArrayList<VideoItem>) (s.read(VideoList.videoItemsTemplate, 6, false));
        this.cur_page_start = s.read(this.cur_page_start, 7, false);
        this.next_page_start = s.read(this.next_page_start, 8, false);
        this.top_buttons = (ArrayList<Button>) (s.read(VideoList.topButtonsTemplate, 9, false));
        this.list_type = s.readString(10, false);
        this.list_id = s.readString(11, false);
        this.report_info = (ReportInfo) (s.read(VideoList.reportInfoTemplate, 12, false));
        // Reads post_echo at tag 100 to match writeTo; it stays as the stream returns it when the
        // tag is absent.
        this.post_echo = (PagePostEcho) (s.read(VideoList.postEchoTemplate, 100, false));
    }

    /**
     * Writes each field with its name as a label, at the given indentation level, in tag order
     * with post_echo last.
     */
    public void display(StringBuilder out, int level) {
        JceDisplayer displayer = new JceDisplayer(out, level);
        displayer.display(this.channel_id, "channel_id");
        displayer.display(this.index_id, "index_id");
        displayer.display(this.list_data_type, "list_data_type");
        displayer.display(this.title, "title");
        displayer.display(this.title_logo, "title_logo");
        displayer.display(this.background_pic, "background_pic");
        displayer.display(this.videos, "videos");
        displayer.display(this.cur_page_start, "cur_page_start");
        displayer.display(this.next_page_start, "next_page_start");
        displayer.display(this.top_buttons, "top_buttons");
        displayer.display(this.list_type, "list_type");
        displayer.display(this.list_id, "list_id");
        displayer.display(this.report_info, "report_info");
        displayer.display(this.post_echo, "post_echo");
    }

    /**
     * Every field but post_echo passes true; post_echo passes false, ending the sequence without a
     * trailing separator.
     */
    public void displaySimple(StringBuilder out, int level) {
        JceDisplayer displayer = new JceDisplayer(out, level);
        displayer.displaySimple(this.channel_id, true);
        displayer.displaySimple(this.index_id, true);
        displayer.displaySimple(this.list_data_type, true);
        displayer.displaySimple(this.title, true);
        displayer.displaySimple(this.title_logo, true);
        displayer.displaySimple(this.background_pic, true);
        displayer.displaySimple(this.videos, true);
        displayer.displaySimple(this.cur_page_start, true);
        displayer.displaySimple(this.next_page_start, true);
        displayer.displaySimple(this.top_buttons, true);
        displayer.displaySimple(this.list_type, true);
        displayer.displaySimple(this.list_id, true);
        displayer.displaySimple(this.report_info, true);
        displayer.displaySimple(this.post_echo, false);
    }
}
