/*
 * Groups the content Uris of two tables, view_history and trace_history, each appended to the
 * provider base Uri under its own nested class.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class HistoryTable extends ProviderContract{
	
	public static final class ViewHistoryColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "view_history");
	}
	
	public static final class TraceHistoryColumns implements TableColumns{
		public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "trace_history");
	}
	
}//end HistoryTable
