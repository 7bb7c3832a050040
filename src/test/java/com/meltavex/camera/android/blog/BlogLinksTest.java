package com.meltavex.camera.android.blog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.newsfeed.FeedStart;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Links in a blog: a profile link opens that profile, a phone number the dialer. */
@RunWith(RobolectricTestRunner.class)
public class BlogLinksTest extends AppSession {
    @Test
    public void linksOpenProfileAndDialer() throws Exception {
        Activity desktop = logIn();
        ListView feed = (ListView) desktop.findViewById(R.id.pullDownListView);
        for (NewsfeedEvent event : FeedStart.events(feed)) {
            if (event.getType() == 601) {
                event.getExtraClickListener().onClick(null);
                break;
            }
        }
        Activity page = FeedStart.follow(desktop);
        WebView web = find(page.getWindow().getDecorView(), WebView.class);

        // tapping a link hands it to the blog's web view client
        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "tel:5550100");
        Intent dial = Shadows.shadowOf(page).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:5550100", dial.getDataString());

        Shadows.shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://www.social.example/g/100002");
        Activity profile = FeedStart.follow(page);
        for (int i = 0; i < 20 && !FeedStart.texts(profile.getWindow().getDecorView()).contains("Anna"); i++) {
            settle();
        }
        String shown = FeedStart.texts(profile.getWindow().getDecorView());
        assertTrue(shown, shown.contains("Anna"));
    }
}
