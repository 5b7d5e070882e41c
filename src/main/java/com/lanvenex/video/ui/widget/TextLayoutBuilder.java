/*
 * Builds a StaticLayout that honours a maximum line count. From API 23 it uses
 * StaticLayout.Builder. Older versions call StaticLayout's 13-argument constructor by reflection,
 * looked up once by initConstructor along with the FIRSTSTRONG_LTR direction heuristic. One
 * argument array is reused across calls, so create and initConstructor are synchronized on the
 * class.
 */
package com.lanvenex.video.ui.widget;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;

public class TextLayoutBuilder {

    /**
     * Set in the finally block, so lookup is attempted only once even when it fails.
     */
    private static boolean initialized;
    private static Constructor<StaticLayout> constructor;
    /**
     * Shared argument array for the reflective constructor; only safe because create is
     * synchronized.
     */
    private static Object[] argsBuffer;
    private static Object firstStrongLtr;
    private static final boolean useBuilder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    private static synchronized void initConstructor() {
        if (initialized) return;
        try {
            Class<?> heuristicClass = null;
            // From API 18 the heuristic types are used directly; older versions load them by name
            // through the class loader.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                heuristicClass = TextDirectionHeuristic.class;
                firstStrongLtr = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            } else {
                ClassLoader loader = TextLayoutBuilder.class.getClassLoader();
                heuristicClass = loader.loadClass("android.text.TextDirectionHeuristic");
                Class<?> heuristicsClass = loader.loadClass("android.text.TextDirectionHeuristics");
                Field field = heuristicsClass.getField("FIRSTSTRONG_LTR");
                firstStrongLtr = field.get(heuristicsClass);
            }
            Class<?>[] constructorSignature = {
                CharSequence.class,
                Integer.TYPE,
                Integer.TYPE,
                TextPaint.class,
                Integer.TYPE,
                Layout.Alignment.class,
                heuristicClass,
                Float.TYPE,
                Float.TYPE,
                Boolean.TYPE,
                TextUtils.TruncateAt.class,
                Integer.TYPE,
                Integer.TYPE
            };
            // The parameter types must match the constructor exactly, including the heuristic
            // type, or NoSuchMethodException is logged and the constructor stays null.
            constructor = StaticLayout.class.getDeclaredConstructor(constructorSignature);
            constructor.setAccessible(true);
            argsBuffer = new Object[constructorSignature.length];
        } catch (NoSuchMethodException e) {
            Log.e("StaticLayoutMax", "StaticLayout constructor with max lines not found.", e);
        } catch (ClassNotFoundException e) {
            Log.e("StaticLayoutMax", "TextDirectionHeuristic class not found.", e);
        } catch (NoSuchFieldException e) {
            Log.e("StaticLayoutMax", "TextDirectionHeuristics.FIRSTSTRONG_LTR not found.", e);
        } catch (IllegalAccessException e) {
            Log.e("StaticLayoutMax", "TextDirectionHeuristics.FIRSTSTRONG_LTR not accessible.", e);
        } finally {
            initialized = true;
        }
    }

    public synchronized static StaticLayout create(CharSequence text, int start, int end,
                                        TextPaint paint, int width,
                                        Layout.Alignment alignment,
                                        float spacingMult, float spacingAdd,
                                        boolean includePad,
                                        TextUtils.TruncateAt ellipsize, int ellipsizedWidth,
                                        int maxLines) {
        if (useBuilder) {
            // Builder's setLineSpacing takes the added spacing first and the multiplier second,
            // the reverse of this method's parameters.
            return StaticLayout.Builder.obtain(text, start, end, paint, width)
                    .setAlignment(alignment)
                    .setLineSpacing(spacingAdd, spacingMult)
                    .setIncludePad(includePad)
                    .setEllipsize(ellipsize)
                    .setEllipsizedWidth(ellipsizedWidth)
                    .setMaxLines(maxLines)
                    .build();
        }
        // Returns at once after the first call.
        initConstructor();
        try {
            // Slots follow the constructor signature order; slot 6 is always the FIRSTSTRONG_LTR
            // heuristic, which create's callers cannot choose.
            argsBuffer[0] = text;
            argsBuffer[1] = Integer.valueOf(start);
            argsBuffer[2] = Integer.valueOf(end);
            argsBuffer[3] = paint;
            argsBuffer[4] = Integer.valueOf(width);
            argsBuffer[5] = alignment;
            argsBuffer[6] = firstStrongLtr;
            argsBuffer[7] = Float.valueOf(spacingMult);
            argsBuffer[8] = Float.valueOf(spacingAdd);
            argsBuffer[9] = Boolean.valueOf(includePad);
            argsBuffer[10] = ellipsize;
            argsBuffer[11] = Integer.valueOf(ellipsizedWidth);
            argsBuffer[12] = Integer.valueOf(maxLines);
            return constructor.newInstance(argsBuffer);
        } catch (Exception e) {
            // Any failure, including a null constructor or argument array after a failed lookup,
            // becomes an IllegalStateException.
            throw new IllegalStateException("Error creating StaticLayout with max lines: " + e);
        }
    }
}
