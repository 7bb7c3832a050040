/*
 * Binds a group invitation chat message. It shows the invite bubble and themes it by message
 * direction, then sets the title and body from data2 and data3. It loads the group image from
 * data4, using the default group icon as both the stub and the failure image. A tap on the row
 * opens the group's feed.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_LBSGroupInvite extends ChatItemFacade {
    @Override
    public final void bindContent(View rootView, ChatMessageModel model, ChatListAdapter adapter) {
        View vGroupInvite = rootView.findViewById(R.id.talk_lbs_group_invite);
        vGroupInvite.setVisibility(View.VISIBLE);
        // Received messages get the received invite drawable and sent ones the send drawable.
        if (model.isReceived()) {
            ThemeManager.getInstance().applyViewTheme(vGroupInvite, "setBackgroundDrawable", R.drawable.talk_lbs_invite_received_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().applyViewTheme(vGroupInvite, "setBackgroundDrawable", R.drawable.talk_lbs_invite_send_bg, Drawable.class);
        }
        // These views are looked up from rootView, not from the invite bubble found above.
        AutoAttachRecyclingImageView imageView = (AutoAttachRecyclingImageView) rootView.findViewById(R.id.talk_lbs_invite_image);
        TextView titleText = (TextView) rootView.findViewById(R.id.talk_lbs_invite_title);
        TextView bodyText = (TextView) rootView.findViewById(R.id.talk_lbs_invite_body);
        MessageHistory msgHis = model.getMessageHistory();
        titleText.setText(msgHis.data2);
        bodyText.setText(msgHis.data3);
        new StringBuilder("data4 ").append(msgHis.data4);
        LoadOptions options = new LoadOptions();
        options.stubImage = R.drawable.common_group_head_default_icon;
        options.imageOnFail = R.drawable.common_group_head_default_icon;
        // A null data4 is swapped for an empty string, so loadImage never receives null.
        if (msgHis.data4 != null) {
            imageView.loadImage(msgHis.data4, options, null);
        } else {
            imageView.loadImage("", options, null);
        }
        // The listener is set on rootView, so a tap anywhere in the row opens the feed.
        rootView.setOnClickListener(new ChatItemFacade_LBSGroupInvite$1(this, msgHis, adapter));
    }
}
