// Stand-in for the Letv player SDK's ISplayer: a Letv player that plays within a PlayContext.
package com.letv.universal.iplay;

import com.letv.controller.PlayContext;

public interface ISplayer extends IPlayer {
    void setPlayContext(PlayContext playContext);
}
