package com.meltavex.camera.android.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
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
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * The desktop's live tab lists the server's live rooms, and not the recorded one; its Band tab lists the trailers
 * under their start day, and a trailer's cover opens its detail.
 */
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

    @Test
    public void bandTabListsTrailersByDayAndOpensOne() throws Exception {
        Activity welcome = LiveTestSupport.login(server);
        Activity desktop = Robolectric.buildActivity(NewDesktopActivity.class,
                Shadows.shadowOf(welcome).peekNextStartedActivity()).setup().get();
        LiveTestSupport.settle();
        LiveTestSupport.tap(desktop, "titlebar_tab_item_3");
        View list = LiveTestSupport.view(desktop, "lv_refresh_listview");
        String day = LiveTestSupport.texts(list, "item_text").get(0).getText().toString();
        assertTrue(day, day.equals("今天") || day.matches("\\d+月\\d+日"));
        LiveTestSupport.later();
        list.findViewById(desktop.getResources().getIdentifier("content_img", "id", desktop.getPackageName())).performClick();
        LiveTestSupport.settle();
        View detail = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertEquals("主播：Carla", LiveTestSupport.texts(detail, "host_name").get(0).getText().toString());
        assertEquals("Morning run together", LiveTestSupport.texts(detail, "title").get(0).getText().toString());
    }
}
