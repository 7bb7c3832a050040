/*
 * Binds a chat row for a shared feed item that pairs an icon picture with a title and content. It
 * sets a themed bubble by direction, shows the icon tag for sent messages, and fills the text, app
 * source and optional location. The picture comes from the local file path first, and a failed
 * load retries the low-resolution URL with the same options. Without a local path it loads the
 * low-resolution URL directly, and both routes use the error drawable as stub and fail image.
 * Clicks open the feed URL with user and app query parameters, the app name opens the app URL, and
 * long-click uses the shared handler.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.network.talk.xmpp.node.Poi;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

public class ChatItemFacade_PhotoText extends ChatItemFacade_FeedPhoto {

    /**
     * 带feed分享信息 icon
     */
    @Override
    public final void bindView(View view, FeedDataModel feedModel, ChatListAdapter adapter) {

        // Unlike the text-only facade, the layout is made visible before its fields are filled.
        View contentLayout = view.findViewById(R.id.chat_share_icon_layout);
        contentLayout.setVisibility(View.VISIBLE);
        LinearLayout container = (LinearLayout) view.findViewById(R.id.icon_container);
        // 根据是否发送 设置背景
        if (feedModel.chatMessage.isReceived()) {
            // Received messages use the left bubble and sent ones the right, bound through
            // ThemeManager.
            ThemeManager.getInstance().bindThemeNode(container, "setBackgroundDrawable",
                    R.drawable.chat_item_background_left, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(container, "setBackgroundDrawable",
                    R.drawable.chat_item_background_right, Drawable.class);
        }

        TextView feed_title = (TextView) contentLayout.findViewById(R.id.feed_title_text);
        TextView feed_content = (TextView) contentLayout.findViewById(R.id.feed_content_text);
        TextView app_name = (TextView) contentLayout.findViewById(R.id.app_name_text);
        View divider = contentLayout.findViewById(R.id.share_divider);
        RelativeLayout location_layout = (RelativeLayout) contentLayout.findViewById(R.id.poi_location_layout);
        TextView location_text = (TextView) contentLayout.findViewById(R.id.poi_location);
        ImageView icon_source_tag = (ImageView) contentLayout.findViewById(R.id.feed_icon_tag);
        // The icon tag is hidden for received messages and shown for sent ones.
        if (feedModel.chatMessage.isReceived()) {
            icon_source_tag.setVisibility(View.GONE);
        } else {
            icon_source_tag.setVisibility(View.VISIBLE);
        }
        // The divider is shown on every bind, whether or not content is present.
        divider.setVisibility(View.VISIBLE);

        // 设置feed标题
        feed_title.setText(feedModel.displayTitle);

        // 设置feed 分享 内容
        feed_content.setText(feedModel.getContent());
        // 优先加载本地的缩略图
        AutoAttachRecyclingImageView feed_sources = (AutoAttachRecyclingImageView) contentLayout
                .findViewById(R.id.feed_source);
        // Stays null only until one of the two loading branches below assigns it.
        LoadOptions options = null;

        String smallUrl = feedModel.getData1();

        // getData1 is used as a local file path; a non-empty value is tried first, with the
        // low-resolution URL kept for the failure callback.
        if (!TextUtils.isEmpty(smallUrl)) {
            String path = smallUrl;
            final String resLowUrl = feedModel.getResLowUrl();
            if (TextUtils.isEmpty(path)) {
                feed_sources.setImageResource(R.drawable.chat_image_error_default);
            } else {
                // Wraps the path as a file-scheme URI so the loader reads it from local storage.
                String scheme = RecyclingUtils.Scheme.FILE.wrap(path);
                options = new LoadOptions();
                // The error drawable serves both as the placeholder while loading and as the image
                // shown on failure.
                options.stubImage = R.drawable.chat_image_error_default;
                options.imageOnFail = R.drawable.chat_image_error_default;
                feed_sources.loadImage(scheme, options, new BaseImageLoadingListener() {
                    @Override
                    public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                        // The retry reuses the options handed to this callback, so the same stub
                        // and fail drawables apply, and it has no listener, so a second failure
                        // ends there.
                        super.onLoadingFailed(imageUri, view, options, failReason);
                        // 加载失败时改为加载 resLowUrl
                        if (resLowUrl != null) {
                            ((AutoAttachRecyclingImageView) view).loadImage(resLowUrl, options, null);
                        } else {
                            ((AutoAttachRecyclingImageView) view).loadImage("", options, null);
                        }
                    }
                });
            }
        } else {
            // 加载缩略图
            options = new LoadOptions();
            // Same placeholder and failure drawable as in the local-path branch.
            options.stubImage = R.drawable.chat_image_error_default;
            options.imageOnFail = R.drawable.chat_image_error_default;

            if (feedModel.getResLowUrl() != null) {
                // A null low-resolution URL is replaced by an empty string, so loadImage is called
                // in every case.
                feed_sources.loadImage(feedModel.getResLowUrl(), options, null);
            } else {
                feed_sources.loadImage("", options, null);
            }
        }
        // 设置来源
        if (feedModel.isAppMessage()) {
            // For app messages the source string is formatted with the app name; other messages
            // hide it.
            app_name.setVisibility(View.VISIBLE);
            app_name.setText(RenrenApplication.getContext()
                    .getString(R.string.chat_message_share_feed_src, feedModel.getAppName()));
        } else {
            app_name.setVisibility(View.GONE);
        }
        // 设置地点信息
        Poi poi = feedModel.chatMessage.getMessageHistory().appMsg.poi;
        // The location row shows only when the poi, its address node and a non-empty address value
        // all exist.
        if (poi != null && poi.addressNode != null && !TextUtils.isEmpty(poi.addressNode.getValue())) {
            location_layout.setVisibility(View.VISIBLE);
            location_text.setText(poi.addressNode.getValue());
        } else {
            location_layout.setVisibility(View.GONE);
        }
        // The content view is set non-clickable before the container's listeners are attached.
        feed_content.setClickable(false);
        // 设置点击响应

        contentLayout.findViewById(R.id.icon_container).setOnLongClickListener(
                createLongClickListener(feedModel, adapter));
        // The icon container gets both the long-click handler and the default click listener,
        // found through contentLayout.
        contentLayout.findViewById(R.id.icon_container).setOnClickListener(
                getDefaultClickListener(feedModel, adapter));
        if (feedModel.isAppMessage()) {
            app_name.setOnClickListener(createClickListener(feedModel));
        }

    }

    @Override
    protected final View.OnLongClickListener createLongClickListener(FeedDataModel feedModel,
            ChatListAdapter adapter) {
        // Long-press goes to the common handler shared by the feed facades.
        return new ChatItemFacade_Feed$OnCommonLongClickImpl(adapter, feedModel);
    }

    @Override
    public final View.OnClickListener getDefaultClickListener(final FeedDataModel feedModel, ChatListAdapter adapter) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing when the feed URL is null or empty.
                if (!TextUtils.isEmpty(feedModel.url)) {
                    // Appends a query with the current user id and this message's app id after a
                    // slash. For url U, user 42 and app 7, the result is
                    // U/?rrtransfer=openplatform&rruid=42&rrappid=7.
                    String rr_qops = "/?rrtransfer=openplatform&rruid=" + Long.toString(Variables.user_id) + "&rrappid="
                            + feedModel.chatMessage.getMessageHistory().appMsg.appId;
                    InnerWebViewFragment.show(VarComponent.getTopActivity(), feedModel.url + rr_qops);
                }
            }
        };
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
}
