/*
 * Publishes the content Uri of the follow_topic_infos table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class FollowTopicInfosTable extends ProviderContract{
	
	public static final class FollowTopicInfosColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "follow_topic_infos");
	}
	
}//end FollowTopicInfosTable
