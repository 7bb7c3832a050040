/*
 * DB request queued when the common-group broadcast arrives. It rebuilds the discuss groups, then
 * reloads the list.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.eventhandler.SampleDBUIRequest;

class MyGroupListFragment$11$1 extends SampleDBUIRequest
{
    private MyGroupListFragment$11 receiver;

    MyGroupListFragment$11$1(MyGroupListFragment$11 receiver)
    {
        this.receiver = receiver;
    }

    @Override
    public void onDbOperationFinishInUI()
    {
        // Reloads the adapter from the data holder that dbOperation updated.
        receiver.fragment.listAdapter.reloadData();
    }

    @Override
    public void dbOperation()
    {
        // Rebuilds the discuss list from the holder's common group items and stores it as the type
        // 0 section with the error flag false.
        receiver.fragment.discussGroups = receiver.fragment.dataHolder
                .buildCommonGroupItems();
        receiver.fragment.dataHolder.updateGroupType0(receiver.fragment.discussGroups,false);
    }
}
