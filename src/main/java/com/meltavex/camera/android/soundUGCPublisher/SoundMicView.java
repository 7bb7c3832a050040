/*
 * Recording panel that shows elapsed seconds and two volume icons while SoundRecorder captures
 * audio. startRecord resets the record data, schedules a one-second tick and a 100 ms volume tick
 * on a java.util.Timer that post messages to MicHandler, and registers the listener before
 * starting the recorder. Stopping goes through stopRecord, called by the user of the view, by the
 * 90-second limit or by the listener's stop callback. The first pass stores duration and sample
 * rate and asks the recorder to stop; once the file path is known, onRecordFinished may delete the
 * file and notifies the stop listener.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.music.ugc.audio.SoundRecorder;

import java.util.Timer;

public class SoundMicView extends RelativeLayout {

    /**
     * True until startRecord and again after destroy; guards the stop path and handleRecordFile.
     */
    boolean destroyed = true;

    /**
     * Created once and reused, so the same instance is added to and removed from SoundRecorder.
     */
    SoundRecorder.SoundRecordListerner recordListener;

    private int screenWidth;

    private int iconWidth;

    private int iconHeight;

    private int iconMargin;

    /**
     * Six icon resources per side, indexed 0 to 5 by updateVolumeIcons.
     */
    final int[] leftVolumeIcons = {2130839746, 2130839747, 2130839748, 2130839749, 2130839750, 2130839751};

    final int[] rightVolumeIcons = {2130839752, 2130839753, 2130839754, 2130839755, 2130839756, 2130839757};

    private StopRecordSoundListener stopListener;

    private TextView timeText;

    ImageView leftVolumeView;

    ImageView rightVolumeView;

    /**
     * Cleared by the first stopRecord that passes its check, so later calls only unregister the
     * listener.
     */
    private boolean recording;

    private Activity activity;

    private Timer timer;

    /**
     * Elapsed seconds, incremented on the Timer thread by TimeTickTask.
     */
    int time;

    /**
     * Latest level from setVolume, read by updateVolumeIcons.
     */
    int volume;

    Sound_Pic_Data soundData;

    private String TAG;

    /**
     * Null before startRecord and after destroy.
     */
    Handler handler;

    public SoundMicView(Context context) {
        super(context);
    }

    public SoundMicView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public SoundMicView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
    }

    private void findViews() {
        this.timeText = (TextView) findViewById(2131624358);
        this.leftVolumeView = (ImageView) findViewById(2131624359);
        this.rightVolumeView = (ImageView) findViewById(2131624360);
    }

    final void updateTimeText() {
        // Runs on the handler's thread via message 2, and directly from startRecord and
        // onFinishInflate.
        this.timeText.setText(getResources().getString(2131429179, Integer.valueOf(this.time)));
    }

    private void initHandler() {
        if (this.handler == null) {
            this.handler = new MicHandler(this);
        }
    }

    private void startTimeTask() {
        this.timer.schedule(new TimeTickTask(this), 1000L, 1000L);
    }

    // Picks one of the six volume icons: 0 below 10, then one step per 20, at most 5.
    void updateVolumeIcons() {
        int i = 5;
        // Volume 5 gives index 0, 45 gives 3, 95 gives 5, and 100 gives level 6, which stays
        // capped at 5.
        int iconLevel = (this.volume / 20) + 1;
        if (this.volume < 10) {
            i = 0;
        } else if (iconLevel <= 5) {
            i = iconLevel;
        }
        this.leftVolumeView.setImageResource(this.leftVolumeIcons[i]);
        this.rightVolumeView.setImageResource(this.rightVolumeIcons[i]);
    }

    private void startVolumeTask() {
        this.timer.schedule(new VolumeTickTask(this), 0L, 100L);
    }

    private void initRecordListener() {
        if (this.recordListener == null) {
            this.recordListener = new SoundMicRecordListener(this);
        }
    }

    final void onRecordFinished() {
        // Without a stop listener nothing happens, not even file cleanup.
        if (this.stopListener != null) {
            // The file is deleted when recording was cancelled, never stored a positive duration,
            // or chooseSoundFile returns false for the path.
            if (this.soundData != null && (this.soundData.cancelData || this.soundData.recordStatus <= 0 || !this.soundData.chooseSoundFile(this.soundData.recordPath))) {
                SoundRecorder.getInstance().deleteFile(this.soundData.recordPath);
            }
            this.stopListener.onStopRecordSound();
        }
    }

    private void init() {
        if (this.recordListener == null) {
            this.recordListener = new SoundMicRecordListener(this);
        }
        getContext();
    }

    private final void stop() {
        if (!this.destroyed) {
            if (this.time > 0 && !this.soundData.cancelData) {
                this.soundData.recordStatus = this.time;
                this.soundData.soundTime = this.time;
            }
            Sound_Pic_Data sound_Pic_Data = this.soundData;
            SoundRecorder.getInstance();
            sound_Pic_Data.voiceRate = SoundRecorder.getSampleRate();
            if (this.soundData.recordSuccess) {
                onRecordFinished();
                SoundRecorder.getInstance().removeRecordListener(this.recordListener);
            } else {
                this.soundData.recordSuccess = true;
                SoundRecorder.getInstance().stopRecording();
            }
        }
    }

    public final void stopRecord() {
        // Without a stop listener, or once recording has ended, a call only unregisters the
        // listener, so repeat calls do not stop twice.
        if (this.stopListener == null || !this.recording) {
            SoundRecorder.getInstance().removeRecordListener(this.recordListener);
            return;
        }
        this.recording = false;
        if (!this.destroyed) {
            // Duration is stored only for a positive, non-cancelled recording; recordStatus above
            // zero later lets onRecordFinished keep the file.
            if (this.time > 0 && !this.soundData.cancelData) {
                this.soundData.recordStatus = this.time;
                this.soundData.soundTime = this.time;
            }
            Sound_Pic_Data sound_Pic_Data = this.soundData;
            SoundRecorder.getInstance();
            sound_Pic_Data.voiceRate = SoundRecorder.getSampleRate();
            // recordSuccess already true means handleRecordFile has the path, so finish now;
            // otherwise flag it and ask the recorder to stop, and its onStop callback finishes.
            if (this.soundData.recordSuccess) {
                onRecordFinished();
                SoundRecorder.getInstance().removeRecordListener(this.recordListener);
                return;
            }
            this.soundData.recordSuccess = true;
            SoundRecorder.getInstance().stopRecording();
        }
    }

    public final void startRecord(Sound_Pic_Data sound_Pic_Data) {
        Sound_Pic_Data PicData = sound_Pic_Data;
        // A null argument gets a fresh data object; either way the per-recording flags below are
        // reset.
        if (PicData == null) {
            PicData = new Sound_Pic_Data();
        }
        PicData.recordStatus = 0;
        PicData.recordSuccess = false;
        PicData.recordPath = null;
        PicData.cancelData = false;
        this.soundData = PicData;
        if (this.timer == null) {
            this.timer = new Timer();
        }
        // Created here so MicHandler is bound to the thread that starts recording.
        if (this.handler == null) {
            this.handler = new MicHandler(this);
        }
        // Cleared before the ticks are scheduled so the stop path and handleRecordFile act on this
        // recording.
        this.destroyed = false;
        this.volume = 0;
        this.time = 0;
        // Shows zero at once; the first time tick comes after one second.
        updateTimeText();
        this.timer.schedule(new TimeTickTask(this), 1000L, 1000L);
        this.timer.schedule(new VolumeTickTask(this), 0L, 100L);
        this.recording = true;
        SoundRecorder.getInstance().addRecordListener(this.recordListener);
        SoundRecorder.getInstance().startRecording();
    }

    public final void destroy() {
        if (!this.destroyed) {
            // Stops while handler and timer still exist.
            stopRecord();
            if (this.timer != null) {
                // Cancelling the Timer ends both tick tasks; removing pending messages keeps
                // queued updates or the delayed stop from reaching the view afterwards.
                this.timer.cancel();
            }
            this.timer = null;
            if (this.handler != null) {
                this.handler.removeMessages(3);
                this.handler.removeMessages(2);
                this.handler.removeMessages(4);
            }
            this.handler = null;
            this.destroyed = true;
        }
    }

    @Override
    protected void onFinishInflate() {
        // Looks up the child views once the layout is inflated, before updateTimeText uses
        // timeText.
        this.timeText = (TextView) findViewById(2131624358);
        this.leftVolumeView = (ImageView) findViewById(2131624359);
        this.rightVolumeView = (ImageView) findViewById(2131624360);
        updateTimeText();
        if (this.recordListener == null) {
            this.recordListener = new SoundMicRecordListener(this);
        }
        getContext();
    }

    public void setStopRecordSoundListener(StopRecordSoundListener listener) {
        this.stopListener = listener;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    /**
     * Called by onRecordFinished after any file cleanup; without one set, stopRecord only
     * unregisters the listener.
     */
    public interface StopRecordSoundListener {
        void onStopRecordSound();
    }
}
