/*
 * Handler for the joined-group query response. On success it parses the discuss groups from the Iq
 * into the type 0 section, marks the discuss side loaded, calls afterLoading, then requests room
 * info for each group. On an error node it marks the side loaded and failed and keeps the previous
 * list.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.network.talk.actions.action.responsable.QueryGroupList;
import com.meltavex.camera.android.network.talk.xmpp.XMPPNode;
import com.meltavex.camera.android.network.talk.xmpp.node.Iq;

class MyGroupListFragment$7 extends QueryGroupList
{
    private MyGroupListFragment fragment;
    private boolean isRefresh;

    MyGroupListFragment$7(MyGroupListFragment fragment,boolean isRefresh){
        this.fragment = fragment;
        this.isRefresh = isRefresh;
    }

    @Override
    public final void onGroupListReceived(Iq info) {
        super.onGroupListReceived(info);
        fragment.discussGroups = ExpandableFriendsDataHolder.parseDisGroupItems(info);
        // A null parse result leaves the section as it was, but the discuss side still counts as
        // loaded.
        if (fragment.discussGroups != null) {
            fragment.dataHolder.updateGroupType0(fragment.discussGroups,false);
        }
        fragment.discussLoaded = true;
        fragment.afterLoading(isRefresh);
        // Room info requests go out after afterLoading has posted its update, so the list can
        // appear before they answer.
        if (fragment.discussGroups != null) for (FriendItem f : fragment.discussGroups) {
            fragment.requestRoomInfo(f.room);
        }
    }

    @Override
    public final void onErrorResponse(XMPPNode node) {
        handleDisGroupError((Iq)node);
    }

    private void handleDisGroupError(Iq iq) {
        new StringBuilder("getDisGroupListFromNet onRecvErrorNode = ").append(iq.toString());
        fragment.discussLoaded = true;
        fragment.discussError = true;
        fragment.dataHolder.updateGroupType0(fragment.discussGroups, true);
        fragment.discussErrorMsg = iq.getErrorMsg();
        fragment.afterLoading(isRefresh);
    }
    
}
