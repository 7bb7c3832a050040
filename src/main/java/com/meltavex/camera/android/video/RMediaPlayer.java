/*
 * Plays the video named by the "uri" intent extra, full screen, with controls that a tap shows or
 * hides. launch checks the URI and starts the activity; onCreate reads it, wires the controls and
 * registers a surface callback. Playback begins only once the surface exists: surfaceCreated sets
 * surfaceReady and calls play, which builds a MediaPlayer and prepares it asynchronously.
 * onPrepared then sizes the surface, starts a progress timer and starts playback, and later play
 * calls resume the same player. stop releases the player and resets the UI; it runs when the
 * surface is destroyed and in onDestroy. A null mediaPlayer marks no live player, while
 * lastActiveTime and seeking steer the timer's auto-hide and progress updates.
 */
package com.meltavex.camera.android.video;

import android.app.Activity;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.utils.Methods;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放远端和本地视频
 *
 */
public class RMediaPlayer extends Activity implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private static final String TAG = "RMediaPlayer";
    /**
     * Created in onPrepared; stop cancels it and clears the field.
     */
    private Timer progressTimer;
    private SurfaceView surfaceView;
    ImageButton pauseButton;
    ImageButton playButton;
    private ImageView backButton;
    SeekBar seekBar;
    TextView positionText;
    TextView durationText;
    LinearLayout controlsLayout;
    /**
     * Shown until onPrepared fades it out.
     */
    private ViewGroup loadingView;
    RelativeLayout controlBar;
    
    String uri;
    /**
     * Null until play runs with the surface ready, and set back to null by stop; most handlers
     * check it before touching the player.
     */
    MediaPlayer mediaPlayer;

    SurfaceHolder mSurfaceHolder;

    /**
     * Millisecond timestamp of the last interaction; the progress timer hides the controls once
     * more than 4000 ms have passed since it.
     */
    long lastActiveTime;
    /**
     * True only while the user drags the seek bar during playback; meanwhile the timer skips its
     * updates so the thumb is not pulled back.
     */
    boolean seeking = false;
    boolean controlsVisible = true;

    /**
     * Chooses the surface sizing in setFullScreen; it starts false, so onPrepared first applies
     * the height-fitted size.
     */
    boolean fullScreen = false;
    /**
     * play does nothing until the surface callback sets this.
     */
    boolean surfaceReady = false;

    

    
    /**
     * 读取intent中的video uri
     * 
     */
    private void readUriFromIntent(){
        Intent intent = getIntent();
        // 获取传入的视频路径
        uri = intent.getStringExtra("uri");
        // An empty or missing URI closes the page; finish only schedules that, so onCreate still
        // wires up the views afterwards.
        if(uri==null||uri.equals("")){
           showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_get_uri_failed));
        }
    }
    
    /**
     * 显示错误提示并关闭页面
     * @param errorMsg
     * 
     */
    final void showErrorAndFinish(String errorMsg){
        
        Methods.showToast(errorMsg, true);
        finish();
    }
    
    public static void launch(Activity activity,String uri){
        
        // A null or empty URI gets a toast and starts nothing.
        if(uri==null || uri.equals("")){
            
            Methods.showToast(RenrenApplication.getContext().getResources().getString(R.string.rr_video_get_uri_failed_no_refresh), false);
            return;
        }
        
        Intent intent = new Intent(activity,RMediaPlayer.class);
        intent.putExtra("uri", uri);
        activity.startActivity(intent);
        AnimationManager.overridePendingTransition2(activity, true, AnimationManager$ActivityAnimationType.PICTURE_SHOW);
    }


    /**
     * 初始化视图
     * 
     */



    private void initView(){
        // 视频播放时间
        positionText = (TextView) findViewById(R.id.position);

        // 视频总时间
        durationText = (TextView) findViewById(R.id.duration);
        // 控制按钮布局
        controlBar = (RelativeLayout) findViewById(R.id.control_bar);
        backButton =(ImageView)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                RMediaPlayer.this.finish();
                
            }
        });
        
        
        
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // A drag that starts while paused, or before the player exists, leaves seeking
                // false.
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    return;
                }
                seeking = true;
                lastActiveTime = System.currentTimeMillis();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    try {
                        // Progress is in milliseconds because onPrepared sets the bar maximum to
                        // the duration. seekTo in a wrong player state throws
                        // IllegalStateException, which closes the page.
                        mediaPlayer.seekTo(seekBar.getProgress());
                        seeking = false;
                        lastActiveTime = System.currentTimeMillis();
                    } catch (IllegalStateException e) {

                        showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_play_indicater_error));

                    }
                }

            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

            }
        });

        controlsLayout = (LinearLayout) findViewById(R.id.controls);

        // Setting even a null listener marks the layout clickable, so it consumes its own taps.
        controlsLayout.setOnClickListener(null);

        loadingView = (ViewGroup) findViewById(R.id.loading);

        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                play();
            }
        });

        pauseButton = (ImageButton) findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                pause();
            }
        });

        ImageButton stopButton = (ImageButton) findViewById(R.id.stop);
        stopButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                finish();
            }
        });

        final ImageButton fullSizeBtn = (ImageButton) findViewById(R.id.fullsize);
        fullSizeBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                lastActiveTime = System.currentTimeMillis();
                // Ignored until a player exists, because setFullScreen needs the video size; the
                // button image is swapped with each switch.
                if (mediaPlayer != null) {
                    if (fullScreen) {
                        setFullScreen(false);
                        fullSizeBtn.setBackgroundResource(R.drawable.rr_picture_full_size);
                    } else {
                        setFullScreen(true);
                        fullSizeBtn.setBackgroundResource(R.drawable.rr_picture_recover_size);
                    }
                }
            }
        });
    }

    /**
     * 初始化surfaceview
     * 
     */
    private void initSurface(){
        // 获取surfaceView
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        surfaceView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });

        mSurfaceHolder = surfaceView.getHolder();
        // 设置surface不维护的buffers,服务绘制目标数据
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 增加Surface回调
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {


            @Override
            public void surfaceCreated(SurfaceHolder surfaceholder) {
                // 创建surfaceview 时就开始播放
                surfaceReady = true;
                // Playback starts here rather than in onCreate because the player needs a surface
                // to draw on.
                play();
            }


            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceholder) {
                // The player is released along with the surface, so a surface created again builds
                // a fresh player that starts from the beginning.
                stop();
            }


            @Override
            public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
                

            }
        });

    }



    /**
     * Resets lastActiveTime so the auto-hide waits a full 4000 ms after the controls reappear.
     */
    private void showControls(){
        Animation anim = AnimationUtils.loadAnimation(RMediaPlayer.this, android.R.anim.fade_in);
        controlsLayout.startAnimation(anim);
        controlsLayout.setVisibility(View.VISIBLE);

        controlBar.setVisibility(View.VISIBLE);
        lastActiveTime = System.currentTimeMillis();
        controlsVisible = true;
    }

    private void hideControls(){
        Animation anim = AnimationUtils.loadAnimation(RMediaPlayer.this, android.R.anim.fade_out);
        controlsLayout.startAnimation(anim);
        controlsLayout.setVisibility(View.INVISIBLE);
        // The bar is removed from layout, while the controls layout only turns invisible after its
        // fade-out.
        controlBar.setVisibility(View.GONE);
        controlsVisible = false;

    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {


        super.onResume();
    }

    @Override
    protected void onStart() {


        super.onStart();
    }

    @Override
    protected void onStop() {
        // Leaving the page, for example for another app, finishes it instead of keeping it to
        // resume later.
        finish();
        super.onStop();
    }

    /**
     * Acts only while playing; the button swap shows play in place of pause.
     */
    private void pause(){
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
                mediaPlayer.pause();
            }
        }
    }

    /**
     * The first call with the surface ready builds and prepares a player, and later calls resume
     * it; before the surface exists nothing happens.
     */
    private void play(){

        if (surfaceReady) {
            if (mediaPlayer == null) {
                try {
                    mediaPlayer = new MediaPlayer();
                    // The display and data source are set before preparing; the listeners route
                    // buffering, completion, prepared and error events to this activity.
                    mediaPlayer.setDisplay(mSurfaceHolder);

                    // 设置播放的视频源
                    mediaPlayer.setDataSource(uri);

                    mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
                    mediaPlayer.setOnBufferingUpdateListener(this);
                    mediaPlayer.setOnCompletionListener(this);
                    mediaPlayer.setOnPreparedListener(this);
                    
                    // prepareAsync below returns at once; playback continues in onPrepared or
                    // onError.
                    mediaPlayer.setOnErrorListener(this);
                    
                    // 进行异步准备
                    mediaPlayer.prepareAsync();
                } catch (Exception e) {

                    // Any exception during setup, such as one from setDataSource, closes the page.
                    showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_play_process_error));

                }

            } else {
                // Resume path: the player already exists, so it is started again and the pause
                // button is shown.
                mediaPlayer.start();
                lastActiveTime = System.currentTimeMillis();
                pauseButton.setVisibility(View.VISIBLE);
                playButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns early without a player, because the non-full branch needs the video size.
     */
    final void setFullScreen(boolean fs){
        if (mediaPlayer == null) {
            return;
        }
        fullScreen = fs;
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) surfaceView.getLayoutParams();
        // True lets the surface wrap its content; false fits it to the display height while
        // keeping the video's aspect ratio.
        if (fs) {
            layoutParams.width = FrameLayout.LayoutParams.WRAP_CONTENT;
            layoutParams.height = FrameLayout.LayoutParams.WRAP_CONTENT;

        } else {
            float videoWidth = mediaPlayer.getVideoWidth();
            float videoHeight = mediaPlayer.getVideoHeight();
            float surfaceHeight = getWindowManager().getDefaultDisplay().getHeight();
            // For a 640x480 video on a display 720 high, 640 / 480 * 720 gives width 960, with
            // height 720.
            layoutParams.width = (int) ((videoWidth / videoHeight) * surfaceHeight);
            layoutParams.height = (int) surfaceHeight;
        }
        surfaceView.setLayoutParams(layoutParams);

    }

    /**
     * Both the surface callback and onDestroy call this; the null checks make a second call only
     * reset the views.
     */
    final void stop(){
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        positionText.setText("00:00:00");
        durationText.setText("00:00:00");
        if (progressTimer != null) {
            progressTimer.cancel();
            progressTimer = null;
        }
        if (seekBar != null) {
            seekBar.setProgress(0);
            seekBar.setSecondaryProgress(0);
        }
        if (mediaPlayer != null) {
            // The player is stopped and released before the field is nulled, so later handlers see
            // no player.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        // 缓冲
        if (mp != null) {
            // The buffered percent becomes a position in milliseconds to match the bar's maximum:
            // 25 percent of 60000 ms gives 15000.
            int secondaryProgress = mp.getDuration() * percent / 100;
            seekBar.setSecondaryProgress(secondaryProgress);
        }

    }

    @Override
    public void onCompletion(MediaPlayer mp) {

        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
        Methods.showToast("播放完毕", false);
        finish();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置全屏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // The title feature must be requested before setContentView, which is why these calls come
        // first.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.rr_video_view);
        
        
        // Reads the URI once the layout is set; the player does not use it until the surface
        // exists.
        readUriFromIntent();

        positionText = (TextView) findViewById(R.id.position);

        // 视频总时间
        durationText = (TextView) findViewById(R.id.duration);
        // 控制按钮布局
        controlBar = (RelativeLayout) findViewById(R.id.control_bar);
        backButton =(ImageView)findViewById(R.id.back_btn);
        backButton.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                RMediaPlayer.this.finish();
                
            }
        });
        
        
        
        seekBar = (SeekBar) findViewById(R.id.seekbar);
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer == null || !mediaPlayer.isPlaying()) {
                    return;
                }
                seeking = true;
                lastActiveTime = System.currentTimeMillis();

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (mediaPlayer != null) {
                    try {
                        mediaPlayer.seekTo(seekBar.getProgress());
                        seeking = false;
                        lastActiveTime = System.currentTimeMillis();
                    } catch (IllegalStateException e) {

                        showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_play_indicater_error));

                    }
                }

            }

            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {

            }
        });

        controlsLayout = (LinearLayout) findViewById(R.id.controls);

        controlsLayout.setOnClickListener(null);

        loadingView = (ViewGroup) findViewById(R.id.loading);

        playButton = (ImageButton) findViewById(R.id.play);
        playButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                play();
            }
        });

        pauseButton = (ImageButton) findViewById(R.id.pause);
        pauseButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                pause();
            }
        });

        ImageButton stopButton = (ImageButton) findViewById(R.id.stop);
        stopButton.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                RMediaPlayer.this.finish();
            }
        });

        final ImageButton fullSizeBtn = (ImageButton) findViewById(R.id.fullsize);
        fullSizeBtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                lastActiveTime = System.currentTimeMillis();
                if (mediaPlayer != null) {
                    if (fullScreen) {
                        setFullScreen(false);
                        fullSizeBtn.setBackgroundResource(R.drawable.rr_picture_full_size);
                    } else {
                        setFullScreen(true);
                        fullSizeBtn.setBackgroundResource(R.drawable.rr_picture_recover_size);
                    }
                }
            }
        });
        surfaceView = (SurfaceView) findViewById(R.id.surface);
        surfaceView.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                // A tap on the video toggles the controls; showing them also refreshes
                // lastActiveTime.
                if (controlsVisible) {
                    hideControls();
                } else {
                    showControls();
                }
            }
        });

        mSurfaceHolder = surfaceView.getHolder();
        // 设置surface不维护的buffers,服务绘制目标数据
        mSurfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // 增加Surface回调
        mSurfaceHolder.addCallback(new SurfaceHolder.Callback() {


            @Override
            public void surfaceCreated(SurfaceHolder surfaceholder) {
                // 创建surfaceview 时就开始播放
                surfaceReady = true;
                play();
            }


            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceholder) {
                stop();
            }


            @Override
            public void surfaceChanged(SurfaceHolder surfaceholder, int format, int width, int height) {
            }
        });

    }

    @Override
    protected void onDestroy() {

        // Releases the player and cancels the timer in case the surface callback has not already
        // done so.
        stop();
        super.onDestroy();
    }


    /**
     * Returning false for unlisted codes lets MediaPlayer go on to call onCompletion, which also
     * closes the page.
     */
    @Override
    public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        boolean handled = true;
        switch (what) {
        case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
            showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_play_error_service_die));
            // Only the server-died case also releases the player here.
            stop();
            break;
        case MediaPlayer.MEDIA_ERROR_NOT_VALID_FOR_PROGRESSIVE_PLAYBACK:
            showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_play_error_not_valid_progressive));
            break;
        case MediaPlayer.MEDIA_ERROR_UNKNOWN:
            showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_play_error_unknown));
            break;
        default:

            handled =false;

        }
        
        return handled;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Guards against a callback that arrives after stop has released the player.
        if (mediaPlayer == null) {
            showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_play_prepare_failed));
            return;
        }

        int videoWidth = mediaPlayer.getVideoWidth();
        int videoHeight = mediaPlayer.getVideoHeight();

        // A zero video size, as for a stream with no video track, is treated as a failed prepare.
        if (videoWidth == 0 || videoHeight == 0) {
            showErrorAndFinish(RenrenApplication.getContext().getResources().getString(R.string.rr_video_play_prepare_failed));
            return;
        }


        // start timer thread to update progress info
        progressTimer = new Timer();
        // The schedule is a fixed delay of 10 ms, but each run sleeps 100 ms on the timer thread,
        // so ticks come about every 110 ms; UI work is posted to the main thread.
        progressTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if (!seeking && mediaPlayer != null) {
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            // Re-checked on the main thread, since stop may have released the
                            // player after the task posted this.
                            if (mediaPlayer != null && mediaPlayer.isPlaying()) {

                                // The bar gets the position in milliseconds, and the text gets it
                                // in whole seconds.
                                seekBar.setProgress(mediaPlayer.getCurrentPosition());
                                positionText.setText(VideoData.formatTime(mediaPlayer.getCurrentPosition() / 1000));
                                // Hides the controls after 4000 ms without interaction while
                                // playing.
                                if (System.currentTimeMillis() - lastActiveTime > 4000 && controlsVisible) {

                                    hideControls();
                                }

                                // 判断播放结束
                                String posText = positionText.getText().toString();
                                String durText = durationText.getText().toString();

                                // End is detected by comparing positions in milliseconds, so a
                                // partial last second still plays; onCompletion also closes the
                                // page. The 00:00:00 guard keeps the pair reset by stop() from
                                // matching.
                                if (!posText.equals("00:00:00") && mediaPlayer.getCurrentPosition() >= mediaPlayer.getDuration()) {

                                    // The timer keeps running until stop, so finish here leads on
                                    // to onDestroy, whose stop call cancels it.
                                    Methods.showToast("播放完毕", false);
                                    finish();
                                }
                            }

                        }
                    });

                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                    }
                }

            }
        }, 0, 10);

        // The bar maximum is the duration in milliseconds, the same unit that seekTo and the timer
        // use.
        durationText.setText(VideoData.formatTime(mediaPlayer.getDuration() / 1000));
        seekBar.setMax(mediaPlayer.getDuration());
        // Sizes the surface buffer to the video's own resolution.
        mSurfaceHolder.setFixedSize(videoWidth, videoHeight);

        // Applies the current mode, which at first is the height-fitted size.
        setFullScreen(fullScreen);

        // 隐藏加载进度
        if (loadingView.getVisibility() != View.GONE) {
            // The loading view fades out only once, since it stays GONE afterwards.
            Animation anim = AnimationUtils.loadAnimation(RMediaPlayer.this, android.R.anim.fade_out);
            loadingView.startAnimation(anim);
            loadingView.setVisibility(View.GONE);
        }

        // Playback starts only after prepare completes, and setting lastActiveTime here starts the
        // 4000 ms auto-hide count.
        mediaPlayer.start();
        lastActiveTime = System.currentTimeMillis();
        pauseButton.setVisibility(View.VISIBLE);
        playButton.setVisibility(View.GONE);

    }

}
