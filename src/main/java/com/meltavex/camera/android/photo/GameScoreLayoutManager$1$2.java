/*
 * Click handler for one avatar in the score strip. It opens that player's profile, passing along
 * the name and avatar URL already shown in the strip.
 */
package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.comment.HeadListItem;
import com.meltavex.camera.android.profile.UserFragment2;

class GameScoreLayoutManager$1$2 implements View.OnClickListener {
	private HeadListItem item;
	private GameScoreLayoutManager$1 outer;
	
	GameScoreLayoutManager$1$2(GameScoreLayoutManager$1 this$1, HeadListItem item) {
		this.outer = this$1;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// Entries whose uid is 0 do nothing when clicked.
		if (item.uid != 0L) {
			UserFragment2.openProfileWithHead(outer.manager.container.getContext(), item.uid, item.name, item.headUrl);
		}
		
	}

}
