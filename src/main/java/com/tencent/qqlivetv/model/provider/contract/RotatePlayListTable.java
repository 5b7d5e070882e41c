/*
 * Publishes the content Uri of the rotate_play_list table, which holds rotating-playback items,
 * under the provider base Uri.
 */
package com.tencent.qqlivetv.model.provider.contract;

import android.net.Uri;

/**
 * 轮播播放项的表
 */
public class RotatePlayListTable extends ProviderContract{

    public static final class RotatePlayListColumns implements TableColumns{
        public static final Uri contentUri = Uri.withAppendedPath(ProviderContract.baseUri, "rotate_play_list");
    }
}//end RotatePlayListTable
