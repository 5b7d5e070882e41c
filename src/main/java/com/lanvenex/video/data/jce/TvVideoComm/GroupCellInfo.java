/*
 * Describes one cell of a group (its type, images, titles, tips, description and tag lists, an
 * Integer-keyed extra-data map, an id and a score) and serializes it as a JCE struct under tags 0
 * to 11. writeTo and readFrom walk the fields in the same ascending tag order. cell_type and
 * image_url are read as required, while all later tags are optional. Null strings and containers
 * after tag 1 are skipped on write, and the static caches give the decoder element types for the
 * three lists and the map.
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

public final class GroupCellInfo
  extends JceStruct
  implements Cloneable
{
  static int reservedInt;
  // Sample containers that tell JceInputStream which element types to read
  static ArrayList<DescInfo> cacheDescs;
  static ArrayList<OttTag> cacheOttTags;
  static ArrayList<SquareTag> cacheSquareTags;
  static Map<Integer, Value> cacheExtraData;
  /**
   * Primitive fields start at 0, text fields at empty strings and containers at null, so a
   * default-constructed instance writes empty strings for the text tags but omits tags 5 to 8.
   */
  public int cell_type = 0;
  public String image_url = "";
  public String title = "";
  public String sub_title = "";
  public String img_tips = "";
  public ArrayList<DescInfo> descs = null;
  public ArrayList<OttTag> ott_tags = null;
  public ArrayList<SquareTag> square_tags = null;
  public Map<Integer, Value> extra_data = null;
  public String id = "";
  public int score = 0;
  public String hz_image_url = "";
  
  /**
   * One default element per list, plus an Integer key with a Value, serve as the templates for
   * each container's element types.
   */
  static
  {
    cacheDescs = new ArrayList();
    cacheDescs.add(new DescInfo());
    cacheOttTags = new ArrayList();
    cacheOttTags.add(new OttTag());
    cacheSquareTags = new ArrayList();
    cacheSquareTags.add(new SquareTag());
    cacheExtraData = new HashMap();
    cacheExtraData.put(Integer.valueOf(0), new Value());
  }
  
  public GroupCellInfo() {}
  
  /**
   * Takes every field positionally in tag order and stores the references unchanged, so the lists
   * and the map stay shared with the caller.
   */
  public GroupCellInfo(int cell_type, String image_url, String title, String sub_title, String img_tips, ArrayList<DescInfo> descs, ArrayList<OttTag> ott_tags, ArrayList<SquareTag> square_tags, Map<Integer, Value> extra_data, String id, int score, String hz_image_url)
  {
    this.cell_type = cell_type;
    this.image_url = image_url;
    this.title = title;
    this.sub_title = sub_title;
    this.img_tips = img_tips;
    this.descs = descs;
    this.ott_tags = ott_tags;
    this.square_tags = square_tags;
    this.extra_data = extra_data;
    this.id = id;
    this.score = score;
    this.hz_image_url = hz_image_url;
  }
  
  public int getCell_type()
  {
    return this.cell_type;
  }
  
  public void setCell_type(int cell_type)
  {
    this.cell_type = cell_type;
  }
  
  public String getImage_url()
  {
    return this.image_url;
  }
  
  public void setImage_url(String image_url)
  {
    this.image_url = image_url;
  }
  
  public String getTitle()
  {
    return this.title;
  }
  
  public void setTitle(String title)
  {
    this.title = title;
  }
  
  public String getSub_title()
  {
    return this.sub_title;
  }
  
  public void setSub_title(String sub_title)
  {
    this.sub_title = sub_title;
  }
  
  public String getImg_tips()
  {
    return this.img_tips;
  }
  
  public void setImg_tips(String img_tips)
  {
    this.img_tips = img_tips;
  }
  
  public ArrayList<DescInfo> getDescs()
  {
    return this.descs;
  }
  
  public void setDescs(ArrayList<DescInfo> descs)
  {
    this.descs = descs;
  }
  
  public ArrayList<OttTag> getOtt_tags()
  {
    return this.ott_tags;
  }
  
  public void setOtt_tags(ArrayList<OttTag> ott_tags)
  {
    this.ott_tags = ott_tags;
  }
  
  public ArrayList<SquareTag> getSquare_tags()
  {
    return this.square_tags;
  }
  
  public void setSquare_tags(ArrayList<SquareTag> square_tags)
  {
    this.square_tags = square_tags;
  }
  
  public Map<Integer, Value> getExtra_data()
  {
    return this.extra_data;
  }
  
  public void setExtra_data(Map<Integer, Value> extra_data)
  {
    this.extra_data = extra_data;
  }
  
  public String getId()
  {
    return this.id;
  }
  
  public void setId(String id)
  {
    this.id = id;
  }
  
  public int getScore()
  {
    return this.score;
  }
  
  public void setScore(int score)
  {
    this.score = score;
  }
  
  public String getHz_image_url()
  {
    return this.hz_image_url;
  }
  
  public void setHz_image_url(String hz_image_url)
  {
    this.hz_image_url = hz_image_url;
  }
  
  @Override
  public boolean equals(Object o)
  {
    if (o == null) {
      return false;
    }
    // All twelve fields go through JceUtil.equals in tag order, and the && chain stops at the
    // first mismatch.
    GroupCellInfo info = (GroupCellInfo)o;
    return JceUtil.equals(this.cell_type, info.cell_type) && JceUtil.equals(this.image_url, info.image_url)
      && JceUtil.equals(this.title, info.title) && JceUtil.equals(this.sub_title, info.sub_title)
      && JceUtil.equals(this.img_tips, info.img_tips) && JceUtil.equals(this.descs, info.descs)
      && JceUtil.equals(this.ott_tags, info.ott_tags) && JceUtil.equals(this.square_tags, info.square_tags)
      && JceUtil.equals(this.extra_data, info.extra_data) && JceUtil.equals(this.id, info.id)
      && JceUtil.equals(this.score, info.score) && JceUtil.equals(this.hz_image_url, info.hz_image_url);
  }
  
  // No key fields are defined, so hashing is not supported
  @Override
  public int hashCode()
  {
    // Builds an exception only to print it, then returns 0, so every instance hashes alike.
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
    // Returns whatever super.clone produces; on CloneNotSupportedException the assert trips when
    // assertions are enabled, and null comes back otherwise.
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
    // Tags 0 and 1 are read with isRequire true, so the stream treats their absence as a decode
    // failure. Every later read passes false and tolerates a missing tag.
    this.cell_type = stream.read(this.cell_type, 0, true);
    this.image_url = stream.readString(1, true);
    this.title = stream.readString(2, false);
    this.sub_title = stream.readString(3, false);
    this.img_tips = stream.readString(4, false);
    this.descs = ((ArrayList)stream.read(cacheDescs, 5, false));
    this.ott_tags = ((ArrayList)stream.read(cacheOttTags, 6, false));
    this.square_tags = ((ArrayList)stream.read(cacheSquareTags, 7, false));
    // Decoded through cacheExtraData's Integer-to-Value template.
    this.extra_data = ((Map)stream.read(cacheExtraData, 8, false));
    this.id = stream.readString(9, false);
    // The current score, 0 on a fresh instance, is the fallback when tag 10 is missing.
    this.score = stream.read(this.score, 10, false);
    this.hz_image_url = stream.readString(11, false);
  }
  
  @Override
  public void writeTo(JceOutputStream stream)
  {
    // cell_type and image_url must stay unconditional writes, because readFrom requires tags 0 and
    // 1.
    stream.write(this.cell_type, 0);
    stream.write(this.image_url, 1);
    // Each optional field is emitted only when non-null, and the matching read accepts its
    // absence. Keep tags ascending when adding fields, so both methods stay in step.
    if (this.title != null) {
      stream.write(this.title, 2);
    }
    if (this.sub_title != null) {
      stream.write(this.sub_title, 3);
    }
    if (this.img_tips != null) {
      stream.write(this.img_tips, 4);
    }
    if (this.descs != null) {
      stream.write(this.descs, 5);
    }
    if (this.ott_tags != null) {
      stream.write(this.ott_tags, 6);
    }
    if (this.square_tags != null) {
      stream.write(this.square_tags, 7);
    }
    if (this.extra_data != null) {
      stream.write(this.extra_data, 8);
    }
    if (this.id != null) {
      stream.write(this.id, 9);
    }
    // score is a primitive and is written on every call, even when it is 0.
    stream.write(this.score, 10);
    if (this.hz_image_url != null) {
      stream.write(this.hz_image_url, 11);
    }
  }
  
  @Override
  public void display(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    displayer.display(this.cell_type, "cell_type");
    displayer.display(this.image_url, "image_url");
    displayer.display(this.title, "title");
    displayer.display(this.sub_title, "sub_title");
    displayer.display(this.img_tips, "img_tips");
    displayer.display(this.descs, "descs");
    displayer.display(this.ott_tags, "ott_tags");
    displayer.display(this.square_tags, "square_tags");
    displayer.display(this.extra_data, "extra_data");
    displayer.display(this.id, "id");
    displayer.display(this.score, "score");
    displayer.display(this.hz_image_url, "hz_image_url");
  }
  
  @Override
  public void displaySimple(StringBuilder builder, int level)
  {
    JceDisplayer displayer = new JceDisplayer(builder, level);
    // The second argument is the separator flag, true for every field except hz_image_url, the
    // last one.
    displayer.displaySimple(this.cell_type, true);
    displayer.displaySimple(this.image_url, true);
    displayer.displaySimple(this.title, true);
    displayer.displaySimple(this.sub_title, true);
    displayer.displaySimple(this.img_tips, true);
    displayer.displaySimple(this.descs, true);
    displayer.displaySimple(this.ott_tags, true);
    displayer.displaySimple(this.square_tags, true);
    displayer.displaySimple(this.extra_data, true);
    displayer.displaySimple(this.id, true);
    displayer.displaySimple(this.score, true);
    displayer.displaySimple(this.hz_image_url, false);
  }
  
  /**
   * Short name made of the last package segment and the class name; fullClassName gives the whole
   * Java path.
   */
  public String className()
  {
    return "TvVideoComm.GroupCellInfo";
  }
  
  public String fullClassName()
  {
    return "com.lanvenex.video.data.jce.TvVideoComm.GroupCellInfo";
  }
}
