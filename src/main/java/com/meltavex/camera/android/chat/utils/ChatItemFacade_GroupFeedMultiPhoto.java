/*
 * Binds a chat row that shows a group album feed card: it themes the card by message direction,
 * sets the title and a description, and loads the album thumbnail with placeholders that depend on
 * the message type. It also swaps the bottom grid view for the photo text view. A tap does
 * nothing. A long press uses the group feed long-click handler, obtained through
 * createLongClickListener rather than built inline.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.MessageType;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

/**
 * 群相册新鲜事 相册
 */
public class ChatItemFacade_GroupFeedMultiPhoto extends ChatItemFacade_Feed {


    @Override
    public final void bindView(View convertView, final FeedDataModel model,
            final ChatListAdapter mAdapter) {

        View contentView = convertView.findViewById(R.id.album_background_ly);
        contentView.setVisibility(View.VISIBLE);

        Log.e("Morgan", "分享新鲜事_Album");

        // 判断是否跟登入用户相关
        if (model.chatMessage.isReceived()) {
            // The bubble background goes on the card container itself, with the receive drawable
            // for received messages and the sender drawable otherwise.
            ThemeManager.getInstance().bindThemeNode(contentView, "setBackgroundDrawable",
                    R.drawable.lbsplugin_receive_bg, Drawable.class);
        } else {
            ThemeManager.getInstance().bindThemeNode(contentView, "setBackgroundDrawable",
                    R.drawable.lbsplugin_sender_bg, Drawable.class);
        }

        TextView titleTv = (TextView) contentView.findViewById(R.id.fmsg_title); // 标题
        TextView descriptionTv = (TextView) contentView.findViewById(R.id.fmsg_body_mczp_photo_tv);// 正文；相册描述

        setTitle(titleTv, model, mAdapter);
        // The description shows the content if it is present. Otherwise non-comment messages show
        // a photo count, e.g. 3 photo URLs gives 3. For GROUP_FEED_COMMENT with empty content, the
        // text is cleared.
        if (!TextUtils.isEmpty(model.getContent())) {
            setContent(descriptionTv, model, mAdapter);
        } else if (model.chatMessage.getMessageHistory().type != MessageType.GROUP_FEED_COMMENT) {
            descriptionTv.setText(VarComponent.getResources2().getString(R.string.fmsg_body_mczp_photo,
                    model.getPhotoUrls().size()));
        } else {
            descriptionTv.setText("");
        }

        contentView.findViewById(R.id.fmsg_content).setVisibility(View.VISIBLE);

        // 缩略图显示
        AutoAttachRecyclingImageView imgIv = (AutoAttachRecyclingImageView) contentView
        .findViewById(R.id.fmsg_album_img);
        LoadOptions lop = new LoadOptions();
        // Comment messages use the medium head-photo placeholder for both loading and failure, and
        // every other type uses the default photo-loading drawable.
        if (model.chatMessage.getMessageHistory().type == MessageType.GROUP_FEED_COMMENT) {     
            lop.stubImage = R.drawable.public_headphoto_photoloading_medium_fill;
            lop.imageOnFail = R.drawable.public_headphoto_photoloading_medium_fill;
        } else {
            lop.stubImage = R.drawable.common_photo_loading_default;
            lop.imageOnFail = R.drawable.common_photo_loading_default;
        }
        // A null or empty picture URL becomes an empty string, so the image view still gets the
        // chosen options.
        if (!TextUtils.isEmpty(model.getPicUrl())) {
            imgIv.loadImage(model.getPicUrl(), lop, null);
        } else
            imgIv.loadImage("", lop, null);

        // The grid item bottom is hidden and the photo text is shown again;
        // fmsg_body_mczp_photo_tv is the same view as descriptionTv above.
        View relative = contentView.findViewById(R.id.my_photo_grid_item_bottom);
        relative.setVisibility(View.GONE);
        View relative1 = contentView.findViewById(R.id.fmsg_body_mczp_photo_tv);
        relative1.setVisibility(View.VISIBLE);
        View feedBtnView = contentView.findViewById(R.id.album_background_ly);
        // createLongClickListener and getDefaultClickListener are final here, so a subclass cannot
        // swap the handlers attached to this card.
        feedBtnView.setOnLongClickListener(createLongClickListener(model, mAdapter));

        feedBtnView.setOnClickListener(getDefaultClickListener(model, mAdapter));

    }

    @Override
    public final OnClickListener getDefaultClickListener(FeedDataModel model, ChatListAdapter mAdapter) {
           
		// A non-null listener with an empty body is returned, so setOnClickListener still makes
		// the card clickable while a tap does nothing.
		return new OnClickListener() {
			@Override
			public void onClick(View v) {
				// 点击无操作
			}
		};
    }

    @Override
    public final OnLongClickListener createLongClickListener(FeedDataModel model,
            ChatListAdapter mAdapter) {

        return new ChatItemFacade_Feed$OnGroupFeedLongClickImpl(mAdapter, model);
    }

}
