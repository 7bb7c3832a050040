/*
 * Serializable holder for a live room's display data and counters. Field initializers set the
 * starting values: counters 0, the two index fields -1, strings empty, status stateUnset (0) and
 * priority priorityDefault (1000). The guess-game fields keep Java defaults of null, 0 and false.
 * The static int constants are class-wide and excluded from Java serialization, so only instance
 * fields travel with a serialized state.
 */
package com.meltavex.camera.android.live;

import com.meltavex.camera.android.live.guessgame.LiveGuessGameStateUtils$GAMESTATE;

import java.io.Serializable;

public class LiveRoomState implements Serializable {

    /**
     * Several groups reuse the same numbers, so a stored int alone cannot show which group it came
     * from. For example, stateReady, stateActive, stateJoined and stateGranted are all 1.
     */
    private static int stateUnset            = 0;

    private static int stateReady            = 1;
    private static int stateError            = -1;
    
    private static int stateNone             = 0;
    private static int stateActive           = 1;
    private static int stateFinished         = 0;

    private static int stateRunning          = 1;
    private static int stateStopped          = 0;

    private static int stateBusy             = 1;
    private static int stateWaiting          = 0;

    private static int stateOpen             = 1;
    private static int stateClosed           = 0;

    private static int stateShowing          = 1;
    private static int stateHidden           = 0;

    private static int stateLoading          = 1;
    private static int stateLoaded           = 0;
    private static int stateSent             = 0;

    private static int stateJoined           = 1;
    private static int stateLeft             = 2;

    private static int stateConnected        = 1;
    private static int stateDisconnected     = 0;

    private static int stateRequested        = 1;
    private static int stateDenied           = 0;
    private static int stateGranted          = 1;

    /**
     * resultOk is 1, resultUnknown and resultEmpty are 0, and the remaining codes are negative in
     * pairs: resultFailed and resultInvalid are -1, resultTimeout and resultExpired are -2,
     * resultCancelled and resultRejected are -3.
     */
    private static int resultFailed          = -1;
    private static int resultCancelled       = -3;
    private static int resultTimeout         = -2;
    private static int resultUnknown         = 0;
    private static int resultOk              = 1;
    private static int resultInvalid         = -1;
    private static int resultRejected        = -3;
    private static int resultExpired         = -2;
    private static int resultEmpty           = 0;

    private static int roleViewer            = 1;
    private static int rolePlayer            = 2;
    private static int roleHost              = 3;
    private static int roleAdmin             = 4;

    /**
     * These are public and not final. The priority field copies priorityDefault when each state is
     * created, so reassigning it changes only states built afterwards, and priorityHigh is one
     * above at 1001.
     */
    public static int priorityDefault       = 1000;
    public static int priorityHigh          = 1001;

    /**
     * -1 lies outside any 0-based index range.
     */
    public int selectedIndex = -1;
    public int previousIndex = -1;
    public int likeNum = 0;
    public int shareNum = 0;
    public int giftNum = 0;
    public int viewerNum = 0;
    public int commentNum = 0;
    public int fansNum = 0;
    public int followNum = 0;
    public int guestNum = 0;
    public int rankNum = 0;
    public int scoreNum = 0;
    
    public int onlineCount = 0;
    public int micCount = 0;
    public String coverUrl = "";
    public String hostAvatar = "";
    public String hostName = "";
    public String roomTitle = "";
    public String shareUrl = "";
    public String shareText = "";
    public String welcomeText = "";
    public String notice = "";
    public String tag = "";
    public int priority = priorityDefault;
    public String extraOne = "";
    public String pageUrl = "";
    public int status = stateUnset;
    public String reason = "";
    public String token = "";
    public int version = 0;
    
    public long startTime;
    public long endTime;
    private long roomId;

    private LiveGuessGameStateUtils$GAMESTATE guessGameState;
    private int guessGameRound;
    private boolean guessGameActive;
    private boolean guessGameFinished;

    /**
     * Every field keeps the value from its initializer or the Java default.
     */
    public LiveRoomState() {
        LiveGuessGameStateUtils$GAMESTATE initialState = LiveGuessGameStateUtils$GAMESTATE.GAME_ASK;
    }
}
