package com.meltavex.camera.android.like;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.utils.json.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Multi-click likes and unlike: the counts and the likers' row that the like bar shows at once. */
@RunWith(RobolectricTestRunner.class)
public class LikeDataUpdaterTest {

    @After
    public void signOut() {
        Variables.user_id = 0;
    }

    @Test
    public void clicksAddToTheUserAndUnlikeTakesThemBack() {
        Variables.user_id = 12;
        LikeDataImpl data = LikeJsonParser.parseLikeData(JsonObject.parseObject("{\"gid\":\"photo_1\",\"is_like\":0,"
                + "\"like_count\":1,\"total_count\":6,\"like_user\":[{\"uid\":11,\"liked_count\":6}]}"), 0L);

        LikeDataUpdater.update(data, 0, Integer.MAX_VALUE, 3);
        assertTrue(data.isLiked());
        assertEquals(2, data.getCount());
        assertEquals(9, data.getTotalCount());
        assertEquals(3, data.getSelfCount());
        assertEquals(12L, data.getUsers().get(1).userId);

        // Already liked: the same user gets the clicks, the likers' count stays, the list is re-sorted.
        LikeDataUpdater.update(data, 0, Integer.MAX_VALUE, 4);
        assertEquals(2, data.getCount());
        assertEquals(13, data.getTotalCount());
        assertEquals(7, data.getSelfCount());
        assertEquals(2, data.getUsers().size());
        assertEquals(12L, data.getUsers().get(0).userId);
        assertEquals(7, data.getUsers().get(0).userType);

        LikeDataUpdater.removeLike(data);
        assertFalse(data.isLiked());
        assertEquals(1, data.getCount());
        assertEquals(6, data.getTotalCount());
        assertEquals(0, data.getSelfCount());
        assertEquals(1, data.getUsers().size());
        assertEquals(11L, data.getUsers().get(0).userId);
    }
}
