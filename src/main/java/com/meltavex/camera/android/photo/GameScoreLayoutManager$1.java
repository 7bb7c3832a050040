/*
 * Renders the game score strip from data captured when the Runnable was created. If there are no
 * users, run does nothing and leaves the container's visibility as it was. Otherwise it shows the
 * container, sets the player-count label and clears the old avatar views. It then adds one
 * 50dp-wide item per user, up to six, each showing the user's score and opening that user's
 * profile on click.
 */
package com.meltavex.camera.android.photo;

import android.view.View;
import android.widget.LinearLayout;

import com.meltavex.camera.android.comment.BaseCommentFragment;
import com.meltavex.camera.android.comment.BaseCommentFragment$CommentLikeItemViewHolder;
import com.meltavex.camera.android.comment.HeadListItem;
import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.newsfeed.model.GameScoreInfo;
import com.meltavex.camera.android.newsfeed.model.GameUser;
import com.meltavex.camera.android.utils.Methods;

import java.util.ArrayList;

class GameScoreLayoutManager$1 implements Runnable {
	final GameScoreLayoutManager manager;
	private GameScoreInfo info;
	final LikeData likeData;
	final long id;
	final int position;
	
	GameScoreLayoutManager$1(GameScoreLayoutManager manager, GameScoreInfo info, LikeData likeData, long id, int position) {
		this.manager = manager;
		this.info = info;
		this.likeData = likeData;
		this.id = id;
		this.position = position;
	}

	@Override
	public void run() {
		ArrayList<GameUser> list = null;			
		if (this.info != null) {
			list = info.users;
		}
		// A null info, a null list and an empty list all fall through here without hiding the
		// container.
		if (list != null && !list.isEmpty()) {
			manager.container.setVisibility(View.VISIBLE);
			// Uses the separate playerCount, not the list size, so the label can differ from the
			// number of avatars shown.
			manager.countView.setText(info.playerCount + "人玩过游戏");
			manager.countView.setOnClickListener(new GameScoreLayoutManager$1$1(this));
			
			// Clearing first keeps a repeated bind from stacking a second set of avatars after the
			// first.
			manager.itemsLayout.removeAllViews();
			LinearLayout.LayoutParams lp = null;
			View innerView = null;

			/*最多显示6个, 每个item宽50dp */
			int size = list.size() < 6 ? list.size() : 6;
			// With 8 users, size is 6 and users 6 and 7 are never shown; with 3 users, all three
			// are added.
			for (int idx = 0; idx < size; idx++) {
				innerView = View.inflate(manager.container.getContext(), 2130968654, null);
				BaseCommentFragment$CommentLikeItemViewHolder holder = new BaseCommentFragment$CommentLikeItemViewHolder(innerView);
				lp = new LinearLayout.LayoutParams(Methods.dpToPx(50), LinearLayout.LayoutParams.WRAP_CONTENT);
				// Only items after the first get a left margin, so the gap falls between avatars
				// and not before the first one.
				if (idx!=0) {
					lp.leftMargin = BaseCommentFragment.itemMargin;
				}
				manager.itemsLayout.addView(innerView, lp);

				GameUser user = list.get(idx);
				HeadListItem item = new HeadListItem();
				item.uid = user.user_id;
				item.name = user.user_name;
				item.headUrl = user.head_url;
				// The score is shown in the count slot of the shared like-item view.
				item.count = String.valueOf(user.score);
               
                BaseCommentFragment.bindLikeItem(holder, item, item.headUrl, item.count, new GameScoreLayoutManager$1$2(this, item));
            }
		}
	}
	
}
