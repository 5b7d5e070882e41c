/*
 * Loads an image URL into a NetworkImageView through the image loader that GlobalManager holds,
 * for use by data binding.
 */
package com.tencent.qqlivetv.arch.binding;

import com.tencent.qqlivetv.GlobalManager;
import com.tencent.qqlivetv.model.imageslide.NetworkImageView;

/**
 * 数据绑定用的扩展函数等
 */
public class ImageBinder {

    public static void bindImageUrl(NetworkImageView networkImageView, String imageUrl) {
        networkImageView.setImageUrl(imageUrl, GlobalManager.getInstance().getImageLoader());
    }
}
