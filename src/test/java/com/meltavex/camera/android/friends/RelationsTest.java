package com.meltavex.camera.android.friends;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A user's relations from the server: their friends, the account's group chats, the friends whose news it shields. */
@RunWith(RobolectricTestRunner.class)
public class RelationsTest extends AppSession {
    @Test
    public void aUsersRelationsListTheirFriendsAndTheGroupsTabTheAccountsGroupChats() throws Exception {
        Activity desktop = logIn();
        MyRelationListFragment.open(desktop, 100002); // Anna's relations, as her profile opens them
        Activity relations = follow(desktop).get();
        String rows = rows((ListView) relations.findViewById(R.id.friend_list));
        assertTrue(rows, rows.contains("Demo|") && rows.contains("Bo|"));
        assertTrue(rows, !rows.contains("Carla|"));

        relations.findViewById(R.id.tab_groups).performClick(); // the account's group chats, in the same screen
        StringBuilder groups = new StringBuilder();
        for (int i = 0; i < 10 && !groups.toString().contains("Climbing club|"); i++) { // the talk server's answer comes in its own time
            settle();
            frames(relations);
            groups.setLength(0);
            texts(relations.getWindow().getDecorView(), groups);
        }
        assertTrue(groups.toString(), groups.toString().contains("Climbing club|"));
    }

    @Test
    public void theAllTabKeepsTheFriendsWhenTheFollowTabIsLeftBeforeItsAnswer() throws Exception {
        Activity desktop = logIn();
        MyRelationListFragment.open(desktop, 100002); // Anna's relations: her friends Demo and Bo; Bo alone follows her
        Activity relations = follow(desktop).get();
        ListView list = (ListView) relations.findViewById(R.id.friend_list);
        relations.findViewById(R.id.tab_fllow).performClick();
        relations.findViewById(R.id.tab_all).performClick(); // back before the followers come
        settle();
        String rows = rows(list);
        assertTrue(rows, rows.contains("Demo|") && rows.contains("Bo|"));
    }

    @Test
    public void aFriendPickedToShieldShowsInTheShieldedList() throws Exception {
        Activity desktop = logIn();
        ShiledFriendFragement.show(desktop); // the settings' shielded friends row
        Activity shielded = follow(desktop).get();
        TerminalIAcitvity.launch(shielded, ShiledFriendListFragement.class, null); // as its title bar's add button does
        Activity picker = follow(shielded).get();
        ListView friends = (ListView) picker.findViewById(R.id.friend_list);
        for (int i = 0; i < friends.getAdapter().getCount(); i++) {
            Object item = friends.getAdapter().getItem(i);
            if (item instanceof FriendItem && "Bo".equals(((FriendItem) item).name)) {
                friends.getAdapter().getView(i, null, friends).performClick();
            }
        }
        picker.findViewById(R.id.contact_select_ok).performClick();
        settle();
        ShiledFriendFragement.show(desktop);
        String rows = rows(list(follow(desktop).get().getWindow().getDecorView(), ShiledFriendAdapter.class));
        assertTrue(rows, rows.contains("Bo|"));
    }
}
