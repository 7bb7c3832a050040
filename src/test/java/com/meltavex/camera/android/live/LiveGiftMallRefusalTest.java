package com.meltavex.camera.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A gift dearer than the balance is refused (error 1050) with the gift mall's token tip, and nothing is taken. */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftMallRefusalTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity enterAnnasRoom() throws Exception {
        return LiveTestSupport.openRoom(LiveTestSupport.login(server), 7001, 100002);
    }

    /** Taps the gift at the given place of the gift mall's first page. */
    private static void sendGift(Activity room, int place) throws Exception {
        LiveTestSupport.tap(room, "id_7f0e0642");
        GridView page = (GridView) ((ViewGroup) LiveTestSupport.view(room, "view_pager")).getChildAt(0);
        assertEquals("Cake", ((TextView) page.getChildAt(1).findViewById(R.id.name)).getText().toString());
        page.performItemClick(page.getChildAt(place), place, place);
        LiveTestSupport.settle();
    }

    @Test
    public void giftDearerThanTheBalanceIsRefusedWithTheTokenTip() throws Exception {
        Activity room = enterAnnasRoom();
        long before = server.user(server.uid).getLong("tokens");
        sendGift(room, 2);
        assertEquals(before, server.user(server.uid).getLong("tokens"));
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        TextView message = (TextView) tip.findViewById(R.id.renren_dialog_message);
        assertEquals(room.getString(R.string.live_vip_gift_tokens_tip_content), message.getText().toString());
    }
}
