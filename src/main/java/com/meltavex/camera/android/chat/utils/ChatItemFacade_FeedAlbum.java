/*
 * Album variant of the feed photo item. bindView shows the feed_album block and gives it the
 * received or sent bubble background through ThemeManager. It then fills the display title,
 * subtitle and message, and loads the cover image with a placeholder. Finally it wires a long
 * press to the message menu and a tap to the album click handler.
 */
package com.meltavex.camera.android.chat.utils;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.network.talk.db.orm.util.Log;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

/**
 * feed相册显示 占用布局:feed_album
 */
public class ChatItemFacade_FeedAlbum extends ChatItemFacade_FeedPhoto{
	@Override
	public final View.OnClickListener getDefaultClickListener(final FeedDataModel feedModel, final ChatListAdapter adapter) {
		// Each call builds a new handler that captures this feed model and adapter.
		return new ChatItemFacade_FeedAlbum$1(this, feedModel, adapter);
	}

	@Override
	public final void bindView(View contentView, final FeedDataModel feedModel, final ChatListAdapter adapter) {
		final View albumLy = contentView.findViewById(R.id.feed_album);
		albumLy.setVisibility(View.VISIBLE);

		Log.e("Alex", "分享新鲜事_Album");
		// Received messages get the other-side bubble drawable and sent ones get the self bubble.
		// ThemeManager is given the setter name and its Drawable parameter type to apply the
		// background.
		if (feedModel.chatMessage.isReceived()) {
			ThemeManager.getInstance().bindThemeNode(
					albumLy, "setBackgroundDrawable",
					R.drawable.skin_default_chat_bg_other, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(
					albumLy, "setBackgroundDrawable",
					R.drawable.skin_default_chat_bg_self, Drawable.class);
		}

		final TextView displayTitle = (TextView) albumLy.findViewById(R.id.album_title);
		final TextView subTitle = (TextView) albumLy.findViewById(R.id.album_subtitle);
		final TextView content = (TextView) albumLy.findViewById(R.id.album_message);
		final View divider = albumLy.findViewById(R.id.feed_divider_child);


		// displayTitle is read straight from the field. The subtitle and message come from
		// getTitle and getContent as plain text, without going through setRichText.
		displayTitle.setText(feedModel.displayTitle);

		content.setVisibility(View.VISIBLE);
		// Message and divider are made visible on every bind, whatever their earlier state.
		divider.setVisibility(View.VISIBLE);

		final AutoAttachRecyclingImageView picUrl = (AutoAttachRecyclingImageView) albumLy.findViewById(R.id.feed_photo_photo_holder);
		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_photo_back;
		options.imageOnFail = R.drawable.common_photo_back;
		// A null or empty URL becomes an empty string, so loadImage runs on every bind with
		// common_photo_back as both the stub and the failure image.
		if(!TextUtils.isEmpty(feedModel.getPicUrl())){
			picUrl.loadImage(feedModel.getPicUrl(), options, null);
		}else{
			picUrl.loadImage("", options, null);
		}


		content.setText(feedModel.getContent());
		subTitle.setText(feedModel.getTitle());

		View time = albumLy.findViewById(R.id.album_time);
		// album_time is shown and album_url is hidden on every bind.
		time.setVisibility(View.VISIBLE);

		View timeTextView = albumLy.findViewById(R.id.album_url);
		timeTextView.setVisibility(View.GONE);
		// findViewById checks the view's own id first, so this returns albumLy itself. The
		// listeners therefore cover the whole album block.
		View layout = albumLy.findViewById(R.id.feed_album);

		// A long press raises the message menu, and a tap runs the album click handler from
		// getDefaultClickListener.
		layout.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(adapter,feedModel));
		layout.setOnClickListener(getDefaultClickListener(feedModel, adapter));
	}

}
