/*
 * Exit button listener that reports exit stats, then either shows the guess game exit tip or ends
 * the game and closes the room.
 */
package com.meltavex.camera.android.live;

import android.view.View;

import com.meltavex.camera.android.live.guessgame.LiveGuessGameStateUtils$GAMESTATE;

class BaseLiveRoomFragment$56 implements View.OnClickListener {
    private BaseLiveRoomFragment fragment;

    BaseLiveRoomFragment$56(BaseLiveRoomFragment baseLiveRoomFragment) {
        this.fragment = baseLiveRoomFragment;
    }

    @Override
    public void onClick(View view) {
        this.fragment.reportExitStats();
        // In GAME_ASK the exit stops at the tip even though the stats were already reported; in
        // any other state the game ends, the user leaves, the input hides and the activity
        // finishes, in that order.
        if (this.fragment.guessGameHelper.gameState == LiveGuessGameStateUtils$GAMESTATE.GAME_ASK) {
            this.fragment.guessGameHelper.showExitTip(1, false);
            return;
        }
        this.fragment.guessGameHelper.endGame();
        this.fragment.leaveRoomUser();
        this.fragment.hideCommentInput();
        this.fragment.activity.finish();
    }
}
