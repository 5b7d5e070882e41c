/*
 * Publishes the content Uri of the follow_bxbk_infos table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class FollowBxbkInfosTable extends ProviderContract{
	
	public static final class FollowBxbkInfosColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "follow_bxbk_infos");
	}
	
}//end FollowBxbkInfosTable
