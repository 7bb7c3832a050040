package com.meltavex.camera.android.like.game;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataUpdater;
import com.meltavex.camera.android.like.LikeManager;
import com.meltavex.camera.android.utils.Methods;

/**
 * 赞游戏: 记住开局的页面和特殊标记, 接收游戏结果, 把游戏得到的赞记到赞数据上
 */
public class LikeGameMonitor {
    private static final LikeGameMonitor instance = new LikeGameMonitor();

    ILikeGameHost host;
    int specialFlag;

    private LikeGameMonitor() {
    }

    public static LikeGameMonitor getInstance() {
        return instance;
    }

    /**
     * 开始一局游戏; 游戏界面不在本程序的任何部分中, 所以只记下这一局并提示不可用
     */
    public final void startGame(Activity activity, ILikeGameHost host, int specialFlag) {
        this.host = host;
        this.specialFlag = specialFlag;
        Methods.showToast("对不起，赞游戏暂不可用~", true);
    }

    /**
     * 游戏界面以请求码 245 返回的结果: 分数交给开局的页面; 分数换来的赞数由服务端给出, 这里记 0
     */
    public final void onActivityResult(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || host == null) {
            return;
        }
        host.onGameResult(data.getIntExtra("score", 0), 0);
    }

    /**
     * 体力送出后, 把免费体力换来的赞记到赞数据上
     */
    public static void updateLikeData(LikeData likeData, int freeVitality) {
        recordLike(likeData, freeVitality);
    }

    /**
     * 把游戏得到的赞记到赞数据上, 并同步到同一条内容的其他副本
     */
    public static void recordLike(LikeData likeData, int likeCount) {
        if (likeData == null || likeCount <= 0) {
            return;
        }
        LikeDataUpdater.update(likeData, 0, Integer.MAX_VALUE, likeCount);
        LikeManager.getInstance().syncData(likeData);
    }
}
