/*
 * Delivers entry-view choices to a callback on an Android Handler's thread rather than the
 * caller's. dispatch wraps the view type and callback in a ChooseTask and hands it to an Executor
 * whose only job is posting to that handler.
 */
package com.tencent.qqlivetv.model.multiangle;

import android.os.Handler;

import java.util.concurrent.Executor;

class ChooseDispatcher
{
  private final Executor executor;
  
  public ChooseDispatcher(final Handler handler)
  {
    this.executor = new Executor()
    {
      @Override
      public void execute(Runnable runnable)
      {
        // post only queues the task, so dispatch returns before onChoose runs in the handler's
        // message loop.
        handler.post(runnable);
      }
    };
  }
  
  public void dispatch(EntryViewType viewType, EntryViewChooserHolder.EntryViewCallback callback)
  {
    this.executor.execute(new ChooseTask(callback, viewType));
  }
  
  private static class ChooseTask
    implements Runnable
  {
    private final EntryViewChooserHolder.EntryViewCallback callback;
    private final EntryViewType viewType;
    
    private ChooseTask(EntryViewChooserHolder.EntryViewCallback callback, EntryViewType viewType)
    {
      this.callback = callback;
      this.viewType = viewType;
    }
    
    @Override
    public void run()
    {
      if (this.callback != null) {
        this.callback.onChoose(this.viewType);
      }
    }
  }
}
