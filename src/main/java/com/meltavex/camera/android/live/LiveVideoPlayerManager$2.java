/*
 * Ties the player's lifetime to the video surface. On creation the surface is saved. The first
 * time, the player is built through createOnePlayer, which asks the restart logic for an address.
 * Later creations go through createPlayer, which reuses the last source mode. Size changes reach
 * the player only if one exists. Destruction stops and releases the player and keeps its position.
 */
package com.meltavex.camera.android.live;

import android.view.SurfaceHolder;

import com.letv.universal.play.util.PlayerParamsHelper;

class LiveVideoPlayerManager$2 implements SurfaceHolder.Callback {
    private LiveVideoPlayerManager owner;

    LiveVideoPlayerManager$2(LiveVideoPlayerManager owner) {
        this.owner = owner;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        owner.surface = holder.getSurface();
        if (owner.needCreatePlayer) {
            owner.createOnePlayer(owner.surface);
            LiveVideoPlayerManager.clearNeedCreatePlayer(owner, false);
        } else {
            LiveVideoPlayerManager.createPlayerFor(owner, owner.surface);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (owner.player != null) {
            PlayerParamsHelper.setViewSizeChange(owner.player, width, height);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LiveVideoPlayerManager.stopAndReleaseFor(owner);
    }

}
