/*
 * Publishes the content Uri of the single_follow_infos table, made by appending that segment to
 * the provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class SingleFollowInfosTable extends ProviderContract {

	public static final class SingleFollowInfosColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "single_follow_infos");
	}
}//end SingleFollowInfosTable
