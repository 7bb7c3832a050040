package com.meltavex.camera.android.relation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** Unfollowing: the status it leaves, and a refused request keeping the old one. */
@RunWith(RobolectricTestRunner.class)
public class RelationUtilsTest extends AppSession {
    @Test
    public void unfollowingAMutualFriendLeavesTheirFollow() {
        assertEquals(RelationStatus.SINGLE_WATCHED, RelationUtils.statusAfterUnwatch(RelationStatus.DOUBLE_WATCH));
        assertEquals(RelationStatus.NO_WATCH, RelationUtils.statusAfterUnwatch(RelationStatus.SINGLE_WATCH));
    }

    @Test
    public void aRefusedUnfollowKeepsTheOldStatus() throws Exception {
        final CountDownLatch done = new CountDownLatch(1);
        final Object[] result = new Object[2];
        RelationUtils.cancelWatch(5L, RelationStatus.DOUBLE_WATCH, new IRelationCallback() {
            @Override
            public void onRelationResult(boolean isSuccess, RelationStatus newStatus, JsonObject answer) {
                result[0] = isSuccess;
                result[1] = newStatus;
                done.countDown();
            }
        });
        for (int i = 0; i < 100 && !done.await(100, TimeUnit.MILLISECONDS); i++) {
            ShadowLooper.idleMainLooper();
        }
        assertTrue(api.methods().contains("friend.deleteFriend"));
        assertFalse((Boolean) result[0]);
        assertEquals(RelationStatus.DOUBLE_WATCH, result[1]);
    }
}
