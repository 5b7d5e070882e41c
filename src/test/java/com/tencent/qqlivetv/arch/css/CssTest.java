/*
 * Exercises the style helpers. CssBase parses colour strings; CssDualColorButton takes its title
 * colour from bound data or else from its ui type; CssColorStateList holds staged colours until
 * applyPendingColors. NinePatchUtils is given a plain bitmap, and SmallSvipCss must restore its
 * icon after a bind that showed the default drawable.
 */
package com.tencent.qqlivetv.arch.css;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.res.ColorStateList;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.lanvenex.video.AppTestRunner;
import com.lanvenex.video.data.UiType;
import com.lanvenex.video.logic.AppContextHolder;
import com.lanvenex.video.util.NinePatchUtils;
import com.tencent.qqlivetv.arch.css.field.CssColorStateList;
import com.tencent.qqlivetv.model.item.ItemData;
import com.tencent.qqlivetv.model.item.ItemModel;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * The style rules of the view models: colour strings from the server, a button's title colour by
 * data or by ui type, and colour lists that follow focus.
 */
@RunWith(AppTestRunner.class)
public class CssTest {
    /**
     * These are state sets for ColorStateList lookups. NORMAL is empty, so a lookup with it falls
     * through to the list's default entry.
     */
    private static final int[] FOCUSED = {android.R.attr.state_focused};
    private static final int[] NORMAL = {};

    @Test
    public void colourStringsParseOrFail() {
        assertEquals(0xFF112233, CssBase.parseColor("0xFF112233"));
        // The string has no alpha byte, so the given alpha 128 (0x80) becomes the top byte:
        // 0x80112233.
        assertEquals(0x80112233, CssBase.parseColorWithAlpha("0x112233", 128));
        // Eleven hex digits do not form a colour. parseColorOrZero returns 0 here instead of
        // throwing, unlike parseColor below.
        assertEquals(0, CssBase.parseColorOrZero("#12345678901"));
        try {
            CssBase.parseColor("red-ish");
            fail("malformed colour accepted");
        } catch (Exception expected) {
        }
    }

    @Test
    public void buttonTitleColourComesFromDataElseFromUiType() {
        CssDualColorButton css = new CssDualColorButton();
        ItemData data = new ItemData();
        data.titleColor = "#FF0000";
        css.bindData(data);
        assertEquals(0xFFFF0000, css.whiteColor.get());

        // An unparseable titleColor falls back by ui type: white for the default type, and the VIP
        // colour once setUiType(UI_VIP) is followed by a fresh bindData.
        data.titleColor = "nope";
        css.bindData(data);
        assertEquals(0xFFFFFFFF, css.whiteColor.get());
        css.setUiType(UiType.UI_VIP);
        css.bindData(data);
        assertEquals(0xFF5C3A12, css.whiteColor.get());
    }

    @Test
    public void colourListFollowsFocusAndAppliesStagedColoursTogether() {
        CssColorStateList colors = new CssColorStateList(0xFF808080);
        colors.setColors(0xFF808080, 0xFFFF8000);
        ColorStateList list = colors.get();
        assertEquals(0xFFFF8000, list.getColorForState(FOCUSED, 0));
        assertEquals(0xFF808080, list.getColorForState(NORMAL, 0));

        // A default colour staged alone does not apply: applyPendingColors returns false and the
        // list still shows grey. After the focused colour is also staged, apply returns true and
        // both new colours take effect together.
        colors.setDefaultColor(0xFF000000);
        assertFalse(colors.applyPendingColors());
        assertEquals(0xFF808080, colors.get().getColorForState(NORMAL, 0));
        colors.setFocusedColor(0xFF0000FF);
        assertTrue(colors.applyPendingColors());
        assertEquals(0xFF0000FF, colors.get().getColorForState(FOCUSED, 0));
        assertEquals(0xFF000000, colors.get().getColorForState(NORMAL, 0));
    }

    @Test
    public void plainBitmapGivesNoNinePatch() {
        Bitmap plain = Bitmap.createBitmap(10, 20, Bitmap.Config.ARGB_8888);
        // A bitmap without a nine-patch chunk gives null instead of a drawable.
        assertNull(NinePatchUtils.createNinePatchDrawable(AppContextHolder.getResources2(), plain));
    }

    @Test
    public void svipButtonComesBackAfterABindThatShowedTheDefault() {
        SmallSvipCss css = new SmallSvipCss();
        Drawable fallback = new ColorDrawable(0xFFFF0000);
        css.iconDrawable2.setDefault(fallback);
        ItemModel item = new ItemModel();
        item.smallSvipButtonUrl = "statusbar_smallsvip_button";
        css.bindData(item);
        // An empty url makes the bind show the default set on iconDrawable2. Binding the url again
        // must replace that default with a different, non-null drawable.
        item.smallSvipButtonUrl = "";
        css.bindData(item);
        assertSame(fallback, css.iconDrawable2.get());

        item.smallSvipButtonUrl = "statusbar_smallsvip_button";
        css.bindData(item);
        assertNotNull(css.iconDrawable2.get());
        assertNotSame(fallback, css.iconDrawable2.get());
    }
}
