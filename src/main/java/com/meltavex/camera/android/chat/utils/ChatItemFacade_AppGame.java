/*
 * Binds a chat row that shows a game or app feed card. It reveals the app content group and picks
 * the bubble background by whether the message was received or sent. It then fills the title, rich
 * text, preview image and source label, and wires the listeners. A tap on the bubble and a tap on
 * the source label both run the installed-or-detail game flow. A long press uses the shared feed
 * long-click handler, and received messages also get a settings button that opens the adapter's
 * app-message menu. Rows can be recycled, so visibilities are set on each bind.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

public class ChatItemFacade_AppGame extends ChatItemFacade_FeedPhoto {
    private static View.OnClickListener createSettingClickListener(FeedDataModel feedData, ChatListAdapter adapter) {
        return new ChatItemFacade_AppGame$OnAppMsgSettingClickImpl(adapter, feedData);
    }

    @Override
    protected final View.OnLongClickListener createLongClickListener(FeedDataModel feedData, ChatListAdapter adapter) {
        return new ChatItemFacade_Feed$OnCommonLongClickImpl(adapter, feedData);
    }

    @Override
    public final View.OnClickListener createClickListener(FeedDataModel feedData) {
        return new ChatItemFacade_AppGame$2(this, feedData);
    }

    @Override
    public final View.OnClickListener getDefaultClickListener(FeedDataModel feedData, ChatListAdapter adapter) {
        return new ChatItemFacade_AppGame$1(this, feedData);
    }

    @Override
    public final void bindView(View convertView, FeedDataModel feedData, ChatListAdapter adapter) {
        // The content group may be hidden in a reused row, so each bind makes it visible.
        View vItem_MainContent = convertView.findViewById(R.id.app_group_content);
        vItem_MainContent.setVisibility(View.VISIBLE);
        LinearLayout vItem_Content = (LinearLayout) convertView.findViewById(R.id.vg_item_content);
        // The background goes through the theme manager by setter name and drawable id instead of
        // being set directly; received and sent messages get different shadow selectors.
        if (feedData.chatMessage.isReceived()) {
            ThemeManager.getInstance().bindThemeNode(vItem_Content, "setBackgroundDrawable", R.drawable.from_other_bg_shadow_selector, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(vItem_Content, "setBackgroundDrawable", R.drawable.from_me_bg_shadow_selector, Drawable.class);
        }
        TextView vItem_appTitle = (TextView) vItem_MainContent.findViewById(R.id.ChatAppItem_appTitle);
        TextView vItem_richContent = (TextView) vItem_MainContent.findViewById(R.id.ChatAppItem_richContent);
        TextView vItem_appSource = (TextView) vItem_MainContent.findViewById(R.id.ChatAppItem_appSource);
        View divider = vItem_MainContent.findViewById(R.id.divider_line);
        ((RelativeLayout) vItem_MainContent.findViewById(R.id.group_head)).setVisibility(View.GONE);
        // Only received messages show the settings button; sent ones hide it, which clears any
        // visibility a reused row kept from a received message.
        if (feedData.chatMessage.isReceived()) {
            ImageView vItem_Setting = (ImageView) vItem_MainContent.findViewById(R.id.ChatAppItem_settingButton);
            vItem_Setting.setVisibility(View.VISIBLE);
            vItem_Setting.setOnClickListener(new ChatItemFacade_AppGame$OnAppMsgSettingClickImpl(adapter, feedData));
        } else {
            vItem_MainContent.findViewById(R.id.ChatAppItem_settingButton).setVisibility(View.GONE);
        }
        divider.setVisibility(View.VISIBLE);
        vItem_appTitle.setText(feedData.displayTitle);
        setContent(vItem_richContent, feedData, adapter);
        AutoAttachRecyclingImageView vItem_Photo = (AutoAttachRecyclingImageView) vItem_MainContent.findViewById(R.id.ChatAppItem_feedImage);
        // The placeholder is both the stub and the failure image, so it shows while the preview
        // loads and if the load fails.
        LoadOptions lo = new LoadOptions();
        lo.stubImage = R.drawable.placeholder;
        lo.imageOnFail = R.drawable.placeholder;
        // A null low-res URL is never passed to loadImage; the else branch calls it with the same
        // options.
        if (feedData.getResLowUrl() != null) {
            vItem_Photo.loadImage(feedData.getResLowUrl(), lo, null);
        } else {
            vItem_Photo.loadImage("", lo, null);
        }
        // The source label appears only for app messages, with the app name formatted into a
        // string resource.
        if (feedData.isAppMessage()) {
            vItem_appSource.setVisibility(View.VISIBLE);
            vItem_appSource.setText(RenrenApplication.getContext().getString(R.string.encounter_sxg_source, feedData.getAppName()));
        } else {
            vItem_appSource.setVisibility(View.GONE);
        }
        // The rich text is made non-clickable so it does not take taps meant for the bubble
        // listeners set below.
        vItem_richContent.setClickable(false);
        View view = vItem_MainContent.findViewById(R.id.vg_item_content);
        // The long-click and default click listeners go on the bubble inside the content group,
        // built through the overridable factory methods above.
        view.setOnLongClickListener(createLongClickListener(feedData, adapter));
        view.setOnClickListener(getDefaultClickListener(feedData, adapter));
        // Only app messages get a label listener; for the others the label was hidden above.
        if (feedData.isAppMessage()) {
            vItem_appSource.setOnClickListener(createClickListener(feedData));
        }
    }
}
