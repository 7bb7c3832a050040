/*
 * Holds the live room's dialogs and decides which one may appear. showLeaveDialog,
 * showAlertLeaveDialog and showVideoOverDialog first dismiss most of the other tracked dialogs,
 * then reuse or create their own. The video-over dialog takes priority: onEnterRoom,
 * EnterFailureTask and showNetworkUnstable do nothing while it shows, and a visible leave dialog
 * also blocks the first two. Network error UI is delegated to the NetworkErrorHelper created in
 * the constructor. Android dialogs must be handled on the UI thread, so showEnterFailure and
 * showEndLiveDialog post their work with runOnUiThread. release closes everything when the room
 * goes away.
 */
package com.meltavex.camera.android.live.view;

import com.meltavex.camera.android.live.LiveRoomLeaveDialog$Builder;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.live.BaseLiveRoomFragment;
import com.meltavex.camera.android.live.LiveCommentManager;
import com.meltavex.camera.android.live.LiveRoomInfo;
import com.meltavex.camera.android.live.LiveRoomLeaveDialog;
import com.meltavex.camera.android.live.LiveShareData;
import com.meltavex.camera.android.live.LiveVideoOverDialog;
import com.meltavex.camera.android.live.LiveVideoOverDialog.LiveVideoOverResponse;
import com.meltavex.camera.android.live.LiveVideoShareDialog;
import com.meltavex.camera.android.live.model.LiveRoomAudienceModel;
import com.meltavex.camera.android.statisticsLog.OpLog;
import com.meltavex.camera.android.ui.RenrenConceptDialog;
import com.meltavex.camera.android.utils.Variables;

public class LiveRoomDialogHelper {
    /**
     * Package-private, like videoOverDialog, networkErrorHelper and endLiveDialog, because the
     * helper's Runnable classes read these fields directly.
     */
    LiveRoomLeaveDialog leaveDialog = null;
    LiveVideoOverDialog videoOverDialog = null;
    private LiveVideoShareDialog shareDialog = null;
    NetworkErrorHelper networkErrorHelper = null;
    private LiveVideoPersonalInfoDialog personalInfoDialog = null;
    private RenrenConceptDialog listDialog = null;
    private RenrenConceptDialog confirmDialog = null;
    private LiveRoomLeaveDialog alertLeaveDialog = null;
    /**
     * Stays null until the first end-live dialog is built; dismissEndLiveDialog sets it back to
     * null.
     */
    RenrenConceptDialog endLiveDialog;

    public LiveRoomDialogHelper() {
        // The other methods use this helper without a null check; isNetworkErrorShown is the only
        // one that checks.
        networkErrorHelper = new NetworkErrorHelper();
    }

    /**
     * 关闭其它弹出框并显示无网络提示界面
     * 
     * @param activity
     */
    public final void onEnterRoom(Activity activity) {

        /** 在show其它dialog之前，需要判断后端是否返回结束协议，即是否已经显示videoOverDialog 或者leaveDialog. 同一时间只显示一个dialog**/
        if (videoOverDialog == null || !videoOverDialog.isShowing()) {
            if (this.leaveDialog != null && this.leaveDialog.isShowing()) {
                // 退出确认框显示时不弹出其它dialog
            } else {
                // Reached only when neither the over dialog nor the leave dialog is showing; the
                // share dialog is closed here too.
                OpLog.create("Bl").setAction("Ea").commit();
                dismissAlertLeaveDialog();
                dismissShareDialog();
                this.networkErrorHelper.dismissErrorDialog();
                this.networkErrorHelper.dismissErrorGuide();
                dismissPersonalInfoDialog();
                dismissListDialog();
                dismissConfirmDialog();
                // The no-network guide opens last, after dismissErrorGuide above has removed any
                // earlier one.
                this.networkErrorHelper.showNetworkErrorGuide(activity);
            }
        }
    }

    /**
     * 显示一个确认信息框
     * 
     * @param activity
     * @param messageId
     * @param listener
     */
    public final void showMessageDialog(final Activity activity, final int messageId,
            android.view.View.OnClickListener listener) {
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(activity);
        builder.setMessage(messageId).setPositiveButton(2131427987, listener)
                .setNegativeButton(2131427984, new AlertNegativeListener(this));
        // confirmDialog is shared with showConfirmDialog, so dismissConfirmDialog closes whichever
        // of the two was built last.
        this.confirmDialog = builder.create();
        this.confirmDialog.show();
    }

    /**
     * 显示离开直播的弹出框
     * 
     * @param activity
     * @param onClickListener
     * @param onPositiveClickListener
     */
    public final void showLeaveDialog(final Activity activity, final View.OnClickListener onClickListener,
            final View.OnClickListener onPositiveClickListener, boolean isLost, String netWorkError) {

        // Every tracked dialog except the video-over and end-live ones is cleared before the leave
        // dialog shows.
        dismissLeaveDialog();
        dismissShareDialog();
        this.networkErrorHelper.dismissErrorDialog();
        this.networkErrorHelper.dismissErrorGuide();
        dismissPersonalInfoDialog();
        dismissListDialog();
        dismissConfirmDialog();
        dismissAlertLeaveDialog();
        // The dialog and both click listeners are set only when it is first created. Later calls
        // reuse the same dialog and update only the message text.
        if (leaveDialog == null) {
            leaveDialog = new LiveRoomLeaveDialog$Builder(activity).create();
            leaveDialog.setCanceledOnTouchOutside(false);
            leaveDialog.setNegativeClickListener(onClickListener);
            leaveDialog.setPositiveClickListener(onPositiveClickListener);
        }
        leaveDialog.setMessage(netWorkError);
        leaveDialog.show();
    }

    /**
     * 
     * @param activity
     * @param onClickListener
     * @param onPositiveClickListener
     * @param isLost
     * @param netWorkError
     * @param negativeMessage
     * @param positiveMessage
     */
    public final void showAlertLeaveDialog(final Activity activity, final View.OnClickListener onClickListener,
            final View.OnClickListener onPositiveClickListener, boolean isLost, String netWorkError,
            String negativeMessage, String positiveMessage) {
        // Same clearing as showLeaveDialog, and the leave dialog is closed as well.
        dismissAlertLeaveDialog();
        dismissLeaveDialog();
        dismissShareDialog();
        networkErrorHelper.dismissErrorDialog();
        networkErrorHelper.dismissErrorGuide();
        dismissPersonalInfoDialog();
        dismissListDialog();
        dismissConfirmDialog();
        // Built once with left-aligned, vertically centred text. Later calls reuse it and update
        // only the message and the two button labels.
        if (alertLeaveDialog == null) {
            alertLeaveDialog = new LiveRoomLeaveDialog$Builder(activity).create();
            alertLeaveDialog.setCanceledOnTouchOutside(false);
            alertLeaveDialog.setMessageGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
            alertLeaveDialog.setNegativeClickListener(onClickListener);
            alertLeaveDialog.setPositiveClickListener(onPositiveClickListener);
        }
        alertLeaveDialog.setMessage(netWorkError);
        alertLeaveDialog.setButtonTexts(negativeMessage, positiveMessage);
        alertLeaveDialog.show();
    }

    /**
     * 在UI线程中显示错误提示框
     * 
     * @param activity
     * @param liveFragment
     * @param i
     */
    public final void showEnterFailure(Activity activity, BaseLiveRoomFragment liveFragment, int i) {
        // EnterFailureTask receives the activity, the fragment and the code, and decides on the UI
        // thread whether the error dialog may appear.
        activity.runOnUiThread(new EnterFailureTask(this, activity, liveFragment, i));
    }

    public final void showPersonalInfoDialog(Activity activity, BaseLiveRoomFragment baseLiveRoomFragment,
            LiveRoomAudienceModel liveRoomAudienceModel, LiveCommentManager liveCommentManager) {
        // Both branches end with a new dialog built from the current arguments. The else branch
        // first dismisses the previous one so it is not left on screen.
        if (personalInfoDialog == null) {
            personalInfoDialog = new LiveVideoPersonalInfoDialog(activity, liveRoomAudienceModel, liveCommentManager);
            personalInfoDialog.setDialogHelper(this);
            // A null fragment is allowed; the dialog is then created without one.
            if (baseLiveRoomFragment != null) {
                personalInfoDialog.setRoomFragment(baseLiveRoomFragment);
            }
        } else {
            personalInfoDialog.dismiss();
            personalInfoDialog = new LiveVideoPersonalInfoDialog(activity, liveRoomAudienceModel, liveCommentManager);
            personalInfoDialog.setDialogHelper(this);
            if (baseLiveRoomFragment != null) {
                personalInfoDialog.setRoomFragment(baseLiveRoomFragment);
            }
        }
        personalInfoDialog.show();
    }

    /**
     * 显示确认弹出框
     * 
     * @param context
     * @param content
     * @param l
     */
    public final void showConfirmDialog(Activity context, String content, final View.OnClickListener l) {
        // Works like showMessageDialog but takes message text instead of a resource id.
        RenrenConceptDialog.Builder builder = new RenrenConceptDialog.Builder(context);
        builder.setMessage(content).setPositiveButton(2131427987, l)
                .setNegativeButton(2131427984, new ConfirmNegativeListener(this));
        this.confirmDialog = builder.create();
        this.confirmDialog.show();
    }

    /**
     * 弹出菜单
     * 
     * @param activity
     * @param contents
     * @param onItemClickListener
     */
    public final void showListDialog(Activity activity, String[] contents,
            AdapterView.OnItemClickListener onItemClickListener) {
        // 显示列表类型
        this.listDialog = new RenrenConceptDialog.Builder(activity).create();
        // Each call builds a new list dialog with its title hidden. The contents become rows
        // handled by onItemClickListener, and listDialog keeps only the latest dialog.
        this.listDialog.setTitleVisible(false);
        this.listDialog.setItems(contents, onItemClickListener);
        this.listDialog.show();

    }

    public final void showVideoOverDialog(Context context, LiveRoomInfo liveRoomInfo, boolean hostLeave,
            LiveVideoOverResponse response, int enterType) {

        // Every tracked dialog, including the end-live one, is closed before the over dialog
        // shows.
        dismissVideoOverDialog();
        dismissLeaveDialog();
        dismissShareDialog();
        this.networkErrorHelper.dismissErrorDialog();
        this.networkErrorHelper.dismissErrorGuide();
        dismissPersonalInfoDialog();
        dismissListDialog();
        dismissConfirmDialog();
        dismissAlertLeaveDialog();
        dismissEndLiveDialog();
        // Status comes from enterType. 0 keeps 1, and 1 gives 0. 2 gives 3 when the room's
        // playerId equals Variables.user_id, otherwise 2. Any other value gives -1. For example,
        // enterType 2 with playerId equal to the current user_id yields 3.
        int status = 1;
        if (enterType != 0) {
            if (enterType == 2) {
                // liveRoomInfo must be non-null when enterType is 2.
                if (liveRoomInfo.playerId == Variables.user_id) {
                    status = 3;
                } else {
                    status = 2;
                }
            } else if (enterType == 1) {
                status = 0;
            } else {
                status = -1;
            }
        }

        // Created only while the field is null, and dismissVideoOverDialog never clears it. So the
        // room info, status and response from the first call stay, and later calls just show it
        // again.
        if (videoOverDialog == null) {
            videoOverDialog = new LiveVideoOverDialog.Builder(context).create(liveRoomInfo, status);
            videoOverDialog.setOverResponse(response);
            videoOverDialog.setCanceledOnTouchOutside(false);
            videoOverDialog.setOnKeyListener(new VideoOverKeyListener(this, response));
        }
        videoOverDialog.show();
    }

    public final void dismissShareDialog() {
        // shareDialog is assigned only by showShareDialog.
        if (this.shareDialog != null && this.shareDialog.isShowing()) {
            shareDialog.dismiss();
        }
    }

    public final void dismissPersonalInfoDialog() {
        if (personalInfoDialog != null && personalInfoDialog.isShowing()) {
            personalInfoDialog.dismiss();
        }
    }

    /**
     * 关闭弹出菜单
     */
    public final void dismissListDialog() {
        if (this.listDialog != null && this.listDialog.isShowing()) {
            this.listDialog.dismiss();
        }
    }

    public final void dismissConfirmDialog() {
        if (this.confirmDialog != null && this.confirmDialog.isShowing()) {
            this.confirmDialog.dismiss();
        }
    }

    /**
     * 是否显示无网络提示界面，无需恢复界面
     * 
     * @return
     */
    public final boolean isNetworkErrorShown() {
        // Reports the no-network guide, while isShowing reports the error dialog.
        if (this.networkErrorHelper != null) {
            return this.networkErrorHelper.isErrorGuideShowing();
        }
        return false;
    }

    /**
     * 检测是否显示无网络界面，如果显示，需要隐藏，如果没有显示，不需要做处理
     * 
     * @return
     */
    public final boolean checkNetworkAvailable() {
        // Despite its name, this only dismisses the error dialog and passes back
        // NetworkErrorHelper's result unchanged.
        return this.networkErrorHelper.dismissErrorDialog();
    }

    public final boolean isShareDialogShowing() {
        if (this.shareDialog == null) {
            return false;
        }
        return this.shareDialog.isShowing();
    }

    /**
     * 如果退出确认窗口显示着就关闭
     */
    public final void dismissLeaveDialog() {
        // The dialog object is kept after dismissal so showLeaveDialog can show it again.
        if (this.leaveDialog != null && this.leaveDialog.isShowing()) {
            this.leaveDialog.dismiss();
        }

    }

    public final void dismissVideoOverDialog() {
        if (videoOverDialog != null && videoOverDialog.isShowing()) {
            videoOverDialog.dismiss();
        }
    }

    public final void dismissAlertLeaveDialog() {
        // Dialog.dismiss returns without effect on a dialog that is not showing, so no isShowing
        // check is needed.
        if (alertLeaveDialog != null) {
            alertLeaveDialog.dismiss();
        }
    }

    public final void dismissEndLiveDialog() {
        if (endLiveDialog != null && endLiveDialog.isShowing()) {
            endLiveDialog.dismiss();
            // Cleared after dismissal; EndLiveTask builds a fresh dialog whenever none is showing.
            endLiveDialog = null;
        }
    }

    public final void showEndLiveDialog(Activity activity, String message) {
        // Callable from any thread; EndLiveTask does the dialog work on the UI thread.
        activity.runOnUiThread(new EndLiveTask(this, activity, message));
    }

    /**
     * The network error (retry) dialog is the one the room watches.
     */
    public final boolean isShowing() {
        return this.networkErrorHelper.isErrorDialogShowing();
    }

    public final void dismiss() {
        // Closes only the error dialog; the guide and the other dialogs stay, so call release to
        // close everything.
        this.networkErrorHelper.dismissErrorDialog();
    }

    /**
     * Closes every dialog the room may still hold when it is destroyed.
     */
    public final void release() {
        dismissLeaveDialog();
        dismissAlertLeaveDialog();
        dismissVideoOverDialog();
        dismissShareDialog();
        dismissPersonalInfoDialog();
        dismissListDialog();
        dismissConfirmDialog();
        dismissEndLiveDialog();
        this.networkErrorHelper.dismissErrorGuide();
        this.networkErrorHelper.dismissErrorDialog();
    }

    public final void resetNetworkState(Runnable runnable) {
        // Hides only the no-network guide, and leaves the error dialog as it is.
        this.networkErrorHelper.dismissErrorGuide();
    }

    private void showNetworkUnstable(Activity activity) {
        /** 在show其它dialog之前，需要判断后端是否返回结束协议，即是否已经显示videoOverDialog**/
        if (videoOverDialog == null || !videoOverDialog.isShowing()) {
            // Shows the end-live dialog with a fixed unstable-network message; EndLiveTask still
            // skips this if one is already showing.
            showEndLiveDialog(activity, "直播失败啦，您的网络并不稳定，请检查网络。");
        }
    }

    /**
     * A single instance serves every dialog it is set on, because BackKeyListener keeps no state.
     */
    public static DialogInterface.OnKeyListener backKeyListener = new BackKeyListener();

    private void showShareDialog(Activity activity, final LiveShareData liveShareData) {
        // Built once; later calls bind the new share data to the same dialog instead of creating
        // another.
        if (this.shareDialog == null) {
            shareDialog = new LiveVideoShareDialog(activity, liveShareData);

        } else {
            shareDialog.bindShareData(liveShareData);

        }
        shareDialog.show();
    }
}
