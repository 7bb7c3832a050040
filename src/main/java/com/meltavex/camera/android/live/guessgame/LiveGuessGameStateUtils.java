/*
 * Maps an integer game status code from the interface to a GAMESTATE value through a chain of
 * equality checks.
 */
package com.meltavex.camera.android.live.guessgame;

/**
 * 根据接口返回的状态码返回游戏当前的状态
 */

public class LiveGuessGameStateUtils {
    public static LiveGuessGameStateUtils$GAMESTATE fromCode(int i) {
        // LIVE_NORMAL is the default for any code not listed. Codes 0 to 5 map in order to the
        // ask, start and four word-over states, and -1 to -3 map to the end states. Example: 3
        // gives SECOND_WORD_OVER, and 7 gives LIVE_NORMAL.
        LiveGuessGameStateUtils$GAMESTATE gameState = LiveGuessGameStateUtils$GAMESTATE.LIVE_NORMAL;
        if(i==0){
            gameState =  LiveGuessGameStateUtils$GAMESTATE.GAME_ASK;
        }else if(i ==1){
            gameState = LiveGuessGameStateUtils$GAMESTATE.GAME_START;
        }else if(i ==2){
            gameState = LiveGuessGameStateUtils$GAMESTATE.FIRST_WORD_OVER;
        }else if(i ==3){
            gameState = LiveGuessGameStateUtils$GAMESTATE.SECOND_WORD_OVER;
        }else if(i ==4){
            gameState = LiveGuessGameStateUtils$GAMESTATE.THIRD_WORD_OVER;
        }else if(i ==5){
            gameState = LiveGuessGameStateUtils$GAMESTATE.FORTH_WORD_OVER;
        }else if(i ==-1){
            gameState = LiveGuessGameStateUtils$GAMESTATE.GAME_OVER;
        }else if(i ==-2){
            gameState = LiveGuessGameStateUtils$GAMESTATE.LIVE_OVER;
        }else if(i ==-3){
            gameState = LiveGuessGameStateUtils$GAMESTATE.GAME_CLOSED;
        }
        return gameState;
    }

}
