/*
 * Publishes the content Uri of the ab_test table, made by appending that segment to the provider
 * base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class AbTestTable extends ProviderContract{
	
	public static final class AbTestColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "ab_test");
	}
}//end AbTestTable
