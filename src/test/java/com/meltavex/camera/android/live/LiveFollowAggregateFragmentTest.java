package com.meltavex.camera.android.live;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.ui.base.BaseActivity;

import localserver.ApiServer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Following a room's anchor puts her live room in the follow list. */
@RunWith(RobolectricTestRunner.class)
public class LiveFollowAggregateFragmentTest {
    static ApiServer server = new ApiServer();

    @BeforeClass
    public static void startServer() throws Exception {
        ServiceProvider.setApiUrl(server.start());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    private static Activity enterAnnasRoom() throws Exception {
        return LiveTestSupport.openRoom(LiveTestSupport.login(server), 7001, 100002);
    }

    @Test
    public void followingTheAnchorShowsHerRoomInTheFollowList() throws Exception {
        Activity room = enterAnnasRoom();
        LiveTestSupport.tap(room, "id_7f0e074e");
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Anna"));

        LiveFollowAggregateFragment.start((BaseActivity) room);
        LiveTestSupport.settle();
        List<String> titles = new ArrayList<String>();
        ListView list = (ListView) LiveTestSupport.view(room, "activity_live_follow_aggregate_list_view");
        for (TextView title : LiveTestSupport.texts(list, "title_text")) {
            titles.add(title.getText().toString());
        }
        assertTrue(titles.toString(), titles.contains("Evening songs"));
    }
}
