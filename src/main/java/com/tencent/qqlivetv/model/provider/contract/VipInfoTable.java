/*
 * Publishes the content Uri of the vip_info table, made by appending that segment to the provider
 * base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class VipInfoTable extends ProviderContract{
	
	public static final class VipInfoColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "vip_info");
	}
	
}//end VipInfoTable
