package com.meltavex.camera.android.talk;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.android.network.talk.Action;
import com.meltavex.camera.android.network.talk.eventhandler.actions.ActionEvent;
import com.meltavex.camera.android.network.talk.xmpp.node.Message;
import com.meltavex.camera.android.network.talk.xmpp.node.Video;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The short video plug-in where the talk layer reaches it: the action for a sent short video.
 */
@RunWith(RobolectricTestRunner.class)
public class ShortVideoActionTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void theAppRegistersTheActionForSentVideoFeedsOnly() {
        ShortVideoAction registered = null;
        for (Action<?> action : ActionEvent.pendingActions) {
            if (action instanceof ShortVideoAction) {
                registered = (ShortVideoAction) action;
            }
        }
        assertNotNull(registered);
        Message message = new Message();
        message.type = "SEND_FEED_SUCCESS";
        assertFalse(registered.checkActionType(message));
        message.videoNode = new Video();
        assertTrue(registered.checkActionType(message));
        message.type = "chat";
        assertFalse(registered.checkActionType(message));
    }
}
