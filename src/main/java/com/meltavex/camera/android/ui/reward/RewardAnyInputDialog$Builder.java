/*
 * Builder that holds a Context plus fields for dialog text, edit box, buttons and listeners.
 * create builds a RewardAnyInputDialog from the context and a fixed theme resource id. The other
 * fields are not read by the methods shown, so configuring the dialog happens on the dialog
 * itself.
 */
package com.meltavex.camera.android.ui.reward;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

public class RewardAnyInputDialog$Builder {
    private int newsfeedtype;
    private Context mContext;
    private String mTitleString;
    private String mMessageString;
    private String mEditTextContent;
    private String mEditTextHint;
    private int mEditMaxLenght;
    private int mEditTextLeftIconResId;
    private String mPositiveBtnTextString;
    private String mNegativeBtnTextString;
    private DialogInterface.OnCancelListener mOnCancelListener;
    private View.OnClickListener mPositiveClickListener;
    private View.OnClickListener mNegativeClickListener;
    private RewardAnyInputDialog$BinderOnClickListener positiveBinderListener;
    private RewardAnyInputDialog$BinderOnClickListener negativeBinderListener;
    private boolean isShowEditText;
    private boolean isCanceledOnTouchOutside;

    @SuppressLint("Override")
    public final RewardAnyInputDialog create() {
        // Only mContext and the constant 2131296286 reach the dialog.
        RewardAnyInputDialog dialog = new RewardAnyInputDialog(mContext, 2131296286);
        StringBuilder stringbuilder = (new StringBuilder("create")).append(2131296286);
        return dialog;
    }

    private RewardAnyInputDialog buildDialog(int i) {
        // Builds the same dialog as create; the int argument is not read.
        RewardAnyInputDialog dialog = new RewardAnyInputDialog(mContext, 2131296286);
        StringBuilder stringbuilder = (new StringBuilder("create")).append(2131296286);
        return dialog;
    }

    /**
     * The int argument is not read; the result matches the public constructor.
     */
    private RewardAnyInputDialog$Builder(Context context, int i) {
        mContext = context;
    }

    public RewardAnyInputDialog$Builder(Context context) {
        mContext = context;
    }
}
