/*
 * Holds one schedule entry as a JCE struct of thirteen tagged fields: seven strings, a
 * string-to-string map, a MatchInfo, a list of stream and three ints. It converts the entry to and
 * from JCE binary, JSON and a readable text dump. writeTo and readFrom must agree on each field's
 * tag, 0 to 12 in declaration order. The static templates tell readFrom which types to build for
 * tags 5, 7 and 8. Null references are left out on write and every tag is optional on read, so
 * callers should be ready for the map, match info and stream list to be null.
 */
package com.lanvenex.video.data.jce.LiveDetails;

import com.qq.component.json.PushLog;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class LiveScheduleItem extends JceStruct implements Cloneable
{
    // Type templates handed to JceInputStream when reading the container and struct fields
    static Map<String, String> picturesTemplate;
    /**
     * Used by readFrom only as a type sample for tag 7; the decoded MatchInfo is returned by the
     * reader, not copied into this template.
     */
    static MatchInfo matchInfoTemplate;
    /**
     * Holds one stream element so the reader can tell the element type of the tag 8 list; an empty
     * list would give it no element to go by.
     */
    static ArrayList<stream> streamsTemplate;
    public String pid;
    public String title;
    public String description;
    public String site;
    public String catalog_name;
    /**
     * Null by default and filled only by the second constructor, the setter, JSON or tag 5;
     * writeTo skips it while it is null.
     */
    public Map<String, String> pictures;
    public String cid;
    public MatchInfo match_info;
    public ArrayList<stream> streams;
    /**
     * The three int fields have no null state, so writeTo always emits tags 9 to 11, zero values
     * included.
     */
    public int catalog_id;
    public int pay_flag;
    public int pay_type;
    public String live_type;
    
    /**
     * Strings start empty rather than null, so a fresh item writes every string tag; the map,
     * match info and list start null and are omitted until set.
     */
    public LiveScheduleItem()
    {
        this.pid = "";
        this.title = "";
        this.description = "";
        this.site = "";
        this.catalog_name = "";
        this.pictures = null;
        this.cid = "";
        this.match_info = null;
        this.streams = null;
        this.catalog_id = 0;
        this.pay_flag = 0;
        this.pay_type = 0;
        this.live_type = "";
    }
    
    /**
     * Every default set first is then overwritten by an argument, so a null argument stays null
     * and that field's tag is skipped by writeTo.
     */
    public LiveScheduleItem(final String pid, final String title, final String description, final String site, final String catalog_name, final Map<String, String> pictures, final String cid, final MatchInfo match_info, final ArrayList<stream> streams, final int catalog_id, final int pay_flag, final int pay_type, final String live_type) {
        this.pid = "";
        this.title = "";
        this.description = "";
        this.site = "";
        this.catalog_name = "";
        this.pictures = null;
        this.cid = "";
        this.match_info = null;
        this.streams = null;
        this.catalog_id = 0;
        this.pay_flag = 0;
        this.pay_type = 0;
        this.live_type = "";
        this.pid = pid;
        this.title = title;
        this.description = description;
        this.site = site;
        this.catalog_name = catalog_name;
        this.pictures = pictures;
        this.cid = cid;
        this.match_info = match_info;
        this.streams = streams;
        this.catalog_id = catalog_id;
        this.pay_flag = pay_flag;
        this.pay_type = pay_type;
        this.live_type = live_type;
    }
    
    public String getPid() {
        return this.pid;
    }
    
    public void setPid(final String pid) {
        this.pid = pid;
    }
    
    public String getTitle() {
        return this.title;
    }
    
    public void setTitle(final String title) {
        this.title = title;
    }
    
    public String getDescription() {
        return this.description;
    }
    
    public void setDescription(final String description) {
        this.description = description;
    }
    
    public String getSite() {
        return this.site;
    }
    
    public void setSite(final String site) {
        this.site = site;
    }
    
    public String getCatalog_name() {
        return this.catalog_name;
    }
    
    public void setCatalog_name(final String catalog_name) {
        this.catalog_name = catalog_name;
    }
    
    public Map<String, String> getPictures() {
        return this.pictures;
    }
    
    public void setPictures(final Map<String, String> pictures) {
        this.pictures = pictures;
    }
    
    public String getCid() {
        return this.cid;
    }
    
    public void setCid(final String cid) {
        this.cid = cid;
    }
    
    public MatchInfo getMatch_info() {
        return this.match_info;
    }
    
    public void setMatch_info(final MatchInfo match_info) {
        this.match_info = match_info;
    }
    
    public ArrayList<stream> getStreams() {
        return this.streams;
    }
    
    public void setStreams(final ArrayList<stream> streams) {
        this.streams = streams;
    }
    
    public int getCatalog_id() {
        return this.catalog_id;
    }
    
    public void setCatalog_id(final int catalog_id) {
        this.catalog_id = catalog_id;
    }
    
    public int getPay_flag() {
        return this.pay_flag;
    }
    
    public void setPay_flag(final int pay_flag) {
        this.pay_flag = pay_flag;
    }
    
    public int getPay_type() {
        return this.pay_type;
    }
    
    public void setPay_type(final int pay_type) {
        this.pay_type = pay_type;
    }
    
    public String getLive_type() {
        return this.live_type;
    }
    
    public void setLive_type(final String live_type) {
        this.live_type = live_type;
    }
    
    /**
     * Compares all thirteen fields in declaration order through JceUtil.equals and stops at the
     * first mismatch; the map, match info and list are compared through JceUtil as well.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == null) {
            return false;
        }
        final LiveScheduleItem liveScheduleItem = (LiveScheduleItem)o;
        return JceUtil.equals(this.pid, liveScheduleItem.pid) && JceUtil.equals(this.title, liveScheduleItem.title) && JceUtil.equals(this.description, liveScheduleItem.description) && JceUtil.equals(this.site, liveScheduleItem.site) && JceUtil.equals(this.catalog_name, liveScheduleItem.catalog_name) && JceUtil.equals(this.pictures, liveScheduleItem.pictures) && JceUtil.equals(this.cid, liveScheduleItem.cid) && JceUtil.equals(this.match_info, liveScheduleItem.match_info) && JceUtil.equals(this.streams, liveScheduleItem.streams) && JceUtil.equals(this.catalog_id, liveScheduleItem.catalog_id) && JceUtil.equals(this.pay_flag, liveScheduleItem.pay_flag) && JceUtil.equals(this.pay_type, liveScheduleItem.pay_type) && JceUtil.equals(this.live_type, liveScheduleItem.live_type);
    }
    
    /**
     * Prints a stack trace on each call and returns 0, so every instance reports the same hash.
     */
    @Override
    public int hashCode() {
        try {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return 0;
        }
    }
    
    /**
     * Object.clone makes a shallow copy, so the clone shares the same map, MatchInfo and stream
     * list as the original.
     */
    @Override
    public Object clone() {
        Object clone = null;
        try {
            clone = super.clone();
        }
        catch (CloneNotSupportedException e) {
            assert false;
        }
        return clone;
    }
    
    /**
     * Tags ascend from 0 to 12 in field order and must match readFrom; a reference field is
     * written only when non-null, so a reader sees its tag as absent.
     */
    @Override
    public void writeTo(final JceOutputStream jceOutputStream) {
        if (this.pid != null) {
            jceOutputStream.write(this.pid, 0);
        }
        if (this.title != null) {
            jceOutputStream.write(this.title, 1);
        }
        if (this.description != null) {
            jceOutputStream.write(this.description, 2);
        }
        if (this.site != null) {
            jceOutputStream.write(this.site, 3);
        }
        if (this.catalog_name != null) {
            jceOutputStream.write(this.catalog_name, 4);
        }
        if (this.pictures != null) {
            jceOutputStream.write(this.pictures, 5);
        }
        if (this.cid != null) {
            jceOutputStream.write(this.cid, 6);
        }
        if (this.match_info != null) {
            jceOutputStream.write(this.match_info, 7);
        }
        if (this.streams != null) {
            jceOutputStream.write(this.streams, 8);
        }
        // The ints are written without a check; live_type follows them because its tag 12 comes
        // last, not because of its type.
        jceOutputStream.write(this.catalog_id, 9);
        jceOutputStream.write(this.pay_flag, 10);
        jceOutputStream.write(this.pay_type, 11);
        if (this.live_type != null) {
            jceOutputStream.write(this.live_type, 12);
        }
    }
    
    static {
        // Built once when the class loads; the single empty-string pair lets the reader know that
        // both map keys and values are strings.
        LiveScheduleItem.picturesTemplate = new HashMap<String, String>();
        LiveScheduleItem.picturesTemplate.put("", "");
        LiveScheduleItem.matchInfoTemplate = new MatchInfo();
        LiveScheduleItem.streamsTemplate = new ArrayList<stream>();
        LiveScheduleItem.streamsTemplate.add(new stream());
    }
    
    /**
     * Every tag is read with required set to false, so a missing tag does not throw. The string,
     * map, match info and list fields take whatever the reader returns for an absent tag. Each int
     * call instead passes the current value as its fallback, so a catalog_id of 3 stays 3 when tag
     * 9 is missing.
     */
    @Override
    public void readFrom(final JceInputStream jceInputStream) {
        this.pid = jceInputStream.readString(0, false);
        this.title = jceInputStream.readString(1, false);
        this.description = jceInputStream.readString(2, false);
        this.site = jceInputStream.readString(3, false);
        this.catalog_name = jceInputStream.readString(4, false);
        // The cast is unchecked; the template's String-to-String entry is what makes the decoded
        // map hold strings.
        this.pictures = (Map<String, String>)jceInputStream.read(LiveScheduleItem.picturesTemplate, 5, false);
        this.cid = jceInputStream.readString(6, false);
        this.match_info = (MatchInfo)jceInputStream.read(LiveScheduleItem.matchInfoTemplate, 7, false);
        this.streams = (ArrayList<stream>)jceInputStream.read(LiveScheduleItem.streamsTemplate, 8, false);
        this.catalog_id = jceInputStream.read(this.catalog_id, 9, false);
        this.pay_flag = jceInputStream.read(this.pay_flag, 10, false);
        this.pay_type = jceInputStream.read(this.pay_type, 11, false);
        this.live_type = jceInputStream.readString(12, false);
    }
    
    /**
     * The JSON form comes from PushLog over the object's fields and does not use the JCE tags;
     * readFromJsonString reads it back.
     */
    public String writeToJsonString() {
        return PushLog.toJson(this);
    }
    
    /**
     * Parses into a throwaway instance and copies every field across, so this object keeps its
     * identity and takes over the parsed map, match info and list.
     */
    public void readFromJsonString(final String s) {
        final LiveScheduleItem liveScheduleItem = PushLog.fromJson(s, LiveScheduleItem.class);
        this.pid = liveScheduleItem.pid;
        this.title = liveScheduleItem.title;
        this.description = liveScheduleItem.description;
        this.site = liveScheduleItem.site;
        this.catalog_name = liveScheduleItem.catalog_name;
        this.pictures = liveScheduleItem.pictures;
        this.cid = liveScheduleItem.cid;
        this.match_info = liveScheduleItem.match_info;
        this.streams = liveScheduleItem.streams;
        this.catalog_id = liveScheduleItem.catalog_id;
        this.pay_flag = liveScheduleItem.pay_flag;
        this.pay_type = liveScheduleItem.pay_type;
        this.live_type = liveScheduleItem.live_type;
    }
    
    /**
     * Writes each field with its name at indent level n through JceDisplayer, in tag order.
     */
    @Override
    public void display(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.display(this.pid, "pid");
        jceDisplayer.display(this.title, "title");
        jceDisplayer.display(this.description, "description");
        jceDisplayer.display(this.site, "site");
        jceDisplayer.display(this.catalog_name, "catalog_name");
        jceDisplayer.display(this.pictures, "pictures");
        jceDisplayer.display(this.cid, "cid");
        jceDisplayer.display(this.match_info, "match_info");
        jceDisplayer.display(this.streams, "streams");
        jceDisplayer.display(this.catalog_id, "catalog_id");
        jceDisplayer.display(this.pay_flag, "pay_flag");
        jceDisplayer.display(this.pay_type, "pay_type");
        jceDisplayer.display(this.live_type, "live_type");
    }
    
    /**
     * The true flag makes JceDisplayer add a separator after the value; only live_type, the last
     * field, passes false so the line has no trailing separator.
     */
    @Override
    public void displaySimple(final StringBuilder sb, final int n) {
        final JceDisplayer jceDisplayer = new JceDisplayer(sb, n);
        jceDisplayer.displaySimple(this.pid, true);
        jceDisplayer.displaySimple(this.title, true);
        jceDisplayer.displaySimple(this.description, true);
        jceDisplayer.displaySimple(this.site, true);
        jceDisplayer.displaySimple(this.catalog_name, true);
        jceDisplayer.displaySimple(this.pictures, true);
        jceDisplayer.displaySimple(this.cid, true);
        jceDisplayer.displaySimple(this.match_info, true);
        jceDisplayer.displaySimple(this.streams, true);
        jceDisplayer.displaySimple(this.catalog_id, true);
        jceDisplayer.displaySimple(this.pay_flag, true);
        jceDisplayer.displaySimple(this.pay_type, true);
        jceDisplayer.displaySimple(this.live_type, false);
    }
    
    /**
     * Short name with the LiveDetails prefix; fullClassName returns the Java package path instead.
     */
    public String className() {
        return "LiveDetails.LiveScheduleItem";
    }
    
    public String fullClassName() {
        return "com.lanvenex.video.data.jce.LiveDetails.LiveScheduleItem";
    }
}
