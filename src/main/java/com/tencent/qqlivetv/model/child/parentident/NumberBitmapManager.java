/*
 * Loads four sprite strips from assets and composes bitmaps for numbers and arithmetic operators
 * by copying 36 by 48 pixel glyph cells out of a strip and placing them side by side. init must
 * run with a non-null context before the getters; otherwise the strips stay null and compose
 * returns null. Digits 1 to 9 map to cells 0 to 8, 0 maps to cell 9, and ':' maps to cell 10. An
 * operator is first turned into a one-digit code and then drawn from the operator strip.
 */
package com.tencent.qqlivetv.model.child.parentident;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.lanvenex.utils.log.TvLog2;

import java.io.IOException;
import java.io.InputStream;

public class NumberBitmapManager {
    private BitmapDrawable normalDrawable;
    private BitmapDrawable focusedDrawable;
    private BitmapDrawable errorDrawable;
    private BitmapDrawable operatorDrawable;

    public NumberBitmapManager() {

    }

    /**
     * A null context only logs, and every drawable stays null.
     */
    public void init(Context context) {
        if (context == null) {
            TvLog2.error("NumberBitmapManager","init:context is null!");
            return;
        }
        normalDrawable= loadDrawable(context, "children/choice_numbers_normal.png", normalDrawable);
        focusedDrawable= loadDrawable(context, "children/choice_numbers_focused.png", focusedDrawable);
        errorDrawable= loadDrawable(context, "children/choice_numbers_error.png", errorDrawable);
        operatorDrawable= loadDrawable(context, "children/choice_operator.png", operatorDrawable);
    }

    /**
     * On an IOException the passed-in drawable is returned unchanged, so a failed reload keeps the
     * previous one. The stream is closed in every path that opened it.
     */
    private BitmapDrawable loadDrawable(Context context, String name, BitmapDrawable drawable) {
        InputStream open = null;
        try {
            open = context.getAssets().open(name);
            if (open == null) {
                return drawable;
            }
            drawable = (BitmapDrawable) Drawable.createFromStream(open, "");
        }catch(IOException e){
            TvLog2.warn("NumberBitmapManager","initDrawables error:"+e.getMessage());
        }finally{
            if(open!=null){
                try {
                    open.close();
                } catch (IOException e) {
                    TvLog2.warn("NumberBitmapManager","initDrawables error:"+e.getMessage());
                }
            }
        }
        return drawable;
    }


    public Bitmap getNumberBitmap(String numbers, Context context) {
        // An empty string gives null. The width grows with the number of characters, e.g. "12"
        // gives a 72 by 48 bitmap.
        return (!numbers.isEmpty()) ? BitmapComposer.compose(context, normalDrawable, 36, 48, numbers) : null;
    }

    public Bitmap getErrorBitmap(String numbers, Context context) {
        // Same layout as getNumberBitmap, but the cells are cut from the error strip.
        return (!numbers.isEmpty()) ? BitmapComposer.compose(context, errorDrawable, 36, 48, numbers) : null;
    }

    public Bitmap getOperatorBitmap(String op, Context context) {
        int index;
        String code = "";
        if (!op.isEmpty()) {
            // Two-step mapping: the symbol becomes an index, and the index becomes a one-digit
            // code that selects a cell. For example, "+" gives index 2 and code "3", which
            // drawGlyph maps to cell 2 of the operator strip.
            switch (op) {
                case "*":
                    index = 0;
                    break;
                case "/":
                    index = 1;
                    break;
                case "+":
                    index = 2;
                    break;
                case "-":
                    index = 3;
                    break;
                case "=":
                    index = 4;
                    break;
                // An unknown symbol leaves code empty, and compose then returns null.
                default:
                    index = -1;
            }
            switch (index) {
                case 0:
                    code = "1";
                    break;
                case 1:
                    code = "2";
                    break;
                case 2:
                    code = "3";
                    break;
                case 3:
                    code = "4";
                    break;
                case 4:
                    code = "5";
                    break;
            }
            return BitmapComposer.compose(context, operatorDrawable, 36, 48, code);
        }
        return null;
    }

    /**
     * 合成动态位图的工具类
     */
    static class BitmapComposer {
        public static Bitmap compose(Context context, BitmapDrawable sourceDrawable, int width, int height, String numbers) {
            if (context == null || sourceDrawable == null || TextUtils.isEmpty(numbers)) {
                return null;
            }

            // One cell per character: the target is width times length wide, and character i is
            // drawn into the slot from width*i to width*(i+1).
            int w = width * numbers.length();
            Bitmap targetBitmap = Bitmap.createBitmap(w, height, Bitmap.Config.ARGB_8888);
            Bitmap sourceBitmap = sourceDrawable.getBitmap();
            Canvas canvas = new Canvas(targetBitmap);
            for (int i = 0; i < numbers.length(); i++) {
                RectF target = new RectF();
                target.left = width * i;
                target.right = width * (i + 1);
                target.top = 0;
                target.bottom = height;
                drawGlyph(canvas, sourceBitmap, width, height, target, String.valueOf(numbers.charAt(i)));
            }
            return targetBitmap;
        }

        // 绘制单个字符数字
        private static void drawGlyph(Canvas canvas, Bitmap sourcebitmap, int width, int height, RectF target, String numbers) {
            Rect source = new Rect();
            if (TextUtils.equals(String.valueOf(numbers), ":")) {
                source.left = width * 10;
                source.right = width * 11;
                source.top = 0;
                source.bottom = height;
            } else {
                // Any character other than a digit or ':' makes parseInt throw
                // NumberFormatException. For "5", num becomes 4, so the source rect spans x 144 to
                // 180.
                int num = Integer.parseInt(numbers);
                num -= 1;
                if (num < 0) {
                    num = 9; // 0 排在10的地方
                }
                source.left = width * num;
                source.right = width * (num + 1);
                source.top = 0;
                source.bottom = height;
            }

            canvas.drawBitmap(sourcebitmap, source, target, null);
        }
    }
}
