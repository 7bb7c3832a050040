/*
 * Binds a chat row for a shared feed item that has a title and text but no picture. It picks a
 * themed bubble by direction and fills the title, the optional content under a divider, the app
 * source line and an optional location. Tapping the bubble opens the feed URL in the in-app web
 * view with a query carrying the current user id and the message's app id. Tapping the app name
 * opens the app URL, and long-click goes to the shared handler.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.network.talk.xmpp.node.Poi;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

public class ChatItemFacade_OnlyText extends ChatItemFacade_Feed {

    /**
     * 单纯feed分享信息
     */
    @Override
    public final void bindView(View view, FeedDataModel feedModel, ChatListAdapter adapter) {
        // The bubble container is found from the row view, while the text views below are looked
        // up inside contentLayout.
        View contentLayout = view.findViewById(R.id.chat_share_only_text_layout);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.only_text_container);
        // 根据是否发送 设置背景
        if (feedModel.chatMessage.isReceived()) {
            // The left background is used for received messages and the right one for sent
            // messages, bound through ThemeManager.
            ThemeManager.getInstance().bindThemeNode(container, "setBackgroundDrawable",
                    R.drawable.chat_item_background_left, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(container, "setBackgroundDrawable",
                    R.drawable.chat_item_background_right, Drawable.class);
        }

        TextView feed_title = (TextView) contentLayout.findViewById(R.id.only_text_title_text);
        TextView feed_content = (TextView) contentLayout.findViewById(R.id.only_text_content_text);
        TextView app_name = (TextView) contentLayout.findViewById(R.id.app_name_text);
        View divider = contentLayout.findViewById(R.id.share_divider);
        RelativeLayout location_layout = (RelativeLayout) contentLayout.findViewById(R.id.poi_location_layout);
        TextView location_text = (TextView) contentLayout.findViewById(R.id.poi_location);

        // 设置feed标题
        feed_title.setText(feedModel.displayTitle);

        // 设置feed 分享 内容
        if (feedModel.getContent() != null) {            
            // The divider and content text are shown only when content is non-null, and the text is
            // capped at five lines.
            divider.setVisibility(View.VISIBLE);
            feed_content.setMaxLines(5);
            feed_content.setText(feedModel.getContent());
        } else {
            // Null content hides the divider and sets the text to empty. Empty but non-null
            // content still takes the visible branch, showing the divider above a blank area.
            divider.setVisibility(View.GONE);
            feed_content.setText("");
        }

        // 设置来源
        if (feedModel.isAppMessage()) {
            // Shows the formatted source string with the app name for app messages and hides it
            // for all others.
            app_name.setVisibility(View.VISIBLE);
            app_name.setText(RenrenApplication.getContext()
                    .getString(R.string.chat_message_share_feed_src, feedModel.getAppName()));
        } else {
            app_name.setVisibility(View.GONE);
        }
        // 设置地点信息
        Poi poi = feedModel.chatMessage.getMessageHistory().appMsg.poi;
        // The location row is visible only when the poi, its address node and a non-empty address
        // all exist.
        if (poi != null && poi.addressNode != null && !TextUtils.isEmpty(poi.addressNode.getValue())) {
            location_layout.setVisibility(View.VISIBLE);
            location_text.setText(poi.addressNode.getValue());
        } else {
            location_layout.setVisibility(View.GONE);
        }
        // 设置点击响应
        contentLayout.findViewById(R.id.only_text_container).setOnLongClickListener(
                createLongClickListener(feedModel, adapter));
        // Both listeners go on the same container, found through contentLayout: long-click to the
        // common handler and click to getDefaultClickListener.
        contentLayout.findViewById(R.id.only_text_container).setOnClickListener(
                getDefaultClickListener(feedModel, adapter));
        if (feedModel.isAppMessage()) {
            app_name.setOnClickListener(createClickListener(feedModel));
        }
        feed_content.setClickable(false);
        // Unlike the photo-only facade, the layout is made visible last, after every field and
        // listener is set.
        contentLayout.setVisibility(View.VISIBLE);
    }

    /**
     * 点击打开分享的链接
     */
    @Override
    public final View.OnClickListener getDefaultClickListener(final FeedDataModel feedModel, ChatListAdapter adapter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when url is null or empty.
                if (!TextUtils.isEmpty(feedModel.url)) {
                    // The query is appended after a slash. For feed url U, user id 42 and app id
                    // 7, the opened address is U/?rrtransfer=openplatform&rruid=42&rrappid=7.
                    String rr_qops = "/?rrtransfer=openplatform&rruid=" + Long.toString(Variables.user_id) + "&rrappid="
                            + feedModel.chatMessage.getMessageHistory().appMsg.appId;
                    InnerWebViewFragment.show(VarComponent.getTopActivity(), feedModel.url + rr_qops);
                }
            }
        };
    }

    @Override
    protected final View.OnLongClickListener createLongClickListener(FeedDataModel feedModel,
            ChatListAdapter adapter) {
        return new ChatItemFacade_Feed$OnCommonLongClickImpl(adapter, feedModel);
    }

    @Override
    public final View.OnClickListener createClickListener(final FeedDataModel feedModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens appUrl on the top activity, and does nothing when it is null or empty.
                if (!TextUtils.isEmpty(feedModel.appUrl)) {
                    InnerWebViewFragment.openUrl(VarComponent.getTopActivity(), feedModel.appUrl);
                }
            }
        };
    }

    /**
     * Five lines, the same cap that bindView passes to setMaxLines as a literal.
     */
    private static final int maxLines = 5;
}
