/*
 * Defines six poster type constants in enum style, each pairing an int code with its name; code 0
 * is the one named EPT_ERROR. Each constructor call stores its instance in valuesByIndex. The two
 * convert methods look constants up by code or by name.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import java.io.Serializable;

public final class EmbedPosterType
  implements Serializable
{
  private static final boolean assertionsDisabled = true;
  // must be created before the constants below, whose constructors fill it
  private static EmbedPosterType[] valuesByIndex = new EmbedPosterType[6];
  public static final int _EPT_260x364_ROUND = 5;
  public static final EmbedPosterType EPT_260x364_ROUND = new EmbedPosterType(5, 5, "EPT_260x364_ROUND");
  public static final int _EPT_408x230 = 3;
  public static final EmbedPosterType EPT_408x230 = new EmbedPosterType(3, 3, "EPT_408x230");
  public static final int _EPT_408x408 = 2;
  public static final EmbedPosterType EPT_408x408 = new EmbedPosterType(2, 2, "EPT_408x408");
  public static final int _EPT_408x408_CARTOON = 4;
  public static final EmbedPosterType EPT_408x408_CARTOON = new EmbedPosterType(4, 4, "EPT_408x408_CARTOON");
  public static final int _EPT_556x312 = 1;
  public static final EmbedPosterType EPT_556x312 = new EmbedPosterType(1, 1, "EPT_556x312");
  public static final int _EPT_ERROR = 0;
  public static final EmbedPosterType EPT_ERROR = new EmbedPosterType(0, 0, "EPT_ERROR");
  private int code;
  private String label = new String();
  
  /**
   * Constants are declared out of code order, but each index equals its code. Once all six are
   * built, slot i holds code i, and the indexes 0 to 5 cover the whole table.
   */
  private EmbedPosterType(int index, int code, String label)
  {
    this.label = label;
    this.code = code;
    valuesByIndex[index] = this;
  }
  
  /**
   * Scans slots in order. For example, convert(3) passes slots 0, 1 and 2 and returns EPT_408x230
   * from slot 3. A code outside 0 to 5 returns null because assertionsDisabled is true.
   */
  public static EmbedPosterType convert(int value)
  {
    for (int i = 0; i < valuesByIndex.length; i++) {
      if (valuesByIndex[i].value() == value) {
        return valuesByIndex[i];
      }
    }
    if (!assertionsDisabled) {
      throw new AssertionError();
    }
    return null;
  }
  
  /**
   * Name lookup against toString, exact and case-sensitive; a name that matches no constant
   * returns null.
   */
  public static EmbedPosterType convert(String label)
  {
    for (int i = 0; i < valuesByIndex.length; i++) {
      if (valuesByIndex[i].toString().equals(label)) {
        return valuesByIndex[i];
      }
    }
    if (!assertionsDisabled) {
      throw new AssertionError();
    }
    return null;
  }
  
  public int value()
  {
    return this.code;
  }
  
  public String toString()
  {
    return this.label;
  }
}
