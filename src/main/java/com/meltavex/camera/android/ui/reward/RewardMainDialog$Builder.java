/*
 * Builds RewardMainDialog instances with a fixed theme and window gravity value 48.
 */
package com.meltavex.camera.android.ui.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;

/**
 * 对话框构造类
 */

public class RewardMainDialog$Builder {
    private Context mContext;

    public RewardMainDialog$Builder(Context context) {
        this.mContext = context;
    }

    /*创建土豪打赏对话框*/
    @SuppressLint("Override")
    private RewardMainDialog createDialog() {
        // The private helpers use the two-argument constructor, so their dialogs carry no user
        // data and request no avatar.
        RewardMainDialog d = new RewardMainDialog(this.mContext, 2131296286);
        d.getWindow().setGravity(48);
        new StringBuilder("create").append(2131296286);
        return d;
    }

    private RewardMainDialog createDialogForType(int type){
        RewardMainDialog d = new RewardMainDialog(this.mContext, 2131296286);
        d.getWindow().setGravity(48);
        new StringBuilder("create").append(2131296286);
        return d;
    }
    /*创建土豪打赏对话框，每次均重新创建*/
    public final RewardMainDialog create(Bundle b) {
        // Each call makes a new dialog from the Bundle, which supplies userName, userId,
        // resourceId, resourceType and an optional releaseScreenOrientation; gravity is set before
        // the caller shows it.
        RewardMainDialog d = new RewardMainDialog(this.mContext, 2131296286, b);
        d.getWindow().setGravity(48);
        return d;
    }
}
