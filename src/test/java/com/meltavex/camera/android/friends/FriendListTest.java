package com.meltavex.camera.android.friends;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The account's friend list from the server's data, grouped by letter; a friend removed leaves it. */
@RunWith(RobolectricTestRunner.class)
public class FriendListTest extends AppSession {

    static String friendList(Activity desktop) throws Exception {
        Bundle args = new Bundle(); // as the profile's friend count opens it
        args.putLong("userId", 100001);
        args.putString("userName", "Demo");
        TerminalIAcitvity.launch(desktop, ExpandableFriendsListFragment.class, args);
        return rows((ListView) follow(desktop).get().findViewById(R.id.friend_list_view));
    }

    @Test
    public void theFriendsShowGroupedByLetterAndARemovedFriendLeaves() throws Exception {
        Activity desktop = logIn();
        String rows = friendList(desktop);
        assertTrue(rows, rows.matches(".*\\|A\\|.*Anna\\|.*\\|B\\|.*Bo\\|.*\\|C\\|.*Carla\\|.*"));
        assertFalse(rows, rows.contains("Dan|"));

        RelationUtils.cancelWatch(100003, RelationStatus.DOUBLE_WATCH, null); // as the relation button does
        settle();
        assertFalse(api.areFriends(100001, 100003));
        rows = friendList(desktop);
        assertTrue(rows, rows.contains("Anna|") && rows.contains("Carla|"));
        assertFalse(rows, rows.contains("Bo|"));
    }
}
