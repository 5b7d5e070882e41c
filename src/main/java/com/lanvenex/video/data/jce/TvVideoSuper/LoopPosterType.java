/*
 * Defines two poster-layout kinds as singletons that pair an int wire code with a name. The
 * constructor registers each instance in values, and convert maps a code or a name back to its
 * instance, returning null on no match because assertionsDisabled is true.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class LoopPosterType implements Serializable {
   public static final int _LPT_INVALID = 0;
   public static final int _LPT_W408H230_MAIN_TEXT_CENTER = 1;
   private static final boolean assertionsDisabled = true;
   public static final LoopPosterType LPT_INVALID;
   public static final LoopPosterType LPT_W408H230_MAIN_TEXT_CENTER;
   /**
    * Its earlier position ensures it is allocated before the static block runs. Its length of 2
    * must match the instance count.
    */
   private static LoopPosterType[] values = new LoopPosterType[2];
   private int code;
   private String name = new String();


   static {
      // Slot and code coincide here (0 and 0, 1 and 1), so centerIndex serves as both for the
      // second instance.
      int centerIndex = 1;
      int invalidIndex = 0;
      LPT_INVALID = new LoopPosterType(invalidIndex, 0, "LPT_INVALID");
      LPT_W408H230_MAIN_TEXT_CENTER = new LoopPosterType(centerIndex, centerIndex, "LPT_W408H230_MAIN_TEXT_CENTER");
   }

   private LoopPosterType(int index, int code, String name) {
      this.name = name;
      this.code = code;
      values[index] = this;
   }

   public static LoopPosterType convert(int value) {
      for(int i = 0; i < values.length; ++i) {
         if(values[i].value() == value) {
            return values[i];
         }
      }

      if(!assertionsDisabled) {
         throw new AssertionError();
      } else {
         return null;
      }
   }

   public static LoopPosterType convert(String name) {
      for(int i = 0; i < values.length; ++i) {
         if(values[i].toString().equals(name)) {
            return values[i];
         }
      }

      if(!assertionsDisabled) {
         throw new AssertionError();
      } else {
         return null;
      }
   }

   public int value() {
      return this.code;
   }

   public String toString() {
      return this.name;
   }
}
