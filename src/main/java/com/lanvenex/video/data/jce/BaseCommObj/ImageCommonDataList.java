/*
 * Wraps a list of ImageCommonData entries together with a completeness flag, a module title and a
 * BatchData, and converts them to and from the Jce tagged binary format under tags 1 to 4. The
 * static block builds a one-element list holding an empty ImageCommonData, which readFrom passes
 * as the template for tag 1. Building that element also initializes ImageCommonData and its own
 * templates. Unlike the other fields, the list is written without a null check and is read with
 * the required flag set.
 */
package com.lanvenex.video.data.jce.BaseCommObj;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class ImageCommonDataList extends JceStruct implements Cloneable
{
    private static final long           serialVersionUID = 0L;
    
    /**
     * Template passed to readFrom for tag 1; it holds one empty ImageCommonData as its sample
     * element.
     */
    static ArrayList<ImageCommonData>   defaultImageCommonList;
    /**
     * Empty BatchData template for tag 4, shared by every readFrom call.
     */
    static BatchData                    defaultBatchData;
    
    @Nullable
    public ArrayList<ImageCommonData>   ImageCommonList = null;
    /**
     * Starts true, and as a primitive it is always written at tag 2.
     */
    public boolean                      isAllData = true;
    @Nullable
    public String                       moduleTitle = "";
    @Nullable
    public BatchData                    batchData = null;
    
    public ImageCommonDataList()
    {
    }
    
    /**
     * Stores the arguments as given; the list reference is kept, not copied.
     */
    public ImageCommonDataList(
            ArrayList<ImageCommonData> ImageCommonList,
            boolean isAllData,
            String moduleTitle,
            BatchData batchData)
    {
        this.ImageCommonList = ImageCommonList;
        this.isAllData = isAllData;
        this.moduleTitle = moduleTitle;
        this.batchData = batchData;
    }
    
    public ArrayList<ImageCommonData> getImageCommonList()
    {
        return this.ImageCommonList;
    }
    
    public void setImageCommonList(ArrayList<ImageCommonData> ImageCommonList)
    {
        this.ImageCommonList = ImageCommonList;
    }
    
    public boolean getIsAllData()
    {
        return this.isAllData;
    }
    
    public void setIsAllData(boolean isAllData)
    {
        this.isAllData = isAllData;
    }
    
    public String getModuleTitle()
    {
        return this.moduleTitle;
    }
    
    public void setModuleTitle(String moduleTitle)
    {
        this.moduleTitle = moduleTitle;
    }
    
    public BatchData getBatchData()
    {
        return this.batchData;
    }
    
    public void setBatchData(BatchData batchData)
    {
        this.batchData = batchData;
    }
    
    /**
     * Compares the four fields in tag order through JceUtil.equals and stops at the first one that
     * differs.
     */
    public boolean equals(Object o)
    {
        if (o == null)
        {
            return false;
        }
        
        ImageCommonDataList t = (ImageCommonDataList) o;
        return (
            (JceUtil.equals(this.ImageCommonList, t.ImageCommonList)) &&
            (JceUtil.equals(this.isAllData, t.isAllData)) &&
            (JceUtil.equals(this.moduleTitle, t.moduleTitle)) &&
            (JceUtil.equals(this.batchData, t.batchData))
        );
    }
    
    /**
     * Prints a stack trace on each call and returns 0, so all instances share one hash code.
     */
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
    
    /**
     * The copy from Object.clone is shallow, so it shares the same ImageCommonList and BatchData
     * objects as the original.
     */
    public Object clone()
    {
        Object o = null;
        try
        {
            o = (ImageCommonDataList) super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
            assert false; // will never happen
        }
        return o;
    }
    
    /**
     * With the default field values, tags 1, 2 and 3 are written, and tag 4 is skipped because
     * batchData is null.
     */
    public void writeTo(JceOutputStream _os)
    {
        _os.write(this.ImageCommonList, 1);
        _os.write(this.isAllData, 2);
        if (null != this.moduleTitle)
        {
            _os.write(this.moduleTitle, 3);
        }
        if (null != this.batchData)
        {
            _os.write(this.batchData, 4);
        }
    }
    
    static
    {
        defaultImageCommonList = new ArrayList<ImageCommonData>();
        {
            ImageCommonData t0 = new ImageCommonData();
            defaultImageCommonList.add(t0);
        }
        defaultBatchData = new BatchData();
    }
    
    public void readFrom(JceInputStream _is)
    {
        // The only read in this file that passes true as the required flag; tags 2 to 4 pass
        // false.
        this.ImageCommonList = (ArrayList<ImageCommonData>) _is.read(defaultImageCommonList, 1, true);
        // Passes the current isAllData value in as the default argument, which is true on a fresh
        // object.
        this.isAllData = _is.read(this.isAllData, 2, false);
        this.moduleTitle = _is.readString(3, false);
        this.batchData = (BatchData) _is.read(defaultBatchData, 4, false);
    }
    
    public void display(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.display(this.ImageCommonList, "ImageCommonList");
        _ds.display(this.isAllData, "isAllData");
        _ds.display(this.moduleTitle, "moduleTitle");
        _ds.display(this.batchData, "batchData");
    }
    
    public void displaySimple(StringBuilder _os, int _level)
    {
        JceDisplayer _ds = new JceDisplayer(_os, _level);
        _ds.displaySimple(this.ImageCommonList, true);
        _ds.displaySimple(this.isAllData, true);
        _ds.displaySimple(this.moduleTitle, true);
        // The flag is false only for batchData, the last field.
        _ds.displaySimple(this.batchData, false);
    }
    
    public String className()
    {
        return "BaseCommObj.ImageCommonDataList";
    }
    
    public String fullClassName()
    {
        return "com.lanvenex.video.data.jce.BaseCommObj.ImageCommonDataList";
    }
    
}
