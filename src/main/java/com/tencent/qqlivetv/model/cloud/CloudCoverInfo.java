/*
 * Mutable holder of one cover entry's titles, ids, description, dates, picture URLs, score, type,
 * tag lists and an extra key-to-Value map, all in public fields with no checks. Its toString
 * builds a one-line summary for logging.
 */
package com.tencent.qqlivetv.model.cloud;

import com.lanvenex.video.data.jce.base_struct.Value;
import com.tencent.qqlivetv.model.jce.Database.OttTagImage;
import com.tencent.qqlivetv.model.jce.Database.SquareTag;

import java.util.ArrayList;
import java.util.Map;

public class CloudCoverInfo
{
  public String secondTitle;
  public String coverId;
  public String desc;
  public String publishDate;
  public String episodeUpdated;
  public String picUrl;
  public Map<String, Value> otherInfo;
  public ArrayList<OttTagImage> ottTags;
  public int score;
  public ArrayList<SquareTag> squareTags;
  public String pic3Url;
  public String title;
  public int type;
  
  @Override
  public String toString()
  {
    // The summary leaves out secondTitle, publishDate, picUrl and pic3Url. Null tag lists or a
    // null map print as empty text, while null strings print as "null".
    return "{" + "cover_id: " + this.coverId + ", " + "title: " + this.title + ", " + "type: " + this.type + ", " + "desc: " + this.desc + ", " + "score: " + this.score + ", " + "episode_updated: " + this.episodeUpdated + ", " + "ott_tags: " + (this.ottTags != null ? this.ottTags.toString() : "") + ", " + "square_tags: " + (this.squareTags != null ? this.squareTags.toString() : "") + ", " + "other_info: " + (this.otherInfo != null ? this.otherInfo.toString() : "") + "}";
  }
}
