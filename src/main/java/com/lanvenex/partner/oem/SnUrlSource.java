/*
 * Partner API whose getQuality appends an sn query parameter to the given video URL, logs the
 * result and returns it.
 */
package com.lanvenex.partner.oem;

import android.content.Context;

import com.lanvenex.partner.impl.DefaultPartnerApi;
import com.lanvenex.utils.log.TvLog2;

public class SnUrlSource extends DefaultPartnerApi {

	protected SnUrlSource() {

	}

	@Override
	public String getQuality(Context context, String vidUrl) {
		String sn = null;

		// The separator is "&", so vidUrl is expected to carry a query string already.
		String url = vidUrl + "&sn=" + sn;

		TvLog2.info(TAG, "### url:" + url);
		return url;
	}
}
