package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageSource;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * A picture a friend sends shows in the conversation, and tapping it opens the picture viewer on it; the session list
 * tells of it as a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatImageTest extends AppSession {
    @Test
    public void aPictureFromAFriendOpensInTheViewer() throws Exception {
        Activity desktop = logIn();
        String url = picture();
        sendNodeAs("anna@example.com", "anna-pass", 100001, "dialog",
                "<img headsrc='" + url + "' originalsrc='" + url + "' width='48' height='80'/>");
        settle();
        tap(desktop, view(desktop, "tab_message_view"));
        String sessions = rows(list(desktop.getWindow().getDecorView(), SessionAdapter.class));
        assertTrue(sessions, sessions.contains("Anna|") && sessions.contains(desktop.getString(R.string.ChatContentFragment_java_11))
                && !sessions.contains(url));

        ChatContentFragment.startChat(desktop, 100002, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        row(chat, R.id.chat_big_image_message_root).performClick();
        Activity viewer = follow(chat).get();
        assertTrue(viewer instanceof ChatImageViewActivity);
        assertEquals(url, viewer.getIntent().getStringExtra("large_url"));
        assertTrue(!viewer.isFinishing());
    }

    /** A long press on a picture shows its menu and does not also open the viewer when the finger lifts. */
    @Test
    public void aLongPressOnAPictureShowsItsMenuWithoutOpeningTheViewer() throws Exception {
        Activity desktop = logIn();
        String url = picture();
        sendNodeAs("anna@example.com", "anna-pass", 100001, "dialog",
                "<img headsrc='" + url + "' originalsrc='" + url + "' width='48' height='80'/>");
        settle();

        ChatContentFragment.startChat(desktop, 100002, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        View picture = chat.findViewById(R.id.chat_big_image_message_root); // the row on screen
        long down = SystemClock.uptimeMillis();
        picture.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 5, 5, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
        picture.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        settle();
        assertNotNull(ShadowDialog.getLatestDialog()); // the picture's menu
        assertNull(Shadows.shadowOf(chat).getNextStartedActivity());
    }

    /** A shared photo tapped after a shared text: the viewer gets one message for each of the chat's photos. */
    @Test
    public void aSharedPhotoAfterASharedTextOpensTheViewerWithOneMessageForEachPhoto() throws Exception {
        Activity desktop = logIn();
        String url = picture();
        sendNodeAs("anna@example.com", "anna-pass", 100001, "appmsg",
                "<appmsg ver='1.0'><type>1</type><title>A note</title><des>Text</des></appmsg>", "11");
        sendNodeAs("anna@example.com", "anna-pass", 100001, "appmsg",
                "<appmsg ver='1.0'><type>2</type><title>A photo</title><reslowurl>" + url + "</reslowurl><reshighurl>" + url
                        + "</reshighurl></appmsg>", "12");
        settle();

        ChatContentFragment.startChat(desktop, 100002, "Anna", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        row(chat, R.id.only_photo_container).performClick();
        Activity viewer = follow(chat).get();
        assertTrue(viewer instanceof ChatImageViewActivity);
        assertEquals(viewer.getIntent().getParcelableArrayListExtra("image_url_list").size(),
                ChatImageViewActivity.messageModelList.size());
    }

    /** A picture kept on the server, as a sender's upload is. */
    static String picture() {
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        Bitmap.createBitmap(48, 80, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
        return api.store(jpeg.toByteArray());
    }

    static View row(Activity chat, int id) {
        ListView messages = (ListView) chat.findViewById(2131624313);
        for (int i = 0; i < messages.getAdapter().getCount(); i++) {
            View found = messages.getAdapter().getView(i, null, messages).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
