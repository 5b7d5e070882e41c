/*
 * Publishes the content Uri of the follow_team_infos table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class FollowTeamInfosTable extends ProviderContract{
	
	public static final class FollowTeamInfosColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "follow_team_infos");
	}
	
	
}//end FollowTeamInfosTable
