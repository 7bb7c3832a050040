/*
 * Shows the elapsed recording time and a pair of volume-level images for a voice recording. Two
 * java.util.Timer objects drive it; their tasks run off the UI thread and post messages to this
 * view's handler. startRecordTimer resets the count and ticks once a second through
 * RecordTimeTask. startVolumeTimer2 polls every 100 ms through VolumeTask, reading the static
 * volume that setVolume stores. stopRecordSound2 cancels both timers, returns the display to zero
 * and then notifies the stop listener, which is how a publisher view learns that the recording
 * ended.
 */
package com.meltavex.camera.android.chat.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

import java.util.Timer;

public class ChatVoiceMicView extends RelativeLayout {
    String TAG = "ChatVoiceMicView";
    private ChatVoiceStopRecordListener stopRecordListener;
    private Timer volumeTimer;
    private Timer recordTimer;
    Handler handler;
    private TextView timeText;
    private ImageView leftImage;
    private ImageView rightImage;

    private int intValue1;
    private int intValue2;
    private int intValue3;
    private int intValue4;
    /**
     * Seconds elapsed. RecordTimeTask writes it on the timer thread and updateTimeText reads it on
     * the handler's thread.
     */
    int time=0;
    
    /**
     * Static, so a single level is shared by every instance of this view; setVolumeProgress2 maps
     * it to an image index.
     */
    private static int volume=0;
    private final int leftVolumeImages[] = {R.drawable.chat_volume_0, R.drawable.chat_volume_1, 
    		R.drawable.chat_volume_2, R.drawable.chat_volume_3, 
    		R.drawable.chat_volume_4,R.drawable.chat_volume_5};
    
    private final int rightVolumeImages[] = {R.drawable.chat_volume1_0,R.drawable.chat_volume1_1,
    		R.drawable.chat_volume1_2,R.drawable.chat_volume1_3, 
    		R.drawable.chat_volume1_4,R.drawable.chat_volume1_5};

    public ChatVoiceMicView(Context context) {
        super(context);
    }

    public ChatVoiceMicView(Context context, AttributeSet attributeset) {
        super(context, attributeset);
    }

    public ChatVoiceMicView(Context context,
            AttributeSet attributeset, int defStyle) {
        super(context, attributeset, defStyle);
    }

    private void initViews() {
        timeText = (TextView) findViewById(R.id.time_text);
        leftImage = (ImageView) findViewById(R.id.image_left);
        rightImage = (ImageView) findViewById(R.id.image_right);

        if (handler == null)
            handler = new ChatVoiceMicViewHandler(this);
    }

    /**
     * The colour changes only at 0, 1 and 50 seconds; any other value keeps the colour last set,
     * so 1 to 49 show in the normal colour and 50 onward in the warning colour.
     */
    final void updateTimeText() {
        if (time == 0) {
            timeText
                    .setTextColor(getResources().getColor(
                            R.color.chat_voice_time_init_color));
        } else if (time == 50) {
            timeText.setTextColor(getResources().getColor(
                    R.color.chat_voice_time_warning_color));
        } else if (time == 1){
        	timeText.setTextColor(getResources().getColor(
                    R.color.chat_voice_time_color));
        }

        timeText.setText(getResources().getString(
                R.string.AudioRecorderDialog_timeLabel, time));
    }

    private void initHandler() {
        if (handler == null)
            handler = new ChatVoiceMicViewHandler(this);
    }

    private void scheduleRecordTimer() {
        recordTimer = new Timer();
        recordTimer.schedule(new RecordTimeTask(this), 1000L, 1000L);
    }

    final void setVolumeProgress2() {
    	Methods.logInfo(TAG, "setVolumeProgress()");
    	// volume level 0..5, one step per 20 units
    	int position = volume/20+1;
		// Below 10 the index is 0; otherwise it is volume/20+1 capped at 5. For example, 15 gives
		// 1, 45 gives 3, and 100 gives 6, which is clamped to 5.
		if(volume<10){
			position = 0;
		}else if(position>5){
			position =5;
		}
        		
        // Both arrays hold six entries and the index is clamped to 0..5, so any volume value,
        // negative or large, stays in range.
        leftImage.setImageResource(leftVolumeImages[position]);
        rightImage.setImageResource(rightVolumeImages[position]);
    }

    private void startVolumeTimer() {
        volumeTimer = new Timer();
        volumeTimer.schedule(new VolumeTask(this), 0L, 100L);
    }

    public static void setVolume(int volume) {
    	ChatVoiceMicView.volume = volume;
    }

    /**
     * Counting restarts at zero and the first tick comes after one second, so the display reads 0
     * until then.
     */
    public final void startRecordTimer() {
        time = 0;
        updateTimeText();
        recordTimer = new Timer();
        recordTimer.schedule(new RecordTimeTask(this), 1000L, 1000L);
    }

    public final void startVolumeTimer2() {
        volumeTimer = new Timer();
        volumeTimer.schedule(new VolumeTask(this), 0L, 100L);
    }

    /**
     * A cancelled Timer cannot be rescheduled, so startVolumeTimer2 builds a new one each time.
     */
    public final void stopVolumeTimer() {
        if (volumeTimer != null) {
            volumeTimer.cancel();
        }
    }

    public final void stopRecordSound2() {
    	Methods.logInfo(TAG, "stopRecordSound()");
        if(recordTimer != null){
        	recordTimer.cancel();
        }
            
        time = 0;
        updateTimeText();
        // Zeroing the volume before setVolumeProgress2 leaves both images at index 0.
        volume = 0;
        stopVolumeTimer();
        setVolumeProgress2();

        // Called last, after the timers have stopped and the display shows zero.
        if (stopRecordListener != null)
            stopRecordListener.onStopRecord();
    }

    /**
     * The handler is created here with the no-argument Handler constructor, so it binds to the
     * inflating thread's looper and the timer tasks have something to post to.
     */
    @Override
    protected void onFinishInflate() {
        timeText = (TextView) findViewById(R.id.time_text);
        leftImage = (ImageView) findViewById(R.id.image_left);
        rightImage = (ImageView) findViewById(R.id.image_right);

        if (handler == null)
            handler = new ChatVoiceMicViewHandler(this);

        updateTimeText();
    }

    public void setVoiceStopRecordListener(ChatVoiceStopRecordListener listener) {
        stopRecordListener = listener;
    }

    public interface ChatVoiceStopRecordListener {
        public abstract void onStopRecord();
    }
}
