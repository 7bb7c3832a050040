/*
 * Click listener set on the blog layout. It opens the blog only when the parent holder's current
 * item, read at click time, has type 601; otherwise the click is ignored.
 */
package com.meltavex.camera.android.world.profile;

import android.view.View;

class MessageListAdapter$ViewHolder$BlogHolder$1 implements View.OnClickListener {
    private MessageListAdapter$ViewHolder$BlogHolder holder;

    MessageListAdapter$ViewHolder$BlogHolder$1(MessageListAdapter$ViewHolder$BlogHolder blogholder) {
        holder = blogholder;
    }

    @Override
    public void onClick(View view) {
        if(holder.parent.item.newsfeedItem.getType() == 601)
            MessageListAdapter.jumpToBlog(holder.parent.item.newsfeedItem);
    }
}
