/*
 * Publishes the content Uri of the generic data table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class DataTable extends ProviderContract {
    public DataTable() {
    }

    public static final class DataColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "data");
    }
}
