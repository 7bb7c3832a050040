/*
 * Drives a strip of up to three recommended-user slots on a profile, each showing one user from
 * recommendUsers at a time. initSlots gives the first users to the slots and sets nextUserIndex to
 * the first unshown user, and refreshSlots binds them into the view holder. A follow, a dismiss,
 * or an opened profile followed by the update broadcast makes a slot take the next unshown user
 * through the holder's nextIndex and showNext. Once the list runs out, the slot is removed
 * instead, and the last removal messages the handler. setViewHolder and setHandler must run before
 * any binding or removal.
 */
package com.meltavex.camera.android.profile.sub;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.newsfeed.NewsfeedNewRecommendUserBarViewHolder;
import com.meltavex.camera.android.profile.Profile2015Util;
import com.meltavex.camera.android.profile.ProfileFragment;
import com.meltavex.camera.android.profile.ProfileRecommendFriendDataModel;
import com.meltavex.camera.android.profile.ProfileRecommendUserViewHolder;
import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationUtils;
import com.meltavex.camera.android.service.VarComponent;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileRecommendFriendViewControl {
	private Activity mActivity;
	/**
	 * Holds this control's own entries copied from the caller's list; every slot index points into
	 * it.
	 */
	ArrayList<ProfileRecommendFriendDataModel> recommendUsers = new ArrayList<ProfileRecommendFriendDataModel>();
	ProfileRecommendUserViewHolder viewHolder;
	/**
	 * For each slot, the index of its user in recommendUsers, or -1 once the slot has been
	 * removed.
	 */
	int[] slotUserIndexes;
	private int slotCount;
	/**
	 * Number of slots still showing a user; when it reaches zero the strip slides out and the
	 * handler is notified.
	 */
	int activeSlotCount;
	/**
	 * Index of the first user not yet shown; it only grows, so each user is shown at most once.
	 */
	int nextUserIndex;
	Handler handler;
	/**
	 * Slot whose user profile was opened, or -1; the update broadcast consumes it.
	 */
	int pendingClickIndex = -1;
	/**
	 * For example, a 10-character name is shown as its first 8 characters followed by "...".
	 */
	private static final int MAX_USER_NAME_LENGTH = 8;
	private static String ACTION_UPDATE_UI = "update_ui_after_flow_in_profile";
	
	private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Acts only after a profile was opened from a slot, and resets to -1 afterwards so a
			// repeated broadcast changes nothing.
			if (pendingClickIndex != -1) {
				if (nextUserIndex < recommendUsers.size()) {
					// Trace: with 5 users and 3 slots, nextUserIndex starts at 3, so the first
					// replacement gives this slot user 3 and moves the counter to 4.
					slotUserIndexes[pendingClickIndex] = nextUserIndex++;
					// Binds into the holder's next item for the group before showNext, so the
					// incoming view is already filled when it appears.
					bindUserView(recommendUsers
							.get(slotUserIndexes[pendingClickIndex]),
							pendingClickIndex,
							viewHolder.nextIndex(pendingClickIndex));
					viewHolder.showNext(pendingClickIndex);
				} else {
					removeUser(pendingClickIndex);
				}
				pendingClickIndex = -1;
			}
		}
	};

	/**
	 * A null list leaves recommendUsers empty. The receiver is registered on the activity here and
	 * stays registered until unregisterUpdateReceiver runs.
	 */
	private ProfileRecommendFriendViewControl(
			ArrayList<ProfileRecommendFriendDataModel> list, Activity activity) {
		if (null != list) {
			recommendUsers.clear();
			recommendUsers.addAll(list);
		}
		mActivity = activity;
		mActivity.registerReceiver(updateReceiver,
				new IntentFilter(ACTION_UPDATE_UI));
	}

	private void bindSlot(ProfileRecommendFriendDataModel user, int groupIndex) {
		bindUserView(user, groupIndex, viewHolder.currentIndex[groupIndex]);
	}

	/**
	 * Returns without changes if the holder has no item view at that position or the user is null.
	 * Otherwise it wires the profile and follow listeners and fills the avatar, relation button,
	 * description, follower count, name, badge and gender icon.
	 */
	private void bindUserView(ProfileRecommendFriendDataModel recommendUser,
			int groupIndex, int itemIndex) {
		NewsfeedNewRecommendUserBarViewHolder vh = viewHolder.items[groupIndex][itemIndex];

		if (vh == null || recommendUser == null) {
			return;
		}

		vh.rootView.setOnClickListener(createUserClickListener(
				recommendUser.userId, recommendUser.userName, groupIndex));

		LoadOptions options = new LoadOptions();
		options.imageOnFail = Methods.getResources3().getColor(
				R.color.photo_loading_color);
		options.stubImage = Methods.getResources3().getColor(
				R.color.photo_loading_color);
		// Shows the loading colour at once so the item does not keep the previous user's avatar
		// while the new image loads.
		vh.avatarView.setImageResource(R.color.photo_loading_color);
		vh.avatarView.loadImage(recommendUser.headUrl, options, null);

		RelationUtils.updateRelationButton(vh.actionText, recommendUser.relationStatus);
		vh.actionText.setOnClickListener(createFollowClickListener(
				recommendUser, groupIndex, vh.actionText));

		vh.subText.setText(recommendUser.authDescription);
		vh.infoText.setText(Profile2015Util.formatCount(recommendUser.subCount)
				+ "位粉丝");
		// Truncates only names longer than MAX_USER_NAME_LENGTH; empty or null names go to setText
		// unchanged.
		if (!TextUtils.isEmpty(recommendUser.userName)
				&& recommendUser.userName.length() > MAX_USER_NAME_LENGTH)
			vh.nameText.setText(String.format("%s...",
					recommendUser.userName.substring(0, MAX_USER_NAME_LENGTH)));
		else
			vh.nameText.setText(recommendUser.userName);

		// isRedHost takes precedence over isStar when both are set.
		if (recommendUser.isRedHost) {
			vh.badgeIcon.setImageResource(R.drawable.recommend_user_tuhao_icon);
			vh.badgeIcon.setVisibility(View.VISIBLE);
		} else if (recommendUser.isStar) {
			vh.badgeIcon.setImageResource(R.drawable.recommend_user_daren_icon);
			vh.badgeIcon.setVisibility(View.VISIBLE);
		} else {
			vh.badgeIcon.setVisibility(View.GONE);
		}

		// Any user not flagged male gets the female icon.
		if (recommendUser.isMale) {
			vh.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.male_icon_new, 0);
		} else {
			vh.nameText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.female_icon_new, 0);
		}

	}

	private void setViewHolder(ProfileRecommendUserViewHolder holder) {
		this.viewHolder = holder;
	}

	private void setHandler(Handler handler2) {
		this.handler = handler2;
	}

	/**
	 * Does nothing until initSlots and setViewHolder have run. Removed slots (index -1) are
	 * hidden, and groups from slotCount up to the maximum are hidden too. For example, with 2
	 * users, group 2 is hidden.
	 */
	private void refreshSlots() {
		if (recommendUsers == null || viewHolder == null
				|| slotUserIndexes == null || viewHolder.items == null) {
			return;
		}
		for (int i = 0; i < slotCount; i++) {
			if (slotUserIndexes[i] >= 0) {
				viewHolder.setGroupVisible(i, true);
				bindUserView(recommendUsers.get(slotUserIndexes[i]), i,
						viewHolder.currentIndex[i]);
			} else {
				viewHolder.setGroupVisible(i, false);
			}
		}
		for (int j = slotCount; j < getMaxSlots(); j++)
			viewHolder.setGroupVisible(j, false);
	}

	private static int getMaxSlots() {
		return 3;
	}

	/**
	 * slotCount is min(3, number of users). For example, 5 users give 3 slots showing users 0, 1
	 * and 2 with nextUserIndex 3, and 0 users give no slots.
	 */
	private void initSlots() {
		if (this.recommendUsers == null) {
			return;
		}
		slotCount = Math.min(getMaxSlots(),
				Math.min(recommendUsers.size(), getMaxSlots()));
		activeSlotCount = slotCount;

		slotUserIndexes = new int[slotCount];
		Arrays.fill(slotUserIndexes, -1);
		nextUserIndex = slotCount;
		for (int i = 0; i < slotCount; i++) {
			slotUserIndexes[i] = i;
		}
	}

	/**
	 * Nulling the receiver makes a second call a no-op; calling unregisterReceiver twice for the
	 * same receiver throws IllegalArgumentException.
	 */
	private void unregisterUpdateReceiver() {
		if (mActivity != null && updateReceiver != null) {
			mActivity.unregisterReceiver(updateReceiver);
			updateReceiver = null;
		}
	}

	private View.OnClickListener createUserClickListener(final long userId,
			final String userName, final int groupIndex) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clicks are ignored while the holder animates, so a slot is not advanced
				// mid-transition.
				if (viewHolder.animating)
					return;
				// A user id of 0 opens nothing and leaves pendingClickIndex untouched.
				if (userId == 0L) {
					return;
				}
				ProfileFragment.openProfileWithName(VarComponent.getFallbackActivity(),
						userName, userId);
				// Remembers the slot so the update broadcast can later replace or remove its user.
				pendingClickIndex = groupIndex;
			}
		};

	}

	/**
	 * Sends a follow request. On success it stores the new status on the user, updates the button,
	 * and after one second replaces the slot's user with the next one or removes the slot. On
	 * failure nothing changes.
	 */
	private View.OnClickListener createFollowClickListener(
			final ProfileRecommendFriendDataModel recommendUser,
			final int groupIndex, final TextView followText) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewHolder.animating)
					return;
				RelationUtils.requestWatch(VarComponent.getFallbackActivity(), recommendUser.userId,
						false, new IRelationCallback() {

							@Override
							public final void onRelationResult(
									boolean success,
									final RelationStatus status,
									JsonObject jsonObject) {
								if (success) {
									recommendUser.relationStatus = status;
									// Routes the button update through runOnUiThread so it runs on
									// the UI thread whichever thread delivers the callback.
									VarComponent.getFallbackActivity().runOnUiThread(
											new Runnable() {
												@Override
												public void run() {
													RelationUtils
															.updateRelationButton(followText,
																	status);
												}
											});
									// The 1000 ms delay keeps the updated follow button visible
									// for a second before the slot moves on.
									VarComponent
											.getFallbackActivity()
											.getMainHandler()
											.postDelayed(
													new Runnable() {

														@Override
														public void run() {
															if (nextUserIndex < recommendUsers
																	.size()) {
																slotUserIndexes[groupIndex] = nextUserIndex++;
																bindUserView(
																		recommendUsers
																				.get(slotUserIndexes[groupIndex]),
																		groupIndex,
																		viewHolder.nextIndex(groupIndex));
																viewHolder
																		.showNext(groupIndex);
															} else {
																removeUser(groupIndex);
															}
														}
													}, 1000);
								}
							}
						}, "3G_ANDROID_PROFILERECOMMEND");
			}
		};
	}

	/**
	 * Marks the slot empty and decrements activeSlotCount. Only the last active slot slides out,
	 * and an empty Message then goes to the handler, which must have been set. Earlier removals
	 * just dismiss their group.
	 */
	private void removeUser(int groupIndex) {
		slotUserIndexes[groupIndex] = -1;
		activeSlotCount--;
		if (activeSlotCount <= 0) {
			viewHolder.slideOut(groupIndex, new Runnable() {
				@Override
				public void run() {
					Message msg = Message.obtain();
					handler.sendMessage(msg);
				}
			});
		} else {
			viewHolder.dismiss(groupIndex);
		}
	}

	/**
	 * Advances the slot to the next unshown user without any request, or removes the slot when no
	 * users remain.
	 */
	private View.OnClickListener createRemoveClickListener(final int groupIndex) {
		return new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (viewHolder.animating)
					return;
				if (nextUserIndex < recommendUsers.size()) {
					slotUserIndexes[groupIndex] = nextUserIndex++;
					bindUserView(recommendUsers.get(slotUserIndexes[groupIndex]),
							groupIndex, viewHolder.nextIndex(groupIndex));
					viewHolder.showNext(groupIndex);
				} else {
					removeUser(groupIndex);
				}
			}
		};
	}
}
