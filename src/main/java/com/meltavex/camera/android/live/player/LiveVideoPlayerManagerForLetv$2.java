/*
 * Ties the player's lifetime to the render surface. Creation builds the player on the new surface,
 * and size changes are passed on to the existing player. Destruction releases the player on a
 * background thread.
 */
package com.meltavex.camera.android.live.player;

import android.view.SurfaceHolder;

import com.letv.universal.play.util.PlayerParamsHelper;

class LiveVideoPlayerManagerForLetv$2 implements SurfaceHolder.Callback {

    private LiveVideoPlayerManagerForLetv owner;

    LiveVideoPlayerManagerForLetv$2(LiveVideoPlayerManagerForLetv letv) {
        owner = letv;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        String TAG_1 = LiveVideoPlayerManagerForLetv.TAG;
        if (owner.player != null) {
            PlayerParamsHelper.setViewSizeChange(owner.player, width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        String TAG_1 = LiveVideoPlayerManagerForLetv.TAG;
    
        // Holds the manager lock, so building a player cannot overlap the lock-holding prepare and
        // release tasks.
        synchronized (owner) {
            owner.surface = holder.getSurface();
            // Only the first surface goes through createOnePlayer, which asks the restart logic
            // for a URL. Later surfaces use startPlayer, which repeats the saved source choice.
            if (owner.needCreatePlayer) {
                owner.createOnePlayer(owner.surface);
                owner.needCreatePlayer = false;
                String TAG_2 = LiveVideoPlayerManagerForLetv.TAG;
            } else {
                owner.startPlayer(owner.surface);
                String TAG_2 = LiveVideoPlayerManagerForLetv.TAG;
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        String TAG_1 = LiveVideoPlayerManagerForLetv.TAG;
        owner.runInThread(new LiveVideoPlayerManagerForLetv$6(owner));
    }
}
