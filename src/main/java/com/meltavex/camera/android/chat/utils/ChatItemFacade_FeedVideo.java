/*
 * Binds a chat row that shows a shared video card and routes taps to the matching comment page.
 * bindView themes the bubble by direction, sets the title, shows the content as rich text and
 * loads the thumbnail with a loading placeholder. It then attaches the feed long-click handler and
 * the listener from getDefaultClickListener. On a tap, that listener reads a numeric source type
 * from the message history, taken from a feed-to-talk record or from an app message of type "10".
 * The type selects the short video, live video, shared live video or generic video share comment
 * page, and any other message type does nothing.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.LiveVideoCommentFragment;
import com.meltavex.camera.android.comment.ShareLiveVideoCommentFragment;
import com.meltavex.camera.android.comment.ShortVideoCommentFragment;
import com.meltavex.camera.android.desktop.DesktopActivityManager;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.module.MessageHistory;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;
import com.meltavex.camera.android.utils.RichTextParser;
import com.meltavex.camera.android.video.VideoShareCommentFragment;

/**
 * 发送视频模式 子类
 */
public class ChatItemFacade_FeedVideo extends ChatItemFacade_FeedPhoto{

    /**
     * Binds a shared video card. It extends the photo facade but overrides both bindView and
     * getDefaultClickListener.
     */
    @Override
    public final void bindView(View convertView,
            final FeedDataModel model, final ChatListAdapter mAdapter) {

        // This card container is shown here and is also the view that later receives the click and
        // long-click listeners.
        View contentView = convertView.findViewById(R.id.share_video_background_ly);
        contentView.setVisibility(View.VISIBLE);

        Log.e("Morgan", "分享新鲜事_Video");

        // background
        LinearLayout bodyLayout = (LinearLayout) convertView.findViewById(R.id.sub_body_layout);
        
        // The themed bubble goes on sub_body_layout, chosen by whether the message was received or
        // sent.
        if (model.chatMessage.isReceived()) {
            ThemeManager.getInstance().bindThemeNode(bodyLayout, "setBackgroundDrawable",
                    R.drawable.lbsplugin_receive_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(bodyLayout, "setBackgroundDrawable",
                    R.drawable.lbsplugin_sender_bg, Drawable.class);
        }

        TextView titleTv = (TextView) contentView.findViewById(R.id.fmsg_video_title); // 标题
        TextView descriptionTv = (TextView) contentView.findViewById(R.id.fmsg_video_description);// 正文
        RelativeLayout relative = (RelativeLayout) contentView
                .findViewById(R.id.fmsg_header_img);
        relative.setVisibility(View.GONE);

        contentView.findViewById(R.id.fmsg_content).setVisibility(View.VISIBLE);
        // Unlike the status facade, the title is set even when the content is null.
        titleTv.setText(model.displayTitle);
        // Content is shown as the description and parsed as rich text; if the parser returns null,
        // the plain string is set. Empty content clears descriptionTv.
        String decodedTitle = model.getContent();
        if (!TextUtils.isEmpty(decodedTitle)) {
            SpannableStringBuilder builder = RichTextParser.getInstance().buildText(mAdapter.activity, decodedTitle);
            if (null != builder) {
                descriptionTv.setText(builder);
            } else {
                descriptionTv.setText(decodedTitle);
            }
        } else {
            descriptionTv.setText("");
        }

        // 视频封面
		AutoAttachRecyclingImageView videoThumbnail = (AutoAttachRecyclingImageView) contentView
				.findViewById(R.id.fmsg_video_img);
		// The same default photo-loading drawable serves as the placeholder while loading and as
		// the failure image, whereas the photo facade passes null options.
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_photo_loading_default;
		options.imageOnFail = R.drawable.common_photo_loading_default;

        // A null or empty picture URL is sent as an empty string, so loadImage always receives
        // these options.
        if (!TextUtils.isEmpty(model.getPicUrl())) {
            videoThumbnail.loadImage(model.getPicUrl(), options, null);
        } else
            videoThumbnail.loadImage("", options, null);

        View feedBtnView = contentView.findViewById(R.id.share_video_background_ly);
        feedBtnView.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(mAdapter, model));
        feedBtnView.setOnClickListener(getDefaultClickListener(model, mAdapter));

        // 隐藏简介
        TextView descriptionView = (TextView) contentView.findViewById(R.id.fmsg_description);
        descriptionView.setVisibility(View.GONE);
    }

    @Override
    public OnClickListener getDefaultClickListener(final FeedDataModel model,
            final ChatListAdapter mAdapter) {
        return new OnClickListener() {

            @Override
            public void onClick(View arg0) {

                int sourceTypeInt = 0;
                // Only two history shapes carry a source type. FEED_TO_TALK reads feedTalk.type,
                // and APPMSG with app message type "10" reads appMsg.feedToTalk.type. Anything
                // else returns without opening a page.
                MessageHistory mMHistory = model.chatMessage.getMessageHistory();
                if (mMHistory.type == MessageType.FEED_TO_TALK) {
                    // Integer.parseInt needs a decimal string; a null or non-numeric type makes it
                    // throw NumberFormatException.
                    sourceTypeInt = Integer.parseInt(mMHistory.feedTalk.type);
                } else if (mMHistory.type == MessageType.APPMSG
                        && "10".equals(mMHistory.appMsg.type.getValue())) {
                    sourceTypeInt = Integer.parseInt(mMHistory.appMsg.feedToTalk.type);
                } else {
                    return;
                }

                // Example: a type of "1011" parses to 1011 and opens the short video page. 1113
                // goes to live video, 117 to shared live video, and any other number, such as 0,
                // to the generic video share page.
                if (sourceTypeInt == 1011) {
                    ShortVideoCommentFragment.start(
                            mAdapter.activity,
                            model.sourceId,
                            model.senderId,
                            model.userName,
                            BaseCommentFragment.fromTypeMessage);
                } else if (sourceTypeInt == 1113) {
                    // The live and shared-live starters take the sender id before the source id,
                    // while the short video starter takes the source id first.
                    LiveVideoCommentFragment.startFromUser(
                            mAdapter.activity,
                            model.senderId,
                            model.userName,
                            model.sourceId,
                            BaseCommentFragment.fromTypeMessage);
                } else if (sourceTypeInt == 117) {
                    ShareLiveVideoCommentFragment.show(
                            mAdapter.activity,
                            model.senderId,
                            model.userName,
                            model.sourceId,
                            BaseCommentFragment.fromTypeMessage);
                } else {
                    Bundle b = new Bundle();
                    b.putLong("source_id", model.sourceId);
                    b.putLong("uid", model.senderId);
                    b.putString("user_name", model.userName);
                    // Only this fallback sets from_message; the other paths pass fromTypeMessage
                    // instead.
                    b.putBoolean("from_message", true);
                    DesktopActivityManager.getInstance()
                            .startFragment(mAdapter.activity,
                                    null, VideoShareCommentFragment.class, b, null);
                }
            }
        };
    }
}
