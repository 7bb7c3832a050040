/*
 * Keeps a per-user running like count in shared preferences and decides when a like red packet may
 * be offered. The count is keyed by the current user id. Every method that touches it first calls
 * syncLikeCountKey, so a user switch reloads the stored value. tryAwardRedPackage adds likes
 * toward the package's bound; when the bound is reached and a random roll succeeds, it allows an
 * award and marks it pending until setRewardPending clears it.
 */
package com.meltavex.camera.android.like;

import android.content.SharedPreferences;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.like.type.ActivityLikePkg;
import com.meltavex.camera.android.like.type.PrizeEasterEggsLikeManager;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.utils.Variables;

/**
 * 负责检测时候需要激活点击红包的事件
 */
public class LikeRedPackageMonitor {
    
    private static String TAG = "LikeRedPackageMonitor";
    
    /**
     * 两次红包出现之间的时间间隔
     */
    private static int minIntervalMillis = 300000;
    
    /**
     * Likes counted toward the next bound; totalLikeCount keeps the value reached when the bound
     * was last crossed.
     */
    private int likeCount;
    private int totalLikeCount;
    /**
     * 用户累计点赞数目
     */
    private final static String likeCountKey = "all_like_count";
    private String loadedLikeCountKey;
    /**
     * While true, tryAwardRedPackage neither counts likes nor awards.
     */
    private boolean rewardPending;
    
    private SharedPreferences mSharedPreferences;
    
    private LikeRedPackageMonitor() {
        mSharedPreferences = RenrenApplication.getContext().getSharedPreferences("like_red_package_monitor", 0);
        syncLikeCountKey();
    }

    LikeRedPackageMonitor(byte b) {
        this();
    }
    
    private boolean tryAwardRedPackage(ActivityLikePkg activityLikePkg, int likeCount) {
        boolean wannaReloadIcon = false;
        long currentTime = System.currentTimeMillis();
        if (!rewardPending && activityLikePkg != null) {
            boolean availableToAward = getInstance().addLikeCount(
                    activityLikePkg.num, likeCount);
            // linkUrl is parsed as the float chance passed to rollChance; Float.valueOf throws if
            // it is not numeric.
            if (availableToAward
                    && PrizeEasterEggsLikeManager.rollChance(Float
                            .valueOf(activityLikePkg.linkUrl))) {
                // minIntervalMillis is 300000 ms, so at most one award per five minutes, measured
                // against the last show time kept by SettingManager.
                if (currentTime - SettingManager.getInstance().getLastShowRedPkgTime() >= minIntervalMillis) {
                    SettingManager.getInstance()
                            .setLastShowRedPkgTime(currentTime);
                    rewardPending = true;
                    wannaReloadIcon = true; 
                }
            }
        }
        
        return wannaReloadIcon;
    }
    
    public final void saveLikeCount() {
        syncLikeCountKey();
        mSharedPreferences.edit().putInt(loadedLikeCountKey, likeCount).apply();
    }
    
    public final void setRewardPending(boolean rewardPending) {
        this.rewardPending = rewardPending;
    }
    
    /**
     * @param likeCountBound 点赞红包出现边界数字
     * @param count 本次刷新累加的点赞个数
     */
    private boolean addLikeCount(int likeCountBound, int count) {
        boolean wannaReloadIcon  = false;
        syncLikeCountKey();
        // Example: stored count 8, bound 10, adding 3 gives 11. totalLikeCount becomes 11, the
        // count and its stored value drop to 0, and true is returned.
        this.likeCount += count;
        if (likeCount >= likeCountBound) {
            totalLikeCount = likeCount;
            likeCount = 0;
            mSharedPreferences.edit().putInt(loadedLikeCountKey, 0).apply();
            wannaReloadIcon = true;
        }
        return wannaReloadIcon;
    }
    
    private void resetLikeCount() {
        syncLikeCountKey();
        likeCount = 0;
        mSharedPreferences.edit().putInt(loadedLikeCountKey, 0).apply();//重置点赞个数
    }

    private void syncLikeCountKey() {
        // The key is the user id followed by all_like_count, so each user keeps a separate count.
        String key = Variables.user_id + likeCountKey;
        if (!key.equals(loadedLikeCountKey)) {
            loadedLikeCountKey = key;
            likeCount = mSharedPreferences.getInt(key, 0);
            totalLikeCount = likeCount;
        }
    }

    private int getTotalLikeCount() {
        return totalLikeCount;
    }
    
    public final void clearTotalLikeCount(int likeCountBound) {
        totalLikeCount = 0;
    }
    
    private boolean isRewardPending() {
        return rewardPending;
    }
    
    public static LikeRedPackageMonitor getInstance() {
        return  LikeRedPackageMonitor$SingletonCreator.instance;
    }
}
