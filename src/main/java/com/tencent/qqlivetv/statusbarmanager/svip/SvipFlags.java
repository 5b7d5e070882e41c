/*
 * Holds two public mutable static int fields, each starting at zero.
 */
package com.tencent.qqlivetv.statusbarmanager.svip;

public class SvipFlags {
        public static  int   statusCode        =  0;
        public static  int   retryCount        =  0;
        }
