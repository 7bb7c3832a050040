package com.meltavex.camera.android.like.game;

/**
 * What the like game's dialogs ask of the screen that opens them: the feed entry the likes go to,
 * and the hooks for the game result and for vitality sent. A screen overrides the hooks it needs.
 */
public abstract class ILikeGameHost {
    public abstract long getSourceId();

    public abstract int getSourceType();

    public abstract long getFeedId();

    public void onGameResult(int score, int likeCount) {
    }

    public void onVitalitySent(int sentVitality, int freeVitality) {
    }
}
