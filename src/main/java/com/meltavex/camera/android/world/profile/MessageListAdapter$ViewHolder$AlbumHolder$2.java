/*
 * Click listener that asks the album holder to open photo index 0.
 */
package com.meltavex.camera.android.world.profile;

import android.view.View;

class MessageListAdapter$ViewHolder$AlbumHolder$2 implements View.OnClickListener {
    private MessageListAdapter$ViewHolder$AlbumHolder holder;

    MessageListAdapter$ViewHolder$AlbumHolder$2(MessageListAdapter$ViewHolder$AlbumHolder albumholder) {
        holder = albumholder;
    }

    @Override
    public void onClick(View view) {
        // Each listener class passes one fixed index: $2, $3, $4 and $5 pass 0, 1, 2 and 3.
        holder.openPhoto(0);
    }
}
