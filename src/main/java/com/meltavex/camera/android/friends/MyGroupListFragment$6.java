/*
 * DB request that syncs the cached joined groups with a fresh list of group items. It loads the
 * groups stored as joined for the fragment's user and marks those missing from the list as not
 * joined. It then saves every listed room as joined, all inside one transaction.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.db.LbsGroupDao;
import com.meltavex.camera.android.network.talk.db.module.Room;
import com.meltavex.camera.android.network.talk.db.orm.Cache;
import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class MyGroupListFragment$6 extends SampleDBUIRequest
{
    private List friendItems;
    private MyGroupListFragment fragment;

    MyGroupListFragment$6(MyGroupListFragment fragment, List friendItems)
    {
        this.fragment = fragment;
        this.friendItems = friendItems;
    }

    /**
     * Nothing is refreshed in the UI here; the caller updates the list section itself.
     */
    @Override
    public void onDbOperationFinishInUI()
    {
        
    }

    @Override
    public void dbOperation()
    {
        List<Room> groups = LbsGroupDao.getAllJoinedGroup(String.valueOf(fragment.userId));
        
        List<Room> removeGroups = new ArrayList<Room>();
        // A stored group is removed only when no item's chatRoom has the same roomId, and with
        // null friendItems every joined group is removed. Example: A and B are joined in the
        // database and the items hold B and C, so A is saved as not joined and B and C as joined.
        if (groups != null) {
            for (Room group : groups) {
                boolean shouldRemove = false;
                if (friendItems != null) {
                    for (Iterator iterator = friendItems.iterator(); iterator.hasNext();) {
                        FriendItem g = (FriendItem) iterator.next();

                        if (g.chatRoom.roomId.equals(group.roomId)) {
                            shouldRemove = true;
                            break;
                        }
                    }
                }
                if (!shouldRemove) {
                    removeGroups.add(group);
                }
            }
        }
        // Opening the transaction before any write lets both loops commit together through
        // setTransactionSuccessful and endTransaction.
        Cache.openDatabase().beginTransaction();
        for (Room group : removeGroups) {
            MyGroupListFragment.saveRoom(group,false);
        }
        if (friendItems != null) {
            for (Iterator iterator = friendItems.iterator(); iterator
                    .hasNext();) {
                FriendItem group = (FriendItem) iterator.next();
                Room room = group.chatRoom;
                MyGroupListFragment.saveRoom(room,true);
            }
        }
        Cache.openDatabase().setTransactionSuccessful();
        Cache.openDatabase().endTransaction();
    }
}
