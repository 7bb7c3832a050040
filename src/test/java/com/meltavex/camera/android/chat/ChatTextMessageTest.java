package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageSource;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A text to a friend from the chat screen: the talk server keeps it, the conversation and the session list show it. */
@RunWith(RobolectricTestRunner.class)
public class ChatTextMessageTest extends AppSession {
    static final long ME = 100001, ANNA = 100002;

    static void type(Activity chat, String text) throws Exception {
        ((EditText) chat.findViewById(2131624319)).setText(text);
        chat.findViewById(2131624322).performClick();
        settle();
    }

    @Test
    public void aTextGoesToTheFriendTheConversationAndTheSessionListButBlankTextDoesNot() throws Exception {
        Activity desktop = logIn();
        ChatContentFragment.startChat(desktop, ANNA, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();

        type(chat, " \r\n ");
        assertEquals(0, talk.messages(ME, ANNA).size());
        assertEquals(View.GONE, chat.findViewById(2131624322).getVisibility());

        type(chat, "hello anna");
        List<String> kept = talk.messages(ME, ANNA);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0).contains("<font>hello anna</font>"));
        assertTrue(rows((ListView) chat.findViewById(2131624313)).contains("hello anna|"));
        settle(chat);
        assertNotNull(withText(chat.findViewById(2131624313), "hello anna")); // a row the list shows, not just holds

        desktop.findViewById(R.id.tab_message_view).performClick();
        settle();
        String sessions = rows(list(desktop.getWindow().getDecorView(), SessionAdapter.class));
        assertTrue(sessions, sessions.matches(".*Anna\\|[^|]+\\|hello anna\\|.*")); // the time stands between them

        // the talk server kept the text for Anna: logged in as her, her session list shows it
        Activity annas = logIn("anna@example.com", "anna-pass");
        annas.findViewById(R.id.tab_message_view).performClick();
        settle();
        String hers = rows(list(annas.getWindow().getDecorView(), SessionAdapter.class));
        assertTrue(hers, hers.matches(".*Demo\\|[^|]+\\|hello anna\\|.*"));
    }
}
