/*
 * Holds one grid's layout mode, its items and a string-keyed extra-data map, and serializes them
 * as a JCE struct under tags 0 to 2. writeTo emits those tags and readFrom reads the same tags
 * back, all of them optional, so null containers are simply left out on write and tolerated on
 * read.
 */
package com.lanvenex.video.data.jce.TvVideoComm;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.base_struct.Value;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public final class GridInfo
  extends JceStruct
  implements Cloneable
{
  static int reservedInt;
  // Sample containers that tell JceInputStream which element types to read
  static ArrayList<ItemInfo> cacheItems;
  static Map<String, Value> cacheExtraData;
  public int gridMode = 0;
  public ArrayList<ItemInfo> items = null;
  public Map<String, Value> extraData = null;
  
  /**
   * Each sample gets exactly one element, an ItemInfo and a String-to-Value pair, as the template
   * for decoded entries.
   */
  static
  {
    cacheItems = new ArrayList();
    cacheItems.add(new ItemInfo());
    cacheExtraData = new HashMap();
    cacheExtraData.put("", new Value());
  }
  
  public GridInfo() {}
  
  /**
   * Stores the given list and map references unchanged, so later changes made by the caller show
   * through this object.
   */
  public GridInfo(int gridMode, ArrayList<ItemInfo> items, Map<String, Value> extraData)
  {
    this.gridMode = gridMode;
    this.items = items;
    this.extraData = extraData;
  }
  
  public int getGridMode()
  {
    return this.gridMode;
  }
  
  public void setGridMode(int gridMode)
  {
    this.gridMode = gridMode;
  }
  
  public ArrayList<ItemInfo> getItems()
  {
    return this.items;
  }
  
  public void setItems(ArrayList<ItemInfo> items)
  {
    this.items = items;
  }
  
  public Map<String, Value> getExtraData()
  {
    return this.extraData;
  }
  
  public void setExtraData(Map<String, Value> extraData)
  {
    this.extraData = extraData;
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    GridInfo info = (GridInfo)o;
    return JceUtil.equals(this.gridMode, info.gridMode) && JceUtil.equals(this.items, info.items)
      && JceUtil.equals(this.extraData, info.extraData);
  }
  
  // No key fields are defined, so hashing is not supported
  @Override
  public int hashCode()
  {
    // Every call builds an exception, hands it to ThrowableExtension.printStackTrace and returns
    // 0, so all instances share one hash value.
    try
    {
      throw new Exception("Need define key first!");
    }
    catch (Exception e)
    {
      ThrowableExtension.printStackTrace(e);
      return 0;
    }
  }
  
  @Override
  public Object clone()
  {
    Object o = null;
    try
    {
      o = super.clone();
    }
    catch (CloneNotSupportedException e)
    {
      assert false;
    }
    return o;
  }
  
  @Override
  public void readFrom(JceInputStream stream)
  {
    // Passing the current gridMode as the default keeps that value when tag 0 is absent, since
    // every tag here is read with isRequire false.
    this.gridMode = stream.read(this.gridMode, 0, false);
    this.items = ((ArrayList)stream.read(cacheItems, 1, false));
    this.extraData = ((Map)stream.read(cacheExtraData, 2, false));
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // gridMode is a primitive and is always written; the two containers are written only when
    // non-null, which the optional reads accept.
    stream.write(this.gridMode, 0);
    if (this.items != null) {
      stream.write(this.items, 1);
    }
    if (this.extraData != null) {
      stream.write(this.extraData, 2);
    }
  }
  
  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.gridMode, "gridMode");
    displayer.display(this.items, "items");
    displayer.display(this.extraData, "extraData");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // The boolean is JceDisplayer's separator flag, true after each field and false on the last,
    // so a new trailing field needs the false flag moved to it.
    displayer.displaySimple(this.gridMode, true);
    displayer.displaySimple(this.items, true);
    displayer.displaySimple(this.extraData, false);
  }
  
  public String className()
  {
    return "TvVideoComm.GridInfo";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoComm.GridInfo";
  }
}
