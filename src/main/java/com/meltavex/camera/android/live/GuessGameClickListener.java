/*
 * Opens the guess-game dialog in mode 1 when the state is GAME_ASK and in mode 2 otherwise, after
 * reporting the live duration and releasing the player.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.live.guessgame.LiveGuessGameStateUtils$GAMESTATE;

/**
 * 点开是看竞猜，或者直播中的提出问题
 */
class GuessGameClickListener implements View.OnClickListener {

    private BaseLiveRoomFragment fragment;

    GuessGameClickListener(BaseLiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The duration is reported before the player is released, and both happen before the
        // dialog opens, whatever the game state.
        fragment.reportLiveDuration();
        fragment.releasePlayer();

        if (fragment.guessGameHelper.gameState == LiveGuessGameStateUtils$GAMESTATE.GAME_ASK) {
            // 发起竞猜
            fragment.guessGameHelper.showGameDialog(1, false);
        } else {
            // 观看竞猜
            fragment.guessGameHelper.showGameDialog(2, false);
        }
    }

}
