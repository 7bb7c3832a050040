/*
 * Handles a tap on a like control. When the like data has non-empty text, it sends an add or
 * remove request through ServiceProvider based on the current liked flag. It then flips the local
 * like state and counts, syncs them through LikeManager and plays a one-shot animation on the
 * clicked view. The animationAllowed flag, reset by the animation's end listener, stops the
 * animation from restarting while it is still playing.
 */
package com.meltavex.camera.android.like;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.service.ServiceProvider;

public class LikeClickListener implements View.OnClickListener {
	private LikeData likeData;
	private View clickedView;
	private Animation clickAnimation;
	/**
	 * Stays -1 unless a constructor or setFeedId sets it; it is passed along with add requests.
	 */
	private long feedId = -1;
	boolean animationAllowed = true;
	/**
	 * Upper bound handed to LikeDataUpdater.updateUsers when a like is added.
	 */
	private int maxLikeCount = Integer.MAX_VALUE;

	/**
	 * Uses Integer.MAX_VALUE as the bound.
	 */
	private LikeClickListener(LikeData wrappedData, long feedId){
		this(wrappedData, feedId, Integer.MAX_VALUE);
	}

	public LikeClickListener(LikeData likeData, long feedId,int maxLikeCount){
		this.likeData = likeData;
		this.feedId = feedId;
		this.maxLikeCount = maxLikeCount;
		clickAnimation = AnimationUtils.loadAnimation(RenrenApplication.getContext(), 2131034172); //R.anim.dayme_slow_transition_y
		// The listener sets animationAllowed back to true when the animation ends.
		clickAnimation.setAnimationListener(new LikeClickListener$1(this));
	}

	private void setFeedId(long feedId){
		this.feedId = feedId;
	}

	/**
	 * 切换Like状态
	 * @param likeData 点赞相关报文Wrapper
	 */
	private void toggleLike(LikeData likeData){
		// Starts from getCount and writes the new value to both the count and the total count.
		int currentTotalCount = likeData.getCount();
		if (likeData.isLiked()) {
            LikeDataUpdater.removeLike(likeData);
            // Floored at 0, so unliking at count 0 gives -1 and then 0.
            currentTotalCount--;
            if (currentTotalCount < 0) {
            	currentTotalCount = 0;
            }
            likeData.setCount(currentTotalCount);
            likeData.setTotalCount(currentTotalCount < 0 ? 0 : currentTotalCount);
            likeData.setLiked(false);
        } else {
            // Updates users through LikeDataUpdater before incrementing the count; for example, a
            // count of 4 becomes 5.
            LikeDataUpdater.updateUsers(likeData, 0, maxLikeCount, 1);
            currentTotalCount++;
            likeData.setCount(currentTotalCount);
            likeData.setTotalCount(currentTotalCount);
            likeData.setLiked(true);
        }
	}

	public final void setClickedView(View v) {
		clickedView = v;
	}

	@Override
	public void onClick(View v) {
		// Null or empty text means nothing is sent or changed.
		if (!TextUtils.isEmpty(likeData.getText())) {
            if (likeData.isLiked()) {
                // The request is chosen from the liked state before toggleLike flips it, so this
                // order matters.
                ServiceProvider.removeLikeUser(likeData.getText(), likeData.getTimestamp(), "", null, false);
            } else {
                ServiceProvider.addLikeUser(likeData.getText(), likeData.getTimestamp(), null, false, null, feedId);
            }
            toggleLike(likeData);
            // Runs after the toggle so that LikeManager receives the new state.
            LikeManager.getInstance().syncData(likeData);
            // Skips the animation if no view was set or if the previous animation is still
            // playing.
            if (clickedView != null && animationAllowed) {
                animationAllowed = false;
                clickedView.startAnimation(clickAnimation);
            }
        }
	}
}
