/*
 * Dialog that hosts the reward animation. Views are inflated in the constructor, and each call to
 * show starts the frame thread. When the last frame is drawn, a repeating timer drives upgrade
 * animations. When playback ends, a click dismisses the dialog, and onStop cancels the timer.
 */
package com.meltavex.camera.android.like;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

import java.util.Timer;

public class LikeRewardAnimDialog extends Dialog{
	Context mContext;
	public Handler handler = new LikeRewardAnimDialog$1(this);
	
	Timer timer;
	
	private LayoutInflater inflater;
	private View contentView;
	FrameLayout clickArea;
	public LikeRewardAnim rewardAnim;
	
	public LikeRewardAnimDialog(Context context, int themeResId) {
		super(context, 2131296531);
		mContext = context;
		
		initViews();

	}
	
	private void initViews() {
		timer = new Timer();
		inflater = (LayoutInflater) RenrenApplication.getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(2130968878, null);
		clickArea = (FrameLayout) contentView.findViewById(R.id.click_area_id);
		rewardAnim = (LikeRewardAnim) contentView.findViewById(R.id.LikeRewardAnim_id);
		
		rewardAnim.setAnimListener(new LikeRewardAnimDialog$2(this));
	}
	
	private void startAnimationThread() {
		new Thread(new LikeRewardAnimDialog$3(this)).start();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(contentView);
	}
	
	
	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling stops the repeating upgrade task; a cancelled Timer cannot be scheduled
		// again.
		if(timer != null) {
			timer.cancel();
		}
	}
	
	@Override
	public void show() {
		// onCreate runs during super.show and sets the content view before the frame thread
		// starts.
		super.show();
		startAnimationThread();
	}
}
