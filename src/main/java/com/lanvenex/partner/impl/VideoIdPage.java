/*
 * Partner page whose one change to the defaults is adding the video id to an intent.
 */
package com.lanvenex.partner.impl;

import android.content.Intent;

public class VideoIdPage extends DefaultPartnerApi {

    private VideoIdPage() {

    }

    private static class InstanceHolder {
        static final VideoIdPage INSTANCE = new VideoIdPage();
    }

    public static VideoIdPage getInstance() {
        return VideoIdPage.InstanceHolder.INSTANCE;
    }

    @Override
    public Intent attachVideoId(Intent intent, String videoId) {
        // Stores the id under the key 'videoVId' and returns the same Intent object that was
        // passed in.
        intent.putExtra("videoVId", videoId);
        return intent;
    }
}
