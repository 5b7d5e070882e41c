/*
 * Publishes the content Uri of the child_view_historys table, made by appending that segment to
 * the provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class ChildViewHistoryTable extends ProviderContract{
	
	public static final class ChildViewHistoryColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "child_view_historys");
	}
	
}//end ChildViewHistoryTable
