package com.meltavex.camera.android.photo;

import android.view.View;

import com.meltavex.camera.android.game.ui.GameScoreListFragment;

/**
 * Click handler for the player-count label that opens the game score list screen with the like
 * data, id and position captured by the enclosing Runnable.
 */
class GameScoreLayoutManager$1$1 implements View.OnClickListener {
	private GameScoreLayoutManager$1 outer;
	
	GameScoreLayoutManager$1$1(GameScoreLayoutManager$1 this$1) {
		this.outer = this$1;
	}

	@Override
	public void onClick(View v) {
		GameScoreListFragment.launch(outer.manager.container.getContext(), outer.likeData, outer.id, outer.position);
	}
	
}
