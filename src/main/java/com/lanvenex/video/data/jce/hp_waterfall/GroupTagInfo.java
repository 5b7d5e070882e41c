/*
 * Holds one group's id, version string, integer update time and an opaque byte payload, and
 * converts them to and from the JCE tagged binary form. writeTo and readFrom pair each field with
 * a fixed tag, 0 to 3 in field order, so the two methods must change together. The first three
 * tags are required on read and the payload is optional. display and displaySimple render the same
 * four fields as text, with and without field names.
 */
package com.lanvenex.video.data.jce.hp_waterfall;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class GroupTagInfo extends JceStruct implements Cloneable{ 

    public String groupId = "";

    public String version = "";

    public int updateTime = 0;

    /**
     * This is the only field writeTo can skip: when it is null, tag 3 does not appear in the
     * output.
     */
    public byte[] bytesGroupInfo = null;

    public GroupTagInfo()
    {
    }

    public GroupTagInfo(String groupId, String version, int updateTime, byte[] bytesGroupInfo)
    {
        this.groupId = groupId;
        this.version = version;
        this.updateTime = updateTime;
        this.bytesGroupInfo = bytesGroupInfo;
    }

    public String getGroupId()
    {
        return groupId;
    }

    public void setGroupId(String groupId)
    {
        this.groupId = groupId;
    }

    public String getVersion()
    {
        return version;
    }

    public void setVersion(String version)
    {
        this.version = version;
    }

    public int getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(int updateTime)
    {
        this.updateTime = updateTime;
    }

    public byte[] getBytesGroupInfo()
    {
        return bytesGroupInfo;
    }

    public void setBytesGroupInfo(byte[] bytesGroupInfo)
    {
        this.bytesGroupInfo = bytesGroupInfo;
    }

    /**
     * Compares the four fields in declaration order with JceUtil.equals and returns false at the
     * first mismatch.
     */
    public boolean equals(Object o)
    {
        if (null == o)
        {
            return false;
        }
        GroupTagInfo t = (GroupTagInfo) o;
        return (JceUtil.equals(this.groupId, t.groupId))
                    && (JceUtil.equals(this.version, t.version))
                    && (JceUtil.equals(this.updateTime, t.updateTime))
                    && (JceUtil.equals(this.bytesGroupInfo, t.bytesGroupInfo));
    }

    public int hashCode()
    {
        try
        {
            throw new Exception("Need define key first!");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        return 0;
    }

    public Object clone()
    {
        Object o = null;
        try {
        o = super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            assert (false);
        } 
        return o; 
    }

    /**
     * Tag numbers here must match readFrom. For example, a value with a null payload writes tags
     * 0, 1 and 2 only, which readFrom still accepts because it reads tag 3 as optional.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(groupId, 0);
        _os.write(version, 1);
        _os.write(updateTime, 2);
        if (null != bytesGroupInfo)
        {
            _os.write(bytesGroupInfo, 3);
        }
    }

    /**
     * A template passed to the stream when readFrom reads tag 3, so the stream decodes that tag as
     * a byte array. It is built once, when the class loads.
     */
    static byte[] defaultBytesGroupInfo;
    static
    {

        defaultBytesGroupInfo = new byte[1];
        defaultBytesGroupInfo[0] = 0;
    }

    public void readFrom(JceInputStream _is)
    {
        // The true flag marks tags 0, 1 and 2 as required, matching writeTo, which always writes
        // them.
        this.groupId = _is.readString(0, true);
        this.version = _is.readString(1, true);
        // The current updateTime is passed only as the int argument that selects this read
        // overload.
        this.updateTime = _is.read(updateTime, 2, true);
        this.bytesGroupInfo = _is.read(defaultBytesGroupInfo, 3, false);    
    }

    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(groupId, "groupId");
        _ds.display(version, "version");
        _ds.display(updateTime, "updateTime");
        _ds.display(bytesGroupInfo, "bytesGroupInfo");   
    }

    /**
     * Writes the values without their names. The boolean is true for every field except the last,
     * which marks whether a separator follows.
     */
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(groupId, true);
        _ds.displaySimple(version, true);
        _ds.displaySimple(updateTime, true);
        _ds.displaySimple(bytesGroupInfo, false);
    }

    /**
     * Returns the short module.Class form of the name; fullClassName returns the full Java package
     * path.
     */
    public String className()
    {
        return "hp_waterfall.GroupTagInfo";
    } 

    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.hp_waterfall.GroupTagInfo";
    } 
}
