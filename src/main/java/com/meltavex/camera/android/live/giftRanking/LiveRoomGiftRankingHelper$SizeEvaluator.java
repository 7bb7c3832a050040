/*
 * Interpolates between two size objects for property animation, computing width and height
 * separately from the same animated fraction.
 */
package com.meltavex.camera.android.live.giftRanking;

import android.animation.TypeEvaluator;

public class LiveRoomGiftRankingHelper$SizeEvaluator
    implements TypeEvaluator
{

    public LiveRoomGiftRankingHelper$SizeEvaluator()
    {
    }

    @Override
    public Object evaluate(float f, Object startValue, Object endValue)
    {
        // Both values must be size objects, or these casts throw ClassCastException.
        LiveRoomGiftRankingHelper$Size start = (LiveRoomGiftRankingHelper$Size)startValue;
        LiveRoomGiftRankingHelper$Size end = (LiveRoomGiftRankingHelper$Size)endValue;
        // Linear step truncated toward zero: start 100, end 300, fraction 0.25 gives 100 + 200 ×
        // 0.25 = 150.
        int width = (int)(start.getWidth() + (end.getWidth() - start.getWidth()) * f);
        int height = (int)(start.getHeight() + (end.getHeight() - start.getHeight()) * f);
        return new LiveRoomGiftRankingHelper$Size(width, height);
    }
}
