/*
 * Publishes the content Uri of the account_info table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class AccountInfoTable extends ProviderContract{
	
	public static final class AccountInfoColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "account_info");
	}

}//end AccountInfoTable
