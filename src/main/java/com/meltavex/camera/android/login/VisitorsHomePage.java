package com.meltavex.camera.android.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.meltavex.camera.android.newsfeed.NewsfeedContentWithoutLoginFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

/**
 * 游客首页：未登录时浏览新鲜事，登录成功后退出游客模式。
 */
public class VisitorsHomePage extends TerminalIAcitvity {
    private boolean visitorMode = true;

    public static void start(Context context, Intent intent, boolean noAnimation) {
        intent.setClass(context, VisitorsHomePage.class);
        intent.putExtra("the_show_fragment", NewsfeedContentWithoutLoginFragment.class.getName());
        context.startActivity(intent);
        if (noAnimation && context instanceof Activity) {
            ((Activity) context).overridePendingTransition(0, 0);
        }
    }

    public final void setVisitorMode(boolean visitorMode) {
        this.visitorMode = visitorMode;
    }
}
