/*
 * Wraps a dialog fragment in an event posted to the default EventBus, and the receiver supplies
 * its own fragment manager and transaction to showDialog. The shown flag makes handling the same
 * event a second time do nothing. A dialog already under the shared tag is removed in the same
 * transaction that shows the new one.
 */
package com.tencent.qqlivetv.detail.event;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.tencent.qqlivetv.detail.dialog.BaseDialogFragment;

import org.greenrobot.eventbus.EventBus;

public class DialogShowEvent {
    private boolean shown = false;
    private final BaseDialogFragment dialog;

    private DialogShowEvent(@NonNull BaseDialogFragment dialog) {
        this.dialog = dialog;
    }

    // shows the dialog at most once, replacing a previously shown one
    public void showDialog(@NonNull FragmentManager manager,
                           @NonNull FragmentTransaction transaction) {
        // Skips when this event was already shown, or when state is saved, because committing then
        // would throw. Pending transactions are flushed first so the tag lookup below sees an
        // earlier dialog that is committed.
        if (!shown && !manager.isStateSaved()) {
            manager.executePendingTransactions();
        } else {
            return;
        }

        Fragment last = manager.findFragmentByTag("ShowDialogEvent");
        if (last != null) {
            transaction.remove(last);
        }
        dialog.show(transaction, "ShowDialogEvent");
        shown = true;
    }

    /**
     * The constructor is private, so posting through here is the only way to create the event.
     */
    public static void post(@NonNull BaseDialogFragment dialog) {
        EventBus.getDefault().post(new DialogShowEvent(dialog));
    }
}
