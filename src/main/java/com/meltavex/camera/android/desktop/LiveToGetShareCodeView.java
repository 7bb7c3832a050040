/*
 * Builds the share-code view. The constructor stores the activity, the label and the room, player
 * and sharer ids, then inflates the layout. It shows the label inside 【】 brackets and attaches the
 * touch and click listeners. setDialog supplies the Dialog that those listeners dismiss; until it
 * is called they only broadcast dismissShareCodeAction.
 */
package com.meltavex.camera.android.desktop;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;

public class LiveToGetShareCodeView {
	public View rootView;
	/**
	 * Action string that every close path broadcasts, with share_code_dialog_show set to false.
	 */
	public static String dismissShareCodeAction = "com.meltavex.camera.android.desktop.dimiss.share.code.dialog";
	Activity mActivity;
	private TextView closeButton;
	private TextView enterRoomButton;
	private TextView codeLabel;
	private String label;
	/**
	 * These package-private fields are read by the listener classes. A null roomId makes the enter
	 * button only close the view.
	 */
	String playerId;
	String sharedUserId;
	String roomId;
	/**
	 * Null until setDialog is called, and every dismiss path checks it before calling dismiss.
	 */
	Dialog dialog;
	
	public LiveToGetShareCodeView(Activity activity, String label, String roomId, String playerId, String sharedUserId) {
		this.mActivity = activity;
		this.label = label;
		this.roomId = roomId;
		this.playerId = playerId;
		this.sharedUserId = sharedUserId;
		initView();
	}
	
	/**
	 * Not called from the constructor; initView attaches the same three listeners itself.
	 */
	private void bindListeners() {
        rootView.setOnTouchListener(new LiveToGetShareCodeView$1(this));
        closeButton.setOnClickListener(new LiveToGetShareCodeView$2(this));
        enterRoomButton.setOnClickListener(new LiveToGetShareCodeView$3(this));
    }

    /**
     * Same close steps the listeners repeat inline: dismiss the dialog if one is set, then
     * broadcast the hide flag.
     */
    private void dismissShareCodeDialog() {

		if(dialog != null) {
    		dialog.dismiss();
    	}
    	Intent shareCodeDialog = new Intent(dismissShareCodeAction);
		shareCodeDialog.putExtra("share_code_dialog_show", false);
		RenrenApplication.getContext().sendBroadcast(shareCodeDialog);
	}

	public final void setDialog(Dialog dialog) {
		this.dialog = dialog;
	}

	private void initView() {
		LayoutInflater inflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(2130968956 , null);
        closeButton = (TextView)rootView.findViewById(2131625722);
        enterRoomButton = (TextView)rootView.findViewById(2131625723);
        codeLabel = (TextView)rootView.findViewById(2131625720);
        // For example, a label of ABC is displayed as 【ABC】, and a null label as 【null】.
        codeLabel.setText("【"+label+"】");
        rootView.setOnTouchListener(new LiveToGetShareCodeView$1(this));
        closeButton.setOnClickListener(new LiveToGetShareCodeView$2(this));
        enterRoomButton.setOnClickListener(new LiveToGetShareCodeView$3(this));
    }

}
