/*
 * Opens the parent check for leaving child mode on a bare Activity. It reads the dialog's private
 * expression and choices by reflection to learn the answer. It then clicks buttons of the choices
 * grid, first a wrong pair and then the tens and units digits of the sum.
 */
package com.tencent.qqlivetv.model.multimode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.tencent.qqlivetv.model.child.calc.BinaryOpNode;
import com.tencent.qqlivetv.model.child.parentident.PatriarchIdentDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

/**
 * Leaving child mode for the normal home asks the parent to pick the two digits of a sum: a wrong
 * answer keeps the dialog and the mode, the right one closes it and switches to the normal mode.
 */
@RunWith(AppTestRunner.class)
public class ParentIdentTest {
    /**
     * Reads a private field declared on the object's runtime class; getDeclaredField does not
     * search superclasses.
     */
    private static Object field(Object o, String name) throws ReflectiveOperationException {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }

    /**
     * Assumes the grid's children follow the order of the choices list, so a digit's index in
     * choices finds its button. The one-second idle lets delayed work posted by the clicks run
     * before the caller's asserts.
     */
    private static void pick(Dialog dialog, List<Integer> choices, int first, int second) {
        ViewGroup grid = dialog.findViewById(R.id.choices);
        grid.getChildAt(choices.indexOf(first)).performClick();
        grid.getChildAt(choices.indexOf(second)).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void leavingChildModeTakesTheRightSumOnly() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MultiModeManager.getInstance().setMode(MultiModeManager.CHILD_MODE);
        // A one-element array lets the lambda record the mode it receives; -1 means the callback
        // never ran.
        int[] changedTo = {-1};
        MultiModeManager.startParentIdentBeforeGoToNormalHome(activity, mode -> changedTo[0] = mode);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof PatriarchIdentDialog && dialog.isShowing());
        assertEquals(activity.getString(R.string.parentident_leave_childmode_title),
                ((TextView) dialog.findViewById(R.id.title)).getText().toString());

        int answer = ((BinaryOpNode) field(dialog, "expression")).evaluate();
        @SuppressWarnings("unchecked")
        List<Integer> choices = (List<Integer>) field(dialog, "choices");
        // For answer 37, tens is 3 and units is 7, so wrong is 7 and the pair clicked is 7 then 3,
        // the digits reversed. For 44, reversing would still be right, so wrong is the first
        // choice unless it is 4, else the second choice.
        int tens = answer / 10;
        int units = answer % 10;
        int wrong = tens != units ? units : choices.get(choices.get(0) != tens ? 0 : 1);
        pick(dialog, choices, wrong, tens);
        assertTrue(dialog.isShowing());
        assertEquals(MultiModeManager.CHILD_MODE, MultiModeManager.getInstance().getMode());

        pick(dialog, choices, tens, units);
        assertFalse(dialog.isShowing());
        assertEquals(MultiModeManager.NORMAL_MODE, MultiModeManager.getInstance().getMode());
        assertEquals(MultiModeManager.NORMAL_MODE, changedTo[0]);
    }
}
