/*
 * Accepts a video for multi-angle play only when it is non-null and its paid field is not 1, the
 * value MultiAngleHelper2.markPaid writes.
 */
package com.tencent.qqlivetv.model.multiangle;

import com.lanvenex.utils.log.TvLog2;
import com.lanvenex.video.data.jce.Video;

public class PayMultiAngleFilter implements VideoFilter {
	@Override
	public boolean accept(Video video) {
		if (video == null) {
			return false;
		}
		TvLog2.info("PayMultiAngleVideoFilter", "apply video.pay_type=" + video.pay_type + ",paid=" + video.paid);
		return video.paid != 1;
	}
}
