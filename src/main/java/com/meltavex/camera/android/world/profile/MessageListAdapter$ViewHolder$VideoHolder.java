/*
 * Reuses BlogHolder's binding for video items: the description comes from getPrefix and the cover
 * from the first thumbnail URL, so each item needs at least one thumbnail. bindVideo keeps one
 * holder per view in the tag. The constructor passes its own placeholder tag and replaces the
 * inherited click listener with VideoHolder$1.
 */
package com.meltavex.camera.android.world.profile;

import android.view.View;

import com.meltavex.camera.android.newsfeed.NewsfeedItem;

class MessageListAdapter$ViewHolder$VideoHolder extends MessageListAdapter$ViewHolder$BlogHolder {

    @Override
    protected final String extractDescription(NewsfeedItem newsfeeditem) {
        return newsfeeditem.getPrefix();
    }

    @Override
    protected final String getCoverUrl(MessageItem messageitem) {
        return messageitem.newsfeedItem.getThumbUrls()[0];
    }

    public static void bindVideo(MessageListAdapter$ViewHolder viewholder, View view, MessageItem messageitem) {
        MessageListAdapter$ViewHolder$VideoHolder videoholder = (MessageListAdapter$ViewHolder$VideoHolder)view.getTag();
        if(videoholder == null)
        {
            videoholder = new MessageListAdapter$ViewHolder$VideoHolder(viewholder, view);
            view.setTag(videoholder);
        }
        videoholder.bindItem(messageitem);
    }

    private MessageListAdapter$ViewHolder$VideoHolder(MessageListAdapter$ViewHolder viewholder, View view) {
        super(viewholder, view, "\u8ba2\u9605\u53f7\u4e3b\u9875:\u89c6\u9891\u9884\u89c8\u56fe", (byte)0);
        view.setOnClickListener(new MessageListAdapter$ViewHolder$VideoHolder$1(this));
    }

}
