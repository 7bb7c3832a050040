package com.meltavex.camera.android.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.meltavex.camera.android.AppSession;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Watching a user (profile, recommendations, new-user friends) sends a friend request; the two are friends once the other accepts it. */
@RunWith(RobolectricTestRunner.class)
public class WatchRequestTest extends AppSession {
    static final long ME = 100001, EVE = 100006;

    @Test
    public void aWatchWaitsForTheOtherToAcceptIt() throws Exception {
        Activity desktop = logIn();
        final boolean[] sent = new boolean[1];
        RelationUtils.requestWatch(desktop, EVE, false, new IRelationCallback() {
            @Override
            public void onRelationResult(boolean success, RelationStatus status, com.meltavex.camera.utils.json.JsonObject answer) {
                sent[0] = success;
            }
        }, "RCD_GUIDE_TASK");
        settle();
        assertTrue(sent[0]);
        assertFalse(api.areFriends(ME, EVE));
        JSONArray news = askAs("eve@example.com", "eve-pass", "news.getNewsList", "text=256").getJSONArray("news_list");
        assertEquals(ME, news.getJSONObject(0).getJSONArray("user_id").getLong(0));

        askAs("eve@example.com", "eve-pass", "friend.acceptFriendRequest", "user_id=" + ME);
        assertTrue(api.areFriends(ME, EVE));
    }
}
