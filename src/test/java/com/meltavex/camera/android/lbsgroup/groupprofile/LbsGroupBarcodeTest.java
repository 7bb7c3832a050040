package com.meltavex.camera.android.lbsgroup.groupprofile;

import android.app.Activity;
import android.widget.GridView;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.barcode.DIYBarCodeFragment;
import com.meltavex.camera.android.lbsgroup.groupfeed.LbsGroupFeedFragment;
import com.meltavex.camera.android.ui.base.DexLoadActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The bar code plug-in where the group's page opens it: the group's code from the server, on the plug-in's own
 * resources; its owner's menu opens the DIY page, and the template drawn there, once done, is the group's code.
 */
@RunWith(RobolectricTestRunner.class)
public class LbsGroupBarcodeTest extends AppSession {
    @Test
    public void aDiyCodeDoneIsTheGroupsCode() throws Exception {
        Activity welcome = welcome("carla@example.com", "carla-pass");
        LbsGroupFeedFragment.show(welcome, new LbsGroupFeedFragment.ParamsBuilder(5002));
        Activity page = next(welcome);
        tap(page, view(page, "group_profile_lbs_group_number_barcode"));
        Activity code = next(page);
        String plain = ((LbsGroupBarcodeFragment) ((DexLoadActivity) code).getCurrentFragment()).barCodeUrl;
        assertTrue(String.valueOf(plain), plain != null && plain.startsWith(api.url()));

        // the owner's menu, once the code shows: DIY
        ListView menu = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.renren_dialog_items);
        menu.performItemClick(menu.getAdapter().getView(0, null, menu), 0, 0);
        settle(code);
        Activity diy = next(code);
        DIYBarCodeFragment diyPage = (DIYBarCodeFragment) ((DexLoadActivity) diy).getCurrentFragment();
        GridView templates = (GridView) diy.findViewById(com.meltavex.camera.android.plugin.barcode.R.id.templet_grid);
        assertEquals(2, templates.getAdapter().getCount());
        tap(diy, templates.getChildAt(1).findViewById(com.meltavex.camera.android.plugin.barcode.R.id.image));
        String drawn = diyPage.barCodeUrl;
        assertNotEquals(plain, drawn);
        tap(diy, withText(diy.getWindow().getDecorView(), "完成"));

        // the group's code opened again is the one drawn
        tap(page, view(page, "group_profile_lbs_group_number_barcode"));
        Activity again = next(page);
        assertEquals(drawn, ((LbsGroupBarcodeFragment) ((DexLoadActivity) again).getCurrentFragment()).barCodeUrl);
    }
}
