/*
 * Comparator that orders friend entries by handing both to PinyinSearch.compareItems, which
 * produces the ordering; sortFriends in the manager builds one for each sort.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.utils.PinyinSearch;

import java.util.Comparator;

final class MyFriendsDataManager$1 implements Comparator {
    private MyFriendsDataManager myFriendsDataManager;

    MyFriendsDataManager$1(MyFriendsDataManager myFriendsDataManager) {
        this.myFriendsDataManager = myFriendsDataManager;
    }

    private static int compareFriends(FriendItem p1, FriendItem p2) {
        return PinyinSearch.compareItems(p1, p2);
    }

    @Override
    public final int compare(Object lhs, Object rhs) {
        // Both arguments are cast to FriendItem, so anything else in the sorted list throws
        // ClassCastException.
        return PinyinSearch.compareItems((FriendItem) lhs, (FriendItem) rhs);
    }

}
