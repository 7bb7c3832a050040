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

import java.util.Collections;
import java.util.List;

/** A comment sent in a live room shows in it and reaches the other viewers. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomCommentTest {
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
    public void commentSentInTheRoomShowsThereAndOtherViewersGetIt() throws Exception {
        Activity room = enterAnnasRoom();
        ((TextView) room.findViewById(2131625759)).setText("Nice song");
        LiveTestSupport.tap(room, "id_7f0e0722");
        assertTrue(LiveTestSupport.comments(room).contains("Demo: Nice song"));
        // the room's next comment fetch brings Bo's newer comment, and not the account's own a second time
        LiveTestSupport.callAs(server, "bo", "comment.sendComment", "player_id", "100002", "id", "7001", "type", "39",
                "text", "Thanks");
        LiveTestSupport.pass(3);
        List<String> comments = LiveTestSupport.comments(room);
        assertTrue(comments.toString(), comments.contains("Bo: Thanks"));
        assertEquals(comments.toString(), 1, Collections.frequency(comments, "Demo: Nice song"));
        String stored = LiveTestSupport.callAs(server, "bo", "livevideo.getComments", "entry_id", "7001", "comment_id", "0");
        assertTrue(stored, stored.contains("\"content\":\"Nice song\""));
    }
}
