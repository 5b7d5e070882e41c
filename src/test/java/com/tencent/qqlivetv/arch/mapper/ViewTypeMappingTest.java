package com.tencent.qqlivetv.arch.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.lanvenex.video.AppTestRunner;
import com.tencent.qqlivetv.arch.viewmodels.GridTwoItemsHorizontalViewModel;
import com.tencent.qqlivetv.arch.viewmodels.TextMenuViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;

/**
 * How an item's grid mode, view type and sub type become the list's view type and back, and which
 * view model that type builds; rows keep their own range, which tells their layout.
 */
@RunWith(AppTestRunner.class)
public class ViewTypeMappingTest {
    @Test
    public void itemTypesRoundTripToTheirViewModels() {
        int menu = ViewTypeHelper.encodeViewType(0, 102, 0);
        assertEquals(TextMenuViewModel.class, ViewTypeHelper.getViewModelClass(menu));
        // A grid mode wins over the item's view type.
        assertEquals(GridTwoItemsHorizontalViewModel.class,
                ViewTypeHelper.getViewModelClass(ViewTypeHelper.encodeViewType(13, 102, 0)));
        int card = ViewTypeHelper.encodeViewType(0, 5, 3);
        assertEquals(5, ViewTypeHelper.decodeType(card));
        assertEquals(3, ViewTypeHelper.decodeSubType(card));
        // Unknown types and invalid input build nothing.
        assertNull(ViewTypeHelper.getViewModelClass(ViewTypeHelper.encodeViewType(0, 999, 0)));
        assertEquals(0, ViewTypeHelper.encodeViewType(-1, 102, 0));
        assertNull(ViewTypeHelper.getViewModelClass(0));
    }

    @Test
    public void rowTypesCarryTheirLayout() {
        int tiled = ViewTypeHelper.getViewType(2);
        assertEquals(2, ViewTypeHelper.getViewLayoutType(tiled));
        assertNull(ViewTypeHelper.getViewModelClass(tiled));
        assertEquals(0, ViewTypeHelper.getViewLayoutType(ViewTypeHelper.encodeViewType(0, 102, 0)));
    }
}
