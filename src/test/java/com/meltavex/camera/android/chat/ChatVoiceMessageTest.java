package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Environment;
import android.view.MotionEvent;
import android.view.View;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.network.talk.db.module.Session;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/** A voice message: held down on the voice panel, recorded through the app's encoder, uploaded and sent; its session tells of a voice. */
@RunWith(RobolectricTestRunner.class)
public class ChatVoiceMessageTest extends AppSession {
    @Test
    public void aVoiceMessageIsRecordedUploadedAndSent() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device has room for it
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        Activity desktop = logIn();
        ChatContentFragment.startChat(desktop, 100002, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        chat.findViewById(2131624317).performClick(); // the voice input
        View record = chat.findViewById(R.id.voice_publisher_record_button);
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        settle(); // held for two seconds
        record.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        settle();

        assertTrue(api.methods().contains("voice.uploadVoice"));
        List<String> kept = talk.messages(100001, 100002);
        assertEquals(1, kept.size());
        assertTrue(kept.get(0), kept.get(0).matches(".*<voice src=\"" + api.url() + "/files/\\w+\" playtime=\"[1-9]\\d*\".*"));
        assertEquals(chat.getString(R.string.ChatContentFragment_java_7), Session.getSessionList().get(0).lastMsgText);
    }
}
