package com.meltavex.camera.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;

/** A friend's blog in the feed opens with its text and takes a comment; its comment page asks for it once, lists its comments and takes one. */
@RunWith(RobolectricTestRunner.class)
public class BlogContentFragmentTest extends AppSession {
    @Test
    public void blogOpensWithItsTextAndTakesAComment() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        NewsfeedEvent blog = null;
        NewsfeedEvent own = null; // the account's own, without likes
        for (NewsfeedEvent event : FeedStart.events(feed)) {
            if (event.getType() == 601 && blog == null) {
                blog = event;
            } else if (event.getType() == 601) {
                own = event;
            }
        }
        assertEquals("A weekend in the hills", blog.getNewsfeedItem().getTitle());
        blog.getExtraClickListener().onClick(null); // its text in the feed opens it
        Activity page = FeedStart.follow(desktop);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);
        String html = Shadows.shadowOf(web).getLastLoadDataWithBaseURL().data;
        assertTrue(html, html.contains("We took the early bus"));

        // The publisher under it takes a comment.
        ((EditText) page.findViewById(R.id.editText)).setText("Which lake?");
        page.findViewById(R.id.send_button).performClick();
        settle();
        assertEquals(page.getString(R.string.add_blog_comment_suc), ShadowToast.getTextOfLatestToast());
        String publisher = FeedStart.texts(page.findViewById(R.id.miniPublisherId));
        assertTrue(publisher, publisher.contains("评论 2")); // reloaded: Carla's and this one

        // Its comment page asks for it once (the detail's like asked for the detail again, round after round).
        int asked = api.methods().size();
        blog.getSecondaryClickListener().onClick(new View(page));
        Activity comments = FeedStart.follow(page);
        settle();
        pass(1000);
        settle();
        List<String> methods = api.methods().subList(asked, api.methods().size());
        assertEquals(methods.toString(), 1, Collections.frequency(methods, "blog.getBlogDetail"));
        String shown = FeedStart.texts(comments.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Looks lovely") && shown.contains("Which lake?"));

        // A comment sent there shows in its list.
        ((EditText) comments.findViewById(R.id.editText)).setText("The one past the bridge");
        comments.findViewById(R.id.send_button).performClick();
        settle();
        shown = FeedStart.texts(comments.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("The one past the bridge"));

        // So does one sent on a blog without likes, whose comments are asked with its likes.
        own.getSecondaryClickListener().onClick(new View(comments));
        comments = FeedStart.follow(comments);
        settle();
        ((EditText) comments.findViewById(R.id.editText)).setText("Rye or wheat?");
        comments.findViewById(R.id.send_button).performClick();
        settle();
        shown = FeedStart.texts(comments.findViewById(R.id.password_view));
        assertTrue(shown, shown.contains("Rye or wheat?"));
    }
}
