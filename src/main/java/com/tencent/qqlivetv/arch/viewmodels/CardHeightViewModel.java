/*
 * Reports a fixed card height: the sum of four dp values, converted once to pixels and cached in a
 * static field.
 */
package com.tencent.qqlivetv.arch.viewmodels;

import com.lanvenex.video.util.DensityUtils;

public class CardHeightViewModel extends PersonalAccountOverseaViewModel {
  private final static int CARD_HEIGHT = DensityUtils.dpToPx(120 + 246 + 140 + 48);

  @Override
  protected int getHeight() {
    return CARD_HEIGHT;
  }
}
