/*
 * Carries one playback control command across process boundaries as an Android Parcelable: video
 * ids, a clarity list, position, titles and free-form params. writeToParcel flattens the fields
 * into a Parcel, and the Parcel constructor, reached through CREATOR, reads them back in exactly
 * the same order. The rest of the class is plain getters and setters over that state.
 */
package com.tencent.qqlive.projection;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ProjectionPlayControl implements Parcelable{

    private int type;
    private String vid;
    private String cid;
    private String defn;

    /**
     * duration, index, offset and quality start at -1 until a setter or a parcel read assigns
     * them.
     */
    private long duration = -1;

    private ArrayList<ProjectionPlayControlClarity> clarities;
    private int index = -1;
    private ProjectionPlayControlClarity currentClarity;

    private long offset = -1;
    private String path;
    private int quality = -1;
    /**
     * This stays null unless set, and writeList and readArrayList carry a null list through the
     * parcel as null.
     */
    private ArrayList<Integer> ids = null;

    private String title = "";
    private String subtitle = "";
    private String extra = "";
    private long timestamp;

    private Map<String,String> params = null;
    private String tag = "";

    public ProjectionPlayControl(){

    }

    /**
     * Reads must follow the exact order of writeToParcel, because Parcel values carry no names.
     * Adding or moving a field on one side only shifts every later value into the wrong field.
     */
    public ProjectionPlayControl( Parcel in )
    {
        this.type = in.readInt();
        this.vid = in.readString();
        this.cid = in.readString();
        this.defn = in.readString();
        this.duration = in.readLong();
        // The clarity class loader lets the parcel recreate the ProjectionPlayControlClarity
        // elements of the list.
        this.setClarities(in.readArrayList(ProjectionPlayControlClarity.class.getClassLoader()));
        this.index = in.readInt();
        this.currentClarity = in.readParcelable(ProjectionPlayControlClarity.class.getClassLoader());
        this.offset = in.readLong();
        this.path = in.readString();
        this.quality = in.readInt();
        this.setIds(in.readArrayList(Integer.class.getClassLoader()));
        this.title = in.readString();
        this.subtitle = in.readString();
        this.extra = in.readString();
        // The map comes back as written by writeMap, with string keys and values when params held
        // strings, or as null when params was null.
        this.params = in.readHashMap(HashMap.class.getClassLoader());
        this.tag = in.readString();
        // timestamp is read last to match its position after tag in writeToParcel, even though the
        // field is declared earlier.
        this.timestamp = in.readLong();
    }


    /**
     * Android uses CREATOR to rebuild single instances and arrays from a Parcel, and
     * createFromParcel delegates to the Parcel constructor.
     */
    public static final Creator<ProjectionPlayControl> CREATOR = new Creator<ProjectionPlayControl>()
    {

        @Override
        public ProjectionPlayControl createFromParcel( Parcel in )
        {
            return new ProjectionPlayControl( in );
        }

        @Override
        public ProjectionPlayControl[] newArray( int size )
        {
            return new ProjectionPlayControl[size];
        }

    };

    @Override
    public int describeContents()
    {
        // Returning 0 reports that the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel( Parcel dest, int flags )
    {
        dest.writeInt( this.type );
        dest.writeString( this.vid );
        dest.writeString( this.cid );
        dest.writeString( this.defn );
        dest.writeLong( this.duration );
        // writeList stores each element together with its type, so readArrayList can rebuild both
        // clarities and Integer ids.
        dest.writeList( this.getClarities() );
        dest.writeInt( this.index );
        // A null currentClarity is written as null and read back as null.
        dest.writeParcelable( this.currentClarity,flags );
        dest.writeLong( this.offset );
        dest.writeString( this.path );
        dest.writeInt( this.quality );
        dest.writeList( this.getIds() );
        dest.writeString( this.title );
        dest.writeString( this.subtitle );
        dest.writeString( this.extra );

        // params and tag have setters but no getters in this class, so their values are only read
        // back through the parcel.
        dest.writeMap( this.params );
        dest.writeString( this.tag );
        dest.writeLong( this.timestamp );


    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getVid() {
        return vid;
    }

    public void setVid(String vid) {
        this.vid = vid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDefn() {
        return defn;
    }

    public void setDefn(String defn) {
        this.defn = defn;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public long getTimestamp() {
        return timestamp;
    }

    /**
     * The value is stored as timestamp unchanged, with no conversion.
     */
    public void setTimestamp(long clientTimestamp) {
        this.timestamp = clientTimestamp;
    }

    public ProjectionPlayControlClarity getCurrentClarity() {
        return currentClarity;
    }

    public void setCurrentClarity(ProjectionPlayControlClarity currentClarity) {
        this.currentClarity = currentClarity;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public ArrayList<ProjectionPlayControlClarity> getClarities() {
        return clarities;
    }

    /**
     * The caller's list itself is stored, so later changes to it show through getClarities and in
     * the next writeToParcel.
     */
    public void setClarities(ArrayList<ProjectionPlayControlClarity> clarities) {
        this.clarities = clarities;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public ArrayList<Integer> getIds() {
        return ids;
    }

    public void setIds(ArrayList<Integer> ids) {
        this.ids = ids;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getExtra() {
        return extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setParams(Map<String, String> params) {
        this.params = params;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
