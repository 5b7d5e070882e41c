/*
 * Value object for a parsed multi-angle response: a list of StreamInfo entries with field-by-field
 * equality, so two responses can be compared for change. The outer equals delegates to
 * ArrayList.equals, which compares StreamInfo elements in order using StreamInfo.equals, and
 * hashCode hashes the same elements in the same order.
 */
package com.tencent.qqlivetv.model.multiangle;

import com.lanvenex.video.data.jce.BottomTag;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LiveMultiAngleData
{
  /**
   * Filled in response order by MultiAngleRequest.parseMultiAngleData.
   */
  public ArrayList<StreamInfo> streams = new ArrayList();
  
  @Override
  public boolean equals(Object object)
  {
    if (this == object) {
      return true;
    }
    if ((object == null) || (getClass() != object.getClass())) {
      return false;
    }
    LiveMultiAngleData other = (LiveMultiAngleData)object;
    if (this.streams != null) {
      return this.streams.equals(other.streams);
    }
    // Two null lists count as equal.
    return other.streams == null;
  }
  
  @Override
  public int hashCode()
  {
    return Arrays.hashCode(this.streams.toArray());
  }
  
  @Override
  public String toString()
  {
    return "LiveMultiAngleData{streams_info=" + this.streams.toString() + '}';
  }
  
  public static class StreamInfo
  {
    /**
     * Text fields default to empty strings; hashCode calls hashCode on each one directly, so they
     * must stay non-null for hashing to work.
     */
    public String coverPic = "";
    public String endTime = "";
    public int liveStatus;
    public List<BottomTag> mBottomTags = new ArrayList();
    public int paid;
    public int payType;
    public String startTime = "";
    public String streamId = "";
    public String title = "";
    public String viewId = "";
    
    @Override
    public boolean equals(Object object)
    {
      if (this == object) {
        return true;
      }
      if ((object == null) || (getClass() != object.getClass())) {
        return false;
      }
      StreamInfo other = (StreamInfo)object;
      if (this.payType != other.payType) {
        return false;
      }
      if (this.paid != other.paid) {
        return false;
      }
      if (this.liveStatus != other.liveStatus) {
        return false;
      }
      // The same null-aware comparison is repeated for each string field: two nulls match, and
      // null against a value does not.
      if (this.streamId != null ? !this.streamId.equals(other.streamId) : other.streamId != null) {
        return false;
      }
      if (this.startTime != null ? !this.startTime.equals(other.startTime) : other.startTime != null) {
        return false;
      }
      if (this.endTime != null ? !this.endTime.equals(other.endTime) : other.endTime != null) {
        return false;
      }
      if (this.title != null ? !this.title.equals(other.title) : other.title != null) {
        return false;
      }
      if (this.coverPic != null ? !this.coverPic.equals(other.coverPic) : other.coverPic != null) {
        return false;
      }
      if (this.viewId != null ? !this.viewId.equals(other.viewId) : other.viewId != null) {
        return false;
      }
      // Tags compare by List.equals, so order matters: the same tags in another order make the
      // streams unequal.
      if (this.mBottomTags != null) {
        return this.mBottomTags.equals(other.mBottomTags);
      }
      return other.mBottomTags == null;
    }
    
    @Override
    public int hashCode()
    {
      // Starts at 527 and, for each field, multiplies by 31 and adds that field's hash.
      // mBottomTags is left out, so streams that differ only in tags share a hash while equals
      // still tells them apart.
      return ((((((((527 + this.streamId.hashCode()) * 31 + this.startTime.hashCode()) * 31 + this.endTime.hashCode()) * 31 + this.title.hashCode()) * 31 + this.coverPic.hashCode()) * 31 + this.viewId.hashCode()) * 31 + this.payType) * 31 + this.paid) * 31 + this.liveStatus;
    }
    
    @Override
    public String toString()
    {
      // Labels use the JSON key names of the response rather than the field names.
      return "StreamData{stream_id='" + this.streamId + '\'' + ", pay_type=" + this.payType + ", paid=" + this.paid + ", start_time='" + this.startTime + '\'' + ", end_time='" + this.endTime + '\'' + ", live_status=" + this.liveStatus + ", title='" + this.title + '\'' + ", cover_pic='" + this.coverPic + '\'' + ", view_id='" + this.viewId + '\'' + ", mBottomTags=" + this.mBottomTags + '}';
    }
  }
}
