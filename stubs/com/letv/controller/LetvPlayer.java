// Stand-in for the Letv player SDK's LetvPlayer: a player that plays nothing (BasePlayer's empty answers).
package com.letv.controller;

import com.letv.universal.iplay.ISplayer;
import com.letv.universal.playercore.BasePlayer;

public class LetvPlayer extends BasePlayer implements ISplayer {
    public void setPlayContext(PlayContext playContext) {
    }
}
