/*
 * Runs a modal dialog that records a voice clip while the bottom button is held, lets the user
 * play it back, and then uploads it or deletes an existing one. Every screen change goes through
 * setRecordState, which stores the state and posts the same number to mHandler. The handler
 * redraws the views, with message codes 10 and 11 toggling the spinner and 12 dismissing the
 * dialog. SoundRecorder callbacks, a flip animation and an upload-result broadcast all feed back
 * into that state. show must come before recording or sending, because it clears mIsHidden and
 * registers the result receiver that dismiss unregisters.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayErrorListerner;
import com.meltavex.camera.android.music.ugc.audio.SoundPlayer$SoundPlayListerner;
import com.meltavex.camera.android.music.ugc.audio.SoundRecorder;
import com.meltavex.camera.android.music.ugc.model.ErrorEvent;
import com.meltavex.camera.android.service.ServiceProvider;
import com.meltavex.camera.android.utils.DisplayUtil;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.webview.BaseWebViewFragment;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponse;
import com.meltavex.camera.utils.Md5;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonParser;
import com.meltavex.camera.utils.json.JsonValue;

import java.io.File;
import java.io.IOException;

/**
 * Acts as its own click and touch listener. Touch drives hold-to-record on the bottom button, and
 * clicks drive close, play, retry, confirm and the STATE_VIP_HINT button.
 */
public class SoundRecordPopupWindow extends Dialog implements View.OnClickListener, View.OnTouchListener {
    private String TAG;

    /**
     * The state codes double as Handler message codes, so each value must stay distinct from 10,
     * 11 and 12 and match a case in mHandler. STATE_RESET redraws the ready layout without
     * changing mRecordState.
     */
    private static int STATE_READY = 1;
    private static int STATE_VIP_HINT = 2;
    private static int STATE_RECORDING = 3;
    private static int STATE_ERROR = 4;
    private static int STATE_PREVIEW = 5;
    private static int STATE_PLAYBACK = 6;
    private static int STATE_SEND_FAILED = 7;
    private static int STATE_SENDING = 8;
    private static int STATE_RESET = 9;

    /**
     * True from show until dismiss, and read through getHasAddToWindow.
     */
    private boolean hasAddToWindow;

    private SoundPlayer$SoundPlayErrorListerner playErrorListener;
    private SoundPlayer$SoundPlayListerner playListener;

    private int mPrevRecordState;
    private int mLastRecordState;
    private int mSavedRecordState;

    ImageView recordIcon;

    TextView bottomButton;
    LinearLayout bottomLayout;
    Sound_Pic_Data soundData;

    LinearLayout recordButtonLayout;

    LinearLayout recordLayout;

    Context mContext;
    private LayoutInflater inflater;

    private View rootView;

    private ImageView closeButton;

    TextView hintTitle;

    TextView recordLabel;

    AnimationDrawable recordingAnimation;

    TextView errorText;
    ImageView playButton;
    private TextView playTimeText;
    /**
     * Does the actual playback: startPlayback and stopPlayback delegate to it, and it drives
     * playButton and playTimeText.
     */
    SoundPlayController playController;
    RelativeLayout playbackLayout;

    TextView confirmButton;

    private TextView retryButton;

    ProgressBar progressBar;

    /**
     * Receives upload outcomes from sendResultReceiver, and after a successful delete a true
     * result with a null URL and zero length, size and rate.
     */
    SoundRecordPopupWindow$SoundRecordOperationListener operationListener;

    /**
     * Updated synchronously by setRecordState, while the views catch up only when mHandler
     * processes the posted message.
     */
    int mRecordState = STATE_READY;

    /**
     * Starts true; show clears it and dismiss sets it again. While true, dismiss returns early,
     * the recorder stop callback and onRecordError stop after their first step, and
     * finishRecording does nothing for a running take.
     */
    boolean mIsHidden = true;

    private boolean mIsRecording = false;

    /**
     * Sent with each upload and passed back to the listener after a delete; set through
     * setTextSignature.
     */
    String mTextSignature = null;

    /**
     * Latest time reported by the recorder's progress callback, reset to 0 at the start of each
     * take. A value of 0 or less at finish counts as too short.
     */
    int mRecordTime = 0;

    /**
     * The out animator rotates rootView about Y from 0 to 90 degrees and the in animator from -90
     * to 0, 200 ms each. The layout swap done at the end of the first is therefore hidden while
     * the view is edge-on.
     */
    ObjectAnimator flipOutAnimator = null;
    ObjectAnimator flipInAnimator;

    /**
     * Mirrors the spinner: set by handler message 10 and cleared by 11.
     */
    boolean mIsLoading = false;

    /**
     * Created lazily once and reused across takes. It is added to the shared SoundRecorder for
     * each take and removed by unregisterRecordListeners.
     */
    private SoundRecorder.SoundRecordListerner recordListener;


    private SoundRecorder.SoundRecordErrorListerner recordErrorListener;

    /**
     * Handles the upload-result broadcast. Missing extras fall back to failure, empty strings and
     * zero numbers, and a null parcel becomes an empty Sound_Pic_Data.
     */
    private BroadcastReceiver sendResultReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && SoundBindService.ACTION_SEND_RESULT.equals(intent.getAction())) {
                boolean success = false;
                String response = null;
                Sound_Pic_Data response_soundData = new Sound_Pic_Data();
                String textSignature = "";
                String soundUrl = "";
                long soundTime = 0;
                long soundSize = 0;
                long soundRate = 0;


                if (intent.hasExtra("sound_bind_service_send_result")) {
                    success = intent.getBooleanExtra("sound_bind_service_send_result", false);
                }

                if (intent.hasExtra("sound_bind_service_response_data")) {
                    response = intent.getStringExtra("sound_bind_service_response_data");
                }
                // The response must parse to a JSON object; only keys that are present overwrite
                // the defaults above.
                if (!TextUtils.isEmpty(response)) {
                    JsonObject jsonObject = (JsonObject) JsonParser.parse(response);
                    if (jsonObject.containsKey("content"))
                        textSignature = jsonObject.getString("content");
                    if (jsonObject.containsKey("voice_url"))
                        soundUrl = jsonObject.getString("voice_url");
                    if (jsonObject.containsKey("voice_length"))
                        soundTime = jsonObject.getNum("voice_length");
                    if (jsonObject.containsKey("voice_size"))
                        soundSize = jsonObject.getNum("voice_size");
                    if (jsonObject.containsKey("voice_rate"))
                        soundRate = jsonObject.getNum("voice_rate");
                }

                // The parcel carries the sound data the upload was made with, which is matched
                // below against the take currently held.
                if (intent.hasExtra("sound_bind_service_sent_sound_data")) {
                    response_soundData = (Sound_Pic_Data) intent.getParcelableExtra("sound_bind_service_sent_sound_data");
                    if (response_soundData == null) {
                        response_soundData = new Sound_Pic_Data();
                    }
                    new StringBuilder("response soundData is ").append(response_soundData.toString());
                }



                // The spinner is hidden and the listener notified before deciding whether the
                // dialog closes, so the listener hears failures too.
                hideLoading();

                if (operationListener != null) {
                    operationListener.onRecordResult(success, textSignature, soundUrl, soundTime,
                            soundSize, soundRate);
                }


                // Success only closes the dialog when the parcel echoes the soundPath currently
                // held. A success for a different or missing path is shown as a send failure, so a
                // reply carrying an older take's path leads to STATE_SEND_FAILED and the user can
                // send again.
                if (success) {

                    if (response_soundData != null && response_soundData.soundPath != null
                            && response_soundData.soundPath.equals(soundData.soundPath)) {
                        Methods.showToast("语音签名上传成功", true);
                        // Message 12 dismisses through the handler, after the toast has been
                        // requested.
                        mHandler.sendEmptyMessage(12);
                    } else {
                        setRecordState(STATE_SEND_FAILED);
                    }
                } else {
                    setRecordState(STATE_SEND_FAILED);
                }
            }
        }
    };

    /**
     * Builds the whole view tree here rather than in onCreate, so every view field is usable
     * before show. onCreate only installs rootView as content.
     */
    public SoundRecordPopupWindow(Context context) {
        super(context, R.style.Dialog);
        mContext = context;

        inflater = (LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE);

        rootView = inflater.inflate(R.layout.common_sound_recording_popupwindow, null);

        closeButton = (ImageView) rootView.findViewById(R.id.sound_record_popup_close_button);
        closeButton.setOnClickListener(this);

        hintTitle = (TextView) rootView.findViewById(R.id.sound_record_popup_hint_title);

        recordLayout = (LinearLayout) rootView.findViewById(R.id.sound_record_popup_record_layout);

        recordLabel = (TextView) rootView.findViewById(R.id.sound_record_popup_record_label);

        recordButtonLayout = (LinearLayout) rootView
                .findViewById(R.id.sound_record_popup_record_layout_content);


        recordIcon = (ImageView) rootView.findViewById(R.id.sound_record_popup_record_icon);

        errorText = (TextView) rootView.findViewById(R.id.sound_record_popup_error_label);

        playbackLayout = (RelativeLayout) rootView
                .findViewById(R.id.sound_record_popup_playback_layout);

        playButton = (ImageView) rootView.findViewById(R.id.sound_record_popup_play_button);
        playButton.setOnClickListener(this);

        playTimeText = (TextView) rootView.findViewById(R.id.sound_record_popup_time_label);


        // The stop image is the play icon and the play image is the pause icon, so the button
        // shows what a tap will do next.
        playController = new SoundPlayController(mContext, playButton, playTimeText);
        playController.setAnimating(false);
        playController.setStopImageResId(R.drawable.sound_play_btn);
        playController.setPlayImageResId(R.drawable.sound_pause_btn);

        bottomButton = (TextView) rootView.findViewById(R.id.sound_record_popup_bottom_button);
        bottomButton.setOnClickListener(this);
        // The bottom button gets both listeners. onTouch returns false, so a tap still reaches
        // onClick after the touch logic has run.
        bottomButton.setOnTouchListener(this);

        bottomLayout = (LinearLayout) rootView
                .findViewById(R.id.sound_record_popup_bottom_button_layout);

        retryButton = (TextView) rootView
                .findViewById(R.id.sound_record_popup_bottom_button_left_button);
        retryButton.setOnClickListener(this);

        confirmButton = (TextView) rootView
                .findViewById(R.id.sound_record_popup_bottom_button_right_button);
        confirmButton.setOnClickListener(this);

        progressBar = (ProgressBar) rootView
                .findViewById(R.id.sound_record_popup_progress_circular_progress);
        mIsLoading = false;
        progressBar.setVisibility(View.GONE);

        flipOutAnimator = ObjectAnimator.ofFloat(rootView, "rotationY", 0, 90);
        flipOutAnimator.setDuration(200);
        flipInAnimator = ObjectAnimator.ofFloat(rootView, "rotationY", -90, 0);
        flipInAnimator.setDuration(200);

        // When the flip-out ends, a finished take moves from RECORDING to PREVIEW and a previewed
        // one moves to READY. Any other state, such as the READY set by the retry button, is kept,
        // and the flip-in then starts.
        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRecordState == STATE_RECORDING) {
                    setRecordState(STATE_PREVIEW);
                } else if (mRecordState == STATE_PREVIEW) {
                    setRecordState(STATE_READY);
                }
                flipInAnimator.start();
            }
        });

        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

        mIsRecording = false;
    }

    /**
     * Rebuilds the same view tree, bindings, play controller and animators as the constructor,
     * replacing each of those fields with a new instance.
     */
    private void initViews() {

        rootView = inflater.inflate(R.layout.common_sound_recording_popupwindow, null);

        closeButton = (ImageView) rootView.findViewById(R.id.sound_record_popup_close_button);
        closeButton.setOnClickListener(this);

        hintTitle = (TextView) rootView.findViewById(R.id.sound_record_popup_hint_title);

        recordLayout = (LinearLayout) rootView.findViewById(R.id.sound_record_popup_record_layout);

        recordLabel = (TextView) rootView.findViewById(R.id.sound_record_popup_record_label);


        recordButtonLayout = (LinearLayout) rootView
                .findViewById(R.id.sound_record_popup_record_layout_content);


        recordIcon = (ImageView) rootView.findViewById(R.id.sound_record_popup_record_icon);

        errorText = (TextView) rootView.findViewById(R.id.sound_record_popup_error_label);

        playbackLayout = (RelativeLayout) rootView
                .findViewById(R.id.sound_record_popup_playback_layout);

        playButton = (ImageView) rootView.findViewById(R.id.sound_record_popup_play_button);
        playButton.setOnClickListener(this);

        playTimeText = (TextView) rootView.findViewById(R.id.sound_record_popup_time_label);


        playController = new SoundPlayController(mContext, playButton, playTimeText);
        playController.setAnimating(false);
        playController.setStopImageResId(R.drawable.sound_play_btn);
        playController.setPlayImageResId(R.drawable.sound_pause_btn);

        bottomButton = (TextView) rootView.findViewById(R.id.sound_record_popup_bottom_button);
        bottomButton.setOnClickListener(this);
        bottomButton.setOnTouchListener(this);

        bottomLayout = (LinearLayout) rootView
                .findViewById(R.id.sound_record_popup_bottom_button_layout);

        retryButton = (TextView) rootView
                .findViewById(R.id.sound_record_popup_bottom_button_left_button);
        retryButton.setOnClickListener(this);

        confirmButton = (TextView) rootView
                .findViewById(R.id.sound_record_popup_bottom_button_right_button);
        confirmButton.setOnClickListener(this);

        progressBar = (ProgressBar) rootView
                .findViewById(R.id.sound_record_popup_progress_circular_progress);
        mIsLoading = false;
        progressBar.setVisibility(View.GONE);

        flipOutAnimator = ObjectAnimator.ofFloat(rootView, "rotationY", 0, 90);
        flipOutAnimator.setDuration(200);
        flipInAnimator = ObjectAnimator.ofFloat(rootView, "rotationY", -90, 0);
        flipInAnimator.setDuration(200);

        flipOutAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mRecordState == STATE_RECORDING) {
                    setRecordState(STATE_PREVIEW);
                } else if (mRecordState == STATE_PREVIEW) {
                    setRecordState(STATE_READY);
                }
                flipInAnimator.start();
            }
        });

        flipInAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
            }
        });

    }

    /**
     * Spinner changes go through the handler as messages 10 and 11, so they are applied on the
     * handler's thread in order with state redraws.
     */
    private void showLoading() {
        mHandler.sendEmptyMessage(10);
    }

    private void hideLoading() {
        mHandler.sendEmptyMessage(11);
    }

    /**
     * Besides stopping the controller, this settles the state. A sound set through setOnlineSound
     * returns to STATE_SENDING, where confirm deletes it, while a recorded take returns to
     * STATE_PREVIEW. With soundData still null the state is left alone.
     */
    private void stopPlayback() {
        playController.stopPlayback();
        if (soundData != null) {
            if (soundData.userChosenFile) {
                setRecordState(STATE_SENDING);
            } else {
                setRecordState(STATE_PREVIEW);
            }
        }
    }

    /**
     * Marks the file to be kept and hands it, with the current text signature, to the upload
     * service. sendResultReceiver handles the result broadcast and hides the spinner that confirm
     * showed.
     */
    private void sendSoundData() {
        soundData.keepFile = true;
        SoundBindService.startUploadSound(mContext, soundData, mTextSignature);
    }

    /**
     * Requires both a sound object and a non-empty file path; otherwise confirm shows the
     * empty-recording toast instead of uploading.
     */
    private boolean hasSoundFile() {
        return soundData != null && !TextUtils.isEmpty(soundData.getSoundFilePath());
    }

    /**
     * Shows the spinner, ends any take and playback, then asks the server to delete the signature.
     * On success the listener gets true with the text signature, a null URL and zero values, and
     * the dialog closes. Otherwise the server's error_msg, or the fallback text when that is null,
     * is toasted and the dialog stays open.
     */
    private void deleteSoundSignature() {
        showLoading();

        finishRecording();
        stopPlayback();

        ServiceProvider.deleteSignature(2, new INetResponse() {
            @Override
            public void response(INetRequest request, JsonValue response) {

                // The cast assumes the reply is a JSON object.
                JsonObject jsonObject = (JsonObject) response;

                // The spinner is hidden before the result is checked, so it clears on both success
                // and failure.
                mHandler.sendEmptyMessage(11);

                if (Methods.noError(request, jsonObject)) {
                    if (operationListener != null) {
                        operationListener.onRecordResult(true, mTextSignature, null, 0, 0, 0);
                    }

                    Methods.showToast("删除语音签名成功", false);
                    mHandler.sendEmptyMessage(12);

                } else {
                    String errorMsg = jsonObject.getString("error_msg");
                    if (errorMsg == null) {
                        errorMsg = "删除语音签名失败";
                    }
                    Methods.showToast(errorMsg, false);
                }
            }
        });
    }

    /**
     * Runs the same teardown as dismiss without calling super.dismiss or touching the flags: it
     * ends recording and playback, clears the queue listener and unregisters the receiver. That
     * needs the receiver to be registered, since unregisterReceiver throws
     * IllegalArgumentException otherwise.
     */
    private void cleanup() {
        finishRecording();
        stopPlayback();
        SoundQueueHelper.getInstance().setFeedListener(null);
        mContext.unregisterReceiver(sendResultReceiver);
    }

    /**
     * Reuses the existing object after deleting its temporary files and resetting it, or creates a
     * new one. The record flags are then cleared, so the next take starts with no path, status or
     * cancel mark.
     */
    private void resetSoundData() {
        if (soundData == null) {
            soundData = new Sound_Pic_Data();
        } else {
            soundData.deleteTempFiles();
            soundData.reset();
        }
        soundData.recordSuccess = false;
        soundData.recordStatus = 0;
        soundData.recordPath = null;
        soundData.cancelData = false;
    }

    /**
     * Hands the current sound to the controller before starting it. The state switch hides the
     * record controls and keeps the retry and confirm pair visible.
     */
    private void startPlayback() {
        playController.setSoundData(soundData);
        playController.startPlayback();
        setRecordState(STATE_PLAYBACK);
    }

    /**
     * Creates the progress, stop and error listeners if they are missing, without attaching them
     * to the recorder.
     */
    private void initRecordListeners() {
        if (recordListener == null) {
            recordListener = new SoundRecorder.SoundRecordListerner() {

                @Override
                public final void onProgress(int volume, int time) {

                    // Maps the raw level onto 0 to 100. Above 102 gives 100, 81 to 102 is scaled
                    // by three quarters (90 becomes 270 >> 2 = 67), and 80 or less is halved (60
                    // becomes 30).
                    if (volume > 102) {
                        volume = 100;
                    } else if (volume > 80) {
                        volume = (volume * 3) >> 2;
                    } else {
                        volume = volume >> 1;
                    }
                    if (volume > 100) {
                        volume = 100;
                    }

                    // The reported time drives both the automatic stop below and the too-short
                    // check in finishRecording.
                    mRecordTime = time;

                    new StringBuilder("volume is ").append(volume).append(", time is ").append(
                            time);

                    // Stop automatically once the maximum recording time is reached.
                    if (mRecordTime >= 90) {
                        finishRecording();
                    }
                }

                @Override
                public final void onStop(String path) {
                    new StringBuilder("onRecordStop:: path is ").append(path);

                    if (mIsHidden) {
                        return;
                    }

                    soundData.recordPath = path;
                    soundData.soundTime = mRecordTime;
                    if (mRecordTime > 0 && !soundData.cancelData) {
                        soundData.recordStatus = mRecordTime;
                        soundData.chooseSoundFile(soundData.recordPath);
                    }
                    finishRecording();
                }
            };
        }

        if (recordErrorListener == null) {
            recordErrorListener = new SoundRecorder.SoundRecordErrorListerner() {

                // Shows the error code and message as a toast, then routes to onRecordError.
                @Override
                public final void onError(ErrorEvent event) {
                    Methods.showToast(
                            "Error code is " + event.getErrorCode() + ", Error message is "
                                    + event.getErrorMessage(), false);
                    onRecordError(event);
                }
            };
        }


    }

    /**
     * Same lazy creation as initRecordListeners, plus adding both listeners to the shared
     * SoundRecorder; pair it with unregisterRecordListeners.
     */
    private void registerRecordListeners() {
        if (recordListener == null) {
            recordListener = new SoundRecorder.SoundRecordListerner() {

                @Override
                public final void onProgress(int volume, int time) {

                    if (volume > 102) {
                        volume = 100;
                    } else if (volume > 80) {
                        volume = (volume * 3) >> 2;
                    } else {
                        volume = volume >> 1;
                    }
                    if (volume > 100) {
                        volume = 100;
                    }

                    mRecordTime = time;

                    new StringBuilder("volume is ").append(volume).append(", time is ").append(
                            time);

                    // Stop automatically once the maximum recording time is reached.
                    if (mRecordTime >= 90) {
                        finishRecording();
                    }
                }

                @Override
                public final void onStop(String path) {
                    new StringBuilder("onRecordStop:: path is ").append(path);

                    if (mIsHidden) {
                        return;
                    }

                    soundData.recordPath = path;
                    soundData.soundTime = mRecordTime;
                    if (mRecordTime > 0 && !soundData.cancelData) {
                        soundData.recordStatus = mRecordTime;
                        soundData.chooseSoundFile(soundData.recordPath);
                    }
                    finishRecording();
                }
            };
        }

        if (recordErrorListener == null) {
            recordErrorListener = new SoundRecorder.SoundRecordErrorListerner() {

                @Override
                public final void onError(ErrorEvent event) {
                    Methods.showToast(
                            "Error code is " + event.getErrorCode() + ", Error message is "
                                    + event.getErrorMessage(), false);
                    onRecordError(event);
                }
            };
        }

        SoundRecorder.getInstance().addRecordListener(recordListener);
        SoundRecorder.getInstance().addErrorListener(recordErrorListener);
    }

    /**
     * The null checks allow this to run before any take. It is called on finish and on error, and
     * by finishRecording even when nothing is recording.
     */
    private void unregisterRecordListeners() {
        if (recordListener != null) {
            SoundRecorder.getInstance().removeRecordListener(recordListener);
        }
        if (recordErrorListener != null) {
            SoundRecorder.getInstance().removeErrorListener(recordErrorListener);
        }
    }

    /**
     * Playback is stopped and mIsRecording set before soundData is reset. The listeners are
     * attached before the recorder starts, so the first progress report and any start error are
     * received. The caller sets STATE_RECORDING right after this returns.
     */
    private void startRecording2() {
        stopPlayback();

        mIsRecording = true;
        mRecordTime = 0;

        resetSoundData();

        if (recordListener == null) {
            recordListener = new SoundRecorder.SoundRecordListerner() {

                @Override
                public final void onProgress(int volume, int time) {

                    // Same volume scaling as in the other listener factories: 90 becomes 67 and 60
                    // becomes 30.
                    if (volume > 102) {
                        volume = 100;
                    } else if (volume > 80) {
                        volume = (volume * 3) >> 2;
                    } else {
                        volume = volume >> 1;
                    }
                    if (volume > 100) {
                        volume = 100;
                    }

                    mRecordTime = time;

                    new StringBuilder("volume is ").append(volume).append(", time is ").append(
                            time);

                    // Stop automatically once the maximum recording time is reached.
                    if (mRecordTime >= 90) {
                        finishRecording();
                    }
                }

                @Override
                public final void onStop(String path) {
                    new StringBuilder("onRecordStop:: path is ").append(path);

                    if (mIsHidden) {
                        return;
                    }

                    soundData.recordPath = path;
                    // The stored length is what the preview and playback layouts show through
                    // showPlayProgress.
                    soundData.soundTime = mRecordTime;
                    if (mRecordTime > 0 && !soundData.cancelData) {
                        soundData.recordStatus = mRecordTime;
                        soundData.chooseSoundFile(soundData.recordPath);
                    }
                    finishRecording();
                }
            };
        }

        if (recordErrorListener == null) {
            recordErrorListener = new SoundRecorder.SoundRecordErrorListerner() {

                @Override
                public final void onError(ErrorEvent event) {
                    Methods.showToast(
                            "Error code is " + event.getErrorCode() + ", Error message is "
                                    + event.getErrorMessage(), false);
                    onRecordError(event);
                }
            };
        }

        SoundRecorder.getInstance().addRecordListener(recordListener);
        SoundRecorder.getInstance().addErrorListener(recordErrorListener);
        SoundRecorder.getInstance().startRecording();
    }

    /**
     * Stops a running animation first so start restarts it from the first frame. The drawable is
     * loaded once and set to loop.
     */
    private void startRecordingAnimation() {
        if (recordingAnimation != null && recordingAnimation.isRunning()) {
            recordingAnimation.stop();
        }

        if (recordingAnimation == null) {
            recordingAnimation = (AnimationDrawable) mContext.getResources().getDrawable(
                    R.drawable.sound_record_btn);
        }
        recordingAnimation.setOneShot(false);
        recordIcon.setImageDrawable(recordingAnimation);
        recordingAnimation.start();
    }

    /**
     * Resets the icon to its first still frame, so the record button looks idle after a take or an
     * error.
     */
    private void stopRecordingAnimation() {
        if (recordingAnimation != null && recordingAnimation.isRunning()) {
            recordingAnimation.stop();
        }

        recordIcon.setImageResource(R.drawable.sound_record_btn_frame_1);
    }

    /**
     * Listeners are detached even when the dialog is hidden, so a closed dialog no longer hears
     * the recorder. Code 4001, which finishRecording raises for a zero-length take, shows the
     * error layout, and that layout reverts to ready one second later. Any other code only marks
     * the data as cancelled and stops the recorder, leaving the state unchanged.
     */
    final void onRecordError(ErrorEvent event) {

        unregisterRecordListeners();
        if (mIsHidden) {
            return;
        }

        mIsRecording = false;

        if (event.getErrorCode() == 4001) {
            soundData.cancelData = true;
            setRecordState(STATE_ERROR);
            SoundRecorder.getInstance().stopRecording();
        } else {
            soundData.cancelData = true;
            SoundRecorder.getInstance().stopRecording();
        }
    }

    private boolean isRecording() {
        return mIsRecording;
    }

    /**
     * The state is stored at once and also posted as a message, so the views update asynchronously
     * on mHandler's thread in the order the states were set.
     */
    final void setRecordState(int state) {
        mRecordState = state;
        mHandler.sendEmptyMessage(state);
    }

    private void setHasAddToWindow(boolean has) {
        hasAddToWindow = has;
    }

    public final boolean getHasAddToWindow() {
        return hasAddToWindow;
    }


    /**
     * Bound to the looper of the thread that constructs the dialog, and runs every redraw. Cases 1
     * to 9 are the layouts for the state codes, 10 and 11 toggle the spinner, and 12 dismisses.
     */
    Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {

                // STATE_RESET shares the ready layout. Because it is posted directly, mRecordState
                // stays STATE_ERROR, which the touch handler still accepts for a new take.
                case 1:
                case 9: {
                    hintTitle.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.VISIBLE);
                    recordLabel.setVisibility(View.VISIBLE);
                    recordButtonLayout.setVisibility(View.VISIBLE);
                    recordIcon.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    playbackLayout.setVisibility(View.GONE);
                    bottomButton.setVisibility(View.VISIBLE);
                    bottomButton.setBackgroundColor(mContext.getResources().getColor(
                            R.color.sound_feed_button_normal));
                    bottomButton.setText(mContext.getString(R.string.sound_record_normal_label));
                    bottomLayout.setVisibility(View.GONE);
                    break;
                }

                // Hint layout for STATE_VIP_HINT. A click on the bottom button here dismisses the
                // dialog and opens a web page.
                case 2: {
                    hintTitle.setVisibility(View.VISIBLE);
                    Spanned mSpannedString = Html
                            .fromHtml("<h2><b>温馨提示</b></h2>开通VIP会员即可使用语音介绍功能!");
                    hintTitle.setTextSize(14);
                    hintTitle.setText(mSpannedString);

                    recordLayout.setVisibility(View.GONE);
                    playbackLayout.setVisibility(View.GONE);
                    bottomButton.setVisibility(View.VISIBLE);
                    bottomButton.setText(mContext.getString(R.string.sound_record_recharge_label));
                    bottomLayout.setVisibility(View.GONE);
                    break;
                }
                // Pressed colour, recording label and the looping icon animation while a take
                // runs.
                case 3: {
                    hintTitle.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.VISIBLE);
                    recordLabel.setVisibility(View.VISIBLE);
                    recordButtonLayout.setVisibility(View.VISIBLE);
                    recordIcon.setVisibility(View.VISIBLE);
                    errorText.setVisibility(View.GONE);
                    playbackLayout.setVisibility(View.GONE);
                    bottomButton.setVisibility(View.VISIBLE);
                    bottomButton.setBackgroundColor(mContext.getResources().getColor(
                            R.color.sound_feed_button_pressed));
                    bottomButton.setText(mContext.getString(R.string.sound_record_recording_label));
                    bottomLayout.setVisibility(View.GONE);

                    startRecordingAnimation();
                    break;
                }

                // Swaps the record icon for the error label and queues STATE_RESET after 1000 ms;
                // a new press on the bottom button cancels that pending reset.
                case 4: {
                    hintTitle.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.VISIBLE);
                    recordLabel.setVisibility(View.VISIBLE);
                    recordButtonLayout.setVisibility(View.VISIBLE);
                    recordIcon.setVisibility(View.GONE);
                    errorText.setVisibility(View.VISIBLE);
                    playbackLayout.setVisibility(View.GONE);
                    bottomButton.setVisibility(View.VISIBLE);
                    bottomButton.setBackgroundColor(mContext.getResources().getColor(
                            R.color.sound_feed_button_normal));
                    bottomButton.setText(mContext.getString(R.string.sound_record_normal_label));
                    bottomLayout.setVisibility(View.GONE);

                    stopRecordingAnimation();

                    mHandler.sendEmptyMessageDelayed(STATE_RESET, 1000);
                    break;
                }

                // Preview shows the playback controls with the recorded length, plus the retry and
                // confirm pair with confirm labelled to send.
                case 5: {

                    stopRecordingAnimation();

                    hintTitle.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.GONE);
                    playbackLayout.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.sound_play_btn);
                    // update time text
                    showPlayProgress(soundData.soundTime);

                    bottomButton.setBackgroundColor(mContext.getResources().getColor(
                            R.color.sound_feed_button_normal));
                    bottomButton.setVisibility(View.GONE);

                    bottomLayout.setVisibility(View.VISIBLE);
                    confirmButton.setText(mContext
                            .getString(R.string.sound_record_send_button_label));
                    break;
                }

                // Playback leaves the play button image to the controller and keeps whatever
                // confirm label the previous state set.
                case 6: {
                    hintTitle.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.GONE);
                    playbackLayout.setVisibility(View.VISIBLE);

                    // update time text
                    showPlayProgress(soundData.soundTime);

                    bottomButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    break;
                }
                // Send failure shows only the error message and the retry and confirm pair, with
                // confirm labelled to send again.
                case 7: {
                    hintTitle.setVisibility(View.VISIBLE);
                    hintTitle.setTextSize(16);
                    hintTitle.setText(mContext.getString(R.string.sound_record_send_error_label));
                    recordLayout.setVisibility(View.GONE);
                    playbackLayout.setVisibility(View.GONE);
                    bottomButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    confirmButton.setText(mContext
                            .getString(R.string.sound_record_send_button_label));
                    break;
                }
                // Used for a sound set through setOnlineSound: it stays playable, with confirm
                // labelled to delete.
                case 8: {
                    hintTitle.setVisibility(View.GONE);
                    recordLayout.setVisibility(View.GONE);
                    playbackLayout.setVisibility(View.VISIBLE);
                    playButton.setImageResource(R.drawable.sound_play_btn);

                    // update time text
                    showPlayProgress(soundData.soundTime);

                    bottomButton.setVisibility(View.GONE);
                    bottomLayout.setVisibility(View.VISIBLE);
                    confirmButton.setText(mContext
                            .getString(R.string.sound_record_delete_button_label));
                    break;
                }

                case 10: { // Show progress bar.
                    mIsLoading = true;
                    if (progressBar != null && !progressBar.isShown()) {
                        progressBar.setVisibility(View.VISIBLE);
                    }
                    break;
                }
                case 11: { // Hide progress bar.
                    mIsLoading = false;
                    if (progressBar != null && progressBar.isShown()) {
                        progressBar.setVisibility(View.GONE);
                    }
                    break;
                }
                case 12: {
                    dismiss();
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    public final boolean isLoading() {
        return mIsLoading;
    }

    /**
     * The mIsHidden guard makes repeated calls return early, so the receiver is unregistered once
     * per show. Recording, playback, the queue listener and the receiver are torn down before
     * mIsHidden is set. Because stopPlayback posts a state redraw, views may still update after
     * the window is gone.
     */
    @Override
    public void dismiss() {
        if (mIsHidden) {
            return;
        }
        super.dismiss();
        setHasAddToWindow(false);

        finishRecording();
        stopPlayback();


        SoundQueueHelper.getInstance().setFeedListener(null);
        mContext.unregisterReceiver(sendResultReceiver);

        mIsHidden = true;
    }

    /**
     * A back press on key-down dismisses through the guarded dismiss and consumes the event; every
     * other key gets the default handling.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handle = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            dismiss();
            handle = true;
        } else {
            handle = super.dispatchKeyEvent(event);
        }
        return handle;
    }

    /**
     * Ends a take. When nothing is recording it only detaches listeners, and when the dialog is
     * hidden it returns without changes. A time of zero or less becomes error 4001 through
     * onRecordError. Otherwise the take is selected, the sample rate stored, the recorder stopped,
     * the flip posted, the listeners detached, and the file's MD5 computed if the file exists.
     */
    public final void finishRecording() {
        if (!mIsRecording) {
            unregisterRecordListeners();
            return;
        }

        if (mIsHidden) {
            return;
        }
        mIsRecording = false;



        if (mRecordTime <= 0) {
            ErrorEvent event = new ErrorEvent(4001, "录音时间太短");
            SoundRecorder.getInstance().stopRecording();
            onRecordError(event);

        } else {
            // A take marked cancelled by an earlier recorder error is not selected as the sound
            // file.
            if (mRecordTime > 0 && !soundData.cancelData) {
                soundData.recordStatus = mRecordTime;
                soundData.soundTime = mRecordTime;
                soundData.userChosenFile = false;
                soundData.chooseSoundFile(soundData.recordPath);
            }


            soundData.voiceRate = SoundRecorder.getInstance().getSampleRate();

            SoundRecorder.getInstance().stopRecording();
            if (flipOutAnimator != null) {
                // Posted at the front of the queue so the flip starts before any redraws already
                // queued. With mRecordState still RECORDING, the flip's end switches to PREVIEW.
                mHandler.postAtFrontOfQueue(new Runnable() {
                    @Override
                    public void run() {
                        flipOutAnimator.start();
                    }
                });
            } else {
                setRecordState(STATE_PREVIEW);
            }
            unregisterRecordListeners();


            String soundFilePath = soundData.getSoundFilePath();

            new StringBuilder("soundDta.getSoundFilePath() is ").append(
                    soundData.getSoundFilePath()).append(", soundDta.getSoundPath() is ").append(
                    soundData.soundPath);
            // The checksum is stored only when the path is non-empty and the file exists; an
            // IOException leaves the previous value in place.
            if (!TextUtils.isEmpty(soundFilePath)) {
                File soundFile = new File(soundFilePath);
                if (soundFile.exists()) {
                    try {
                        soundData.soundDataMd5 = Md5.getFileMD5String(soundFile);
                        new StringBuilder("soundDta.mSoundDataMd5 is ").append(
                                soundData.soundDataMd5);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public final void setOperationListener(SoundRecordPopupWindow$SoundRecordOperationListener listener) {
        this.operationListener = listener;
    }

    /**
     * Loads an already uploaded sound for playback. After a reset the data is marked user-chosen,
     * which makes stopPlayback go to STATE_SENDING and the confirm button offer deletion.
     */
    public final void setOnlineSound(String soundPath, int duration, int voiceRate) {
        new StringBuilder("setOnlineSoundUrl: url is ").append(soundPath).append(", duration is ")
                .append(duration).append(", voiceRate is ").append(voiceRate);
        resetSoundData();

        soundData.userChosenFile = true;
        soundData.setSoundFilePath(soundPath);
        soundData.soundTime = duration;
        soundData.voiceRate = voiceRate;
        playController.setSoundData(soundData);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sound_record_popup_close_button: {
                dismiss();
                break;
            }
            // Play toggles: from preview, ready or STATE_SENDING it starts playback, and from
            // playback it stops. Any other state ignores the tap.
            case R.id.sound_record_popup_play_button: {
                if (mRecordState == STATE_PREVIEW || mRecordState == STATE_READY) {
                    startPlayback();
                } else if (mRecordState == STATE_PLAYBACK) {
                    stopPlayback();
                } else if (mRecordState == STATE_SENDING) {
                    startPlayback();
                }
                break;
            }

            // Recording is handled in onTouch, so a click only has an effect in STATE_VIP_HINT.
            case R.id.sound_record_popup_bottom_button: {
                if (mRecordState == STATE_READY || mRecordState == STATE_ERROR) {

                } else if (mRecordState == STATE_RECORDING) {

                } else if (mRecordState == STATE_VIP_HINT) {
                    dismiss();
                    BaseWebViewFragment.openWebPageSimple(mContext, "支付中心",
                            "http://i.example/client/home?wc=2014113");
                }
                break;
            }
            // Retry stops playback and sets READY, then flips. Since the state is already READY
            // when the flip ends, the layout stays ready and the next hold starts a fresh take.
            case R.id.sound_record_popup_bottom_button_left_button: { // retry

                stopPlayback();
                setRecordState(STATE_READY);

                if (flipOutAnimator != null) {
                    flipOutAnimator.start();
                } else {
                    setRecordState(STATE_READY);
                }
                break;
            }
            // Confirm acts in preview, playback and send-failed states. Playing a user-chosen
            // sound means deletion; otherwise any take is finished and, when a sound file exists,
            // uploaded with the spinner shown. In STATE_SENDING it deletes the existing signature.
            case R.id.sound_record_popup_bottom_button_right_button: { // confirm
                if (mRecordState == STATE_PREVIEW || mRecordState == STATE_PLAYBACK
                        || mRecordState == STATE_SEND_FAILED) {
                    if (mRecordState == STATE_PLAYBACK && soundData.userChosenFile) {
                        finishRecording();
                        stopPlayback();
                        deleteSoundSignature();
                        break;
                    }

                    finishRecording();
                    stopPlayback();

                    if (hasSoundFile()) {
                        sendSoundData();
                        showLoading();
                    } else {
                        Methods.showToast(mContext.getString(R.string.sound_record_empty_label),
                                false);
                    }

                } else if (mRecordState == STATE_SENDING) {
                    deleteSoundSignature();
                }

                break;
            }

        }
    }

    /**
     * Dims the background to 0.6, fixes the window at 270 by 205 dp and ignores outside touches,
     * so the dialog closes only through the close button, back, or a finished operation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);

        Window dialogWindow = getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.dimAmount = 0.6f;

        lp.width = DisplayUtil.dipToPx(270);
        lp.height = DisplayUtil.dipToPx(205);

        dialogWindow.setAttributes(lp);

        setCanceledOnTouchOutside(false);
    }

    /**
     * Hold-to-record: a press starts a take from ready, preview or error, cancelling any pending
     * reset, and a release or cancel while recording finishes it. A press while already recording
     * also finishes the take. Returning false lets the click listener run as well.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        if (v.getId() == R.id.sound_record_popup_bottom_button) {

            new StringBuilder("event.getAction() is ").append(event.getAction())
                    .append(", mRecordState is ").append(mRecordState);
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    if (isRecording()) {
                        finishRecording();
                        break;
                    }

                    if (mRecordState == STATE_READY || mRecordState == STATE_PREVIEW
                            || mRecordState == STATE_ERROR) {
                        mHandler.removeMessages(STATE_RESET);
                        startRecording2();
                        // Set after startRecording2 so that the release arriving next already sees
                        // STATE_RECORDING, since mRecordState updates synchronously.
                        setRecordState(STATE_RECORDING);
                    }
                    break;
                }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL: {

                    if (mRecordState == STATE_RECORDING) {
                        finishRecording();
                    }
                    break;
                }
            }
        }
        return false;
    }

    public final void setTextSignature(String textSignature) {

        new StringBuilder("setTextSignature: mTextSignature is ").append(mTextSignature);

        mTextSignature = textSignature;
    }

    /**
     * Posted at the front of the queue so the time label updates before other pending messages.
     */
    public final void showPlayProgress(final int timeCount) {

        mHandler.postAtFrontOfQueue(new Runnable() {

            @Override
            public void run() {
                playController.updatePlayCountText(timeCount);
            }
        });
    }

    /**
     * The requested state is set after the READY that show sets, so its message is handled second
     * and its layout wins.
     */
    public final void show(int state) {
        show();
        setRecordState(state);
    }

    /**
     * The window is shown, the hidden flag cleared and READY drawn before the result receiver is
     * registered. Each show must be paired with one dismiss.
     */
    @Override
    public void show() {
        super.show();

        setHasAddToWindow(true);

        mIsHidden = false;
        setRecordState(STATE_READY);

        mContext.registerReceiver(sendResultReceiver, new IntentFilter(
                SoundBindService.ACTION_SEND_RESULT));
    }
}
