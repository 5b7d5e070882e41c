/*
 * Renders text as a black-on-white QR code bitmap using ZXing. Both builders encode the content as
 * UTF-8 into a BitMatrix of the requested size. cropWithMargin then cuts the matrix down to the
 * area that holds set bits and pads it with a margin, so the bitmap's size follows the code rather
 * than widthPix and heightPix exactly. createQrBitmap derives the margin from the smaller side,
 * and createQrBitmapWithMargin takes it from the caller. createQrBitmapAsync runs the latter on
 * the task pool and delivers the bitmap on the main thread.
 */
package com.lanvenex.video.util;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanvenex.utils.log.TvLog2;

import java.util.Hashtable;

public class QRCodeUtils {

    /**
     * Receives the finished bitmap on the main thread; it is not called when generation yields
     * null.
     */
    public interface BitmapCallback {
        void onBitmapGenerated(Bitmap qrCodeBitmap);
    }

    /**
     * 异步生成二维码图片
     *
     * @param content 链接内容
     */
    public static void createQrBitmapAsync(final int widthPix, final int heightPix, final int margin, final String content, final BitmapCallback callback) {
        // With no callback there is nowhere to deliver the result, so no task is queued.
        if(callback == null) {
            return;
        }

        ThreadPoolUtils.executeTask(new Runnable() {
            @Override
            public void run() {
                // Runs on a ThreadPoolUtils task thread, so encoding and per-pixel drawing stay
                // off the main thread.
                final Bitmap bitmap = createQrBitmapWithMargin(widthPix, heightPix, margin, content);
                // A null result (null content, a WriterException, or no set bits to crop to) means
                // the callback is never invoked.
                if (bitmap != null) {
                    ThreadPoolUtils.postToMain(new Runnable() {
                        @Override
                        public void run() {
                            callback.onBitmapGenerated(bitmap);
                        }
                    });
                }
            }
        });
    }

    public static Bitmap createQrBitmap(int widthPix, int heightPix, String strContent) {
        Bitmap qrBitmap;
        if (strContent == null) {
            return null;
        }
        try {
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            QRCodeWriter writer = new QRCodeWriter();
            BitMatrix matrix = writer.encode(strContent, BarcodeFormat.QR_CODE, widthPix,
                    heightPix, hints);
            // The margin is a twentieth of the smaller side: a 300x400 request gives 300/20 = 15
            // pixels of white on each side after cropping.
            int margin = widthPix < heightPix ? widthPix/20 : heightPix/20;
            matrix = cropWithMargin(matrix , margin);

            if (matrix == null) {
                return null;
            }
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            //二维矩阵转为一维像素数组
            int[] pixels = new int[width * height];
            // Fills a row-major array at index y*width+x, so one setPixels call copies the whole
            // image.
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        // Set bits become opaque black and unset bits opaque white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        //白色背景
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }

            qrBitmap = Bitmap.createBitmap(width, height,
                    Bitmap.Config.ARGB_8888);
            qrBitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return qrBitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 生成二维码图片
     *
     * @param strContent 链接内容
     */
    public static Bitmap createQrBitmapWithMargin(int widthPix, int heightPix, int margin,
                                                  String strContent) {
        if (TvLog2.isDebugMode()) {
            TvLog2.debug("QRCodeUtils", "createImage:strContent=" + strContent + ",width=" + widthPix + ",height="
                    + heightPix + ",margin=" + margin);
        }
        Bitmap qrBitmap=null;
        try {
            if (strContent == null) {
                return null;
            }
            Hashtable<EncodeHintType, String> hints = new Hashtable<>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            QRCodeWriter writer = new QRCodeWriter();

            // Only WriterException is caught below; other exceptions propagate to the caller.
            BitMatrix matrix = writer.encode(strContent, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);

            matrix = cropWithMargin(matrix, margin);
            if (matrix == null) {
                return null;
            }
            int width = matrix.getWidth();
            int height = matrix.getHeight();

            // Draws with one setPixel call per pixel, column by column, into an ARGB_8888 bitmap
            // of the cropped size.
            qrBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < width; x++) {
                for (int y = 0; y < height; y++) {
                    if (matrix.get(x, y)) {
                        qrBitmap.setPixel(x, y, 0xff000000);
                    } else {
                        //白色背景
                        qrBitmap.setPixel(x, y, 0xffffffff);
                    }
                }
            }
        } catch (WriterException e) {
            TvLog2.error("QRCodeUtils", "createImage:ERR=" + e.getMessage());
        }
        return qrBitmap;
    }

    /**
     * 裁剪到编码区域，并四周留出指定边距
     */
    private static BitMatrix cropWithMargin(BitMatrix matrix, int margin) {
        /**
         * 能获取到边框区域时才裁剪，否则返回 null
         */
        int tmpMargin = margin * 2;
        // ZXing returns {left, top, width, height} of the set bits, or null when no bit is set, in
        // which case null is returned.
        int[] rec = matrix.getEnclosingRectangle();// 获得多边形
        //        剪切后得到的图形
        BitMatrix resultBitMatrix=null;
        if (rec != null && rec.length > 3) {
            // Each side gets the margin added twice. Example: rectangle {20, 20, 250, 250} with
            // margin 15 gives a 280x280 result.
            int resWidth = rec[2] + tmpMargin;
            int resHeight = rec[3] + tmpMargin;
            // The padding band is never set below, so it renders white.
            resultBitMatrix = new BitMatrix(resWidth, resHeight);
            resultBitMatrix.clear();
            for (int i = margin; i < resWidth - margin; i++) {
                for (int j = margin; j < resHeight - margin; j++) {
                    // A destination (i, j) maps back to source (i - margin + left, j - margin +
                    // top); with margin 15 and left 20, i = 15 reads source x = 20, the first
                    // column of the code.
                    if (matrix.get(i - margin + rec[0], j - margin + rec[1])) {
                        resultBitMatrix.set(i, j);
                    }
                }
            }
        }
        return resultBitMatrix;
    }

}
