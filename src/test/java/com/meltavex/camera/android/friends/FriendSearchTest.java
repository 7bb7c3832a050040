package com.meltavex.camera.android.friends;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.meltavex.camera.android.AppSession;
import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.search.SearchFriendAdapter;
import com.meltavex.camera.android.friends.search.SearchFriendResultFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** Searching people by name: the users whose names match; an empty name opens no search. The friend list's search filters the friends. */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest extends AppSession {
    @Test
    public void aNameFindsTheMatchingUsersAndAnEmptyNameSearchesNothing() throws Exception {
        Activity desktop = logIn();
        SearchFriendResultFragment.startWithMode(desktop, "", 2);
        assertNull(Shadows.shadowOf(desktop).getNextStartedActivity());
        assertFalse(api.methods().contains("friend.searchFriends"));

        SearchFriendResultFragment.startWithMode(desktop, "an", 2); // the people search, as the search screen opens it
        Activity results = follow(desktop).get();
        String rows = rows(list(results.getWindow().getDecorView(), SearchFriendAdapter.class));
        assertTrue(rows, rows.contains("Anna|") && rows.contains("Dan|"));
        assertFalse(rows, rows.contains("Bo|") || rows.contains("Demo|"));
        assertEquals(1, api.methods().stream().filter("friend.searchFriends"::equals).count());
    }

    @Test
    public void theFriendListsSearchFindsAFriendByNameAndAnEmptyKeyShowsNoOne() throws Exception {
        Bundle args = new Bundle(); // as the profile's friend count opens it
        args.putLong("userId", 100001);
        args.putString("userName", "Demo");
        Activity friends = open(logIn(), ExpandableFriendsListFragment.class, args);
        tap(friends, friends.findViewById(R.id.search_button));
        Activity search = next(friends);
        EditText field = (EditText) search.findViewById(R.id.search_friend_top_bar).findViewById(R.id.search_edittext);
        field.setText("Carla");
        settle(search);
        ListView found = (ListView) search.findViewById(R.id.id_search_list_view);
        String rows = rows(found);
        assertTrue(rows, rows.contains("Carla|"));
        assertFalse(rows, rows.contains("Anna|") || rows.contains("Bo|"));

        field.setText("");
        settle(search);
        assertEquals(View.GONE, found.getVisibility());
    }
}
