package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.live.guessgame.LiveGuessGameStateUtils$GAMESTATE;

final class BaseLiveRoomFragment$43 implements View.OnClickListener {
    BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$43(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public final void onClick(View view) {
        // The duration is reported before the player is released. requestJoinerStatus then gets 1 in
        // GAME_ASK and 2 in any other state.
        this.fragment.logStayDuration();
        this.fragment.releasePlayer();
        if (this.fragment.guessGameHelper.gameState == LiveGuessGameStateUtils$GAMESTATE.GAME_ASK) {
            this.fragment.guessGameHelper.requestJoinerStatus(1, false);
        } else {
            this.fragment.guessGameHelper.requestJoinerStatus(2, false);
        }
    }
}
