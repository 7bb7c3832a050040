/*
 * Press-and-hold voice recorder control: a touch on the record button starts the mic view's timer,
 * sliding over the lock or cancel icons highlights them, and the release point decides the
 * outcome. Outcomes reach the handler set with setVoiceManagerHandler as messages whose what is a
 * MotionEvent action code (0 down, 1 up, 2 move, 3 cancel) and whose arg1 is sendFlag as 1 or 0.
 * Releasing on cancel sends arg1 0. Releasing elsewhere, tapping while locked, or the mic view's
 * 60-second stop sends arg1 1. Branches that reset the mic themselves detach the handler around
 * resetMic, so StopRecordListenerAdapter adds no second message.
 */
package com.meltavex.camera.android.chat.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

public class ChatVoicePublisherView extends RelativeLayout {

    private static final String TAG = "ChatVoicePublisherView";

    ImageView cancelView;

    /**
     * Screen-coordinate bounds of cancelView. It stays null until checkKeyUp or checkMoveRange
     * first measures it, and is reused afterwards; lockRect works the same way for lockView.
     */
    Rect cancelRect;

    TextView statusText;

    View recordButton;

    Rect rectButton;

    ImageView lockImage;

    Rect lockRect;

    ImageView lockView;

    /**
     * Set to System.currentTimeMillis on each ACTION_DOWN that passes the storage checks.
     */
    public long startTime;

    ChatVoiceMicView micView;

    /**
     * True after a release over the lock icon. While it is set, TouchListener returns false, so
     * taps reach ClickListener.
     */
    boolean locked = false;
    boolean sendFlag = true;
    ProgressBar progressBar;
    /**
     * May be null; every sender checks it first.
     */
    Handler voiceManagerHandler;

    private String stringValue1;

    private String stringValue2;

    private int intValue1;

    private int intValue2;

    private int intValue3;

    private int intValue4;

    private int intValue5;

    private int intValue6;

    private RecorderListener recorderListener;

    public ChatVoicePublisherView(Context context) {
        super(context);
    }

    public ChatVoicePublisherView(Context context,
            AttributeSet attributeset) {
        super(context, attributeset);
    }

    public ChatVoicePublisherView(Context context,
            AttributeSet attributeset, int i) {
        super(context, attributeset, i);
    }

    private void initViews() {
        micView = (ChatVoiceMicView) findViewById(2131624357);
        recordButton = findViewById(R.id.voice_publisher_record_button);
        lockImage = (ImageView) findViewById(R.id.voice_publisher_image_lock);
        progressBar = (ProgressBar) findViewById(R.id.voice_publisher_progressbar);
        lockView = (ImageView) findViewById(R.id.voice_publisher_lock_image);
        cancelView = (ImageView) findViewById(R.id.voice_publisher_cancel_image);
        statusText = (TextView) findViewById(R.id.voice_publisher_status_text);
        statusText.setText("\u6309\u4F4F\u5F55\u97F3");
        micView.setVoiceStopRecordListener(new StopRecordListenerAdapter(this));
    }

    private void setListeners() {
        recordButton.setOnClickListener(new ClickListener(this));
        recordButton.setOnTouchListener(new TouchListener(this));
    }

    /**
     * stopRecordSound2 ends by calling the stop listener, so this posts a send message unless the
     * caller has detached voiceManagerHandler first.
     */
    final void resetMic() {
        Methods.logInfo(TAG, "Mic \u91CD\u7F6E");
        micView.stopRecordSound2();
    }

    private void resetRecordState() {
        locked = false;
        resetViews();
        resetMic();
    }

    /**
     * Reveals the recording widgets and restarts the mic view's seconds count from zero.
     */
    final void startRecord() {
        Methods.logInfo(TAG, "startRecord");
        lockImage.setImageResource(R.drawable.chat_voice_icon_lock);
        progressBar.setVisibility(View.VISIBLE);
        micView.setVisibility(View.VISIBLE);
        lockView.setVisibility(View.VISIBLE);
        cancelView.setVisibility(View.VISIBLE);
        statusText.setText("\u677E\u5F00\u7ED3\u675F");
        micView.startRecordTimer();
    }

    /**
     * Returns the icons and status text to the idle look and hides the progress bar; it does not
     * touch locked or the mic timers.
     */
    final void resetViews() {
        Methods.logInfo(TAG, "resetViews LOCK_NORMAL");
        lockImage.setVisibility(View.VISIBLE);
        lockImage.setImageResource(R.drawable.chat_voice_icon_lock_g);
        progressBar.setVisibility(View.GONE);
        lockView.setImageResource(R.drawable.chat_voice_icon_lock_w);
        cancelView.setImageResource(R.drawable.chat_voice_icon_redo);
        statusText.setText("\u6309\u4F4F\u5F55\u97F3");
    }

    /**
     * Picks the outcome from where the finger lifts, comparing raw screen coordinates with the
     * cached icon bounds. Lock is tested first, so a point inside both regions counts as lock.
     */
    final void checkKeyUp(MotionEvent event) {
		// 松开时判断：锁定、取消或结束发送

		if (lockRect == null) {
			lockRect = new Rect();
			lockView.getGlobalVisibleRect(lockRect);
		}
		if (cancelRect == null) {
			cancelRect = new Rect();
			cancelView.getGlobalVisibleRect(cancelRect);
		}
		int x = ((int) event.getRawX());
		int y = ((int) event.getRawY());
		Methods.logInfo(TAG, "checkKeyUp mRectLock = " + lockRect.toString()
				+ " mRectCancel = " + cancelRect.toString());
		Methods.logInfo(TAG, "checkKeyUp rawx = " + x + " rawy = " + y);

		// No message is sent and the timers keep running; recording goes on until ClickListener
		// handles a tap or the 60-second stop fires.
		if (lockRect.contains(x, y)) {
			locked = true;
			statusText.setText("点击结束");
			Methods.logInfo(TAG, "在锁定区域松开");
		} else if (cancelRect.contains(x, y)) {
			locked = false;
			resetViews();
			// The handler is detached while resetMic runs, so the listener posts nothing and the
			// handler receives only this message with arg1 0.
			Handler handler = voiceManagerHandler;
			voiceManagerHandler = null;
			resetMic();
			voiceManagerHandler = handler;
			Methods.logInfo(TAG, "在取消区域松开");
			if (voiceManagerHandler != null) {
				Message message = new Message();
				// what is ACTION_UP (1) or ACTION_CANCEL (3), and arg1 is always 0 in this branch.
				message.what = event.getAction();
                sendFlag = false;
				message.arg1 = sendFlag ? 1 : 0;
                if (voiceManagerHandler != null) {
                    this.voiceManagerHandler.sendMessage(message);
                }
			}
			
		} else {
            // 松开-结束录音-发送
            stopRecord();
			// stopRecord has already set sendFlag true. The handler is detached during resetMic so
			// the stop listener does not send a second what-1 message.
			Handler handler = voiceManagerHandler;
			voiceManagerHandler = null;
			resetMic();
			voiceManagerHandler = handler;
            sendFlag = true;
            Message message = new Message();
            // An ACTION_CANCEL away from both icons also lands here, so it goes out with what 3
            // and arg1 1.
            message.what = event.getAction();
            message.arg1=sendFlag ? 1:0;
            if (voiceManagerHandler != null) {
                this.voiceManagerHandler.sendMessage(message);
            }
        }
    }

    // 给出锁和取消图标
	// 松开后操作
	//lock点->锁定
	//cancel点->取消
	//recbutton点->结束本次录音，发送
	//如果没有滑动到lock和cancel上->发送
	
    final void checkMoveRange(MotionEvent event) {
		// 移动时判断
		
		if (lockRect == null) {
			lockRect = new Rect();
			lockView.getGlobalVisibleRect(lockRect);
		}
		if (cancelRect == null) {
			cancelRect = new Rect();
			cancelView.getGlobalVisibleRect(cancelRect);
		}
        int x = ((int)event.getRawX());
        int y = ((int)event.getRawY());
        Methods.logInfo(TAG, (new StringBuilder()).append("checkMoveRange mRectLock = ").append(lockRect.toString()).append(" mRectCancel = ").append(cancelRect.toString()).toString());
        Methods.logInfo(TAG, (new StringBuilder()).append("checkMoveRange rawx = ").append(x).append(" rawy = ").append(y).toString());
        // Lock is checked first; the cancel icon is updated only when the finger is outside the
        // lock region.
        if (lockRect.contains(x, y))
        {
            Methods.logInfo(TAG, "\u79FB\u52A8\u5230\u9501\u5B9A\u533A\u57DF  LOCK_TOUCH");
            lockView.setImageResource(R.drawable.chat_voice_icon_lock_bg);
        } else
        {
            lockView.setImageResource(R.drawable.chat_voice_icon_lock_w);
            if (cancelRect.contains(x, y))
            {
                Methods.logInfo(TAG, "\u79FB\u52A8\u5230\u53D6\u6D88\u533A\u57DF  LOCK_TOUCH");
                cancelView.setImageResource(R.drawable.chat_voice_icon_redo_bg);
            } else
            {
                cancelView.setImageResource(R.drawable.chat_voice_icon_redo);
            }
        }
    }

    private void showToast(String s) {
        Toast.makeText(getContext(), s, 0).show();
    }

    /**
     * Clears locked and sets sendFlag before resetting the views; the mic timers are left for
     * resetMic to stop.
     */
    public final void stopRecord() {
        Methods.logInfo(TAG, "stopRecord");
        locked = false;
        sendFlag = true;
        resetViews();

    }

    /**
     * Finds the children, shows the idle status text, and wires the mic stop listener and both
     * record-button listeners. All the touch paths dereference these views.
     */
    @Override
    protected void onFinishInflate() {
        micView = (ChatVoiceMicView) findViewById(2131624357);
        recordButton = findViewById(R.id.voice_publisher_record_button);
        lockImage = (ImageView) findViewById(R.id.voice_publisher_image_lock);
        progressBar = (ProgressBar) findViewById(R.id.voice_publisher_progressbar);
        lockView = (ImageView) findViewById(R.id.voice_publisher_lock_image);
        cancelView = (ImageView) findViewById(R.id.voice_publisher_cancel_image);
        statusText = (TextView) findViewById(R.id.voice_publisher_status_text);
        statusText.setText("\u6309\u4F4F\u5F55\u97F3");
        micView.setVoiceStopRecordListener(new StopRecordListenerAdapter(this));
        recordButton.setOnClickListener(new ClickListener(this));
        recordButton.setOnTouchListener(new TouchListener(this));
    }

    public void setRecorderListener(RecorderListener recorderlistener) {
    }

    public void setVoiceManagerHandler(Handler handler) {
        voiceManagerHandler = handler;
    }

    public interface RecorderListener
    {

        public abstract void onRecordStart();

        public abstract void onRecordStop();
    }
}
