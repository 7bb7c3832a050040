/*
 * Runnable posted to the UI thread once members are loaded: it gives the filled list to the
 * adapter, attaches the adapter to the grid and makes the grid non-clickable.
 */
package com.meltavex.camera.android.chat;

class GroupChatInfoFragment$2$1 implements Runnable
{
    private GroupChatInfoFragment$2 request;

    GroupChatInfoFragment$2$1(GroupChatInfoFragment$2 request)
    {
        this.request = request;
    }

    @Override
    public void run()
    {
        request.adapter.setData(request.list);
        request.fragment.mGridView.setAdapter(request.adapter);
        request.fragment.mGridView.setClickable(false);
    }
}
