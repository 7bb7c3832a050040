/*
 * Callbacks that the viewer helper raises to its host. onAnswerSubmitted fires after both
 * successful and failed answer submissions.
 */
package com.meltavex.camera.android.live.guessgame;

public interface LiveGuessGameViewHelperForViewer$GameViewHelperListener {
    void onAnswerSubmitted();

    void onGameUpdate(int i, int i2, int i3, int i4);

    void onRoundEnd();

    void onRoundStart();

    void onLeaveGame();

    void onCloseRoom();
}
