/*
 * DB request that loadData queues to start a load. If both sources are already marked loaded, it
 * goes straight to afterLoading. Otherwise it sends the discuss group query and a batch holding
 * the LBS group request.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.eventhandler.NoArgDBRequest;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.net.INetRequest;

class MyGroupListFragment$3 extends NoArgDBRequest
{
    private MyGroupListFragment fragment;
    private boolean isRefresh;

    MyGroupListFragment$3(MyGroupListFragment fragment,boolean isRefresh)
    {
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void dbOperation()
    {
        if (fragment.discussLoaded && fragment.lbsLoaded)
        {
            fragment.afterLoading(isRefresh);
        } else
        {
            // Both requests end in afterLoading, which acts only once discussLoaded and lbsLoaded
            // are both true.
            fragment.requestGroupList(isRefresh);
            INetRequest[] requests = new INetRequest[3];
            requests[0] = fragment.createFriendListRequest(isRefresh, true);
            ServiceProvider.runBatch(requests);
        }
    }

}
