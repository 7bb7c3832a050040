/*
 * Immutable pair of a width and a height, stored exactly as passed with no range checks.
 */
package com.meltavex.camera.android.live.giftRanking;

public class LiveRoomGiftRankingHelper$Size {
	private int w;
	private int h;
	
	public LiveRoomGiftRankingHelper$Size(int width, int height) { 
		w = width;
		h = height;
    }

  
    public final int getHeight()
    {
        return h;
    }

   
    public final int getWidth()
    {
        return w;
    }
}
