package com.meltavex.camera.android.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "@" typed in a location group's chat lists the group's members to pick from. */
@RunWith(RobolectricTestRunner.class)
public class AtGroupMembersTest extends AppSession {
    @Test
    public void theGroupsMembersAreListed() throws Exception {
        Activity desktop = logIn();
        GroupMembersForAtFriendsFragment.start(desktop, 5001, new long[]{0}, new ArrayList<String>()); // as the chat's "@" does
        Activity picker = follow(desktop).get();
        String rows = rows((ListView) picker.findViewById(R.id.friend_list));
        assertTrue(rows, rows.contains("Anna|") && rows.contains("Bo|"));
    }
}
