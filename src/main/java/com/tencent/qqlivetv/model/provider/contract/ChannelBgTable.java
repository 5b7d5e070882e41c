/*
 * Publishes the content Uri of the channel_bg table, made by appending that segment to the
 * provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

public class ChannelBgTable extends ProviderContract {

    public static final class ChannelBgColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "channel_bg");
    }

}
