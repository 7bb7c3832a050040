/*
 * Builds the share panel view for a live room and wires its close and share-target icons. The
 * constructor inflates the layout through the activity and attaches one listener per icon. Those
 * listeners reach shared state through the package-visible shareData and mActivity fields and the
 * static helpers. The helpers copy a share text built from the room owner and the current user to
 * the clipboard and start an external app by package name. Dismissal works only after a Dialog has
 * been passed to setDialog; until then the close paths do nothing.
 */
package com.meltavex.camera.android.live;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.utils.ShareCommandUtils;
import com.meltavex.camera.android.utils.Variables;

public class LiveShareCodeView {

	public View shareView;
	LiveShareData shareData;
	private RelativeLayout rootLayout;
	// 	关闭
    private ImageView closeView;
	// 	微信
    private ImageView wechatButton;
	// 	QQ
    private ImageView qqButton;
	// 	微博
    private ImageView weiboButton;
    
    Activity mActivity;
    public Dialog dialog;
    private Context mContext;

    /**
     * shareData must be non-null before any share tap, because the listeners read its roomId and
     * user fields directly.
     */
    public LiveShareCodeView(Activity activity, LiveShareData shareData) {
    	this.mActivity = activity;
    	this.shareData = shareData;
    	initView();
    	// Listeners are bound after initView because they attach to the views it looks up.
    	bindClickListeners();
	}
    
    private void initView() {
    	LayoutInflater layoutInflater = (LayoutInflater) mActivity.getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
        shareView = layoutInflater.inflate(2130968945, null);
        shareView.findViewById(R.id.share_bottom_root_layout);
        closeView = (ImageView) shareView.findViewById(R.id.share_close_view);
        wechatButton = (ImageView) shareView.findViewById(R.id.share_wechat_button);
        qqButton = (ImageView) shareView.findViewById(R.id.share_qq_button);
        weiboButton = (ImageView) shareView.findViewById(R.id.share_weibo_button);
    }

	private void bindClickListeners() {
	    closeView.setOnClickListener(new LiveShareCodeView$1(this));
		qqButton.setOnClickListener(new LiveShareCodeView$2(this));
        wechatButton.setOnClickListener(new LiveShareCodeView$3(this));
        weiboButton.setOnClickListener(new LiveShareCodeView$4(this));
	}

	private void dismissDialog() {
		if(this.dialog != null) {
			this.dialog.dismiss();
		}
	}

	// Called by the click listener classes
	static void closeDialog(LiveShareCodeView view) {
		if(view.dialog != null) {
			view.dialog.dismiss();
		}
	}

	private void copyRoomIdToClipboard() {
		ClipboardManager clipboard = (ClipboardManager) mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText(null, 
				ShareCommandUtils.buildShareText(shareData.userName, shareData.userId,Variables.user_name,Variables.user_id, shareData.roomId));
        new StringBuilder(" ROOMID (SEND) : ").append(shareData.roomId);
        clipboard.setPrimaryClip(clipData);
	}

	// Called by the click listener classes
	static void copyRoomId(LiveShareCodeView view) {
		// The share text joins the room owner's name and id from shareData with the current user's
		// name and id from Variables, plus the room id. The clip carries a null label and replaces
		// any earlier primary clip.
		ClipboardManager clipboard = (ClipboardManager) view.mActivity.getSystemService(Context.CLIPBOARD_SERVICE);
		ClipData clipData = ClipData.newPlainText(null, 
				ShareCommandUtils.buildShareText(view.shareData.userName, view.shareData.userId,Variables.user_name,Variables.user_id, view.shareData.roomId));
        new StringBuilder(" ROOMID (SEND) : ").append(view.shareData.roomId);
        clipboard.setPrimaryClip(clipData);
	}

	/**
	 * getLaunchIntentForPackage returns null when the package has no launch entry. Any exception
	 * raised by the lookup or the launch is caught, and a long toast is shown instead.
	 */
	public static void launchApp(String packageName) { 
		try { 
	        Intent intent = RenrenApplication.getContext().getPackageManager().getLaunchIntentForPackage(packageName); 
	        RenrenApplication.getContext().startActivity(intent); 
		} catch (Exception e) {
			Toast.makeText(RenrenApplication.getContext(), "没有安装", Toast.LENGTH_LONG).show();
		}
	}
	/**
	 * The close and share buttons can dismiss something only after this has been called with the
	 * dialog hosting shareView.
	 */
	public final void setDialog(Dialog dialog) {
	    this.dialog = dialog;
	}

}
