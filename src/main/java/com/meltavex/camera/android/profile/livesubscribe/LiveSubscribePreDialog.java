/*
 * Bottom dialog that previews a live announcement before the user commits to it. show() creates
 * the dialog with the caller's extras and stores the optional dismiss and confirm listeners. If
 * the extras hold a LiveSubscribeContent under the content key, onCreate sets the layout, finds
 * the views, and fills the title, name, gender icon and detail line. It then starts
 * LiveSubscribePreDialog$2 to load the cover. Subscribe runs the confirm listener and closes the
 * dialog, while cancel logs an event and closes it.
 */
package com.meltavex.camera.android.profile.livesubscribe;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.img.recycling.view.AutoAttachRecyclingImageView;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.tokenmoney.TokenMoneyUtil;

public class LiveSubscribePreDialog extends Dialog implements View.OnClickListener {
    private static final String TAG = "LiveSubscribePreDialog";
    /**
     * Package-private so LiveSubscribePreDialog$2 can read the image path. It stays null when the
     * extras hold no content.
     */
    LiveSubscribeContent content;
    private View contentView;
    private LayoutInflater inflater;
    /**
     * When this is null, the subscribe button does nothing and the dialog stays open.
     */
    private LiveSubscribePreDialog$OnConfirmLiveSubscribe confirmListener;
    private Button confirmButton;
    private Button cancelButton;
    private TextView titleView;
    private TextView nameView;
    private TextView detailView;
    /**
     * Package-private so the cover task can set the loaded bitmap on it.
     */
    AutoAttachRecyclingImageView coverView;
    private Bundle extras;
    private Activity mActivity;

    private LiveSubscribePreDialog(Activity activity, int theme, Bundle extras) {
        super(activity, theme);
        mActivity = activity;
        this.extras = extras;
        RenrenApplication.getContext().getSystemService("layout_inflater");
    }

    /**
     * Repeats the lookups from onCreate, and it has to run after the layout is set.
     */
    private void initViews() {
        findViewById(R.id.share_dialog);
        this.coverView = (AutoAttachRecyclingImageView) findViewById(R.id.cover);
        this.cancelButton = (Button) findViewById(R.id.cancel);
        this.confirmButton = (Button) findViewById(R.id.subscribe_btn);
        this.nameView = (TextView) findViewById(R.id.user_name);
        this.titleView = (TextView) findViewById(R.id.party_title);
        this.detailView = (TextView) findViewById(R.id.detail_info);

        return;
    }

    private void bindListeners() {
        this.cancelButton.setOnClickListener(this);
        this.confirmButton.setOnClickListener(this);
        return;
    }

    /**
     * Outside touches don't close the dialog. Null listeners are skipped instead of being set, so
     * no existing listener is cleared.
     */
    public static void show(Activity activity, boolean paramBoolean, DialogInterface.OnDismissListener dismissListener, LiveSubscribePreDialog$OnConfirmLiveSubscribe confirmListener, Bundle extras) {
        LiveSubscribePreDialog dialog = newInstance(activity, R.style.Theme_dialog_bottom_in_and_out, extras);
        dialog.setCanceledOnTouchOutside(false);

        if (dismissListener != null)
            dialog.setOnDismissListener(dismissListener);
        if (confirmListener != null)
            dialog.setOnConfirmListener(confirmListener);
        dialog.show();
    }

    private static LiveSubscribePreDialog newInstance(Activity activity, int theme, Bundle extras) {
        return new LiveSubscribePreDialog(activity,
                R.style.Theme_dialog_bottom_in_and_out, extras);
    }

    private void setOnConfirmListener(LiveSubscribePreDialog$OnConfirmLiveSubscribe listener) {
        this.confirmListener = listener;
    }

    /**
     * Reads the content from the extras and fills the views, changing nothing when the extras or
     * content are missing. The views must already have been found.
     */
    private void initData() {
        if (this.extras != null) {
            this.content = ((LiveSubscribeContent) this.extras.getParcelable("live_subscribe_content_key"));
            if (this.content != null) {
                // Hands the date, time and place text to formatLabel with detailView as the
                // target, passing 21 as given.
                LiveSubscribeUtils.formatLabel(this.detailView, this.content.dateText, this.content.timeText, this.content.placeText, 21);
                this.titleView.setText(this.content.title);
                this.nameView.setText(this.content.userName);
                // The gender flag picks which drawable appears on the name's end side.
                if (this.content.male)
                    this.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.live_user_male), null);
                else
                    this.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.live_user_female), null);
                // The cover load starts only after content is set, because the task reads
                // content.imagePath.
                new LiveSubscribePreDialog$2(this).execute(new Void[0]);
            }
        }
    }

    /**
     * Same view filling as initData, but for content that is already set, without reading the
     * extras.
     */
    private void bindContent() {
        if (this.content != null) {
            LiveSubscribeUtils.formatLabel(this.detailView, this.content.dateText, this.content.timeText, this.content.placeText, 21);
            this.titleView.setText(this.content.title);
            this.nameView.setText(this.content.userName);
            if (this.content.male)
                this.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.live_user_male), null);
            else
                this.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.live_user_female), null);
            new LiveSubscribePreDialog$2(this).execute(new Void[0]);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                // Records the cancel in the operation log before closing.
                OpLog.create("Dg").setSecondCode("Ad").setThirdCode("Ba").submit();
                dismiss();
                break;
            case R.id.subscribe_btn:
                // When TokenMoneyUtil.isFastClick returns true, the press is dropped before the
                // listener is reached.
                if (TokenMoneyUtil.isFastClick())
                return;

                // Dismissal happens only after the listener returns, and only when a listener
                // exists.
                if (confirmListener != null) {
                    confirmListener.confirm();
                    dismiss();
                }
                break;
        }
        return;
    }

    /**
     * Uses the share_dialog layout. The views are found and the buttons bound before any content
     * is applied.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share_dialog);
        findViewById(R.id.share_dialog);
        this.coverView = (AutoAttachRecyclingImageView) findViewById(R.id.cover);
        this.cancelButton = (Button) findViewById(R.id.cancel);
        this.confirmButton = (Button) findViewById(R.id.subscribe_btn);
        this.nameView = (TextView) findViewById(R.id.user_name);
        this.titleView = (TextView) findViewById(R.id.party_title);
        this.detailView = (TextView) findViewById(R.id.detail_info);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // A missing bundle or missing parcelable leaves the views at their layout defaults and
        // skips the cover load.
        if (extras != null) {
            // The cast works only if the bundle holds a LiveSubscribeContent under this key.
            content = (LiveSubscribeContent)extras.getParcelable("live_subscribe_content_key");
            if (content != null) {
                LiveSubscribeUtils.formatLabel(detailView, content.dateText, content.timeText, content.placeText, 21);
                this.titleView.setText(content.title);
                this.nameView.setText(content.userName);
                if (content.male)
                    this.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.live_user_male), null);
                else {
                    this.nameView.setCompoundDrawablesWithIntrinsicBounds(null, null, mActivity.getResources().getDrawable(R.drawable.live_user_female), null);
                }
                // A new task starts each time onCreate runs, and it sets the bitmap on coverView
                // when it completes.
                new LiveSubscribePreDialog$2(this).execute(new Void[0]);
            }
        }
    }
}
