/*
 * Defines a closed set of logo-and-text layout kinds, each a singleton that pairs an int wire code
 * with its constant name. The static block builds all 29 instances, and each constructor call
 * stores itself in the values array at the slot it is given. The convert methods scan that array
 * to map a code or a name back to its instance, while value() and toString() go the other way.
 * Slots and codes differ: slots run 0 to 28 in creation order, while codes run -1, 0, 1, 3 to 18
 * and 90 to 99.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class LogoTextType implements Serializable {
   /**
    * Raw codes for places where an int field carries the type; each matches the code passed to the
    * same-named instance in the static block.
    */
   public static final int _LTT_ERROR = -1;
   public static final int _LTT_LEFT_LOGO_CURVE_H556H72 = 18;
   public static final int _LTT_LEFT_LOGO_CURVE_H56 = 97;
   public static final int _LTT_LEFT_LOGO_CURVE_W180H72 = 90;
   public static final int _LTT_LEFT_LOGO_CURVE_W260H72 = 1;
   public static final int _LTT_LEFT_LOGO_CURVE_W280H72 = 94;
   public static final int _LTT_LEFT_LOGO_EDGE_CURVE_W280H72 = 95;
   public static final int _LTT_LEFT_LOGO_LEFT_CURVE_W290H56 = 91;
   public static final int _LTT_LEFT_LOGO_RECTANGLE_W186H80 = 13;
   public static final int _LTT_LEFT_LOGO_RECTANGLE_W260H96 = 0;
   public static final int _LTT_LEFT_LOGO_RECTANGLE_W408136 = 16;
   public static final int _LTT_LEFT_LOGO_RECTANGLE_W408H136_TITLE_AND_SUBTITLE = 15;
   public static final int _LTT_LEFT_LOGO_RECTANGLE_W408H80 = 14;
   public static final int _LTT_LEFT_LOGO_RECTANGLE_W852H100 = 4;
   public static final int _LTT_LEFT_LOGO_RECTANGLE_W852H96 = 9;
   public static final int _LTT_LOGO_RECTANGLE_W556H96 = 99;
   public static final int _LTT_OUTSIDE_LEFT_TEXT_CURVE_W260H72 = 11;
   public static final int _LTT_UP_LOGO_CIRCLE_W100PH100TH44 = 7;
   public static final int _LTT_UP_LOGO_CIRCLE_W260PH260TH63 = 8;
   public static final int _LTT_UP_LOGO_RECTANGLE_W130H130 = 10;
   public static final int _LTT_UP_LOGO_RECTANGLE_W140H140 = 17;
   public static final int _LTT_UP_LOGO_RECTANGLE_W182H182 = 96;
   public static final int _LTT_UP_LOGO_RECTANGLE_W260H260 = 3;
   public static final int _LTT_UP_LOGO_RECTANGLE_W260H364 = 5;
   public static final int _LTT_UP_LOGO_RECTANGLE_W260H364_BUTTON_W220H72 = 12;
   public static final int _LTT_UP_LOGO_RECTANGLE_W360H428 = 92;
   public static final int _LTT_UP_LOGO_RECTANGLE_W382H203 = 93;
   public static final int _LTT_UP_LOGO_RECTANGLE_W408H230 = 6;
   public static final int _LTT_UP_LOGO_RECTANGLE_W654H140 = 98;
   /**
    * Always true, so both convert methods skip the AssertionError branch and return null for an
    * unmatched input.
    */
   private static final boolean assertionsDisabled = true;
   public static final LogoTextType LTT_ERROR;
   public static final LogoTextType LTT_LEFT_LOGO_CURVE_H556H72;
   public static final LogoTextType LTT_LEFT_LOGO_CURVE_H56;
   public static final LogoTextType LTT_LEFT_LOGO_CURVE_W180H72;
   public static final LogoTextType LTT_LEFT_LOGO_CURVE_W260H72;
   public static final LogoTextType LTT_LEFT_LOGO_CURVE_W280H72;
   public static final LogoTextType LTT_LEFT_LOGO_EDGE_CURVE_W280H72;
   public static final LogoTextType LTT_LEFT_LOGO_LEFT_CURVE_W290H56;
   public static final LogoTextType LTT_LEFT_LOGO_RECTANGLE_W186H80;
   public static final LogoTextType LTT_LEFT_LOGO_RECTANGLE_W260H96;
   public static final LogoTextType LTT_LEFT_LOGO_RECTANGLE_W408136;
   public static final LogoTextType LTT_LEFT_LOGO_RECTANGLE_W408H136_TITLE_AND_SUBTITLE;
   public static final LogoTextType LTT_LEFT_LOGO_RECTANGLE_W408H80;
   public static final LogoTextType LTT_LEFT_LOGO_RECTANGLE_W852H100;
   public static final LogoTextType LTT_LEFT_LOGO_RECTANGLE_W852H96;
   public static final LogoTextType LTT_LOGO_RECTANGLE_W556H96;
   public static final LogoTextType LTT_OUTSIDE_LEFT_TEXT_CURVE_W260H72;
   public static final LogoTextType LTT_UP_LOGO_CIRCLE_W100PH100TH44;
   public static final LogoTextType LTT_UP_LOGO_CIRCLE_W260PH260TH63;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W130H130;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W140H140;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W182H182;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W260H260;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W260H364;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W260H364_BUTTON_W220H72;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W360H428;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W382H203;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W408H230;
   public static final LogoTextType LTT_UP_LOGO_RECTANGLE_W654H140;
   private static final long serialVersionUID = 0L;
   /**
    * Declared above the static block, so it is already allocated when the constructors write into
    * it. Its length must equal the number of instances, because a slot left null would make
    * convert throw a NullPointerException when the scan reaches it.
    */
   private static LogoTextType[] values = new LogoTextType[29];
   /**
    * All 29 codes are distinct, so the result of convert(int) does not depend on scan order.
    */
   private int code;
   /**
    * Replaced in the constructor by the constant's own name.
    */
   private String name = new String();


   static {
      // Slot 0 holds LTT_ERROR with code -1, and the slots after it follow ascending code order.
      LTT_ERROR = new LogoTextType(0, -1, "LTT_ERROR");
      LTT_LEFT_LOGO_RECTANGLE_W260H96 = new LogoTextType(1, 0, "LTT_LEFT_LOGO_RECTANGLE_W260H96");
      LTT_LEFT_LOGO_CURVE_W260H72 = new LogoTextType(2, 1, "LTT_LEFT_LOGO_CURVE_W260H72");
      LTT_UP_LOGO_RECTANGLE_W260H260 = new LogoTextType(3, 3, "LTT_UP_LOGO_RECTANGLE_W260H260");
      LTT_LEFT_LOGO_RECTANGLE_W852H100 = new LogoTextType(4, 4, "LTT_LEFT_LOGO_RECTANGLE_W852H100");
      LTT_UP_LOGO_RECTANGLE_W260H364 = new LogoTextType(5, 5, "LTT_UP_LOGO_RECTANGLE_W260H364");
      LTT_UP_LOGO_RECTANGLE_W408H230 = new LogoTextType(6, 6, "LTT_UP_LOGO_RECTANGLE_W408H230");
      LTT_UP_LOGO_CIRCLE_W100PH100TH44 = new LogoTextType(7, 7, "LTT_UP_LOGO_CIRCLE_W100PH100TH44");
      LTT_UP_LOGO_CIRCLE_W260PH260TH63 = new LogoTextType(8, 8, "LTT_UP_LOGO_CIRCLE_W260PH260TH63");
      LTT_LEFT_LOGO_RECTANGLE_W852H96 = new LogoTextType(9, 9, "LTT_LEFT_LOGO_RECTANGLE_W852H96");
      LTT_UP_LOGO_RECTANGLE_W130H130 = new LogoTextType(10, 10, "LTT_UP_LOGO_RECTANGLE_W130H130");
      LTT_OUTSIDE_LEFT_TEXT_CURVE_W260H72 = new LogoTextType(11, 11, "LTT_OUTSIDE_LEFT_TEXT_CURVE_W260H72");
      LTT_UP_LOGO_RECTANGLE_W260H364_BUTTON_W220H72 = new LogoTextType(12, 12, "LTT_UP_LOGO_RECTANGLE_W260H364_BUTTON_W220H72");
      LTT_LEFT_LOGO_RECTANGLE_W186H80 = new LogoTextType(13, 13, "LTT_LEFT_LOGO_RECTANGLE_W186H80");
      LTT_LEFT_LOGO_RECTANGLE_W408H80 = new LogoTextType(14, 14, "LTT_LEFT_LOGO_RECTANGLE_W408H80");
      LTT_LEFT_LOGO_RECTANGLE_W408H136_TITLE_AND_SUBTITLE = new LogoTextType(15, 15, "LTT_LEFT_LOGO_RECTANGLE_W408H136_TITLE_AND_SUBTITLE");
      LTT_LEFT_LOGO_RECTANGLE_W408136 = new LogoTextType(16, 16, "LTT_LEFT_LOGO_RECTANGLE_W408136");
      LTT_UP_LOGO_RECTANGLE_W140H140 = new LogoTextType(17, 17, "LTT_UP_LOGO_RECTANGLE_W140H140");
      LTT_LEFT_LOGO_CURVE_H556H72 = new LogoTextType(18, 18, "LTT_LEFT_LOGO_CURVE_H556H72");
      // Codes jump from 18 to 90 here while slots continue at 19, so a code cannot be used as an
      // index into values.
      LTT_LEFT_LOGO_CURVE_W180H72 = new LogoTextType(19, 90, "LTT_LEFT_LOGO_CURVE_W180H72");
      LTT_LEFT_LOGO_LEFT_CURVE_W290H56 = new LogoTextType(20, 91, "LTT_LEFT_LOGO_LEFT_CURVE_W290H56");
      LTT_UP_LOGO_RECTANGLE_W360H428 = new LogoTextType(21, 92, "LTT_UP_LOGO_RECTANGLE_W360H428");
      LTT_UP_LOGO_RECTANGLE_W382H203 = new LogoTextType(22, 93, "LTT_UP_LOGO_RECTANGLE_W382H203");
      LTT_LEFT_LOGO_CURVE_W280H72 = new LogoTextType(23, 94, "LTT_LEFT_LOGO_CURVE_W280H72");
      LTT_LEFT_LOGO_EDGE_CURVE_W280H72 = new LogoTextType(24, 95, "LTT_LEFT_LOGO_EDGE_CURVE_W280H72");
      LTT_UP_LOGO_RECTANGLE_W182H182 = new LogoTextType(25, 96, "LTT_UP_LOGO_RECTANGLE_W182H182");
      LTT_LEFT_LOGO_CURVE_H56 = new LogoTextType(26, 97, "LTT_LEFT_LOGO_CURVE_H56");
      LTT_UP_LOGO_RECTANGLE_W654H140 = new LogoTextType(27, 98, "LTT_UP_LOGO_RECTANGLE_W654H140");
      LTT_LOGO_RECTANGLE_W556H96 = new LogoTextType(28, 99, "LTT_LOGO_RECTANGLE_W556H96");
   }

   /**
    * Private, so only the static block creates instances. Reusing a slot number overwrites the
    * earlier instance in values and makes it unreachable through convert.
    */
   private LogoTextType(int index, int code, String name) {
      this.name = name;
      this.code = code;
      values[index] = this;
   }

   /**
    * Linear scan over all 29 slots that compares codes. For example, convert(94) stops at slot 23
    * and returns LTT_LEFT_LOGO_CURVE_W280H72, while convert(2), a code no instance uses, runs off
    * the end.
    */
   public static LogoTextType convert(int value) {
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

   /**
    * Matches the exact, case-sensitive constant name. A null name matches nothing because
    * String.equals(null) is false, so it also reaches the null return.
    */
   public static LogoTextType convert(String name) {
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

   /**
    * Returns the wire code, not the slot in values; LTT_ERROR gives -1.
    */
   public int value() {
      return this.code;
   }

   /**
    * Returns the name given in the static block, which is the string convert(String) matches
    * against.
    */
   public String toString() {
      return this.name;
   }
}
