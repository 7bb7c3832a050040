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
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.utils.PinyinSearch;
import com.meltavex.camera.utils.PinyinUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

/**
 * Searching people by name: the users whose names match; an empty name opens no search. The friend list's search filters
 * the friends; its search of the whole network finds users, public accounts and pages, and a user's row opens her profile. A
 * found friend whose name has a space is shown whole.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSearchTest extends AppSession {
    @Test
    public void aNameFindsTheMatchingUsersAndAnEmptyNameSearchesNothing() throws Exception {
        Activity desktop = logIn();
        long searches = api.methods().stream().filter("friend.searchFriends"::equals).count(); // the class's other tests search too
        SearchFriendResultFragment.startWithMode(desktop, "", 2);
        assertNull(Shadows.shadowOf(desktop).getNextStartedActivity());

        SearchFriendResultFragment.startWithMode(desktop, "an", 2); // the people search, as the search screen opens it
        Activity results = follow(desktop).get();
        String rows = rows(list(results.getWindow().getDecorView(), SearchFriendAdapter.class));
        assertTrue(rows, rows.contains("Anna|") && rows.contains("Dan|"));
        assertFalse(rows, rows.contains("Bo|") || rows.contains("Demo|"));
        assertEquals(searches + 1, api.methods().stream().filter("friend.searchFriends"::equals).count());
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

    @Test
    public void theWholeNetworksSearchFindsUsersAccountsAndPagesAndAUsersRowOpensHerProfile() throws Exception {
        Activity friends = open(logIn(), ExpandableFriendsListFragment.class, null);
        tap(friends, friends.findViewById(R.id.search_button));
        Activity search = next(friends);
        ((EditText) search.findViewById(R.id.search_friend_top_bar).findViewById(R.id.search_edittext)).setText("e");
        settle(search);
        tap(search, search.findViewById(R.id.search_recommend_view)); // the search of the whole network
        ListView found = (ListView) search.findViewById(R.id.id_search_list_view);
        String rows = rows(found);
        // Eve, no friend of Demo; Mountain News as a public account (its description) and as a page
        assertTrue(rows, rows.contains("Eve|") && rows.contains("Mountain News|News from the hills|") && rows.contains("公共主页|Mountain News|"));

        tap(search, clickable(withText(found, "Eve")));
        Activity profile = next(search);
        assertEquals(ProfileFragment.class, ((BaseActivity) profile).getCurrentFragment().getClass());
        assertEquals(100006L, ((BaseActivity) profile).getCurrentFragment().getArguments().getLong("uid"));
    }

    @Test
    public void theWholeNetworksSearchFindsAUserByHerId() throws Exception {
        Activity friends = open(logIn(), ExpandableFriendsListFragment.class, null);
        tap(friends, friends.findViewById(R.id.search_button));
        Activity search = next(friends);
        ((EditText) search.findViewById(R.id.search_friend_top_bar).findViewById(R.id.search_edittext)).setText("100006");
        settle(search);
        tap(search, search.findViewById(R.id.search_recommend_view));
        String rows = rows((ListView) search.findViewById(R.id.id_search_list_view));
        assertTrue(rows, rows.contains("Eve|"));
    }

    @Test
    public void theFriendListsSearchFindsAGroupChatByName() throws Exception {
        Activity friends = open(logIn(), ExpandableFriendsListFragment.class, null);
        tap(friends, friends.findViewById(R.id.search_button));
        Activity search = next(friends);
        ((EditText) search.findViewById(R.id.search_friend_top_bar).findViewById(R.id.search_edittext)).setText("Climbing");
        settle(search);
        String rows = rows((ListView) search.findViewById(R.id.id_search_list_view));
        assertTrue(rows, rows.contains("Climbing club|"));
    }

    @Test
    public void aFoundFriendWhoseNameHasASpaceIsShownWhole() throws Exception {
        FriendItem friend = new FriendItem();
        friend.name = "Anna Lee";
        PinyinUtils.fillPinyin(friend, null, null);
        ArrayList<FriendItem> friends = new ArrayList<FriendItem>();
        friends.add(friend);
        assertEquals(1, PinyinSearch.searchByPinyin("lee", friends, null).size());
        assertEquals("Anna Lee", PinyinSearch.highlightName(friend).toString()); // as the search list shows her row
    }
}
