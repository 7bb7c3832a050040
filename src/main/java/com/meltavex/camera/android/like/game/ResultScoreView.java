package com.meltavex.camera.android.like.game;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 赞游戏结果: 本局的分数和换来的赞数
 */
public class ResultScoreView extends TextView {
    private int score;
    private int likeCount;

    public ResultScoreView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setScore(int score) {
        this.score = score;
        show();
    }

    public final void setLikeCount(int likeCount) {
        this.likeCount = likeCount;
        show();
    }

    private void show() {
        setText(score + "分  +" + likeCount + "赞");
    }
}
