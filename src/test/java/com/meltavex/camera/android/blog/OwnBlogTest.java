package com.meltavex.camera.android.blog;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The user's own blog, opened from the feed: shared as a link, its menu (edit, delete, no report), deleted. */
@RunWith(RobolectricTestRunner.class)
public class OwnBlogTest extends AppSession {
    @Test
    public void ownBlogIsSharedAsALinkAndDeletedFromItsMenu() throws Exception {
        Activity desktop = logIn();
        NewsfeedEvent own = null;
        for (NewsfeedEvent event : FeedStart.events((ListView) desktop.findViewById(R.id.pullDownListView))) {
            own = "Notes on baking bread".equals(event.getNewsfeedItem().getTitle()) ? event : own;
        }
        own.getExtraClickListener().onClick(null);
        Activity page = FeedStart.follow(desktop);
        page.findViewById(R.id.action).performClick(); // 分享: the link's words in the publisher
        ActivityController<? extends Activity> shown = follow(page);
        ((EditText) shown.get().findViewById(R.id.inputpublisher_edittext)).setText("Bake along");
        FeedStart.click(shown.get().getWindow().getDecorView(), "发布");
        settle();
        shown.destroy();
        String feed = FeedStart.callAs(api, "anna@example.com", "anna-pass", "feed.get", "type", "107", "page", "1");
        assertTrue(feed, feed.contains("\"title\":\"Notes on baking bread\"") && feed.contains("Bake along")
                && feed.contains("blog.example.com\\/" + api.uid + "\\/5024"));

        page.findViewById(R.id.bar_more).performClick();
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        List<String> items = new ArrayList<>();
        for (int i = 0; i < menu.getCount(); i++) {
            items.add(String.valueOf(menu.getItemAtPosition(i)));
        }
        assertTrue(items.toString(), items.contains("编辑") && !items.contains(page.getString(R.string.more_report)));
        menu.performItemClick(null, items.indexOf(page.getString(R.string.blog_share_delete)), 0);
        settle();
        assertTrue(page.isFinishing());
        String blog = FeedStart.callAs(api, "anna@example.com", "anna-pass", "blog.getBlogDetail", "blog_id", "5024");
        assertTrue(blog, blog.contains("error_code"));
        for (NewsfeedEvent event : FeedStart.events((ListView) desktop.findViewById(R.id.pullDownListView))) {
            assertNotEquals("Notes on baking bread", event.getNewsfeedItem().getTitle());
        }
    }
}
