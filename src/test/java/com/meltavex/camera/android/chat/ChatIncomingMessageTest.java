package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageSource;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A message that another user of the servers sends the account: the message tab counts it, the conversation shows it. */
@RunWith(RobolectricTestRunner.class)
public class ChatIncomingMessageTest extends AppSession {
    @Test
    public void aMessageFromAnotherUserRaisesTheUnreadCountAndShowsInTheConversation() throws Exception {
        Activity desktop = logIn();
        sendAs("anna@example.com", "anna-pass", 100001, "hi demo");
        settle();
        TextView count = (TextView) desktop.findViewById(R.id.tab_message_view).findViewById(R.id.container_top_title);
        assertEquals("1", count.getText().toString());

        ChatContentFragment.startChat(desktop, 100002, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        assertTrue(rows((ListView) chat.findViewById(2131624313)).contains("hi demo|"));
    }
}
