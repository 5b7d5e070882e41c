package com.tencent.autosize;

import android.app.Activity;
import android.util.DisplayMetrics;

import com.tencent.autosize.log.AutoSizeLogger;

/**
 * Makes the design width fit the screen: the design is 1920 pixels wide at density 2 (960 dp),
 * so the density becomes screen width / 960 for the activity and the application alike.
 */
public class AutoSizeHelper {
    private static final float DESIGN_WIDTH_DP = 960f;

    public static void autoConvertDensityOfGlobal(Activity activity) {
        DisplayMetrics system = activity.getApplication().getResources().getDisplayMetrics();
        float fontScale = system.scaledDensity / system.density;
        float density = system.widthPixels / DESIGN_WIDTH_DP;
        apply(activity.getResources().getDisplayMetrics(), density, fontScale);
        apply(system, density, fontScale);
        AutoSizeLogger.logInfo("autoConvertDensityOfGlobal density=" + density + " " + activity.getClass().getName());
    }

    private static void apply(DisplayMetrics dm, float density, float fontScale) {
        dm.density = density;
        dm.densityDpi = Math.round(density * DisplayMetrics.DENSITY_DEFAULT);
        dm.scaledDensity = density * fontScale;
    }
}
