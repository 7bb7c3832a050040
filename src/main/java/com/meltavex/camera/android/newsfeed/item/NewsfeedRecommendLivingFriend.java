/*
 * Feed card showing three friends who are currently live. The constructor computes a square tile
 * size from the portrait screen width and sets up the image options. The card holder reads that
 * size, and bindHolder then fills the title, the three tiles and their click handlers from the
 * item's living-friend list. When the list cannot fill every tile, the card asks for its own
 * removal by broadcast instead. The card supplies no text body, and its comment sending does
 * nothing.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Message;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.BaseImageLoadingListener;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.newsfeed.NewsfeedItem;
import com.meltavex.camera.android.newsfeed.NewsfeedTemplate;
import com.meltavex.camera.android.newsfeed.model.NewsfeedRecLivingFriendInfo;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.ui.base.MiniPublishFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.net.INetResponse;

import java.util.ArrayList;

/**
 * 正在直播的好友
 */
public class NewsfeedRecommendLivingFriend extends NewsfeedEvent {
    public NewsfeedRecommendLivingFriend(NewsfeedItem newsfeedItem, MiniPublishFragment context) {
        super(newsfeedItem, null);
        livingFriends = this.newsfeedItem.getLivingFriendList();

        imageOptions.animationForAsync = true;
        imageOptions.stubImage = R.drawable.common_recent_default_image_icon;
        imageOptions.imageOnFail = R.drawable.common_recent_default_image_icon;
        // Subtracts densityToPx(3 * 4 = 12) of spacing from the screen width and splits the rest
        // three ways with integer division. For a 1080-pixel width, if densityToPx(12) gives 36,
        // each tile is (1080 - 36) / 3 = 348 pixels square.
        itemSize = (Variables.screenWidthForPortrait - Methods.densityToPx(columnCount * (columnCount + 1))) / columnCount;
        imageOptions.setSize(itemSize,itemSize);
        itemLayoutParams = new RelativeLayout.LayoutParams(itemSize, itemSize);
    }

    /**
     * Because this field is static, it is set before any constructor reads it, even though it is
     * declared after the constructor.
     */
    private static int columnCount = 3;
    final int itemSize;
    
    private ArrayList<NewsfeedRecLivingFriendInfo> livingFriends;
    private RelativeLayout.LayoutParams itemLayoutParams;
    private LoadOptions imageOptions = new LoadOptions();

    public final void bindHolder(final NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder holder) {
        // A null holder, a null list or fewer than three friends means the tiles cannot all be
        // filled. In that case the card broadcasts the same delete action as the title's right
        // drawable and binds nothing.
        if (holder == null || livingFriends == null || livingFriends.size() < columnCount) {
            Intent intent = new Intent("com.meltavex.camera.android.DELETE_FEED_ACTION");
            intent.putExtra("DELETE_FEED_ID", newsfeedItem.getId());
            intent.putExtra("PID", newsfeedItem.sortWeight);
            VarComponent.getTopActivity().sendBroadcast(intent);
            return;
        }
        String title = getNewsfeedItem().getMoreText();
        holder.titleView.setText(TextUtils.isEmpty(title) ? "正在直播" : title);
        holder.titleView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.visitor_newsfeeds_live, 0, R.drawable.home_live_icon, 0);
        holder.titleView.setDrawableClickListener(new NewsfeedRecommendLivingFriend$1(this));
        // Loops over the three tile holders. The size check above guarantees that livingFriends
        // has an entry for each index.
        for (int i = 0; i < holder.itemHolders.size(); i++) {
            NewsfeedRecLivingFriendInfo info = livingFriends.get(i);
            NewsfeedRecommendLivingFriend$RecommendLivingFriendHolder$ItemHolder itemHolder = holder.itemHolders.get(i);
            itemHolder.image.setLayoutParams(itemLayoutParams);
            itemHolder.image.loadImage(info.mainUrl, imageOptions, new BaseImageLoadingListener());
            itemHolder.title.setText(info.name);
            String countMsg = String.valueOf(info.viewerCount);
            // Example: a viewerCount of 256 gives "256人在看", with end = 3 and length = 7. The
            // digits get 13dp bold italic in the feed color, and the three-character suffix gets
            // 10dp.
            if (!TextUtils.isEmpty(countMsg)) {
                int end = countMsg.length();
                countMsg = countMsg + "人在看";
                int length = countMsg.length();
                SpannableString spanStr = new SpannableString(countMsg);
                spanStr.setSpan(new AbsoluteSizeSpan(13, true),0,end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new NewsfeedRecommendLivingFriend$2(this), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spanStr.setSpan(new AbsoluteSizeSpan(10, true), end, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                itemHolder.viewCount.setText(spanStr);
            }
            // Logged positions are 1-based, so the tiles report 1, 2 and 3.
            final int position = i + 1;
            itemHolder.itemView.setOnClickListener(new NewsfeedRecommendLivingFriend$3(this, position, info));
        }
    }

    @Override
	public final NewsfeedTemplate createTemplate() {
		return NewsfeedTemplate.RECOMMEND_LIVING_FRIENDS;
	}

	@Override
	public final SpannableStringBuilder buildContent() {
		return null;
	}

    /**
     * Does nothing, so a comment sent through this card produces no request.
     */
    @Override
    public final void sendCommentMessage(Message msg, INetResponse response, long newsId) {
    }

}
