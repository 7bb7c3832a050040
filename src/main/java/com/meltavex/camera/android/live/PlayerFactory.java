/*
 * Builds a ready player in a fixed order: the play context and the parameter bundle, keyed by the
 * player's own id, are set before init(), and the state listener and output surface are attached
 * after it.
 */
package com.meltavex.camera.android.live;

import android.os.Bundle;
import android.view.Surface;

import com.letv.controller.LetvPlayer;
import com.letv.controller.PlayContext;
import com.letv.universal.iplay.ISplayer;
import com.letv.universal.iplay.OnPlayStateListener;

public class PlayerFactory {
	
	public static ISplayer createPlayer(PlayContext pContext, Bundle parameter,OnPlayStateListener pLsn,Surface surface){

		final ISplayer player = (ISplayer)(new LetvPlayer());
		player.setPlayContext(pContext);
		player.setParameter(player.getPlayerId(), parameter);
		player.init();
		player.setOnPlayStateListener(pLsn);
		player.setDisplay(surface);
		return player;
		
	}
}
