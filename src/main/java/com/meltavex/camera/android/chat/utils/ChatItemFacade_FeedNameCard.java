/*
 * Name card variant of the feed photo item. bindView shows feed_for_name_card and gives its core
 * layout the received or sent bubble background. It hides the time row and, for received cards,
 * the right tag. It then fills the location, gender icon, title and name, and loads the card
 * photo. A long press opens the message menu, and a tap opens the profile through the name card
 * click handler.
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
import com.meltavex.camera.android.chat.ChatListAdapter;
import com.meltavex.camera.android.chat.FeedDataModel;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

/**
 * feed名片显示 占用布局:feed_for_name_card
 */
public class ChatItemFacade_FeedNameCard extends ChatItemFacade_FeedPhoto {
	@Override
	public final View.OnClickListener getDefaultClickListener(final FeedDataModel feedModel, final ChatListAdapter adapter) {
		return new ChatItemFacade_FeedNameCard$1(this, feedModel, adapter);
	}

	@Override
	public final void bindView(View contentView,final FeedDataModel feedModel, final ChatListAdapter adapter) {
		final View card = contentView.findViewById(R.id.feed_for_name_card);
		card.setVisibility(View.VISIBLE);

		// The bubble background goes on name_card_core_layout, not on the card block itself.
		LinearLayout coreLayout = (LinearLayout)contentView.findViewById(R.id.name_card_core_layout);
		if (feedModel.chatMessage.isReceived()) {

			ThemeManager.getInstance().bindThemeNode(
					coreLayout, "setBackgroundDrawable",
					R.drawable.skin_default_chat_bg_other, Drawable.class);
		} else {
			ThemeManager.getInstance().bindThemeNode(
					coreLayout, "setBackgroundDrawable",
					R.drawable.skin_default_chat_bg_self, Drawable.class);
		}

		final TextView title_tv = (TextView) card.findViewById(R.id.name_card_title);
		final TextView name_tv = (TextView) card.findViewById(R.id.name);
		final ImageView gender = (ImageView) card.findViewById(R.id.gender);
		final TextView location = (TextView) card.findViewById(R.id.location);
		final View divider = card.findViewById(R.id.feed_divider_child);

		RelativeLayout time = (RelativeLayout) card.findViewById(R.id.time);
		time.setVisibility(View.GONE);
		// The right tag is hidden only for received messages. Nothing here makes it visible again
		// for sent ones.
		if(feedModel.chatMessage.isReceived()){
			ImageView rightTag = (ImageView)card.findViewById(R.id.right_tag);
			rightTag.setVisibility(View.GONE);
		}

		divider.setVisibility(View.VISIBLE);

		// These helpers hide the view when the value is empty. By contrast, setTitle and
		// setContent leave an empty field's view untouched.
		setNonEmptyText(location, feedModel.nameCardDescription);
		setGenderIcon(gender, feedModel.nameCardGender);
		setTitle(title_tv, feedModel, adapter);
		// Here the feed content is shown as the person's name, and it goes through rich-text
		// parsing just like the title.
		setContent(name_tv, feedModel, adapter);

		final AutoAttachRecyclingImageView picUrl = (AutoAttachRecyclingImageView) card.findViewById(R.id.feed_namecard_photo_holder);

		LoadOptions options = new LoadOptions();
		options.stubImage = R.drawable.common_photo_back;
		options.imageOnFail = R.drawable.common_photo_back;
		// A null or empty URL loads an empty string, with common_photo_back as both the stub and
		// the failure image.
		if(!TextUtils.isEmpty(feedModel.getPicUrl())){
			picUrl.loadImage(feedModel.getPicUrl(), options, null);
		}else{
			picUrl.loadImage("", options, null);
		}

		TextView timeTextView = (TextView) card.findViewById(R.id.book_url);
		timeTextView.setVisibility(View.GONE);

		// A non-clickable name view lets taps fall through to the card block's click and
		// long-click listeners.
		name_tv.setClickable(false);

		// findViewById matches the card view itself, so the listeners cover the whole card.
		View card_click = card.findViewById(R.id.feed_for_name_card);
		card_click.setOnLongClickListener(new ChatItemFacade_Feed$OnFeedLongClickImpl(adapter,feedModel));
		card_click.setOnClickListener(getDefaultClickListener(feedModel, adapter));
	}

	/**
	 * Any non-empty value other than exactly "男生" shows the female icon, so "unknown" also gets
	 * it. A null or empty value hides the icon altogether.
	 */
	private static void setGenderIcon(ImageView genderV,String genderStr){
		if(!TextUtils.isEmpty(genderStr)){
			if (genderStr.equals("男生")) {
				genderV.setImageResource(R.drawable.male);
			} else {
				genderV.setImageResource(R.drawable.female);
			}
			genderV.setVisibility(View.VISIBLE);
		}else{
			genderV.setVisibility(View.GONE);
		}
	}
	/**
	 * Sets and shows the text only when it is non-empty. A null or empty value hides the view and
	 * leaves its earlier text in place.
	 */
	private static void setNonEmptyText(TextView textView,String str){
		if(!TextUtils.isEmpty(str)){
			textView.setText(str);
			textView.setVisibility(View.VISIBLE);
		}else{
			textView.setVisibility(View.GONE);
		}
	}
}
