package com.meltavex.camera.android.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.MiniPublisherDraftDAO;
import com.meltavex.camera.android.newsfeed.FeedStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A comment written on a friend's post from its comment tab: listed and counted, and deleted again. */
@RunWith(RobolectricTestRunner.class)
public class FeedCommentTest extends AppSession {
    @Test
    public void writtenCommentIsListedCountedAndDeleted() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        feed.findViewById(R.id.newsfeed_comment_content_view).performClick();
        Activity post = FeedStart.follow(desktop);
        ListView comments = (ListView) post.findViewById(R.id.password_view);
        String listed = FeedStart.texts(comments);
        assertTrue(listed, listed.contains("Which river?"));
        assertTrue(listed, listed.matches("(?s).*\\b2024 Jun 1[01] \\d\\d:\\d\\d\\b.*")); // its time, a date

        EditText input = (EditText) post.findViewById(R.id.editText);
        View send = post.findViewById(R.id.send_button);
        input.setText("   ");
        assertFalse(send.isEnabled()); // a blank comment is not sent
        input.setText("Along the Seine");
        send.performClick();
        settle();
        String shown = FeedStart.texts(comments);
        assertTrue(shown, shown.contains("Along the Seine"));
        String tabs = FeedStart.texts(post.findViewById(R.id.tab_bar));
        assertTrue(tabs, tabs.contains(post.getString(R.string.feed_comment) + " 2"));

        // Its writer long-presses it, picks delete and confirms.
        View row = null;
        for (int i = 0; i < comments.getChildCount(); i++) {
            if (FeedStart.texts(comments.getChildAt(i)).contains("Along the Seine")) {
                row = comments.getChildAt(i).findViewById(R.id.itemLayout);
            }
        }
        row.performLongClick();
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        menu.performItemClick(null, 0, 0);
        FeedStart.click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), post.getString(R.string.comment_dialog_delete));
        settle();
        assertTrue(api.methods().contains("comment.deleteComment"));
        shown = FeedStart.texts(comments);
        assertFalse(shown, shown.contains("Along the Seine"));
        assertTrue(shown, shown.contains("Which river?"));
        tabs = FeedStart.texts(post.findViewById(R.id.tab_bar));
        assertTrue(tabs, tabs.contains(post.getString(R.string.feed_comment) + " 1"));
    }

    /** With twenty comment drafts kept, editing one of them keeps all the others. */
    @Test
    public void editingAKeptDraftLosesNoOtherDraft() throws Exception {
        Activity desktop = logIn();
        MiniPublisherDraftDAO drafts = new MiniPublisherDraftDAO();
        for (int i = 0; i < 20; i++) {
            drafts.insertDraft(desktop, "post" + i, "draft " + i);
        }
        drafts.insertDraft(desktop, "post5", "draft 5, longer");
        assertEquals("draft 0", drafts.getDraftByKey(desktop, "post0"));
        assertEquals("draft 5, longer", drafts.getDraftByKey(desktop, "post5"));
    }
}
