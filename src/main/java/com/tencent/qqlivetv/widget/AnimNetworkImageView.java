/*
 * Fades each bitmap set on a network image view in from transparent, and reports the quality of
 * the network request behind each image load. Every constructor registers a CgiQualityReporter
 * with the parent view, and the reporter forwards request metrics to two reporting sinks. Bitmaps
 * go through setImageBitmap: it lets the parent handle the bitmap first and then swaps in a
 * cross-fading drawable.
 */
package com.tencent.qqlivetv.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.lanvenex.tencent.volley.toolbox.ImageCGIQualityReportListener;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;
import com.tencent.qqlive.report.ReportManager;
import com.tencent.qqlivetv.capability.model.ResponseReportData;
import com.tencent.qqlivetv.model.stat.StatUtil;

public class AnimNetworkImageView extends NetworkImageView {

	public AnimNetworkImageView(Context context) {
		super(context);
		// Each constructor installs its own reporter instance, so views built from code and views
		// inflated from XML report the same way.
		setCGIReportListener(new CgiQualityReporter());
	}

	public AnimNetworkImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setCGIReportListener(new CgiQualityReporter());
	}

	public AnimNetworkImageView(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		setCGIReportListener(new CgiQualityReporter());
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		// The parent's drawable is replaced right away. Layer 0 is fully transparent (color 0) and
		// layer 1 is the bitmap, so startTransition(500) fades the image in over 500 ms. The
		// setImageDrawable override here only delegates to the parent.
		TransitionDrawable td = new TransitionDrawable(new Drawable[] {
				new ColorDrawable(0),
				new BitmapDrawable(getContext().getResources(), bitmap) });
		setImageDrawable(td);
		td.startTransition(500);
	}

	@Override
	public void setImageResource(int resId) {
		super.setImageResource(resId);
	}

	@Override
	public void setImageDrawable(Drawable drawable) {
		super.setImageDrawable(drawable);
	}

	/**
	 * 监听图片请求的底层网络请求，上报CGI和Report
	 */
	private static final class CgiQualityReporter implements ImageCGIQualityReportListener {

		/**
		 * 上报网络请求
		 */
		@Override
		public void reportCgiAccessQuality(String url, String ip, int httpCode,
				int respSize, int netType, int connectCastTime,
				int transferCastTime, int opType, String refer, int ptRate,
				int retryStep, int moduleId, int extra) {
			// The same metrics are sent twice. Here the URL gets "/get_cdn_image" appended. Below,
			// a ResponseReportData tagged "image" carries the timing and routing values but not
			// the URL, HTTP code, size or network type.
			StatUtil.reportCgiAccessQuality(url + "/get_cdn_image", ip,
					httpCode, respSize, netType, connectCastTime,
					transferCastTime, opType, refer, ptRate, retryStep,
					moduleId, extra);
			// 上报report
			ResponseReportData data = new ResponseReportData(connectCastTime,
					transferCastTime, opType, refer, ip, ptRate, retryStep,
					moduleId, extra, "image");
			ReportManager.getInstance().report(data);
		}
	}
}
