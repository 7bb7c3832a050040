package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A public account the account follows: its settings open its chat, which takes a message for it. */
@RunWith(RobolectricTestRunner.class)
public class PublicAccountChatTest extends AppSession {
    static final long ME = 100001, PHOTO_CLUB = 630000001;

    @Test
    public void theFollowedAccountsChatTakesAMessage() throws Exception {
        Activity desktop = logIn();
        PublicServiceSettingFragment.launch(desktop, String.valueOf(PHOTO_CLUB), false); // as its row in the account list
        Activity settings = follow(desktop).get();
        settings.findViewById(R.id.queryMessage).performClick();
        Activity chat = follow(settings).get();
        ChatTextMessageTest.type(chat, "hello club");
        assertEquals(1, talk.messages(ME, PHOTO_CLUB).size());
        assertTrue(talk.messages(ME, PHOTO_CLUB).get(0).contains("<font>hello club</font>"));
    }
}
