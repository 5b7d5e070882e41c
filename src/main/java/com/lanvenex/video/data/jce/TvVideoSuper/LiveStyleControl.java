/*
 * Holds three live-style settings as a JCE struct: readFrom fills them from stream tags 1 to 3 and
 * writeTo emits them under the same tags, so both must keep the same numbers.
 */
package com.lanvenex.video.data.jce.TvVideoSuper;

import android.support.annotation.Nullable;

import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;

public final class LiveStyleControl extends JceStruct {
   private static final long serialVersionUID = 0L;
   public int is_multi_angle = 0;
   public int is_show_tip = 0;
   @Nullable
   public String tip_text = "";

   public LiveStyleControl() {
   }

   public LiveStyleControl(int isMultiAngle, int isShowTip, String tipText) {
      this.is_multi_angle = isMultiAngle;
      this.is_show_tip = isShowTip;
      this.tip_text = tipText;
   }

   public void readFrom(JceInputStream stream) {
      // Only tag 1 is read as required; tags 2 and 3 may be absent.
      this.is_multi_angle = stream.read(this.is_multi_angle, 1, true);
      this.is_show_tip = stream.read(this.is_show_tip, 2, false);
      this.tip_text = stream.readString(3, false);
   }

   public void writeTo(JceOutputStream stream) {
      stream.write(this.is_multi_angle, 1);
      stream.write(this.is_show_tip, 2);
      // A null tip_text writes no tag 3, and readFrom treats that tag as optional.
      if(this.tip_text != null) {
         stream.write(this.tip_text, 3);
      }

   }
}
