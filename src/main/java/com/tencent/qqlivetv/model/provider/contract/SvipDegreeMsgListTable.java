/*
 * Publishes the content Uri of the svip_degree_msg_list table, made by appending that segment to
 * the provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class SvipDegreeMsgListTable extends ProviderContract{
	
	public static final class SvipDegreeMsgListColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "svip_degree_msg_list");
	}

}//end SvipDegreeMsgListTable
