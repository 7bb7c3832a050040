package com.meltavex.camera.android.photo;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.newsfeed.FeedStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** An album's comment page lists the comments the server keeps for it and takes one. */
@RunWith(RobolectricTestRunner.class)
public class AlbumCommentTest extends AppSession {
    @Test
    public void anAlbumsCommentPageListsItsCommentsAndTakesOne() throws Exception {
        FeedStart.callAs(api, "bo@example.com", "bo-pass", "album.addAlbumComment",
                "timestamp", "300002", "content", "Lovely park");
        Activity desktop = logIn();
        AlbumCommentFragment.open(desktop, "Anna", 100002L, 300002L, "Spring walk", BaseCommentFragment.DEFAULT_SOURCE);
        Activity page = FeedStart.follow(desktop);
        String shown = FeedStart.texts(page.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Lovely park"));
        ((EditText) page.findViewById(R.id.editText)).setText("Which pond?");
        page.findViewById(R.id.send_button).performClick();
        settle();
        shown = FeedStart.texts(page.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Which pond?"));
    }
}
