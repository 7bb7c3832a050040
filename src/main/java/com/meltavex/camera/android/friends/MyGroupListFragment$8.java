/*
 * Message that sends the joined-group query and watches its send status. Status 3 or 5 counts as a
 * failed load: the discuss side is marked loaded and failed with a fixed message, the previous
 * list stays flagged as an error, and afterLoading runs.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.ResponseActionHandler;
import com.meltavex.camera.android.network.talk.actions.action.responsable.IqNodeMessage;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class MyGroupListFragment$8 extends IqNodeMessage
{
    private MyGroupListFragment fragment;
    private boolean isRefresh;

    MyGroupListFragment$8(MyGroupListFragment fragment, Iq iq,
            ResponseActionHandler responseHandler,boolean isRefresh)
    {
        super(iq, responseHandler);
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onStatusChanged(int status)
    {
        switch (status) {
        case 3:
        case 5:
            fragment.discussLoaded = true;
            fragment.discussError = true;
            fragment.discussErrorMsg="加载讨论组出错，请稍后重试";
            fragment.dataHolder.updateGroupType0(fragment.discussGroups, true);
            fragment.afterLoading(isRefresh);
            break;
        // Other statuses leave the flags untouched.
        default:
            break;
        }
    }
}
