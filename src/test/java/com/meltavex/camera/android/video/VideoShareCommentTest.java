package com.meltavex.camera.android.video;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Anna's share of a video in the feed opens its comment screen: the video as the server knows it, and a comment taken. */
@RunWith(RobolectricTestRunner.class)
public class VideoShareCommentTest extends AppSession {
    @Test
    public void videoShareShowsTheVideoAndTakesAComment() throws Exception {
        Activity desktop = logIn();
        tap(desktop, view(desktop, "share_container"));
        Activity page = FeedStart.follow(desktop);
        settle();
        View list = page.findViewById(R.id.password_view);
        assertTrue(FeedStart.texts(list), FeedStart.texts(list).contains("Kites over the bay"));
        touch(page.findViewById(R.id.like_button)); // the publisher's bar opens its input
        settle();
        ((EditText) page.findViewById(R.id.editText)).setText("Which beach is this?");
        touch(page.findViewById(R.id.send_button));
        settle();
        assertTrue(FeedStart.texts(list), FeedStart.texts(list).contains("Which beach is this?"));
        String stored = FeedStart.callAs(api, "anna@example.com", "anna-pass", "share.getShareComments", "source_id", "5039");
        assertTrue(stored, stored.contains("Which beach is this?"));
    }
}
