package com.meltavex.camera.android.like.game;

import android.app.Activity;
import android.content.Intent;

import com.meltavex.camera.android.like.LikeData;
import com.meltavex.camera.android.like.LikeDataUpdater;
import com.meltavex.camera.android.like.LikeManager;

/**
 * 赞游戏: 记住开局的页面和特殊标记, 接收游戏结果, 把游戏得到的赞记到赞数据上
 */
public class LikeGameMonitor {
    private static final LikeGameMonitor instance = new LikeGameMonitor();

    /** 游戏界面返回结果用的请求码 */
    public static final int REQUEST_CODE = 245;

    ILikeGameHost host;
    int specialFlag;

    private LikeGameMonitor() {
    }

    public static LikeGameMonitor getInstance() {
        return instance;
    }

    /**
     * 开始一局游戏: 打开赞游戏, 结果以请求码 245 回到开局的页面
     */
    public final void startGame(Activity activity, ILikeGameHost host, int specialFlag) {
        this.host = host;
        this.specialFlag = specialFlag;
        activity.startActivityForResult(new Intent(activity, LikeGamePlayActivity.class), REQUEST_CODE);
    }

    /**
     * 游戏界面以请求码 245 返回的结果: 分数交给结果对话框, 由它上报并换来赞数后告诉开局的页面
     */
    public final void onActivityResult(Activity activity, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null || host == null) {
            return;
        }
        new LikeGameResultDialog(activity, data.getIntExtra("score", 0), 0, specialFlag, (int) host.getSourceId(),
                host.getSourceType(), host).show();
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
