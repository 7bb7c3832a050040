/*
 * Click listener for the album layout. It opens the photos of the item the parent holder bound
 * most recently, reading parent.item at click time.
 */
package com.meltavex.camera.android.world.profile;

import android.view.View;

class MessageListAdapter$ViewHolder$AlbumHolder$1 implements View.OnClickListener {
    private MessageListAdapter$ViewHolder$AlbumHolder holder;

    MessageListAdapter$ViewHolder$AlbumHolder$1(MessageListAdapter$ViewHolder$AlbumHolder albumholder) {
        holder = albumholder;
    }

    @Override
    public void onClick(View view) {
        MessageListAdapter.jumpToPhotos(MessageListAdapter$ViewHolder.activity, holder.parent.item.newsfeedItem);
    }
}
