package com.meltavex.camera.android.reward;

import android.app.Activity;

import com.meltavex.camera.android.AppSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

/** Who rewarded a piece of content, as its page opens the list: the server's paid rewards of that content. */
@RunWith(RobolectricTestRunner.class)
public class RewardListTest extends AppSession {
    @Test
    public void theContentsRewardersShow() throws Exception {
        Activity desktop = logIn();
        RewardListFragment.start(desktop, 5001L, 1);
        Activity list = follow(desktop).get();
        String rows = rows(list(list.getWindow().getDecorView(), RewardUsrtAdapter.class));
        assertTrue(rows, rows.contains("Bo") && rows.contains("8.8") && rows.contains("Carla"));
    }
}
