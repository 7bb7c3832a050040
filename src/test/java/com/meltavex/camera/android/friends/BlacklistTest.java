package com.meltavex.camera.android.friends;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.blacklist.AddToBlackListFragment;
import com.meltavex.camera.android.friends.blacklist.BlackListFriendAdapter;
import com.meltavex.camera.android.friends.blacklist.BlackListFriendFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Blacklisting a friend: the blacklist shows them and they are no longer a friend; its remove button takes them off. */
@RunWith(RobolectricTestRunner.class)
public class BlacklistTest extends AppSession {
    @Test
    public void aBlacklistedFriendMovesFromTheFriendsToTheBlacklist() throws Exception {
        Activity desktop = logIn();
        TerminalIAcitvity.launch(desktop, AddToBlackListFragment.class, null); // the blacklist's add button opens it
        Activity add = next(desktop);
        View friends = add.findViewById(R.id.friend_list);
        assertTrue(friends.getHeight() > add.findViewById(R.id.select_buddys_container).getHeight()); // the picked bar leaves the list room
        ((EditText) add.findViewById(R.id.search_edit_text)).setText("Carla");
        settle(add);
        clickable(withText(friends, "Carla")).performClick(); // the shown row
        add.findViewById(R.id.select_buddys_button_confirm).performClick();
        settle();
        assertFalse(api.areFriends(100001, 100004));

        TerminalIAcitvity.launch(desktop, BlackListFriendFragment.class, null);
        Activity blacklist = follow(desktop).get();
        ListView list = list(blacklist.getWindow().getDecorView(), BlackListFriendAdapter.class);
        String rows = rows(list);
        assertTrue(rows, rows.contains("Carla|"));
        assertFalse(rows, rows.contains("Anna|"));

        list.getAdapter().getView(0, null, list).findViewById(R.id.blacklist_check_to_remove).performClick(); // client.removeFromBlocklist
        settle();
        assertFalse(rows(list), rows(list).contains("Carla|"));
        assertFalse(askAs("demo@example.com", "demo-pass", "blocklist.getBlocklist", "").toString().contains("Carla"));
    }
}
