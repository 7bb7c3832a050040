package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The chat's input bar opens the emotion panel (the plain and the operation emoticons), and from it the "+" panel (pictures, album, gift, share, place). */
@RunWith(RobolectricTestRunner.class)
public class ChatPanelsTest extends AppSession {
    @Test
    public void theEmotionPanelAndThePlusPanelOpen() throws Exception {
        Activity desktop = logIn();
        ChatContentFragment.startChat(desktop, 100003, "Bo", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        ChatContentFragment fragment = (ChatContentFragment) ((BaseActivity) chat).getCurrentFragment();
        chat.findViewById(2131624321).performClick(); // the emotion button
        settle();
        assertEquals(View.VISIBLE, fragment.emotionPanel.getVisibility());
        assertTrue(RenrenEmotionTools.emotionMap.containsKey("(doge)")); // the operation emoticons beside the 31 plain ones
        chat.findViewById(2131624323).performClick(); // the toggle swaps it for the "+" panel
        settle();
        assertEquals(View.GONE, fragment.emotionPanel.getVisibility());
        assertEquals(View.VISIBLE, fragment.publisherPanel.getVisibility());
    }
}
