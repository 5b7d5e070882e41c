/*
 * Boolean helpers: invertAndReturn passes the negation to returnInput, discards that result,
 * returns input.
 */
package com.lanvenex.video.util;

public class BooleanUtils {

    public static boolean invertAndReturn(boolean value) {
        returnInput(!value);
        return value;
    }

    public static boolean returnInput(boolean value) {
        return value;
    }
}
