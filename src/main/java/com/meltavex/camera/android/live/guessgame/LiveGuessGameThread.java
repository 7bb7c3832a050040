/*
 * Polls the game state for a room. start() runs run() once on a new thread, and each run sends a
 * state request and reposts itself on the handler every intervalMs. stop() clears the running
 * flag, so the next run neither requests nor reposts.
 */
package com.meltavex.camera.android.live.guessgame;

import android.os.Handler;

import com.meltavex.camera.android.live.service.ILiveHeart;
import com.meltavex.camera.android.live.service.LiveRoomService;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 拉取猜数字当前状态
 */
public class LiveGuessGameThread implements ILiveHeart, Runnable{

    Handler mHandler = null;
    /**
     * Delay in milliseconds between polls: 1000, about one request per second.
     */
    private int intervalMs = 1000;
    private Thread worker = null;
    private AtomicBoolean running = new AtomicBoolean(true);
    LiveGuessGameStateUtils$GAMESTATE gameState = LiveGuessGameStateUtils$GAMESTATE.GAME_ASK;
    public int allRightCount = 0;
    private long gameId;
    private long roomId;
    public LiveGuessGameThread(Handler mHandler, long roomId) {
        this.mHandler = mHandler;
        this.roomId =  roomId;
    }

    private void requestGameState() {
        if(mHandler != null){
            LiveRoomService.getGameState(false, new LiveGuessGameThread$1(this), this.roomId, gameId);
        }
    }
    public final void setGameId(long gameId){
        this.gameId = gameId;
    }

    @Override
    public void run() {
        if (running.get()) {
            assert mHandler != null;
            if(mHandler != null){
                LiveRoomService.getGameState(false, new LiveGuessGameThread$1(this), this.roomId, gameId);
            }
            // Reposting through the handler makes later polls run on the handler's thread rather
            // than on worker, which ends after its first run.
            mHandler.postDelayed(this, intervalMs);
        }
    }

    @Override
    public final synchronized void start() {
        running.set(true);
        if (worker == null || !worker.isAlive()) {
            if (mHandler != null) {
                // Drops any poll already queued, so a restart does not leave two repost chains
                // running.
                mHandler.removeCallbacks(this);
            }
            worker = new Thread(this);
            worker.start();
        }
    }

    @Override
    public final synchronized void stop() {
        running.set(false);
        // Queued runs are left in place; the next one sees running false and returns without
        // reposting.
        worker = null;
    }

}
