package com.tencent.qqlivetv.arch.util;

import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;

/**
 * Data binding setters for images.
 */
public class ImageBindingUtils {

    /**
     * Loads url into the view with the app's image loader; a null url clears it.
     */
    public static void setImageUrl(NetworkImageView view, String url) {
        if (view != null) {
            view.setImageUrl(url, GlobalManager.getInstance().getImageLoader());
        }
    }
}
