/*
 * Publishes the content Uri of the follow_star_infos table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class FollowStarInfosTable extends ProviderContract{
	
	public static final class FollowStarInfosColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "follow_star_infos");
	}
	
	
}//end FollowStarInfosTable
