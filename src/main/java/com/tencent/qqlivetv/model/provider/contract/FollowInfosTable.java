/*
 * Publishes the content Uri of the follow_infos table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class FollowInfosTable extends ProviderContract{
	
	public static final class FollowInfosColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "follow_infos");
	}
	
	
}//end FollowInfosTable
