/*
 * Wraps a list of Video structs as a JCE struct with a single field at tag 0, which readFrom
 * requires and writeTo always emits. equals and both display methods work on that one list.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.lanvenex.video.data.jce.TvVideoComm.Video;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

public final class LoopPlayerViewInfo extends JceStruct implements Cloneable {
   /**
    * Holds one Video so that readFrom can pass it to the stream as the template for the list and
    * its element type. It is filled in the static block and shared across instances.
    */
   static ArrayList<Video> defaultVideoList = new ArrayList<>();
   private static final boolean assertionsDisabled = true;
   /**
    * Null until set, passed to the constructor, or read.
    */
   public ArrayList<Video> videoList = null;


   static {
      Video video = new Video();
      defaultVideoList.add(video);
   }

   public LoopPlayerViewInfo() {
   }

   public LoopPlayerViewInfo(ArrayList<Video> videoList) {
      this.videoList = videoList;
   }

   public String className() {
      return "TvVideoSuper.LoopPlayerViewInfo";
   }

   /**
    * A CloneNotSupportedException yields null because assertionsDisabled is true.
    */
   public Object clone() {
      LoopPlayerViewInfo fallback = null;

      try {
         Object copy = super.clone();
         return (LoopPlayerViewInfo)copy;
      } catch (CloneNotSupportedException e) {
         if(!assertionsDisabled) {
            throw new AssertionError();
         } else {
            return fallback;
         }
      }
   }

   public void display(StringBuilder builder, int indent) {
      (new JceDisplayer(builder, indent)).display(this.videoList, "videoList");
   }

   public void displaySimple(StringBuilder builder, int indent) {
      (new JceDisplayer(builder, indent)).displaySimple(this.videoList, false);
   }

   /**
    * A null argument gives false; otherwise the result is JceUtil.equals applied to the two lists.
    */
   public boolean equals(Object o) {
      boolean result = false;
      if(o != null) {
         LoopPlayerViewInfo other = (LoopPlayerViewInfo)o;
         result = JceUtil.equals(this.videoList, other.videoList);
      }

      return result;
   }

   public String fullClassName() {
      return "com.lanvenex.video.data.jce.TvVideoSuper.LoopPlayerViewInfo";
   }

   public ArrayList<Video> getVideoList() {
      return this.videoList;
   }

   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         ThrowableExtension.printStackTrace(e);
         return 0;
      }
   }

   public void readFrom(JceInputStream stream) {
      // The true flag marks tag 0 as required for decoding.
      this.videoList = (ArrayList)stream.read(defaultVideoList, 0, true);
   }

   public void setVideoList(ArrayList<Video> videoList) {
      this.videoList = videoList;
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.videoList, 0);
   }
}
