/*
 * DB request queued on the group-delete or refresh broadcasts. It rebuilds the LBS groups as the
 * type 1 section, then reloads the list adapter.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class MyGroupListFragment$12$1 extends SampleDBUIRequest
{
    private MyGroupListFragment$12 receiver;

    MyGroupListFragment$12$1(MyGroupListFragment$12 receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void onDbOperationFinishInUI()
    {
        receiver.fragment.listAdapter.reloadData();
    }

    @Override
    public void dbOperation()
    {
        // Built through the static builder on ExpandableFriendsDataHolder rather than through the
        // fragment's holder instance.
        receiver.fragment.lbsGroups = ExpandableFriendsDataHolder.buildLbsGroupItems();
        receiver.fragment.dataHolder.updateGroupType1(receiver.fragment.lbsGroups,false);
    }
}
