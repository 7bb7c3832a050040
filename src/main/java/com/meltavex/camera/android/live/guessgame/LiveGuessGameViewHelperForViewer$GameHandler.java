/*
 * Dispatches game-state messages to the viewer helper on this handler's thread. Each message
 * carries a game state in obj. The helper is read through a reference, and the message is dropped
 * if the helper is gone or already at that state. Otherwise the state maps to an action: show the
 * first question and schedule round 1, advance to rounds 2 through 5, show game over, or reset.
 * The last two actions also stop the game thread.
 */
package com.meltavex.camera.android.live.guessgame;

import android.os.Handler;
import android.os.Message;

import com.meltavex.camera.android.base.RenrenApplication;

import java.lang.ref.Reference;

class LiveGuessGameViewHelperForViewer$GameHandler extends Handler {
    /**
     * The helper is read through a Reference whose get can return null once it is cleared; the
     * handler checks for that null before acting.
     */
    private Reference<LiveGuessGameViewHelperForViewer> viewerRef;

    public LiveGuessGameViewHelperForViewer$GameHandler(Reference<LiveGuessGameViewHelperForViewer> viewerRef) {
        this.viewerRef = viewerRef;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        LiveGuessGameStateUtils$GAMESTATE state = (LiveGuessGameStateUtils$GAMESTATE) msg.obj;
        LiveGuessGameViewHelperForViewer viewer = this.viewerRef.get();
        // only react to a state the viewer has not handled yet
        if ((viewer == null || viewer.lastGameState != state) && viewer != null) {
            // The condition reduces to "viewer exists and lastGameState differs from state". For
            // example, a repeated FIRST_WORD_OVER while lastGameState is already FIRST_WORD_OVER
            // does nothing.
            switch (state) {
                case GAME_START:
                    // The first-question layer is shown only while currentStage is 0, but the
                    // five-second round-1 update is posted in every case.
                    if (viewer.currentStage == 0) {
                        viewer.showAnswerLayer(null, true, null, false, "第一题");
                    }
                    // This runnable is posted on the application handler rather than on this
                    // handler, so clearing this handler's queue does not cancel it.
                    RenrenApplication.getApplicationHandler().postDelayed(new LiveGuessGameViewHelperForViewer$GameHandler$1(this, viewer, state), 5000);
                    return;
                case FIRST_WORD_OVER:
                    viewer.updateRound(2, state);
                    return;
                case SECOND_WORD_OVER:
                    viewer.updateRound(3, state);
                    return;
                case THIRD_WORD_OVER:
                    viewer.updateRound(4, state);
                    return;
                case FORTH_WORD_OVER:
                    viewer.updateRound(5, state);
                    return;
                case GAME_OVER:
                    // GAME_OVER and GAME_CLOSED differ only in showing the end screen versus
                    // resetting the game. Both stop the game thread when one exists.
                    viewer.showGameOver();
                    if (viewer.gameThread != null) {
                        viewer.gameThread.stop();
                        return;
                    }
                    return;
                case GAME_CLOSED:
                    viewer.resetGame();
                    if (viewer.gameThread != null) {
                        viewer.gameThread.stop();
                        return;
                    }
                    return;
                default:
                    return;
            }
        }
    }
}
