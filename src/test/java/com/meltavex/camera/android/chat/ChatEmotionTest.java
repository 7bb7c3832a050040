package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.ui.emotion.Emotion;
import com.meltavex.camera.android.ui.emotion.RenrenEmotionTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** A big emotion a friend sends shows in the conversation as the emotion view's picture or its loading mark. */
@RunWith(RobolectricTestRunner.class)
public class ChatEmotionTest extends AppSession {
    @Test
    public void aBigEmotionFromAFriendShowsItsPictureOrLoadingMark() throws Exception {
        Activity desktop = logIn();
        String url = ChatImageTest.picture();
        sendNodeAs("anna@example.com", "anna-pass", 100001, "dialog",
                "<img type='1' headsrc='" + url + "' originalsrc='" + url + "' width='48' height='80'/>");
        settle();

        ChatContentFragment.startChat(desktop, 100002, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        ViewGroup emotion = (ViewGroup) ChatImageTest.row(chat, R.id.chat_message_emotion_layout);
        settle();
        assertEquals(View.VISIBLE, emotion.getVisibility());
        assertEquals(View.GONE, ((View) emotion.getParent()).findViewById(R.id.chat_big_image_message_image).getVisibility());
        int shown = 0;
        for (int i = 0; i < emotion.getChildCount(); i++) {
            shown += emotion.getChildAt(i).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(1, shown); // the picture or the loading mark, not both
    }

    @Test
    public void aNewRecentEmoticonPushesOutTheOldestOfFourteen() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> names = new ArrayList<>();
        for (int i = 1; i <= 15; i++) {
            names.add("(t" + i + ")");
        }
        try {
            for (String name : names) {
                RenrenEmotionTools.emotionMap.put(name, new Emotion(name));
                RenrenEmotionTools.saveRecentEmotions(app, name);
            }
            List<Emotion> recent = RenrenEmotionTools.getRecentEmotions(app);
            assertEquals(14, recent.size());
            assertEquals("(t2)", recent.get(13).getId()); // (t1), the oldest, is the one dropped
        } finally {
            RenrenEmotionTools.emotionMap.keySet().removeAll(names);
        }
    }
}
