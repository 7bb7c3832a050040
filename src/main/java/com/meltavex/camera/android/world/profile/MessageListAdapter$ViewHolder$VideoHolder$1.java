/*
 * Click listener on the video layout. It opens the video of the parent holder's current item, read
 * at click time, only when that item's type is 110.
 */
package com.meltavex.camera.android.world.profile;

import android.view.View;

class MessageListAdapter$ViewHolder$VideoHolder$1 implements View.OnClickListener {
    private MessageListAdapter$ViewHolder$VideoHolder holder;

    MessageListAdapter$ViewHolder$VideoHolder$1(MessageListAdapter$ViewHolder$VideoHolder videoholder) {
        holder = videoholder;
    }

    @Override
    public void onClick(View view) {
        if(holder.parent.item.newsfeedItem.getType() == 110)
            MessageListAdapter.jumpToVideo(MessageListAdapter$ViewHolder.activity, holder.parent.item.newsfeedItem);
    }
}
