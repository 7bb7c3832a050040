/*
 * Binds a chat list row that shows a business card. It reads the name, description, head URL, type
 * and subtype from the message history's businessCard. The bubble background is picked by message
 * direction, and the header image is loaded with a default drawable. The type string selects the
 * icon and the title: person (or star when subtype is "111"), group, location, or public account.
 * The same type string and history are handed to the click handler, which uses them to pick the
 * screen to open. A long press opens the adapter's message menu.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

/**
 * 名片
 * 
 */
public class ChatItemFacade_BusinessCard extends ChatItemFacade {

    @Override
    protected final void bindContent(View v, ChatMessageModel model, ChatListAdapter adapter) {
        // All card data comes from history.businessCard, which must be non-null for this method to
        // bind.
        MessageHistory history = model.getMessageHistory();

        // header
        AutoAttachRecyclingImageView businesscardHeader = (AutoAttachRecyclingImageView) v
                .findViewById(R.id.businesscard_header);

        // content
        View businesscardContent = v.findViewById(R.id.businesscard_content);
        // The content view is made visible on every bind, so a recycled row always shows the card
        // area.
        businesscardContent.setVisibility(View.VISIBLE);
        
        // Received cards use the left drawable and sent cards the right one, applied through
        // ThemeManager for the active theme.
        if (model.isReceived()) {
            ThemeManager.getInstance().applyResource(
                    businesscardContent, 
                    "setBackgroundDrawable", 
                    R.drawable.talk_card_l, 
                    Drawable.class);
        } else {
            ThemeManager.getInstance().applyResource(
                    businesscardContent, 
                    "setBackgroundDrawable", 
                    R.drawable.talk_card_r, 
                    Drawable.class);
        }

        TextView businesscard_name = (TextView) v.findViewById(R.id.businesscard_name);
        TextView businesscard_content = (TextView) v.findViewById(R.id.businesscard_content_text);
        ImageView businesscard_icon = (ImageView) v.findViewById(R.id.businesscard_icon);
        TextView businesscard_title = (TextView) v.findViewById(R.id.businesscard_title);

        String type = history.businessCard.type;
        businesscard_name.setText(history.businessCard.username);
        businesscard_content.setText(history.businessCard.description);

        String headurl = history.businessCard.headurl;

        LoadOptions options = new LoadOptions();
        // The same selector serves as both the placeholder and the failure image, so a slow load
        // and a failed load look the same.
        options.stubImage = R.drawable.chat_item_content_image_default_bg_selector;
        options.imageOnFail = R.drawable.chat_item_content_image_default_bg_selector;

            // A null head URL is passed on as an empty string, so the header still gets the
            // default drawable.
            if (headurl != null) {
                businesscardHeader.loadImage(headurl, options, null);
            } else {
                businesscardHeader.loadImage("", options, null);
            }

        // Only the types "0", "10", "100" and "1000" set the icon and title; any other type leaves
        // both views as they were.
        if ("0".equals(type)) {
            businesscard_icon.setImageResource(R.drawable.talk_card_person_icon);
            // Within a person card, subtype "111" picks the star title and any other subtype the
            // person title.
            if("111".equals(history.businessCard.subtype))
                businesscard_title.setText(RenrenApplication.getContext()
                    .getString(R.string.chat_list_buss_star));
            else
                businesscard_title.setText(RenrenApplication.getContext()
                        .getString(R.string.chat_list_buss_person));
        } else if ("10".equals(type)) {
            businesscard_icon.setImageResource(R.drawable.talk_card_group_icon);
            businesscard_title.setText(RenrenApplication.getContext()
                    .getString(R.string.chat_list_buss_group));

        } else if ("100".equals(type)) {
            businesscard_icon.setImageResource(R.drawable.talk_card_lbs_icon);
            businesscard_title.setText(RenrenApplication.getContext().getString(
                    R.string.chat_list_buss_addr));

        } else if ("1000".equals(type)) {
            // Public-account cards reuse the group icon but have their own title string.
            businesscard_icon.setImageResource(R.drawable.talk_card_group_icon);
            businesscard_title.setText(RenrenApplication.getContext().getString(
                    R.string.chat_list_buss_public_number));
        }
        // The content view is passed in so that the click handler can disable it while a public
        // account opens.
        businesscardContent
                .setOnClickListener(new ChatItemFacade_BusinessCard$1(this, type, history, adapter, businesscardContent));
        businesscardContent.setOnLongClickListener(new ChatItemFacade_BusinessCard$2(this, adapter, model));
    }

}
