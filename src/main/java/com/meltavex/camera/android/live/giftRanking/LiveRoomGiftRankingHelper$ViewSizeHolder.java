/*
 * Lets an animator drive a view's size. Each size set is written into the view's layout params,
 * followed by a relayout and redraw request.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.view.View;

import com.meltavex.camera.android.base.annotations.ProguardKeep;

public class LiveRoomGiftRankingHelper$ViewSizeHolder {
	
	
	private LiveRoomGiftRankingHelper$Size size;
	
	private View view;
	
	private LiveRoomGiftRankingHelper$ViewSizeHolder(View view)
    {
        this.view = view;
    }


    @ProguardKeep
    public LiveRoomGiftRankingHelper$Size getSize()
    {
        return size;
    }

    @ProguardKeep
    public void setSize(LiveRoomGiftRankingHelper$Size size)
    {
        this.size = size;
        // getLayoutParams must not be null here, so the view needs params before the first
        // setSize.
        view.getLayoutParams().width = size.getWidth();
        view.getLayoutParams().height = size.getHeight();
        view.requestLayout();
        view.invalidate();
    }
}
