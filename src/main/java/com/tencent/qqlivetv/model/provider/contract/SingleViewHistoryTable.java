/*
 * Publishes the content Uri of the single_view_history table, made by appending that segment to
 * the provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class SingleViewHistoryTable extends ProviderContract {

    public static final class SingleViewHistoryColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "single_view_history");
    }
}//end SingleViewHistoryTable
