/*
 * Publishes the content Uri of the elder_channel_bg table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class ElderChannelBgTable extends ProviderContract {

    public static final class ElderChannelBgColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "elder_channel_bg");
    }

}
