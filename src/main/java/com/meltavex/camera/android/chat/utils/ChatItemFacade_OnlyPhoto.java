/*
 * Binds a chat row that shows a shared photo-only feed item. It picks a left or right themed
 * bubble by whether the message was received, then fills the title, the app source line and an
 * optional location. The thumbnail comes from a local file path when one is present, and a failed
 * local load falls back to the low-resolution URL. Clicking the bubble scans the adapter's message
 * list to build the photo set for the image viewer. Long-click uses the shared handler from the
 * parent facade, and tapping the app name opens the app URL in the in-app web view.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.ChatImageViewActivity;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.utils.CommonChatItemType;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.FailReason;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.RecyclingUtils;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.img.recycling.view.RecyclingImageView;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.xmpp.node.Poi;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

import java.util.ArrayList;

public class ChatItemFacade_OnlyPhoto extends ChatItemFacade_Feed {

    /**
     * 只有图片
     */
    @Override
    public void bindView(View view, FeedDataModel feedModel, ChatListAdapter adapter) {

        // Child lookups below are scoped to the share layout, while the bubble container is found
        // from the whole row view.
        View contentLayout = view.findViewById(R.id.chat_share_layout);
        FrameLayout photoOnlyContainer = (FrameLayout) view.findViewById(R.id.only_photo_container);
        // 根据是否发送 设置背景
        if (feedModel.chatMessage.isReceived()) {
            // Received messages get the left-side bubble and sent ones the right; the drawable is
            // handed to ThemeManager with the setter name and argument type instead of being set
            // directly.
            ThemeManager.getInstance().bindThemeNode(photoOnlyContainer, "setBackgroundDrawable",
                    R.drawable.chat_item_background_left, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(photoOnlyContainer, "setBackgroundDrawable",
                    R.drawable.chat_item_background_right, Drawable.class);
        }
        // Made visible on every bind before its children are filled.
        contentLayout.setVisibility(View.VISIBLE);

        TextView feed_title = (TextView) contentLayout.findViewById(R.id.only_photo_title_text);
        TextView app_name = (TextView) contentLayout.findViewById(R.id.app_name_text);
        AutoAttachRecyclingImageView feed_sources = (AutoAttachRecyclingImageView) contentLayout
                .findViewById(R.id.only_photo_source);
        View divider = contentLayout.findViewById(R.id.share_divider);
        RelativeLayout location_layout = (RelativeLayout) contentLayout.findViewById(R.id.poi_location_layout);
        TextView location_text = (TextView) contentLayout.findViewById(R.id.poi_location);
        ImageView source_tag = (ImageView) contentLayout.findViewById(R.id.feed_video_tag);
        // For photo-only items the video tag is hidden and the divider is shown on every bind.
        source_tag.setVisibility(View.GONE);
        divider.setVisibility(View.VISIBLE);

        // 设置feed标题
        feed_title.setText(feedModel.displayTitle);
        // 优先加载本地的缩略图
        String smallUrl = feedModel.getData1();
        // getData1 is used as a local file path and wins when non-empty, with the low-resolution
        // URL kept as loadPhoto's fallback. Otherwise the low-resolution URL is loaded without a
        // listener, so the overlay covers are not cleared in that branch.
        if (!TextUtils.isEmpty(smallUrl)) {
            loadPhoto(feed_sources, smallUrl, feedModel.getResLowUrl(), contentLayout);
        } else {
            // 加载缩略图
            if (!TextUtils.isEmpty(feedModel.getResLowUrl())) {
                if (feedModel.getResLowUrl() != null) {
                    // Loads with no options and no listener; when getResLowUrl is empty, nothing
                    // is loaded at all.
                    feed_sources.loadImage(feedModel.getResLowUrl(), null, null);
                } else {
                    feed_sources.loadImage("", null, null);
                }
            }
        }
        // 设置来源
        if (feedModel.isAppMessage()) {
            // The source line is the formatted resource string with the app name filled in;
            // non-app messages hide it.
            app_name.setVisibility(View.VISIBLE);
            app_name.setText(RenrenApplication.getContext()
                    .getString(R.string.chat_message_share_feed_src, feedModel.getAppName()));
        } else {
            app_name.setVisibility(View.GONE);
        }

        // 设置地点信息
        Poi poi = feedModel.chatMessage.getMessageHistory().appMsg.poi;
        // The location row shows only when the poi, its address node and a non-empty address value
        // all exist; otherwise it is hidden.
        if (poi != null && poi.addressNode != null && !TextUtils.isEmpty(poi.addressNode.getValue())) {
            location_layout.setVisibility(View.VISIBLE);
            location_text.setText(poi.addressNode.getValue());
        } else {
            location_layout.setVisibility(View.GONE);
        }
        // 设置点击响应
        contentLayout.findViewById(R.id.only_photo_container).setOnLongClickListener(
                createLongClickListener(feedModel, adapter));
        // The same bubble gets both listeners, found again through contentLayout: long-click from
        // createLongClickListener and click from getDefaultClickListener, which opens the image
        // viewer.
        contentLayout.findViewById(R.id.only_photo_container).setOnClickListener(
                getDefaultClickListener(feedModel, adapter));
        // The app-name click listener is attached only for app messages, matching the branch that
        // makes the name visible.
        if (feedModel.isAppMessage()) {
            app_name.setOnClickListener(createClickListener(feedModel));
        }
    }

    /**
     * Each bind gets a new listener holding this item's model and the adapter whose message list
     * it will scan on click.
     */
    @Override
    public View.OnClickListener getDefaultClickListener(FeedDataModel model, ChatListAdapter adpater) {
        return new OnPhotoOnlyClickListener(model, adpater);
    }

    @Override
    protected final View.OnLongClickListener createLongClickListener(FeedDataModel feedModel,
            ChatListAdapter adapter) {
        // Delegates long-press handling to the common handler shared by the feed facades.
        return new ChatItemFacade_Feed$OnCommonLongClickImpl(adapter, feedModel);
    }

    @Override
    public final View.OnClickListener createClickListener(final FeedDataModel feedModel) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing when appUrl is null or empty; otherwise opens it on the current top
                // activity.
                if (!TextUtils.isEmpty(feedModel.appUrl)) {
                    InnerWebViewFragment.openUrl(VarComponent.getTopActivity(), feedModel.appUrl);
                }
            }
        };
    }

    /**
     * 加载本地图片，失败时改为加载 resLowUrl
     */
    private void loadPhoto(AutoAttachRecyclingImageView imageView, final String path, final String resLowUrl, final View contentLayout) {
        // An empty path loads nothing, so the view keeps whatever it showed before; bindView only
        // calls this with a non-empty path.
        String path_ = path;
        if (!TextUtils.isEmpty(path_)) {
            // The raw path is wrapped as a file-scheme URI so the image loader reads it from local
            // storage.
            String scheme = RecyclingUtils.Scheme.FILE.wrap(path_);
            imageView.loadImage(scheme, null,
                    new BaseImageLoadingListener() {
                        @Override
                        public void onLoadingComplete(String imageUri, RecyclingImageView view, LoadOptions options,
                                Drawable drawable, boolean fromCache) {
                            // The parent callback runs first; after it, the white cover background
                            // and black overlay bitmap are removed once the local photo is shown.
                            super.onLoadingComplete(imageUri, view, options, drawable, fromCache);
                            /**
                             * 当图片可用的时候，将图片描边变透明
                             */
                            clearPhotoViews(contentLayout);
                        }

                        @Override
                        public void onLoadingFailed(String imageUri, RecyclingImageView view, LoadOptions options, FailReason failReason) {
                            // On failure the same view retries the low-resolution URL, or an empty
                            // string when it is null. The retry has no listener, so the overlay
                            // covers stay after a fallback load.
                            super.onLoadingFailed(imageUri, view, options, failReason);
                            if (resLowUrl != null) {
                                ((AutoAttachRecyclingImageView) view).loadImage(resLowUrl, null, null);
                            } else {
                                ((AutoAttachRecyclingImageView) view).loadImage("", null, null);
                            }
                        }
                    });
        }
    }

    /**
     * 将图片描边给去掉
     */
    protected static void clearPhotoViews(View contentLayout) {
        // Both overlay views must exist inside contentLayout, since each lookup result is used
        // without a null check.
        View white = contentLayout.findViewById(R.id.feed_result_image_white_cover);
        white.setBackgroundDrawable(null);
        ((ImageView) contentLayout.findViewById(R.id.feed_result_image_black)).setImageBitmap(null);
    }

    /**
     * Opens ChatImageViewActivity with the photos of the chat, starting at the clicked one
     */
    private class OnPhotoOnlyClickListener implements View.OnClickListener {

        /**
         * The clicked item; its message history decides the viewer's start index.
         */
        private FeedDataModel model;
        private ChatListAdapter adapter;

        OnPhotoOnlyClickListener(FeedDataModel model, ChatListAdapter adapter) {
            this.model = model;
            this.adapter = adapter;
        }

        @Override
        public void onClick(View view) {
            // Walks adapter.messageList in order and adds one bundle per photo: app messages whose
            // type code maps to ONLY_PHOTO, and plain IMAGE messages. Each bundle carries
            // small_url, large_url and local_url, and uri_messages grows in step so index i in
            // both lists names the same message.
            ArrayList<Bundle> urls = new ArrayList<Bundle>();
            ArrayList<ChatMessageModel> uri_messages = new ArrayList<ChatMessageModel>();
            Bundle urlBundle;
            // Stays -1 when the clicked history never matches an entry in the list.
            int selector_index = -1;
            for (ChatMessageModel change_model : adapter.messageList) {
                MessageHistory messageHistory = change_model.getMessageHistory();
                if (messageHistory.type == MessageType.APPMSG) {
                    if (CommonChatItemType.fromCode(
                            Integer.parseInt(messageHistory.appMsg.type
                                    .getValue())) == CommonChatItemType.ONLY_PHOTO) {
                        if (model.chatMessage.getMessageHistory().equals(messageHistory)) {
                            // The index is the list size before this entry is added, so it equals
                            // the entry's position. For messages IMAGE, text, then the clicked
                            // ONLY_PHOTO, the index is 1.
                            selector_index = urls.size();
                        }
                        urlBundle = new Bundle();
                        // App messages take small and large URLs from the low and high resolution
                        // nodes, and the local path from data2.
                        urlBundle.putString("small_url", messageHistory.appMsg.resLowUrl.getValue());
                        urlBundle.putString("large_url", messageHistory.appMsg.resHighUrl.getValue());
                        urlBundle.putString("local_url", messageHistory.data2);
                        urls.add(urlBundle);
                        uri_messages.add(change_model);
                    }
                }
                // Plain images use data0, data1 and data2 as small, large and local. They can
                // never set selector_index, so a click always starts on an app photo entry.
                if (messageHistory.type == MessageType.IMAGE) {
                    urlBundle = new Bundle();
                    urlBundle.putString("small_url", messageHistory.data0);
                    urlBundle.putString("large_url", messageHistory.data1);
                    urlBundle.putString("local_url", messageHistory.data2);
                    urls.add(urlBundle);
                    uri_messages.add(change_model);
                }
            }
            // Hands the viewer the adapter's activity, the clicked model, the bundles, the start
            // index and the parallel message list.
            ChatImageViewActivity.startFromFeed(adapter.activity, model, urls, selector_index, uri_messages);
        }
    }
}
