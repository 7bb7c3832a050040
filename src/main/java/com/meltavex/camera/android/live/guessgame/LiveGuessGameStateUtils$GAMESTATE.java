/*
 * States a guess game can be in, produced from server status codes by
 * LiveGuessGameStateUtils.fromCode.
 */
package com.meltavex.camera.android.live.guessgame;

public enum LiveGuessGameStateUtils$GAMESTATE {
    GAME_ASK,
    GAME_START,
    FIRST_WORD_OVER,
    SECOND_WORD_OVER,
    THIRD_WORD_OVER,
    FORTH_WORD_OVER,
    GAME_OVER,      // 活动结束
    LIVE_OVER,      // 直播结束
    GAME_CLOSED,    // 活动关闭
    LIVE_NORMAL,    // 正常
}
