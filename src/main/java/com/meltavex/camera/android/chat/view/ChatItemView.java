/*
 * Chat list row that observes a message model and updates its child views when the model reports
 * changes. setMessageModel registers the row with a model. onSubjectChanged stores the new
 * subject, detaching first from any previous one through onUpdate. onStatusChanged turns an
 * integer status into visibility, text or progress changes on child views found by id at call
 * time. onMessage passes voice playback states to the voice button.
 */
package com.meltavex.camera.android.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.chat.AudioChatListButton;
import com.meltavex.camera.android.chat.ChatMessageModel;
import com.meltavex.camera.android.chat.utils.CObserver;
import com.meltavex.camera.android.chat.utils.CSubject;
import com.meltavex.camera.android.chat.utils.ChatVoiceItemContainer;
import com.meltavex.camera.android.network.talk.db.MessageDirection;
import com.meltavex.camera.android.network.talk.utils.T;
import com.meltavex.camera.android.view.RoteProgressBar;

public class ChatItemView extends LinearLayout implements CObserver
{
	/**
	 * Subject this row currently observes; it is null whenever the row is detached.
	 */
	private CSubject subject = null;

	public ChatItemView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	/**
	 * Stops observing the current subject and forgets it. It does nothing when no subject is held.
	 */
	@Override
	public final void onUpdate()
	{
		if (subject != null)
		{
			subject.removeObserver(this);
			subject = null;
		}
	}

	/**
	 * Message 7 triggers a click on the voice layout. Any other value is passed, together with the
	 * direction, to the voice button as its new state.
	 */
	@Override
	public final void onMessage(int msg, MessageDirection type)
	{
		if (msg == 7)
			findViewById(R.id.voice_layout).performClick();
		else
			((AudioChatListButton) findViewById(R.id.voice_button)).setState(msg, type);
	}

	/**
	 * Makes this view the observer of model, so model's status changes redraw this row.
	 */
	public final void setMessageModel(ChatMessageModel model)
	{
		model.addObserver(this);
	}

	/**
	 * Detaching before storing the new subject means that, through this path, the row is
	 * registered with at most one subject.
	 */
	@Override
	public final void onSubjectChanged(CSubject subject)
	{
		if (this.subject != null)
			onUpdate();
		this.subject = subject;
	}

	@Override

	public final void onStatusChanged(int StatusType, int param) {

		switch (StatusType) {
		//语音时长计时状态
		case 0:
			AudioChatListButton voiceDuration = (AudioChatListButton) findViewById(R.id.voice_button);
			voiceDuration.nextFrame();
			break;
		// the view with id 2131628181 is shown by 2 and hidden by 3
		case 2:
			ImageView shownStatusView = (ImageView) findViewById(2131628181);
			if (shownStatusView != null) {
				shownStatusView.setVisibility(View.VISIBLE);
			}
			break;
		case 3:
			ImageView hiddenStatusView = (ImageView) findViewById(2131628181);
			if (hiddenStatusView != null) {
				hiddenStatusView.setVisibility(View.GONE);
			}
			break;
		//使用语音按钮，语音时长布局进行划拉显示
		case 4:
			ChatVoiceItemContainer voiceLayout = (ChatVoiceItemContainer) findViewById(R.id.voice_duration_container);
			voiceLayout.setLevel(param);
			// falls through to update the duration text as well
		//语音发送或者接收时长状态
		case 5:
			// Statuses 4 and 5 show the duration as two spaces, the number and a double-quote
			// mark. For example, param 12 gives two spaces followed by 12".
			TextView updateDuration = (TextView) findViewById(R.id.voice_duration);
			updateDuration.setText("  " + param + "\"");
			break;
			//重新发送流程
		case 6:
			// Status 6 shows the resend icon and hides the progress bar. Status 7 hides both, and
			// status 8 hides the icon and shows the bar.
			T.v("UI: Redraw ERROR in ChatItemView");
			ImageView resendView = (ImageView) findViewById(R.id.chat_fail);
			ProgressBar progressBar = (ProgressBar) findViewById(R.id.dialog_msg_progress);
			if(resendView != null){
				resendView.setVisibility(View.VISIBLE);
			}
			if(progressBar != null){
				progressBar.setVisibility(View.GONE);
			}
			break;
		case 7:
			T.v("UI: Redraw NOERROR in ChatItemView");
			ImageView noerrorResendView = (ImageView) findViewById(R.id.chat_fail);
			ProgressBar noerrorProgressBar = (ProgressBar) findViewById(R.id.dialog_msg_progress);
			if(noerrorResendView != null){
				noerrorResendView.setVisibility(View.GONE);	
			}
			if(noerrorProgressBar != null){
				noerrorProgressBar.setVisibility(View.GONE);
			}
			break;
		case 8:
			T.v("UI: Redraw SENDING in ChatItemView ");
			ImageView sendingResendView = (ImageView) findViewById(R.id.chat_fail);
			ProgressBar sendingProgressBar = (ProgressBar) findViewById(R.id.dialog_msg_progress);
			if(sendingResendView != null){
				sendingResendView.setVisibility(View.GONE);	
			}
			if(sendingProgressBar != null){
				sendingProgressBar.setVisibility(View.VISIBLE);
			}
			break;
		case 9:

			// Status 9 replaces the invite button with the welcome string in the content text,
			// then hides the resend icon and the progress bar.
			ImageView unRenNeedImageView = (ImageView) findViewById(R.id.button_invite_web);
			TextView webViewText = (TextView) findViewById(R.id.webview_content);
			String welcome = RenrenApplication.getContext().getResources().getString(R.string.chat_welcom);
			if(unRenNeedImageView != null && welcome != null){
				unRenNeedImageView.setVisibility(View.GONE);
				webViewText.setText(welcome);
			}	
			ImageView unNeedResendView = (ImageView) findViewById(R.id.chat_fail);
			ProgressBar unNeedProgressBar = (ProgressBar) findViewById(R.id.dialog_msg_progress);
			if(unNeedResendView != null){
				unNeedResendView.setVisibility(View.GONE);	
			}
			if(unNeedProgressBar != null){
				unNeedProgressBar.setVisibility(View.GONE);
			}
			break;
			// 语音发送的重发流程
		case 10:
			// Status 10 hides the same status image that statuses 2 and 3 toggle, and shows the
			// voice resend layout and the progress bar. Status 11 hides the layout and the bar.
			View voiceResendLayout = findViewById(2131628180);
			ProgressBar voiceProgressDialog = (ProgressBar) findViewById(R.id.dialog_msg_progress);
			ImageView failImageView = (ImageView) findViewById(2131628181);
			if (failImageView != null) {
				failImageView.setVisibility(View.GONE);
			}
			if (voiceResendLayout != null) {
				voiceResendLayout.setVisibility(View.VISIBLE);
			}
			if(voiceProgressDialog != null){
				voiceProgressDialog.setVisibility(View.VISIBLE);
			}
			break;
		case 11:
			View voiceErrorResendLayout = findViewById(2131628180);
			View voiceErrorProgressDialog = findViewById(R.id.dialog_msg_progress);
			if(voiceErrorResendLayout != null){
				voiceErrorResendLayout.setVisibility(View.GONE);
			}	
			if(voiceErrorProgressDialog != null){
				voiceErrorProgressDialog.setVisibility(View.GONE);
			}
			break;
			//最近联系列表下拉刷新进度弹框
		case 12:
			// Statuses 12 to 14 share one progress bar: 12 shows it with param as the maximum, 13
			// shows it with param as the progress, and 14 hides it.
			RoteProgressBar mProgressBar = (RoteProgressBar) findViewById(R.id.friendchatlist_updatebutton);
			if (mProgressBar != null) {
				mProgressBar.setVisibility(View.VISIBLE);
				mProgressBar.setMax(param);
			}
			break;
			//根据进度条换算进度
		case 13:
			RoteProgressBar setProgressbar = (RoteProgressBar) findViewById(R.id.friendchatlist_updatebutton);
			if (setProgressbar != null) {
				setProgressbar.setVisibility(View.VISIBLE);
				setProgressbar.setProgress(param);
			}
			break;
			//隐藏复用的进度条
		case 14:
			RoteProgressBar hideProgressbar = (RoteProgressBar) findViewById(R.id.friendchatlist_updatebutton);
			if (hideProgressbar != null) {
				hideProgressbar.setVisibility(View.GONE);
			}
			break;

		case 15 :
			// Status 15 shows the upload layout and resets its bar to 0 out of 100, but only when
			// both views exist. Status 16 then sets the bar's progress to param.
			View contentLayout = findViewById(R.id.image_upload_layout);
			ProgressBar progress = (ProgressBar) findViewById(R.id.image_upload_progressbar);
			if (progress != null && contentLayout != null) {
				contentLayout.setVisibility(View.VISIBLE);
				progress.setMax(100);
				progress.setProgress(0);
			}
			break;
		case 16 :
			ProgressBar playingBar = (ProgressBar) findViewById(R.id.image_upload_progressbar);
			if (playingBar != null) {
				playingBar.setVisibility(View.VISIBLE);
				playingBar.setProgress(param);
			}
			break;
		case 17 :
			// Status 17 hides the upload layout. A positive param also switches the image to the
			// play icon.
			View playedView = findViewById(R.id.image_upload_layout);
			ImageView playedImageBtn = (ImageView) findViewById(R.id.image_upload_fail);
			if (playedView != null) {
				playedView.setVisibility(View.GONE);
			}
			if (playedImageBtn != null && param > 0) {
				playedImageBtn.setImageResource(R.drawable.voice_play);
			}
			break;
		// Status 1 and any value outside 0 to 17 end here and change nothing.
		default:
			break;
		}
	}

}
