/*
 * Publishes the content Uri of the black_list table, which holds blacklisted play items, under the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

/**
 * 黑名单播放项的表
 */
public class BlackListTable extends ProviderContract{

    public static final class BlackListColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "black_list");
    }
}//end BlackListTable
