/*
 * Defines the provider authority and the base Uri that every table Uri extends.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public abstract class ProviderContract {
   public static String authority = "com.lanvenex.osvideo.provider";
   /**
    * Built from authority once, at class initialization; reassigning authority later leaves this
    * Uri unchanged.
    */
   public static final Uri baseUri  = Uri.parse("content://" + authority);

}//end ProviderContract
