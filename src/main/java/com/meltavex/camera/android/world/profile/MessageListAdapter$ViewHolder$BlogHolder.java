/*
 * Binds the title, description and cover image of a blog-style content layout. bindBlog keeps one
 * holder per view in the view tag, and bindItem fills the views and then starts BlogHolder$2 to
 * set the description's line limit. extractDescription and getCoverUrl are hooks that VideoHolder
 * overrides, so the same binding also serves video items.
 */
package com.meltavex.camera.android.world.profile;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.img.ReducableImageUtil;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;

class MessageListAdapter$ViewHolder$BlogHolder {

    private AutoAttachRecyclingImageView coverImage;
    private String placeholderTag;
    protected MessageListAdapter$ViewHolder parent;
    TextView descView;
    TextView titleView;

    public static void bindBlog(MessageListAdapter$ViewHolder viewholder, View view, MessageItem messageitem) {
        MessageListAdapter$ViewHolder$BlogHolder blogholder = (MessageListAdapter$ViewHolder$BlogHolder)view.getTag();
        if(blogholder == null)
        {
            // The holder keeps this placeholder tag string and passes it to every cover load.
            blogholder = new MessageListAdapter$ViewHolder$BlogHolder(viewholder, view, "\u8ba2\u9605\u53f7\u4e3b\u9875:\u65e5\u5fd7\u9884\u89c8\u56fe");
            view.setTag(blogholder);
        }
        blogholder.bindItem(messageitem);
    }

    protected String extractDescription(NewsfeedItem newsfeeditem) {
        return newsfeeditem.getDescription();
    }

    protected final void bindItem(MessageItem messageitem) {
        NewsfeedItem newsfeeditem = messageitem.newsfeedItem;
        titleView.setText(newsfeeditem.getTitle());
        descView.setText(extractDescription(newsfeeditem));
        String preview = getCoverUrl(messageitem);
        // A null or empty cover URL sets visibility 8 (GONE). Otherwise visibility is set to 0
        // (VISIBLE), and the image loads with separate stub and failure drawables and an animated
        // async display.
        if(TextUtils.isEmpty(preview)) {
            coverImage.setVisibility(8);
        } else{
            coverImage.setVisibility(0);
            LoadOptions loadoptions = new LoadOptions();
            loadoptions.stubImage = 2130837562;
            loadoptions.imageOnFail = 2130837563;
            loadoptions.animationForAsync = true;
            ReducableImageUtil.loadWidthImage(preview, coverImage, loadoptions, placeholderTag);
        }

        // A new task starts on every bind. It must come after titleView.setText, because it reads
        // the title's line count.
        new MessageListAdapter$ViewHolder$BlogHolder$2(this).execute(new Integer[0]);
    }

    protected String getCoverUrl(MessageItem messageitem) {
        return messageitem.linkUrl;
    }

    private MessageListAdapter$ViewHolder$BlogHolder(MessageListAdapter$ViewHolder viewholder, View view, String s) {
        parent = viewholder;
        coverImage = (AutoAttachRecyclingImageView)view.findViewById(2131296321);
        titleView = (TextView)view.findViewById(2131296314);
        descView = (TextView)view.findViewById(2131296320);
        // Every blog row gets BlogHolder$1 as its click listener; VideoHolder's constructor later
        // replaces it with its own listener.
        view.setOnClickListener(new MessageListAdapter$ViewHolder$BlogHolder$1(this));
        placeholderTag = s;
    }

    /**
     * Package-private route to the private constructor, used by VideoHolder's super call; the byte
     * argument is ignored.
     */
    MessageListAdapter$ViewHolder$BlogHolder(MessageListAdapter$ViewHolder viewholder, View view, String s, byte byte0) {
        this(viewholder, view,s);
    }
}
