/*
 * Row view holder that keeps a data-binding object and uses its root view as the holder's item
 * view.
 */
package com.tencent.qqlivetv.arch.util;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;

import com.lanvenex.video.widget.BaseRowViewHolder;

/**
 * 提供视图ViewDataBinding的持有器
 *
 */
public class BindingViewHolder <T extends ViewDataBinding> extends BaseRowViewHolder {

    public final T binding;

    public BindingViewHolder(@NonNull T binding) {
        super(binding.getRoot());
        this.binding = binding;
    }
}
