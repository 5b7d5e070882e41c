/*
 * Chooses between the list and tip entry views for each id, remembering in LocalCache whether that
 * id was seen before. The cache read and write run on the DelayedHandlerHolder handler, and the
 * result reaches the callback through a ChooseDispatcher bound to the main looper.
 */
package com.tencent.qqlivetv.model.multiangle;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.qqlivetv.model.cache.LocalCache;
import com.tencent.qqlivetv.model.provider.DelayedHandlerHolder;
import com.tencent.qqlivetv.tvplayer.model.LiveStyleControl;

public class EntryViewChooserImpl
  implements EntryViewChooserHolder.EntryViewChooser
{
  private final ChooseDispatcher dispatcher = new ChooseDispatcher(new Handler(Looper.getMainLooper()));
  
  @Override
  public void choose(String id, LiveStyleControl liveStyleControl, final EntryViewChooserHolder.EntryViewCallback callback)
  {
    // An empty id skips the cache and answers TYPE_TIP synchronously on the caller's thread.
    if (TextUtils.isEmpty(id))
    {
      callback.onChoose(EntryViewType.TYPE_TIP);
      return;
    }
    final String cacheKey = "MultiAngle_EntryViewChooser_" + id;
    // Read now so the posted task sees a fixed value; a null style counts as 0, which yields
    // TYPE_LIST for a seen id.
    final int showTip = liveStyleControl == null ? 0 : liveStyleControl.showTip;
    DelayedHandlerHolder.getHandler().post(new Runnable()
    {
      @Override
      public void run()
      {
        // the list view comes first for each id; later the tip setting decides
        if (LocalCache.getBoolean(cacheKey, false))
        {
          if (showTip == 1)
          {
            EntryViewChooserImpl.this.dispatcher.dispatch(EntryViewType.TYPE_TIP, callback);
            return;
          }
          EntryViewChooserImpl.this.dispatcher.dispatch(EntryViewType.TYPE_LIST, callback);
          return;
        }
        EntryViewChooserImpl.this.dispatcher.dispatch(EntryViewType.TYPE_LIST, callback);
        // Written after the dispatch is queued, so later calls for this id take the cached branch.
        LocalCache.putBoolean(cacheKey, true);
      }
    });
  }
}
