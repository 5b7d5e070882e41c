/*
 * Entry point for choosing how the multi-angle entry is shown: choose forwards the id, live style
 * and callback to an EntryViewChooserImpl, and silently drops the request when the callback is
 * null, so the chooser can call the callback without checking it.
 */
package com.tencent.qqlivetv.model.multiangle;

import com.tencent.qqlivetv.tvplayer.model.LiveStyleControl;

public class EntryViewChooserHolder
{
  private EntryViewChooser chooser = new EntryViewChooserImpl();
  
  public void choose(String id, LiveStyleControl liveStyleControl, EntryViewCallback callback)
  {
    if ((this.chooser == null) || (callback == null)) {
      return;
    }
    this.chooser.choose(id, liveStyleControl, callback);
  }
  
  public static abstract interface EntryViewCallback
  {
    public abstract void onChoose(EntryViewType viewType);
  }
  
  public static abstract interface EntryViewChooser
  {
    public abstract void choose(String id, LiveStyleControl liveStyleControl, EntryViewChooserHolder.EntryViewCallback callback);
  }
}
