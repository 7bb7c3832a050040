package com.meltavex.camera.android.friends.search;

/**
 * Entry of the quick search. A search screen implementing FriendsListMore gets the "more" rows of
 * the result list: pages, groups and people.
 */
public abstract class AbstractQuickSearchWorldEntry {

    public interface FriendsListMore {
        void onMoreUsers(CharSequence title);

        void onMoreGroups(CharSequence title);

        void onMoreFriends(CharSequence title);
    }
}
