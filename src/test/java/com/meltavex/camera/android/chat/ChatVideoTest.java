package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.network.talk.db.MessageSource;
import com.meltavex.camera.android.ui.base.BaseActivity;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

/** A video a friend sends is fetched on the first tap and plays on the next; one picked in the gallery is uploaded and sent. */
@RunWith(RobolectricTestRunner.class)
public class ChatVideoTest extends AppSession {
    @Test
    public void aVideoFromAFriendIsFetchedThenPlays() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // where the device keeps chat videos
        Activity desktop = logIn();
        String url = api.store(new byte[4096]);
        sendNodeAs("bo@example.com", "bo-pass", 100001, "video",
                "<video src='" + url + "' thumbnail='" + ChatImageTest.picture() + "' playtime='3' size='4096'/>");
        settle();

        ChatContentFragment.startChat(desktop, 100003, "Bo", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        ChatImageTest.row(chat, R.id.video_cover_image).performClick(); // fetched first
        settle();
        ChatImageTest.row(chat, R.id.video_cover_image).performClick();
        Activity player = follow(chat).get();
        assertTrue(player instanceof ChatVideoPlaybackActivity);
        assertTrue(!player.isFinishing());
    }

    @Test
    public void aVideoPickedInTheGalleryIsUploadedAndSent() throws Exception {
        Activity desktop = logIn();
        File video = File.createTempFile("clip", ".mp4");
        Files.write(video.toPath(), new byte[2048]);
        ChatContentFragment.startChat(desktop, 100003, "Bo", MessageSource.SINGLE, ChatAction.NORMAL_MESSAGE);
        Activity chat = follow(desktop).get();
        ((ChatContentFragment) ((BaseActivity) chat).getCurrentFragment()).onActivityResult(300, Activity.RESULT_OK,
                new Intent().putExtra("video_path", video.getPath())); // as the video gallery returns
        settle();
        List<String> sent = talk.messages(100001, 100003);
        assertTrue(String.valueOf(sent), !sent.isEmpty() && sent.get(sent.size() - 1).matches("(?s).*<video[^>]* src=.?" + api.url() + "/files/.*"));
    }
}
