package com.meltavex.camera.android.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import com.meltavex.camera.android.profile.ProfileSubFragment;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/**
 * A recorded room, opened from its anchor's profile (the 直播 tab), plays in the replay screen and shows its comments as
 * the replay reaches them, and one sent there.
 */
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
    public void aProfilesLiveTabOpensHerRecordedRoomWhoseCommentsComeAsItRuns() throws Exception {
        Activity home = LiveTestSupport.login(server);
        Bundle args = new Bundle(); // Anna's profile, its 直播 tab: her recorded room 7004
        args.putString("type", "profile_livevideo");
        args.putLong("uid", 100002);
        TerminalIAcitvity.launch(home, ProfileSubFragment.class, args);
        Activity tab = LiveTestSupport.follow(home);
        LiveTestSupport.drawnUntil(tab, "play_area");
        LiveTestSupport.tap(tab, "play_area");
        Activity room = LiveTestSupport.follow(tab);
        assertTrue(LiveTestSupport.view(room, "play_pause").isShown());
        // the replay runs 6 s (the player shows nothing, its position runs); a comment sent shows with them
        LiveTestSupport.pass(6);
        ((TextView) room.findViewById(2131625759)).setText("Lovely song");
        LiveTestSupport.tap(room, "id_7f0e0722");
        List<String> comments = LiveTestSupport.comments(room);
        assertTrue(comments.toString(), comments.contains("Carla: Nice chords"));
        assertTrue(comments.toString(), comments.contains("Demo: Lovely song"));
    }
}
