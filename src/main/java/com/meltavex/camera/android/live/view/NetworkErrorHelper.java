/*
 * Shows and removes two network-failure UIs for live streaming. The first is a RenrenConceptDialog
 * whose text and buttons depend on an error code. The second is a full-screen FullScreenGuideView
 * with the user's avatar and name plus leave, restart and close controls. The helper holds the
 * latest of each in a field; the numbered NetworkErrorHelper$ listeners call back into
 * dismissErrorGuide, and the dismiss methods null the fields so the is...Showing checks then
 * return false. What each control does is chosen by the concrete activity type,
 * LiveRecorderActivity or NewDesktopActivity.
 */
package com.meltavex.camera.android.live.view;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.desktop.NewDesktopActivity;
import com.meltavex.camera.android.img.recycling.LoadOptions;
import com.meltavex.camera.android.img.recycling.view.RoundedImageView;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.live.service.RecorderDataSaveHelper;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.ui.view.FullScreenGuideView;
import com.meltavex.camera.android.utils.Variables;

public class NetworkErrorHelper {

    /**
     * Latest dialog created by showErrorDialog; null before the first one and after
     * dismissErrorDialog.
     */
    private RenrenConceptDialog errorDialog = null;
    /**
     * Guide from the most recent showNetworkErrorGuide call; dismissErrorGuide resets it to null.
     */
    private FullScreenGuideView guideView = null;

    /**
     * Returns the single instance held by NetworkErrorHelper$SigleInstance, which is created the
     * first time the holder's field is read.
     */
    private static NetworkErrorHelper getInstance() {
        return NetworkErrorHelper$SigleInstance.INSTANCE;
    }
    
    /**
     * Removes both UIs, first the guide and then the dialog; each step does nothing when its field
     * is already null.
     */
    private void destroy() {
        dismissErrorGuide();
        dismissErrorDialog();
    }
    
    /**
     * Each call builds a fresh guide and overwrites guideView, so dismissErrorGuide and
     * isErrorGuideShowing act only on the guide from the latest call.
     */
    public final void showNetworkErrorGuide(Activity activity) {
        this.guideView = new FullScreenGuideView(activity);
        
        this.guideView.setBackgroundColor(activity.getResources().getColor(2131558917));
        
        LayoutInflater inflater = activity.getLayoutInflater();
        Resources res = activity.getResources();
        
        // Inflated with no parent, so the XML root's layout params are not applied; the params are
        // set by hand further down.
        View view = inflater.inflate(res.getLayout(2130968872), null);
        
        Button leaveButton = (Button) view.findViewById(R.id.live_nw_error_close_left);
        Button restartButton = (Button) view.findViewById(R.id.live_nw_error_close_right);
        ImageView imageView = (ImageView) view.findViewById(R.id.live_nw_error_close_btn);
        RoundedImageView headImage = (RoundedImageView) view
                .findViewById(R.id.live_nw_error_head_image);
        TextView userName = (TextView) view.findViewById(R.id.live_nw_error_user_name);
        // One data-save helper per guide, handed to the close-icon listener, which clears its data
        // on click.
        RecorderDataSaveHelper dataSaveHelper = new RecorderDataSaveHelper(activity);
        // Starts empty; the restart listener adds a "from" entry before using it as the recorder's
        // extras.
        Bundle bundle = new Bundle();
        // Avatar and name come from the recorder's roomInfo, or from the global Variables on the
        // desktop; for any other activity type both views keep what the layout gives them.
        if (activity instanceof LiveRecorderActivity) {
            LoadOptions headOptions = new LoadOptions();
            headOptions.imageOnFail = 2130837879;
            headImage.loadImage(((LiveRecorderActivity) activity).roomInfo.headUrl);
            userName.setText(((LiveRecorderActivity) activity).roomInfo.playerName);
        } else if (activity instanceof NewDesktopActivity) {
            LoadOptions headOptions = new LoadOptions();
            headOptions.imageOnFail = 2130837879;
            headImage.loadImage(Variables.head_url);
            userName.setText(Variables.user_name);
        }
        
        // Every guide listener receives this helper and the activity so it can close the guide and
        // branch on the activity type.
        leaveButton.setOnClickListener(new NetworkErrorHelper$5(this, activity));

        restartButton.setOnClickListener(new NetworkErrorHelper$6(this, activity, bundle));
        
        imageView.setOnClickListener(new NetworkErrorHelper$7(this, activity, dataSaveHelper));
        
        this.guideView.addViewWithGravity(view,
                Gravity.CENTER, 0, 0, 0, 0, null);
        
        // Makes the inflated content match its parent's width and height inside the guide.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(layoutParams);
        
        this.guideView.setDismissOnClick(false);
        this.guideView.show();
    }
    
    /**
     * Dismisses and drops the held dialog; returns true whenever one was held, even if the user
     * had already closed it, and false when the field was null.
     */
    public final boolean dismissErrorDialog() {
        boolean dismissed = false;
        if (errorDialog != null) {
            errorDialog.dismiss();
            dismissed = true;
            errorDialog = null;
        }
        
        return dismissed;
    }
    
    /**
     * Dismisses the guide from the latest showNetworkErrorGuide call and clears the field, so a
     * second call does nothing.
     */
    public final void dismissErrorGuide() {
        if (guideView != null) {
            this.guideView.dismiss();
            this.guideView = null;
        }
    }
    
    /**
     * A dialog the user closed stays in the field, so both the null check and isShowing are needed
     * for a true result.
     */
    public final boolean isErrorDialogShowing() {
        return errorDialog != null && errorDialog.isShowing();
    }

    /**
     * False when no guide has been shown since the last dismissErrorGuide; otherwise reports
     * whether the held guide is on screen.
     */
    public final boolean isErrorGuideShowing() {
        return guideView != null ? guideView.isShowing() : false;
    }
    
    /**
     * errorCode only picks between two variants. Any non-zero value gives a title with buttons
     * handled by $1, which finishes the activity, and $2, which only dismisses the guide. Zero
     * adds a message, with buttons handled by $3 and $4, which end the live room or restart
     * streaming and need a LiveRecorderActivity.
     */
    public final void showErrorDialog(final Activity activity, final int errorCode) {
        RenrenConceptDialog.Builder confirmDialogBuilder = new RenrenConceptDialog.Builder(activity);
        confirmDialogBuilder.setCanceledOnTouchOutside(true);
        
        if (errorCode != 0) {
            confirmDialogBuilder.setTitle("网络连接异常...");
            confirmDialogBuilder.setNegativeButton("离开直播", new NetworkErrorHelper$1(this, activity));
            
            confirmDialogBuilder.setPositiveButton("继续观看", new NetworkErrorHelper$2(this));
        } else {
            confirmDialogBuilder.setTitle("Sorry啦，网络出错了！");
            confirmDialogBuilder.setMessage("请检查网络设置，重新开始直播");
            confirmDialogBuilder.setNegativeButton("结束直播",
                    new NetworkErrorHelper$3(this, activity));
            confirmDialogBuilder.setPositiveButton("重新连接",
                    new NetworkErrorHelper$4(this, activity));
        }
        
        // While a dialog is showing, later calls build a builder but show nothing. The first dialog's
        // text stays until it is closed or dismissErrorDialog clears the field.
        if (errorDialog == null || !errorDialog.isShowing()) {
            errorDialog = confirmDialogBuilder.create();
            // Key handling comes from the shared back-key listener in LiveRoomDialogHelper.
            errorDialog.setOnKeyListener(LiveRoomDialogHelper.backKeyListener);
            errorDialog.show();
        }
    }

}
