package com.meltavex.camera.android.friends;

import static com.meltavex.camera.android.AppSession.follow;
import static com.meltavex.camera.android.AppSession.logIn;
import static com.meltavex.camera.android.AppSession.pull;
import static com.meltavex.camera.android.AppSession.rows;
import static com.meltavex.camera.android.AppSession.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.nearby.NearbyUsersFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** People nearby: the server's users near where the device is, nearest first; one in another city is not. */
@RunWith(RobolectricTestRunner.class)
public class NearbyUsersTest {

    @BeforeClass
    public static void startServers() throws Exception {
        System.setProperty("location.latitude", "39.9042"); // the device's place, as -Dlocation.* give it
        System.setProperty("location.longitude", "116.4074");
        AppSession.startServers();
    }

    @Test
    public void theUsersNearTheDeviceShowNearestFirst() throws Exception {
        Activity desktop = logIn();
        TerminalIAcitvity.launch(desktop, NearbyUsersFragment.class, null);
        Activity nearby = follow(desktop).get();
        nearby.findViewById(R.id.allow_share_button).performClick(); // agrees to be seen nearby
        settle();
        String rows = rows((ListView) nearby.findViewById(R.id.listview_user));
        assertTrue(rows, rows.matches(".*Anna\\|.*Bo\\|.*Carla\\|.*Eve\\|.*"));
        assertFalse(rows, rows.contains("Dan|"));
    }

    @Test
    public void aRefreshWhereNoOneIsNearEmptiesTheList() throws Exception {
        Activity desktop = logIn();
        TerminalIAcitvity.launch(desktop, NearbyUsersFragment.class, null);
        Activity nearby = follow(desktop).get();
        nearby.findViewById(R.id.allow_share_button).performClick();
        settle();
        ListView list = (ListView) nearby.findViewById(R.id.listview_user);
        assertTrue(rows(list), rows(list).contains("Anna|"));
        System.setProperty("location.latitude", "30.0"); // the device is taken where no one is
        try {
            pull(list); // and the list pulled down to refresh
            settle();
        } finally {
            System.setProperty("location.latitude", "39.9042");
        }
        assertFalse(rows(list), rows(list).contains("Anna|"));
        assertEquals(list.getAdapter().getCount(), list.getCount()); // the list was told: its next layout shows no stale row
    }
}
