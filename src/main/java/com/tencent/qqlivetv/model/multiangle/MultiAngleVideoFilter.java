/*
 * Passes a video only when it carries mMatchCamera and its can_play is anything but 1; for
 * example, 0 passes, 1 is dropped and a null video is rejected.
 */
package com.tencent.qqlivetv.model.multiangle;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;

public class MultiAngleVideoFilter
  implements VideoFilter
{
  @Override
  public boolean accept(Video video)
  {
    boolean bool = false;
    if ((video == null) || (video.mMatchCamera == null)) {
      return false;
    }
    TvLog2.info("MatchPayMultiAngleVideoFilter", "apply video.can_play=" + video.mMatchCamera.can_play);
    if (video.mMatchCamera.can_play != 1) {
      bool = true;
    }
    return bool;
  }
}
