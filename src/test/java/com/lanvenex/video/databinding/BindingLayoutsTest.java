/*
 * Inflates every layout the binder mapper maps and checks each binding's structure, then checks
 * that two bindings push model and css values into their views. The first test walks R.layout by
 * reflection, asks the mapper for each layout's root tag id, and collects every failure into a
 * list instead of stopping, so one run reports all broken layouts at once. The other two tests set
 * a model or css variable, run executePendingBindings, and read the views back. They also check
 * that a later change to an observed field either updates the views or marks the binding pending
 * again.
 */
package com.lanvenex.video.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.databinding.DataBinderMapper;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableArrayMap;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.R;
import com.lanvenex.video.data.jce.TvVideoSuper.LogoTextViewInfo;
import com.tencent.qqlivetv.arch.css.TextCss;
import com.tencent.qqlivetv.arch.observable.TextObservable;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

/**
 * The layouts that DataBinderMapperImpl maps, inflated through DataBindingUtil as the screens do:
 * each root tag maps back to its layout, inflate and bind give its binding with every view field
 * filled (in the type it casts to), and it takes the variables that the base view models hand it.
 * Then bindings with variables: what is set reaches the views, and a change of an observed model
 * or css field rebinds.
 */
@RunWith(AppTestRunner.class)
public class BindingLayoutsTest {
    /**
     * Robolectric's application context; JUnit builds a fresh test instance for each test method,
     * so both fields are rebuilt per test.
     */
    private final Context context = RuntimeEnvironment.getApplication();
    private final LayoutInflater inflater = LayoutInflater.from(context);

    @Test
    public void everyMappedLayoutInflatesToItsBinding() throws Exception {
        DataBinderMapper mapper = new DataBinderMapper();
        List<String> faults = new ArrayList<>();
        int mapped = 0;
        for (Field layout : R.layout.class.getFields()) {
            // The mapper keys layouts by their root tag, "layout/<name>_0", and answers 0 for a
            // tag it does not map, so layouts without data binding are skipped and not counted.
            int id = mapper.getLayoutId("layout/" + layout.getName() + "_0");
            if (id == 0) {
                continue;
            }
            // Counted before the checks run, so a layout that throws still counts toward the total
            // pinned at the end.
            mapped++;
            try {
                // The id the mapper derives from the tag must equal the resource id that R.layout
                // holds for that field; getInt(null) reads the static constant.
                assertEquals(layout.getInt(null), id);
                FrameLayout parent = new FrameLayout(context);
                // A parent with attachToRoot false gives the root its layout params from the
                // FrameLayout without adding it to the parent.
                ViewDataBinding binding = DataBindingUtil.inflate(inflater, id, parent, false);
                // The inflated root must lead back to this same binding object, which is what
                // getBinding on a view relies on.
                assertSame(binding, DataBindingUtil.getBinding(binding.getRoot()));
                // Binding an already inflated plain view must produce the same generated class as
                // inflating through DataBindingUtil.
                assertSame(binding.getClass(), DataBindingUtil.bind(inflater.inflate(id, parent, false)).getClass());
                // the variables the base view models hand every item binding (focused, redDotVisible, states)
                binding.setVariable(17, new ObservableBoolean());
                binding.setVariable(55, new ObservableBoolean());
                binding.setVariable(59, new ObservableArrayMap<Integer, Boolean>());
                // Only public final View fields are checked, since those hold the views the
                // binding looked up; a null one means no view was found for it.
                for (Field field : binding.getClass().getFields()) {
                    if (View.class.isAssignableFrom(field.getType()) && Modifier.isFinal(field.getModifiers())
                            && field.get(binding) == null) {
                        faults.add(layout.getName() + ": " + field.getName() + " is null");
                    }
                }
            } catch (Throwable t) {
                // Any throwable, including a failed assertion or a cast error inside the binding,
                // is recorded with the layout name, and the loop moves on to the next layout.
                faults.add(layout.getName() + ": " + t);
            }
        }
        // The joined list is the failure message, so a failing run names every broken layout and
        // field together.
        assertEquals(String.join("\n", faults), 0, faults.size());
        // Pins the number of mapped layouts, so adding or removing a data-bound layout must change
        // this count.
        assertEquals(174, mapped);
    }

    @Test
    public void errorModelReachesItsViewsAndFollowsChanges() {
        ErrorStateBinding binding = DataBindingUtil.inflate(inflater, R.layout.view_error, null, false);
        TextObservable model = new TextObservable();
        model.setTitle("重试");
        model.setSubTitle("网络异常");
        model.setTipText("请检查网络");
        binding.setModel(model);
        // Bindings apply values lazily; executePendingBindings runs them now, on the test thread,
        // so the assertions see the result.
        binding.executePendingBindings();
        assertEquals("重试", binding.primaryButton.getText().toString());
        assertEquals(View.VISIBLE, binding.primaryButton.getVisibility());
        assertEquals("网络异常", binding.titleText.getText().toString());
        assertEquals("请检查网络", binding.subTitleText.getText().toString());

        // Both changes go through the same observed model with no new setModel call. A null title
        // must hide the primary button, and the new right text must reach the secondary button.
        model.setTitle(null);
        model.setRightText("反馈");
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.primaryButton.getVisibility());
        assertEquals("反馈", binding.secondaryButton.getText().toString());
    }

    @Test
    public void cssVariableAndDataReachTheLoginBanner() {
        LoginBannerBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.view_logo_text_outside_left_text_curve_w260h72, null, false);
        TextCss css = new TextCss();
        css.colorState.setColors(Color.GRAY, Color.WHITE);
        // setVariable returns true only when the binding declares a variable with that id, so this
        // checks that the layout accepts the css object at all.
        assertTrue(binding.setVariable(8, css));
        LogoTextViewInfo info = new LogoTextViewInfo();
        info.setMainText("登录");
        info.setSecondaryText("开通会员");
        binding.setData(info);
        binding.executePendingBindings();
        assertEquals("登录", binding.normalText.getText().toString());
        // The one main text is bound into both the normal and the focused text view.
        assertEquals("登录", binding.focusText.getText().toString());
        assertEquals("开通会员", binding.subTextView.getText().toString());
        // assertSame: the view must hold the exact ColorStateList object the css provides, not an
        // equal copy.
        assertSame(css.colorState.get(), binding.normalText.getTextColors());

        // Nothing is pending right after executing. Changing the css colours must mark the binding
        // pending again, which shows it observes the css field.
        assertFalse(binding.hasPendingBindings());
        css.colorState.setColors(Color.BLACK, Color.RED);
        assertTrue(binding.hasPendingBindings());
    }
}
