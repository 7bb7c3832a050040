/*
 * Builder that keeps a Context and creates a RewardAlipayDialog with a fixed theme resource id.
 */
package com.meltavex.camera.android.ui.reward;

import android.annotation.SuppressLint;
import android.content.Context;

public class RewardAlipayDialog$Builder {
    private Context mContext;

    @SuppressLint("Override")
    public final RewardAlipayDialog create() {
        // Only mContext and the constant 2131296286 reach the dialog.
        RewardAlipayDialog dialog = new RewardAlipayDialog(mContext, 2131296286);
        StringBuilder stringbuilder = (new StringBuilder("create")).append(2131296286);
        return dialog;
    }

    /**
     * Builds the same dialog as create; the int argument is not read.
     */
    private RewardAlipayDialog buildDialog(int i) {
        RewardAlipayDialog reward = new RewardAlipayDialog(mContext, 2131296286);
        StringBuilder stringbuilder = (new StringBuilder("create")).append(2131296286);
        return reward;
    }

    public RewardAlipayDialog$Builder(Context context) {
        mContext = context;
    }
}
