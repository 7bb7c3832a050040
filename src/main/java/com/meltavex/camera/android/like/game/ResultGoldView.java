package com.meltavex.camera.android.like.game;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 赞游戏结果: 本局得到的金币和奖励
 */
public class ResultGoldView extends TextView {
    private int goldCount;
    private String reward;

    public ResultGoldView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setGoldCount(int goldCount) {
        this.goldCount = goldCount;
        show();
    }

    public final void setReward(String reward) {
        this.reward = reward;
        show();
    }

    private void show() {
        setText(goldCount + "金币" + (TextUtils.isEmpty(reward) ? "" : "  " + reward));
    }
}
