package com.meltavex.camera.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.publisher.InputPublisherActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

/**
 * A blog written in the publisher's blog tab (a title and a text row) is published and reaches friends' feeds;
 * the writer's own blog opens in that tab from its page's menu (编辑) and is saved edited.
 */
@RunWith(RobolectricTestRunner.class)
public class BlogPublisherTest extends AppSession {
    @Test
    public void writtenBlogIsPublished() throws Exception {
        NewDesktopActivity desktop = (NewDesktopActivity) logIn();
        desktop.onFirstTabClick();
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class,
                Shadows.shadowOf(desktop).getNextStartedActivity()).setup().get();
        View root = publisher.getWindow().getDecorView();
        FeedStart.click(root, "写日志");
        settle();
        ((EditText) root.findViewById(R.id.et_title)).setText("Autumn walk");
        root.findViewById(R.id.iv_post_text).performClick(); // a text row
        ((EditText) root.findViewById(R.id.pub_input_blog_text)).setText("Leaves everywhere.");
        FeedStart.click(root, "完成");
        FeedStart.click(root, "发布");
        String feed = "";
        for (int i = 0; i < 10 && !feed.contains("Autumn walk"); i++) {
            settle(); // the upload queue sends it
            feed = FeedStart.callAs(api, "anna@example.com", "anna-pass", "feed.get", "type", "601", "page", "1");
        }
        assertTrue(feed, feed.contains("\"title\":\"Autumn walk\"") && feed.contains("\"description\":\"Leaves everywhere.\""));
    }

    @Test
    public void bottomSendButtonPublishes() throws Exception {
        NewDesktopActivity desktop = (NewDesktopActivity) logIn();
        desktop.onFirstTabClick();
        InputPublisherActivity publisher = Robolectric.buildActivity(InputPublisherActivity.class,
                Shadows.shadowOf(desktop).getNextStartedActivity()).setup().get();
        View root = publisher.getWindow().getDecorView();
        FeedStart.click(root, "写日志");
        settle();
        ((EditText) root.findViewById(R.id.et_title)).setText("Harbour lights");
        root.findViewById(R.id.iv_post_text).performClick();
        ((EditText) root.findViewById(R.id.pub_input_blog_text)).setText("Boats at dusk.");
        FeedStart.click(root, "完成");
        root.findViewById(R.id.tv_send).performClick(); // the bottom send button
        String feed = "";
        for (int i = 0; i < 10 && !feed.contains("Harbour lights"); i++) {
            settle();
            feed = FeedStart.callAs(api, "anna@example.com", "anna-pass", "feed.get", "type", "601", "page", "1");
        }
        assertTrue(feed, feed.contains("\"title\":\"Harbour lights\""));
        JSONArray list = new JSONObject(feed).getJSONArray("feed_list");
        for (int i = 0; i < list.length(); i++) { // gone again, so the other cases find the feed as it was
            if ("Harbour lights".equals(list.getJSONObject(i).optString("title"))) {
                FeedStart.callAs(api, api.account, api.password, "blog.deleteBlog", "rank", list.getJSONObject(i).getString("id"));
            }
        }
    }

    @Test
    public void ownBlogIsEditedFromItsMenu() throws Exception {
        Activity desktop = logIn();
        NewsfeedEvent own = null;
        for (NewsfeedEvent event : FeedStart.events((ListView) desktop.findViewById(R.id.pullDownListView))) {
            if ("Notes on baking bread".equals(event.getNewsfeedItem().getTitle())) {
                own = event;
            }
        }
        own.getExtraClickListener().onClick(null);
        Activity page = FeedStart.follow(desktop);
        page.findViewById(R.id.bar_more).performClick();
        ListView menu = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < menu.getCount(); i++) {
            if ("编辑".equals(String.valueOf(menu.getItemAtPosition(i)))) {
                menu.performItemClick(null, i, i);
            }
        }
        Activity publisher = FeedStart.follow(page);
        View root = publisher.getWindow().getDecorView();
        EditText title = (EditText) root.findViewById(R.id.et_title);
        assertEquals("Notes on baking bread", title.getText().toString());
        String shown = FeedStart.texts(root);
        assertTrue(shown, shown.contains("Flour, water, salt and time."));
        title.setText("Notes on baking rye");
        touch(root); // the first-run guide over the screen takes the first tap and goes
        settle(publisher);
        touch(withText(root, "发布"));
        String blog = "";
        for (int i = 0; i < 10 && !blog.contains("rye"); i++) {
            settle(); // the upload queue sends it
            blog = FeedStart.callAs(api, "anna@example.com", "anna-pass", "blog.getBlogDetail", "blog_id", "5024");
        }
        assertTrue(blog, blog.contains("\"title\":\"Notes on baking rye\"") && blog.contains("Flour, water, salt and time."));
    }
}
