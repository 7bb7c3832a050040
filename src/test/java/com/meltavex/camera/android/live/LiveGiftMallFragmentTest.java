package com.meltavex.camera.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.live.giftRanking.GiftRankingPersonInfo;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * A gift sent from a live room's gift mall (gifts a finger's size): its price leaves the balance, it shows in the room and
 * the room's gift ranking, whose entry reads 贡献榜.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveGiftMallFragmentTest {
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
        // a finger's size: the mall spans the room's width, as on a phone
        float density = room.getResources().getDisplayMetrics().density;
        assertTrue(page.getChildAt(place).getWidth() + "px", page.getChildAt(place).getWidth() >= 48 * density);
        // the mall stands open (it was 0 px tall when opened again)
        assertTrue(LiveTestSupport.view(room, "id_7f0e070c").getHeight() > 0);
        page.performItemClick(page.getChildAt(place), place, place);
        LiveTestSupport.settle();
    }

    @Test
    public void aSecondGiftInTheSameVisitIsSentFromTheMallOpenedAgain() throws Exception {
        Activity room = enterAnnasRoom();
        long before = server.user(server.uid).getLong("tokens");
        sendGift(room, 0);
        sendGift(room, 1);
        assertEquals(before - 11, server.user(server.uid).getLong("tokens"));
    }

    @Test
    public void giftTakesItsPriceFromTheBalanceAndShowsInTheRoomAndTheRanking() throws Exception {
        Activity room = enterAnnasRoom();
        long before = server.user(server.uid).getLong("tokens");
        sendGift(room, 1);
        assertEquals(before - 10, server.user(server.uid).getLong("tokens"));
        assertTrue(LiveTestSupport.comments(room).toString(), LiveTestSupport.comments(room).contains("Demo:  赠送了1个Cake"));

        TextView rankEntry = (TextView) LiveTestSupport.view(room, "id_7f0e0753");
        assertEquals("贡献榜", rankEntry.getText().toString());
        assertTrue(LiveTestSupport.view(room, "id_7f0e074f").getWidth() > 0);
        LiveTestSupport.tap(room, "id_7f0e074f");
        List<String> ranked = new ArrayList<String>();
        ListAdapter ranking = ((ListView) room.findViewById(2131625788)).getAdapter();
        for (int i = 0; i < ranking.getCount(); i++) {
            if (ranking.getItem(i) instanceof GiftRankingPersonInfo) {
                ranked.add(((GiftRankingPersonInfo) ranking.getItem(i)).name);
            }
        }
        assertTrue(ranked.toString(), ranked.contains("Demo"));
    }
}
