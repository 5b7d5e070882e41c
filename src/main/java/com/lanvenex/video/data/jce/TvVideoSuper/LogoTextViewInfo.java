/*
 * Carries one logo-and-text view as a JCE struct of seven fields under tags 0 to 6. readFrom
 * decodes those tags in order and passes the static default instances as templates for the two
 * nested structs. writeTo emits the same tags and skips null references. equals compares the
 * fields in that same order, while display and displaySimple render them as text through
 * JceDisplayer.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class LogoTextViewInfo extends JceStruct implements Cloneable {
   static int sDefaultType;
   /**
    * Passed by readFrom to the stream as the template that makes tag 4 decode as a RedDotInfo. It
    * is created once in the static block and shared across instances.
    */
   static RedDotInfo defaultRedDotInfo;
   /**
    * Same role for tag 6, which decodes as a TextTag.
    */
   static TextTag defaultTextTag;
   private static final boolean assertionsDisabled = true;
   public String focusLogoPic = "";
   public String logoPic = "";
   public int logoTextType = 0;
   public String mainText = "";
   /**
    * Null until set or read; writeTo omits tag 4 while it is null.
    */
   public RedDotInfo redDotInfo = null;
   public String secondaryText = "";
   /**
    * Null until set or read; writeTo omits tag 6 while it is null.
    */
   public TextTag textTag = null;


   static {
      defaultRedDotInfo = new RedDotInfo();
      defaultTextTag = new TextTag();
   }

   public LogoTextViewInfo() {
   }

   /**
    * Stores the references as given. Passing null for a String or struct leaves that tag out of
    * writeTo's output.
    */
   public LogoTextViewInfo(int logoTextType, String logoPic, String mainText, String secondaryText, RedDotInfo redDotInfo, String focusLogoPic, TextTag textTag) {
      this.logoTextType = logoTextType;
      this.logoPic = logoPic;
      this.mainText = mainText;
      this.secondaryText = secondaryText;
      this.redDotInfo = redDotInfo;
      this.focusLogoPic = focusLogoPic;
      this.textTag = textTag;
   }

   /**
    * Short struct name with its module prefix, as opposed to the package-qualified name that
    * fullClassName returns.
    */
   public String className() {
      return "TvVideoSuper.LogoTextViewInfo";
   }

   /**
    * Returns the super.clone() copy cast to this type. Because assertionsDisabled is true, a
    * CloneNotSupportedException yields null rather than an AssertionError.
    */
   public Object clone() {
      LogoTextViewInfo fallback = null;

      try {
         Object copy = super.clone();
         return (LogoTextViewInfo)copy;
      } catch (CloneNotSupportedException e) {
         if(!assertionsDisabled) {
            throw new AssertionError();
         } else {
            return fallback;
         }
      }
   }

   /**
    * Writes each field with its name through one JceDisplayer at the given indent, in the same
    * order as the tags.
    */
   public void display(StringBuilder builder, int indent) {
      JceDisplayer displayer = new JceDisplayer(builder, indent);
      displayer.display(this.logoTextType, "logoTextType");
      displayer.display(this.logoPic, "logoPic");
      displayer.display(this.mainText, "mainText");
      displayer.display(this.secondaryText, "secondaryText");
      displayer.display(this.redDotInfo, "redDotInfo");
      displayer.display(this.focusLogoPic, "focusLogoPic");
      displayer.display(this.textTag, "textTag");
   }

   /**
    * Writes the values without field names. The trailing flag is true for every field except the
    * last one, textTag.
    */
   public void displaySimple(StringBuilder builder, int indent) {
      JceDisplayer displayer = new JceDisplayer(builder, indent);
      displayer.displaySimple(this.logoTextType, true);
      displayer.displaySimple(this.logoPic, true);
      displayer.displaySimple(this.mainText, true);
      displayer.displaySimple(this.secondaryText, true);
      displayer.displaySimple(this.redDotInfo, true);
      displayer.displaySimple(this.focusLogoPic, true);
      displayer.displaySimple(this.textTag, false);
   }

   /**
    * Compares the seven fields in tag order and stops at the first mismatch, returning false. A
    * null argument gives false without any comparison.
    */
   public boolean equals(Object o) {
      boolean result;
      if(o == null) {
         result = false;
      } else {
         LogoTextViewInfo other = (LogoTextViewInfo)o;
         boolean sameType = JceUtil.equals(this.logoTextType, other.logoTextType);
         result = false;
         if(sameType) {
            boolean sameLogoPic = JceUtil.equals(this.logoPic, other.logoPic);
            result = false;
            if(sameLogoPic) {
               boolean sameMainText = JceUtil.equals(this.mainText, other.mainText);
               result = false;
               if(sameMainText) {
                  boolean sameSecondaryText = JceUtil.equals(this.secondaryText, other.secondaryText);
                  result = false;
                  if(sameSecondaryText) {
                     boolean sameRedDotInfo = JceUtil.equals(this.redDotInfo, other.redDotInfo);
                     result = false;
                     if(sameRedDotInfo) {
                        boolean sameFocusLogoPic = JceUtil.equals(this.focusLogoPic, other.focusLogoPic);
                        result = false;
                        if(sameFocusLogoPic) {
                           result = JceUtil.equals(this.textTag, other.textTag);
                        }
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   public String fullClassName() {
      return "com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo";
   }

   public String getFocusLogoPic() {
      return this.focusLogoPic;
   }

   public String getLogoPic() {
      return this.logoPic;
   }

   public int getLogoTextType() {
      return this.logoTextType;
   }

   public String getMainText() {
      return this.mainText;
   }

   public RedDotInfo getRedDotInfo() {
      return this.redDotInfo;
   }

   public String getSecondaryText() {
      return this.secondaryText;
   }

   public TextTag getTextTag() {
      return this.textTag;
   }

   public int hashCode() {
      try {
         throw new Exception("Need define key first!");
      } catch (Exception e) {
         ThrowableExtension.printStackTrace(e);
         return 0;
      }
   }

   /**
    * Every tag is read as optional, so a stream that lacks any of them still decodes; the read
    * order matches writeTo's tags 0 to 6.
    */
   public void readFrom(JceInputStream stream) {
      this.logoTextType = stream.read(this.logoTextType, 0, false);
      this.logoPic = stream.readString(1, false);
      this.mainText = stream.readString(2, false);
      this.secondaryText = stream.readString(3, false);
      this.redDotInfo = (RedDotInfo)stream.read(defaultRedDotInfo, 4, false);
      this.focusLogoPic = stream.readString(5, false);
      this.textTag = (TextTag)stream.read(defaultTextTag, 6, false);
   }

   public void setFocusLogoPic(String focusLogoPic) {
      this.focusLogoPic = focusLogoPic;
   }

   public void setLogoPic(String logoPic) {
      this.logoPic = logoPic;
   }

   public void setLogoTextType(int logoTextType) {
      this.logoTextType = logoTextType;
   }

   public void setMainText(String mainText) {
      this.mainText = mainText;
   }

   public void setRedDotInfo(RedDotInfo redDotInfo) {
      this.redDotInfo = redDotInfo;
   }

   public void setSecondaryText(String secondaryText) {
      this.secondaryText = secondaryText;
   }

   public void setTextTag(TextTag textTag) {
      this.textTag = textTag;
   }

   public void writeTo(JceOutputStream stream) {
      // Tag 0 is always written because an int cannot be null; each reference field below is
      // written only when it is non-null.
      stream.write(this.logoTextType, 0);
      if(this.logoPic != null) {
         stream.write(this.logoPic, 1);
      }

      if(this.mainText != null) {
         stream.write(this.mainText, 2);
      }

      if(this.secondaryText != null) {
         stream.write(this.secondaryText, 3);
      }

      if(this.redDotInfo != null) {
         stream.write(this.redDotInfo, 4);
      }

      if(this.focusLogoPic != null) {
         stream.write(this.focusLogoPic, 5);
      }

      if(this.textTag != null) {
         stream.write(this.textTag, 6);
      }

   }
}
