package com.meltavex.camera.android.live;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.service.ServiceProvider;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The desktop's live tab lists the server's live rooms, and not the recorded one. */
@RunWith(RobolectricTestRunner.class)
public class LiveAggregatePageFragmentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void liveTabListsTheLiveRooms() throws Exception {
        Activity welcome = LiveTestSupport.login(server);
        Activity desktop = Robolectric.buildActivity(NewDesktopActivity.class,
                Shadows.shadowOf(welcome).peekNextStartedActivity()).setup().get();
        LiveTestSupport.settle();
        LiveTestSupport.tap(desktop, "titlebar_tab_item_1");
        List<String> titles = new ArrayList<String>();
        for (TextView title : LiveTestSupport.texts(LiveTestSupport.view(desktop, "aggregateListView"), "title_text")) {
            titles.add(title.getText().toString());
        }
        assertEquals("[Evening songs, Cooking noodles]", titles.toString());
        assertEquals("2", ((TextView) LiveTestSupport.view(desktop, "viewerCount")).getText().toString());
    }
}
