/*
 * Shows a prompt with a message and a confirm and a cancel button, inflated from a layout resource
 * when the dialog is constructed. Each button click first asks the dialog to dismiss itself and
 * then forwards the click to the listener held in positiveClickListener or negativeClickListener.
 * show and dismiss act only when the construction context is an Activity that is not finishing,
 * and the inflated layout becomes the window content in onCreate, which the framework runs when
 * the dialog is first created. Button visibility can be set one button at a time or together
 * through a bit mask, and the nested Builder collects texts and listeners and applies them to a
 * new dialog in create.
 */
package com.meltavex.camera.android.ui.reward;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

import java.util.Hashtable;

/**
 * 打赏提示Dialog
 *
 */
public class RewardTipDialog extends Dialog {

    /**
     * setMessage makes this view visible every time it sets text, whatever visibility the layout
     * gave it.
     */
    private TextView messageText;

    /**
     * Each button's click calls dismiss before the matching listener field is read, and hiding
     * uses GONE, so a hidden button frees its space in the layout.
     */
    private Button positiveButton;
    private Button negativeButton;

    /**
     * Checked by show and dismiss, and only an Activity that is not finishing lets either call
     * reach the framework.
     */
    private Context mContext;

    private LayoutInflater inflater;
    /**
     * Inflated without a parent in the constructor and attached only in onCreate, so views can be
     * looked up and configured before the dialog is ever shown.
     */
    private View contentView;


    private RewardTipDialog.Binder binder;
    private int styleFlags;
    private RewardTipDialog.BinderOnClickListener primaryBinderListener;
    private RewardTipDialog.BinderOnClickListener secondaryBinderListener;
    private RewardTipDialog.BinderOnClickListener tertiaryBinderListener;
    /**
     * Read when a click happens rather than bound into the click handlers, so setter calls made at
     * any time after construction still take effect.
     */
    View.OnClickListener positiveClickListener;
    View.OnClickListener negativeClickListener;

    private static int defaultIcon = 2130837977;

    private View extraView;
    private View spacerView;
    private View.OnClickListener fallbackClickListener;

    /**
     * The whole view tree is built here, so every setter can be called right after construction
     * and before show. The inflater comes from the application context, while the dialog keeps the
     * caller's context for its show and dismiss checks.
     */
    public RewardTipDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;

        inflater = (LayoutInflater) (RenrenApplication.getContext()).getSystemService("layout_inflater");

        initView(inflater);
    }

    /**
     * Click handlers are installed once, here, and never replaced; later configuration only
     * changes the listener fields those handlers read.
     */
    private void initView(LayoutInflater inflater) {
        contentView = inflater.inflate(2130969324, null);
        contentView.findViewById(2131627362);
        messageText = (TextView) contentView.findViewById(2131627473);

        spacerView = contentView.findViewById(R.id.spacer_view);

        positiveButton = (Button) contentView.findViewById(R.id.btn_confirm);
        negativeButton = (Button) contentView.findViewById(R.id.btn_cancel);

        positiveButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Dismissal comes first, so the listener runs after the prompt is gone. If the
                // Activity is finishing, dismissal is skipped but the listener still runs.
                RewardTipDialog.this.dismiss();
                // v is the clicked button itself, so a listener shared by both buttons can tell
                // them apart by comparing the view.
                if (positiveClickListener != null) {
                    positiveClickListener.onClick(v);
                }
            }
        });

        negativeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same order as the positive button: dismiss first, then the listener, and the
                // listener runs even when dismissal is skipped for a finishing Activity.
                RewardTipDialog.this.dismiss();
                if (negativeClickListener != null) {
                    negativeClickListener.onClick(v);
                }
            }
        });
    }

    /**
     * GONE rather than INVISIBLE, so the layout reclaims the button's space.
     */
    private void setNegativeButtonVisible(boolean visisble) {
        if (visisble) {
            negativeButton.setVisibility(View.VISIBLE);
        } else {
            negativeButton.setVisibility(View.GONE);
        }
    }

    public final void setPrimaryBinder(
            RewardTipDialog.BinderOnClickListener listener,
            RewardTipDialog.Binder binder) {
        primaryBinderListener = listener;
        this.binder = binder;
    }

    /**
     * Also reveals the negative button. Both binder setters write the same binder field, so the
     * last call decides it.
     */
    public final void setSecondaryBinder(
            RewardTipDialog.BinderOnClickListener listener,
            RewardTipDialog.Binder binder) {
        setNegativeButtonVisible(true);
        secondaryBinderListener = listener;
        this.binder = binder;
    }

    /**
     * Empty text keeps the layout's label. The listener is replaced even when null, and then a
     * click only dismisses.
     */
    public final void setPositiveButton(String text, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(text)) {
            positiveButton.setText(text);
        }
        positiveClickListener = listener;
    }

    /**
     * Calling this always makes the negative button visible, even with empty text and a null
     * listener.
     */
    public final void setNegativeButton(String text, View.OnClickListener listener) {
        setNegativeButtonVisible(true);
        if (!TextUtils.isEmpty(text)) {
            negativeButton.setText(text);
        }
        negativeClickListener = listener;
    }

    /**
     * Same rule as show: only a non-finishing Activity context lets the dialog close.
     */
    @Override
    public void dismiss() {
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.dismiss();
            }
        }
    }

    /**
     * setButtonFlags calls this and the negative variant together, so a later setButtonFlags call
     * overrides visibility set here earlier, and the reverse.
     */
    public final void setPositiveButtonVisible(boolean visisble) {
        if (visisble) {
            positiveButton.setVisibility(View.VISIBLE);
        } else {
            positiveButton.setVisibility(View.GONE);
        }
    }

    /**
     * The views attached here are the same objects configured before show, so texts, listeners and
     * visibility set earlier are kept.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
    }

    public final void setMessage(String content) {
        // The message is made visible even when content is null or empty.
        messageText.setVisibility(View.VISIBLE);
        messageText.setText(content);
    }

    /**
     * When the context is not an Activity, or the Activity is finishing, this returns without an
     * exception and without showing, so isShowing is the way for a caller to check whether the
     * dialog appeared.
     */
    @Override
    public void show() {
        if (mContext instanceof Activity) {
            if (!((Activity) mContext).isFinishing()) {
                super.show();
            }
        }
    }

    // 0x1 控制 negativeButton，0x100 控制 positiveButton
    public final void setButtonFlags(int flags) {
        // Example: 0x101 shows both buttons, 0x100 only the positive one, 0x1 only the negative
        // one, and 0 hides both.
        if ((flags & 0x1) == 0x1) {
            setNegativeButtonVisible(true);
        } else {
            setNegativeButtonVisible(false);
        }
        // Only bits 0x1 and 0x100 are tested and any other bit is ignored; for example 0x110 has
        // 0x100 set but not 0x1, so it shows the positive button and hides the negative one.
        if ((flags & 0x100) == 0x100) {
            setPositiveButtonVisible(true);
        } else {
            setPositiveButtonVisible(false);
        }
    }

    public static class Binder {

        private RewardTipDialog ownerDialog;
    	
		public Binder(RewardTipDialog rewardTipDialog) {
		}
    }

    /**
     * Collects texts and listeners, then applies them in create. Title and message are applied
     * only when non-empty. A button is configured when either its text or its listener was given.
     */
    public static class Builder {

        private Hashtable<Integer, Integer> mSpecialDefineIcon = new Hashtable<Integer, Integer>();

        private String mMessageString;
        private DialogInterface.OnCancelListener mOnCancelListener;
        private String mNegativeBtnTextString;
        private View.OnClickListener mNegativeClickListener;
        private String mPositiveBtnTextString;
        private View.OnClickListener mPositiveClickListener;
        private String mNeutralBtnTextString;
        private View.OnClickListener mNeutralClickListener;
        /**
         * By default a touch outside the dialog cancels it.
         */
        private boolean isCanceledOnTouchOutside = true;
        private int mButtonNum = 0;
        private Context mContext;
        private BinderOnClickListener binderSecondaryListener,
                binderTertiaryListener, binderPrimaryListener;

        private String mTitleString;

        private int newsfeedtype;

        /**
         * This context is passed to every dialog the builder creates, so it has to be an Activity
         * for show on those dialogs to have any effect.
         */
        public Builder(Context context) {
            mContext = context;
        }

        private Builder(Context context, int type) {
            mContext = context;
        }

        private RewardTipDialog createInternal(int type) {
            RewardTipDialog dialog = new RewardTipDialog(mContext, 2131296286);
            new StringBuilder("create").append(2131296286);

            if (!TextUtils.isEmpty(mTitleString)) {
                dialog.setTitle(mTitleString);
            }

            if (!TextUtils.isEmpty(mMessageString)) {
                dialog.setMessage(mMessageString);
            }

            if (!TextUtils.isEmpty(mNegativeBtnTextString) || mNegativeClickListener != null) {
                dialog.setPositiveButton(mNegativeBtnTextString, mNegativeClickListener);
            }

            if (!TextUtils.isEmpty(mPositiveBtnTextString) || mPositiveClickListener != null) {
                dialog.setNegativeButton(mPositiveBtnTextString, mPositiveClickListener);
            }

            // The cancel listener runs only on cancel, such as back or an outside touch. Button
            // clicks call dismiss, which does not trigger it.
            if (mOnCancelListener != null) {
                dialog.setOnCancelListener(mOnCancelListener);
            }

            // Applied on every create, so the builder value always overrides the Dialog default.
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);

            return dialog;
        }

        private RewardTipDialog.Builder setOnCancelListener(
                DialogInterface.OnCancelListener listener) {
            mOnCancelListener = listener;
            return this;
        }

        private RewardTipDialog.Builder setNegativeButtonRes(int resId,
                View.OnClickListener listener) {
            // getString throws Resources.NotFoundException for an unknown resource id.
            mNegativeBtnTextString = mContext.getResources().getString(resId);
            mNegativeClickListener = listener;
            return this;
        }

        private RewardTipDialog.Builder setPositiveButtonRes(int resId,
                View.OnClickListener listener) {
            mPositiveBtnTextString = mContext.getResources().getString(resId);
            mPositiveClickListener = listener;
            return this;
        }

        private RewardTipDialog.Builder setNegativeButton(String text,
                View.OnClickListener listener) {
            mNegativeBtnTextString = text;
            mNegativeClickListener = listener;
            return this;
        }

        private RewardTipDialog.Builder setPositiveButton(String text,
                View.OnClickListener listener) {
            mPositiveBtnTextString = text;
            mPositiveClickListener = listener;
            return this;
        }

        private RewardTipDialog.Builder setCanceledOnTouchOutside(boolean cancel) {
            isCanceledOnTouchOutside = cancel;
            return this;
        }

        private RewardTipDialog.Builder setTitle(String title) {
            mTitleString = title;
            return this;
        }

        private RewardTipDialog.Builder setMessage(String message) {
            mMessageString = message;
            return this;
        }

        private RewardTipDialog.Builder setTitleRes(int resId) {
            mTitleString = mContext.getResources().getString(resId);
            return this;
        }

        private RewardTipDialog.Builder setMessageRes(int resId) {
            mMessageString = mContext.getResources().getString(resId);
            return this;
        }

		/**
		 * Each call constructs a new dialog with its own inflated views, so one builder can
		 * produce several independent dialogs that share the same stored listeners.
		 */
		public final RewardTipDialog create() {
            RewardTipDialog dialog = new RewardTipDialog(mContext, 2131296286);
            new StringBuilder("create").append(2131296286);

            // Skipped for a null or empty title, leaving whatever title the new dialog already
            // has.
            if (!TextUtils.isEmpty(mTitleString)) {
                dialog.setTitle(mTitleString);
            }

            if (!TextUtils.isEmpty(mMessageString)) {
                dialog.setMessage(mMessageString);
            }

            if (!TextUtils.isEmpty(mNegativeBtnTextString) || mNegativeClickListener != null) {
                dialog.setPositiveButton(mNegativeBtnTextString, mNegativeClickListener);
            }

            if (!TextUtils.isEmpty(mPositiveBtnTextString) || mPositiveClickListener != null) {
                dialog.setNegativeButton(mPositiveBtnTextString, mPositiveClickListener);
            }

            // A null cancel listener is simply not set, so a new dialog then has none, and a
            // cancel closes it without notifying anyone.
            if (mOnCancelListener != null) {
                dialog.setOnCancelListener(mOnCancelListener);
            }

            // With the default of true, a tap outside the dialog cancels it and so also reaches
            // mOnCancelListener when one was set.
            dialog.setCanceledOnTouchOutside(isCanceledOnTouchOutside);

            return dialog;
        }

    }

    /**
     * A callback with no arguments; the binder setters store one together with a Binder, and a
     * later call replaces the stored binder.
     */
    public interface BinderOnClickListener {

        void onBinderClick();

    }
}
