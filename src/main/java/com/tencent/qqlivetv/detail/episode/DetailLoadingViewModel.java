/*
 * Placeholder card that shows the shared loading layout. It turns off focus and clicks on the view
 * so focus and key presses pass it by, and it adds no image requests.
 */
package com.tencent.qqlivetv.detail.episode;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanvenex.video.R;
import com.tencent.qqlivetv.arch.viewmodels.BaseViewModel;
import com.tencent.qqlivetv.model.imageslide.ImageSlideItem;

import java.util.ArrayList;

public class DetailLoadingViewModel extends BaseViewModel<Object> {

  @Override
  public void createView(@NonNull ViewGroup parent) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.common_loading, parent, false);
    view.setFocusable(false);
    view.setFocusableInTouchMode(false);
    view.setClickable(false);
    view.setLongClickable(false);
    bindView(view);
  }

  /**
   * Nothing to load, so the list is left untouched.
   */
  @Override
  public void collectRequests(ArrayList<ImageSlideItem> list) {
  }
}
