package com.meltavex.camera.android.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltavex.camera.android.live.player.LiveVideoPlayerManagerProxy;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** A recorded room opens in the replay screen and shows its comments as the replay reaches them. */
@RunWith(RobolectricTestRunner.class)
public class VODRoomFragmentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void recordedRoomOpensWithItsComments() throws Exception {
        Activity room = LiveTestSupport.openRoom(LiveTestSupport.login(server), 7003, 100005);
        assertTrue(LiveTestSupport.view(room, "play_pause").isShown());
        // the player reports its first frame (no video plays here), and the replay runs 8 s
        LiveVideoPlayerManagerProxy.debugMode = true;
        LiveTestSupport.pass(8);
        List<String> comments = LiveTestSupport.comments(room);
        assertTrue(comments.toString(), comments.contains("Anna: Nice road"));
        assertTrue(comments.toString(), comments.contains("Eve: Shanghai, I think"));
    }
}
