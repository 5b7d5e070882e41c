/*
 * Extracts a dark muted and a dark vibrant color from an image at a URI and hands them to one
 * registered callback. getColorAsync hashes the URI into a cache key. On a cache hit the cached
 * PaletteColors are delivered at once. Otherwise a Volley ImageRequest loads the bitmap, Palette
 * builds swatches off the calling thread, and PaletteGenerateListener caches the pair, delivers it
 * and recycles the bitmap. The singleton shares one cache and one callback field across all
 * requests, so a later setCallback also receives results of loads still in flight.
 */
package com.lanvenex.video.palette;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;

import com.lanvenex.tencent.volley.Response;
import com.android.volley.VolleyError;
import com.lanvenex.tencent.volley.toolbox.ImageRequest;
import com.lanvenex.utils.hash.FileHashUtils;
import com.lanvenex.utils.log.TvLog2;
import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.ImageCgiQualityReporter;

/*
 * 提供异步的获取颜色的接口
*/
public class PaletteHelper {

	public static final String TAG = "PaletteHelper";
    /**
     * Size limit given to PaletteCache when the singleton is built.
     */
    private static final int MAXSIZE_CACHE = 128;
    /**
     * Fallback swatches for when Palette finds no dark swatch; both wrap DEFAULT_COLOR with a
     * population of 100.
     */
    private static final Palette.Swatch DEFAULT_BG;
    private static final Palette.Swatch DEFAULT_FAB;
    private static final int DEFAULT_COLOR = 0xFF263238;//默认兜底颜色

    public static PaletteHelper sInstance = null;
    private PaletteCache mCacahe;

    /**
     * The only receiver of results for the whole singleton: a newer setCallback replaces the old
     * one, and null stops delivery.
     */
    private PaletteCallback mCurCallback;

    static {
        DEFAULT_BG = new Palette.Swatch(DEFAULT_COLOR, 100);
        DEFAULT_FAB = new Palette.Swatch(DEFAULT_COLOR, 100);
    }

    private PaletteHelper() {
        mCacahe = new PaletteCache(MAXSIZE_CACHE);
    }

	/**
	 * Synchronized so two threads calling at once cannot build two instances with separate caches
	 * and callbacks.
	 */
	public synchronized static PaletteHelper getInstance() {
		if (sInstance == null) {
			sInstance = new PaletteHelper();
		}
		return sInstance;
	}

	private void handleError(String key) { //背景双色亮色都用默认色值
        deliveryColorsImpl(DEFAULT_BG.getRgb(), DEFAULT_BG.getRgb());
	}

    /*
     * 根据图片地址加载图片，并且取得其中的颜色
     */
	public void getColorAsync(String imageUri) {
		TvLog2.debug(TAG, "getColorAsync ");
	    // The MD5 of the URI is both the cache key and the request tag, so identical URIs share
	    // one cache entry and one cancel group.
	    String cacheKey = FileHashUtils.md5(imageUri);
		PaletteColors colors = mCacahe.get(cacheKey);
		// On a cache hit the colors are delivered synchronously on the caller's thread, before
		// getColorAsync returns.
		if (colors != null) {
			deliveryColorsImpl(colors.mutedColor, colors.vibrantColor);
			deliveryColorsImpl(colors);
		} else { //网络加载回来颜色，最后要做内存重用
			try {
				TvLog2.info(TAG, "getColorAsync imageUri=" + imageUri);
				// Cancels any request still queued under the same tag, so repeated calls for one
				// URI leave only the newest load running.
				GlobalManager.getInstance().getRequestQueue().cancelAll(cacheKey);
				
				// RGB_565 stores two bytes per pixel instead of four, which is enough for sampling
				// colors.
				ImageRequest rq = new ImageRequest(imageUri, new Response.Listener<Bitmap>() {

					@Override
					public void onResponse(Bitmap response, boolean isFromCache) {
						onBitmapLoaded(response, isFromCache);
					}

					public void onBitmapLoaded(Bitmap response, boolean isFromCache) {
						// A null bitmap only logs: no color is delivered and the callback is not
						// called.
						if (response != null) {
							Palette.PaletteAsyncListener listener = new PaletteGenerateListener(
									response, cacheKey);
							// Swatch extraction runs off the calling thread; the listener keeps
							// the bitmap so it can recycle it once the colors are read.
							Palette.generateAsync(response, listener);
						} else {
                            TvLog2.info(TAG, "get bitmap failed!");
						}
					}// end for onBitmapLoaded
				}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
                        TvLog2.info(TAG, "onErrorResponse");
                        handleError(cacheKey);
					}
				});
				rq.setCGIReportListener(new ImageCgiQualityReporter());
				rq.setTag(cacheKey);
				
				GlobalManager.getInstance().getRequestQueue().add(rq);
			} catch (Exception e) {
                TvLog2.info(TAG, "imageUri is null" + e.getMessage());
				handleError(cacheKey);
			}
		}//end else
	}
	
	/**
	 * Receives the Palette for one request and keeps the key to cache under and the bitmap to
	 * free.
	 */
	public class PaletteGenerateListener implements Palette.PaletteAsyncListener {
		Bitmap bitmap; //内存重用，bitmap在这一步要recycle
		String cacheKey;

		public PaletteGenerateListener(Bitmap response, String cacheKey) {
			bitmap = response;
			this.cacheKey = cacheKey;
		}

		@Override
		public void onGenerated(Palette palette) {
			TvLog2.info(TAG, "onGenerated");
			if (palette != null) {
				try {
					// Only the dark vibrant and dark muted swatches feed the result. Each falls
					// back to DEFAULT_COLOR when Palette returns null for it.
					Palette.Swatch vibrant = palette.getDarkVibrantSwatch();
					Palette.Swatch muted = palette.getDarkMutedSwatch();
                    Palette.Swatch lv = palette.getLightVibrantSwatch();
                    Palette.Swatch lm = palette.getLightMutedSwatch();
					Palette.Swatch v = palette.getVibrantSwatch();
					Palette.Swatch mt = palette.getMutedSwatch();
					int vColor = DEFAULT_BG.getRgb();
					if (vibrant != null) {
						vColor = vibrant.getRgb();
					}
					int mColor = DEFAULT_BG.getRgb();
					if (muted != null) {
						mColor = muted.getRgb();
					}
					PaletteColors colors = new PaletteColors();
					colors.mutedColor = mColor;
					colors.vibrantColor = vColor;
					// The colors are cached before delivery, so a callback that immediately asks
					// again for the same URI hits the cache.
					mCacahe.put(cacheKey, colors);
					deliveryColorsImpl(mColor, vColor);
					deliveryColorsImpl(colors);
					
					if (bitmap != null && !bitmap.isRecycled()) {
						bitmap.recycle(); //只有取回的bitmap其本身是借助内存做图片转换的，我们只是用到了其颜色值。因此此处必须取消，复用内存
						bitmap = null;
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Exceptions thrown by the callback during delivery are caught here too and
					// routed to handleError.
					handleError(cacheKey);
				}
			} else {
                TvLog2.info(TAG, "onGenerated  palette is null");
				handleError(cacheKey);
			}
		}// end for onGenerated
	}

	/**
	 * Implemented by the single consumer set through setCallback; it receives the muted and
	 * vibrant colors together in one PaletteColors.
	 */
	public interface PaletteCallback {
		void onColorsReady(PaletteColors colors);
	}

	public void setCallback(PaletteCallback callback) {
		mCurCallback = callback;
	}

	/**
	 * The result is dropped when no callback is set.
	 */
	private void deliveryColorsImpl(PaletteColors color) {
		if (mCurCallback != null) {
			mCurCallback.onColorsReady(color);
		}
	}

	private void deliveryColorsImpl(int colorH, int colorL) {
		
	}
}
