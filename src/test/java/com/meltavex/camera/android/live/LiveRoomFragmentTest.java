package com.meltavex.camera.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A live room entered as from the live tab: its anchor, viewer count and comments, and the account joins its viewers. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomFragmentTest {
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

    @Test
    public void roomShowsItsAnchorViewersAndCommentsAndTheAccountJoinsItsViewers() throws Exception {
        Activity room = enterAnnasRoom();
        assertEquals("Anna", ((TextView) room.findViewById(2131625805)).getText().toString());
        // 128 views before, and the account's
        assertEquals("129", ((TextView) room.findViewById(2131625727)).getText().toString());
        assertTrue(LiveTestSupport.comments(room).contains("Bo: Hello Anna!"));
        assertTrue(LiveTestSupport.callAs(server, "bo", "livevideo.getNRoomUserList", "liveRoomId", "7001")
                .contains("\"userId\":" + server.uid));
    }
}
