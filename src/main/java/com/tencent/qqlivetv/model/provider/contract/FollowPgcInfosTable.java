/*
 * Publishes the content Uri of the follow_pgc_infos table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class FollowPgcInfosTable extends ProviderContract{

    public static final class FollowPgcInfosColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "follow_pgc_infos");
    }
}//end FollowPgcInfosTable
