/*
 * Returns true only when the varargs array is non-null and has exactly requiredCount elements; for
 * example, matchesArgCount(2, "a", "b") is true.
 */
package com.lanvenex.partner.storage;

/**
 * 参数数量校验
 * 
 */
public class ArgCountChecker {
	
	private static final String TAG = "b";
	
	public static boolean matchesArgCount(int requiredCount, String... data) {
		if(data==null||data.length!=requiredCount) {
			return false;
		}
		return true;
	}

}
