/*
 * Holds the one TemporaryRewardNewsModel, created when this class is first loaded, for the table
 * new_temporary_reward_news_item.
 */
package com.meltavex.camera.android.model;

class TemporaryRewardNewsModel$Singleton {
    public static TemporaryRewardNewsModel instance = new TemporaryRewardNewsModel(
            "new_temporary_reward_news_item");

    private TemporaryRewardNewsModel$Singleton() {
    }
}
