/*
 * Builds a StaticLayout with ellipsizing and a line limit on every API level. On API 23 and above
 * it uses StaticLayout.Builder. Below that, initReflection looks up StaticLayout's 13-parameter
 * constructor once and caches it with a shared argument array and the FIRSTSTRONG_LTR text
 * direction heuristic, and each call fills that array and invokes the constructor. Both methods
 * are synchronized on the class because every call writes into the one shared array.
 */
package com.tencent.qqlivetv.arch.yjviewutils;

import android.os.Build;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristic;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.Log;

import java.lang.reflect.Constructor;

/**
 * A compatible wrapper for {@link StaticLayout}.
 */
public class StaticLayoutCompat {
    /**
     * Fixed once when the class loads; decides between the Builder path and the reflection path
     * for every call.
     */
    private static final boolean useBuilderApi = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;

    // Shared reflection member variables.
    private static boolean initialized;
    private static Object firstStrongLtrHeuristic;

    // Reflection member variables for the legacy constructor.
    private static Constructor<StaticLayout> constructor;
    /**
     * One array is reused for every call, which is why access has to stay synchronized.
     */
    private static Object[] constructorArgs;

    public static synchronized StaticLayout createStaticLayout(CharSequence source, int bufstart, int bufend,
                                                               TextPaint paint, int outerwidth,
                                                               Layout.Alignment align, float spacingmult,
                                                               float spacingadd, boolean includepad,
                                                               TextUtils.TruncateAt ellipsize, int ellipsisWidth,
                                                               int maxLines) {
        if (useBuilderApi) {
            // Builder.setLineSpacing takes the additive value first and the multiplier second, so
            // the two arguments appear in the opposite order to this method's parameters.
            return StaticLayout.Builder.obtain(source, bufstart, bufend, paint, outerwidth)
                    .setAlignment(align)
                    .setLineSpacing(spacingadd, spacingmult)
                    .setIncludePad(includepad)
                    .setEllipsize(ellipsize)
                    .setEllipsizedWidth(ellipsisWidth)
                    .setMaxLines(maxLines)
                    .build();
        }

        initReflection();
        try {
            // The slots must follow the constructor signature built in initReflection; index 6
            // holds the direction heuristic, which callers don't supply.
            constructorArgs[0] = source;
            constructorArgs[1] = bufstart;
            constructorArgs[2] = bufend;
            constructorArgs[3] = paint;
            constructorArgs[4] = outerwidth;
            constructorArgs[5] = align;
            constructorArgs[6] = firstStrongLtrHeuristic;
            constructorArgs[7] = spacingmult;
            constructorArgs[8] = spacingadd;
            constructorArgs[9] = includepad;
            constructorArgs[10] = ellipsize;
            constructorArgs[11] = ellipsisWidth;
            constructorArgs[12] = maxLines;
            return constructor.newInstance(constructorArgs);
        } catch (Exception e) {
            // If initReflection failed, the constructor and array are still null and the resulting
            // exception also ends here, so callers see an IllegalStateException rather than a null
            // layout.
            throw new IllegalStateException("Error creating StaticLayout with max lines: " + e);
        }
    }

    private static synchronized void initReflection() {
        // Lookups run only once, whether they succeeded or not.
        if (initialized) {
            return;
        }
        try {
            final Class<?> textDirectionHeuristicClass;
            // From API 18 the heuristic types are used directly; older levels load them by name
            // and read the static FIRSTSTRONG_LTR field reflectively.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                textDirectionHeuristicClass = TextDirectionHeuristic.class;
                firstStrongLtrHeuristic = TextDirectionHeuristics.FIRSTSTRONG_LTR;
            } else {
                ClassLoader classLoader = StaticLayoutCompat.class.getClassLoader();
                textDirectionHeuristicClass = classLoader
                        .loadClass("android.text.TextDirectionHeuristic");
                Class<?> textDirectionHeuristicsClass = classLoader
                        .loadClass("android.text.TextDirectionHeuristics");
                firstStrongLtrHeuristic = textDirectionHeuristicsClass
                        .getField("FIRSTSTRONG_LTR").get(textDirectionHeuristicsClass);
            }
            Class<?>[] constructorSignature = new Class<?>[]{
                    CharSequence.class, int.class, int.class, TextPaint.class, int.class,
                    Layout.Alignment.class, textDirectionHeuristicClass, float.class, float.class,
                    boolean.class, TextUtils.TruncateAt.class, int.class, int.class
            };
            constructor = StaticLayout.class.getDeclaredConstructor(constructorSignature);
            // getDeclaredConstructor can return a constructor that is not public, so access is
            // opened before it is invoked.
            constructor.setAccessible(true);
            constructorArgs = new Object[constructorSignature.length];
        } catch (NoSuchMethodException e) {
            Log.e("StaticLayoutMax", "StaticLayout constructor with max lines not found.", e);
        } catch (ClassNotFoundException e) {
            Log.e("StaticLayoutMax", "TextDirectionHeuristic class not found.", e);
        } catch (NoSuchFieldException e) {
            Log.e("StaticLayoutMax", "TextDirectionHeuristics.FIRSTSTRONG_LTR not found.", e);
        } catch (IllegalAccessException e) {
            Log.e("StaticLayoutMax", "TextDirectionHeuristics.FIRSTSTRONG_LTR not accessible.", e);
        } finally {
            // Set in finally so a failed lookup is not retried on every call; later calls go
            // straight to the reflective invoke and fail there.
            initialized = true;
        }
    }
}
