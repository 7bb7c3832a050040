/*
 * Lets the user choose a time window from a local video, and for non-square video a framing mode,
 * previews that window with MediaPlayer, and hands the chosen range to FFmpeg to split into frames
 * and audio. setViewModel must run before onCreateView. onCreateView builds the cache folders and
 * the layout through initUI, setCutMode, initVideoLayout and initPreview, and onActivityCreated
 * then attaches the thumbnail strip adapter. Surface callbacks start play(), while slider and
 * strip-scroll callbacks recompute cutDuration and inPoint and seek the player. mHandler message 2
 * pauses at the end of the window and rewinds to inPoint. The Next button runs startCutting, which
 * reports success or failure back through the view model's callback.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.annotation.TargetApi;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.media.MediaPlayer.OnSeekCompleteListener;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.camera.android.shortvideo.model.CutVideoViewModel;
import com.meltavex.camera.android.shortvideo.pics.CutVideoUpdateUiInterface;
import android.util.LruCache;
import com.meltavex.camera.android.shortvideo.pics.PicFromVideoUtils;
import com.meltavex.camera.android.shortvideo.pics.ThreadPoolManager;
import com.meltavex.camera.android.shortvideo.pics.VideoUtils;
import com.meltavex.camera.android.shortvideo.ui.components.HorizontalListView;
import com.meltavex.camera.android.shortvideo.util.DialogManager;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.StorageUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;
import com.meltavex.camera.android.shortvideo.utils.FFMpegManager;
import com.meltavex.camera.android.shortvideo.utils.GetPicFromFFmpegUtils;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;

import java.io.File;

/**
 * Acts both as the view model's callback target through invoke and as its own
 * CutVideoUpdateUiInterface, which is handed to DragView and the list adapter, so slider and strip
 * events arrive at updateCutTime and onListScrolled.
 */
public class CutVideoView extends Fragment implements ModInterface.Trigger,
        CutVideoUpdateUiInterface {
    String TAG = "CutVideoView";
    CutVideoViewModel viewModel;
    GPUImageNew gpuImage;
    private FrameLayout frameLayout;
    private SurfaceView surfaceView;
    private TextureView textureView;
    View backButton;
    View nextButton;
    View playButton;
    private View scrollView;
    private View picView;
    private View horizontalPicView;
    private Surface previewSurface;

    private ImageView previewImage;

    DragView dragView;

    MediaPlayer mediaPlayer;
    private CutVideoUpdateUiInterface cutListener;
    private HorizontalListView listView;
    private HorizontalListViewAdapter listAdapter;
    private ThreadPoolManager threadPool;
    /**
     * Budget for lruCache in bytes, because sizeOf counts each bitmap as rowBytes times height; 4
     * MiB holds about 72 thumbnails of 160 by 90 in ARGB_8888, at 57,600 bytes each.
     */
    private static final int CACHE_SIZE = 1024 * 1024 * 4; // 内存缓存空间大小
    private LruCache<String, Bitmap> lruCache = null;
    private TextView startTimeText, totalTimeText, endTimeText;

    private FrameLayout bottomLayout;
    /**
     * Start of the selected window in milliseconds, set by updateTimeText and used for seeking,
     * for the end-of-window rewind and as the FFmpeg start point.
     */
    int inPoint;
    String videoPath;
    String videoDirectory;
    /**
     * Longest selectable span in seconds: the video duration capped at 300 when videoSource is 2
     * and at 60 otherwise; it scales handle pixels to time.
     */
    double maxTime = 0;
    String cachePath;
    int screenWidth;
    /**
     * True until a surface becomes available; while it is true, togglePlayback rebuilds the player
     * through play() instead of resuming, and onListScrolled ignores scrolling.
     */
    boolean isStopped = true;
    int seekPosition = 0;
    int imageWidth;
    int imageHeight;
    /**
     * Read from the view model under select_video_from; 2 selects the 300 second limits, any other
     * value the 60 second ones.
     */
    int videoSource;
    private Handler handler;
    ProgressDialog progressDialog;
    private int lastPosition;
    LinearLayout textureContainer;
    private LinearLayout switchModeViews;
    /**
     * 1 shows the video at its scaled size inside a scroll view, and 2 fits it inside a square
     * with a background colour; setCutMode lays out only these two values.
     */
    int currentMode = 1;
    ImageView scrollModeButton, insideModeButton;
    /**
     * Receives the left handle's x position in msg.what and seeks to the matching time, cancelling
     * any pending end-of-window message first. The per-pixel factor is an integer division done
     * before multiplying: with screenWidth 1080 and a 40 px button the divisor is 1042, 60000 /
     * 1042 gives 57 ms per pixel, and x = 100 gives 57 * 81 = 4617 ms, plus listStartPosition
     * whole seconds.
     */
    private Handler seekHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            mHandler.removeMessages(2);
            if (videoSource == 2) {
                seekPosition = 300000 / (screenWidth - dragView.getButtonWidth() + 2)
                        * (msg.what - dragView.getButtonWidth() / 2 + 1) + listStartPosition * 1000;
            } else {
                seekPosition = 60000 / (screenWidth - dragView.getButtonWidth() + 2)
                        * (msg.what - dragView.getButtonWidth() / 2 + 1) + listStartPosition * 1000;
            }
            // A handle left of the track origin yields a negative product, so the position is
            // floored at zero.
            if (seekPosition < 0) {
                seekPosition = 0;
            }
            // Pausing first keeps the preview still after a drag and shows the play button so the
            // user can restart from the new spot.
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setVisibility(View.VISIBLE);
            }
            mediaPlayer.seekTo(seekPosition);
            LogUtils.d(
                    "TAG",
                    "mCutVideoHandler listViewStartPosition=="
                            + listStartPosition + "  screenWidth==" + screenWidth
                            + "    msg.what==" + msg.what + "  seekTo=="
                            + seekPosition);
            super.handleMessage(msg);
        };
    };
    View.OnClickListener backListener = new View.OnClickListener() {
        @Override
        public void onClick(final View v) {
            // Removes what this session wrote into its cache folder before the back press is
            // reported to the view model.
            StorageUtils.delAllFile(cachePath);
            new StringBuilder("StorageUtils.delAllFile   defaule_path = ")
                    .append(cachePath);
            // 返回按钮点击事件
            viewModel.invokeCallback(16777217, backButton, null);
        }
    };
    View.OnClickListener nextListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            startCutting();
        }

    };
    View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            togglePlayback();
        }

    };

    /**
     * Must be called before the fragment's view is created, because onCreateView returns no view
     * without a view model; registering this fragment lets the view model reach invoke.
     */
    public final Fragment setViewModel(CutVideoViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.registCallback(this);
        return this;
    }

    /** 播放暂停 */
    private void togglePlayback() {
        // When isStopped is set, play() rebuilds and prepares the player. Otherwise playback
        // resumes from inPoint: a seek is issued first, start waits for onSeekComplete, and
        // message 2 is scheduled to pause after the window length. The cast binds to cutDuration
        // alone, so 30.5 s schedules 30000 ms.
        if (this.isStopped) {
            play();
        } else {
            new StringBuilder("inPoint = ").append(inPoint);
            if (inPoint > 0) {
                mediaPlayer.seekTo(inPoint);
                // seekPending marks this seek as the one that should start playback; the listener
                // stays installed, so seeks issued after it completes find the flag false and
                // leave the player paused.
                seekPending = true;
                mediaPlayer.setOnSeekCompleteListener(new OnSeekCompleteListener() {

                    @Override
                    public void onSeekComplete(MediaPlayer mp) {
                        if (seekPending) {
                            mediaPlayer.start();
                            mHandler.removeMessages(2);
                            mHandler.sendEmptyMessageDelayed(2,
                                    (int) cutDuration * 1000);
                        }
                        seekPending = false;
                    }
                });
            } else {
                // At the very start no seek is needed, so playback and the end-of-window timer
                // begin at once.
                mediaPlayer.start();
                mHandler.removeMessages(2);
                mHandler.sendEmptyMessageDelayed(2, (int) cutDuration * 1000);

            }
        }
        // Hidden in both branches; mHandler message 2 or a tap on the preview shows it again.
        playButton.setVisibility(View.INVISIBLE);
    }

    /**
     * Called when the slider handles move. The window length comes from the handle gap in pixels,
     * using integer steps until the final division, so it is kept to tenths of a second: maxTime
     * 60, a gap of 521 px and a divisor of 1042 give 60000 * 521 / 1042 = 30000, then / 100 = 300,
     * then / 10.0 = 30.0 s.
     */
    @Override
    public final void updateCutTime() {
        new StringBuilder("maxTime==").append(maxTime)
                .append("  screenWidth==").append(screenWidth)
                .append("  mDragView.getBtnWidth()==")
                .append(dragView.getButtonWidth())
                .append("  mDragView.getRightDrawLeftX()==")
                .append(dragView.getRightPos())
                .append("  mDragView.getLeftDrawRightX()==")
                .append(dragView.getLeftPos());
        cutDuration = ((int) (maxTime * 1000))
                * (dragView.getRightPos() - dragView.getLeftPos())
                / (screenWidth - dragView.getButtonWidth() + 2) / 100 / 10.0;
        // Any value below 2.0, or strictly between 2.0 and 2.1, becomes 2.0 s, so the window is
        // never shorter than two seconds.
        if ((cutDuration >= 2.0)
                && ((cutDuration <= 2.0) || (cutDuration >= 2.1))) {
        } else {
            cutDuration = 2.0;
        }
        // Values within a tenth of the limit snap to it, so 299.9 shows as 300 and 59.9 as 60.
        if (videoSource == 2) {
            if (cutDuration > 299.8)
                cutDuration = 300;
        } else {
            if (cutDuration > 59.8)
                cutDuration = 60;
        }
        // updateTimeText runs before the label is set, so inPoint is re-clamped against the new
        // length and the start and end labels match it.
        updateTimeText();
        totalTimeText.setText(cutDuration + "s");
    }

    /** 激活surfaceView */
    final void play() {
        // Reuses or creates the player, resets it, and attaches the TextureView surface on API 14
        // and above or the SurfaceView holder below that, then prepares asynchronously. Any
        // exception from these setup calls is printed and the player is left unprepared.
        try {
            previewImage.setVisibility(View.GONE);
            textureContainer.setVisibility(View.VISIBLE);
            if (mediaPlayer == null)
                mediaPlayer = new MediaPlayer();
            mediaPlayer.reset();

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            if (Build.VERSION.SDK_INT >= 14) {
                new StringBuilder("SecondActivity play==")
                        .append(previewSurface)
                        .append("  mTextureView.getSurfaceTexture()==")
                        .append(textureView.getSurfaceTexture());
                // A fresh Surface is wrapped around the current SurfaceTexture on each call, so
                // the texture must already exist, as it does when onSurfaceTextureAvailable calls
                // play().
                previewSurface = new Surface(textureView.getSurfaceTexture());
                new StringBuilder("SecondActivity play2==").append(previewSurface);
                mediaPlayer.setSurface(previewSurface);
            } else {
                mediaPlayer.setDisplay(surfaceView.getHolder());
            }
            mediaPlayer.setDataSource(videoPath);
            mediaPlayer.setOnErrorListener(new OnErrorListener() {
                // Resetting and marking the player stopped means the next toggle rebuilds it with
                // play(); returning false lets MediaPlayer go on to call its completion listener.
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtils.e(TAG, "-----onErrorr--------");
                    mediaPlayer.reset();
                    isStopped = true;
                    return false;
                }

            });
            mediaPlayer.setOnCompletionListener(new OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    LogUtils.d(TAG, "play setOnCompletionListener");

                }

            });
            mediaPlayer.setOnPreparedListener(new OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // When a start point is already chosen, message 2 is sent at once; it only
                    // seeks to inPoint and leaves the play button shown. Otherwise playback begins
                    // from zero and is paused after maxTime seconds.
                    if (inPoint > 0) {
                        mHandler.sendEmptyMessage(2);
                    } else {
                        mHandler.removeMessages(2);
                        mHandler.sendEmptyMessageDelayed(2, (int) maxTime * 1000);
                        mediaPlayer.start();
                        playButton.setVisibility(View.INVISIBLE);
						// Fit mode is offered only once a non-square video has actually started
						// playing; a square video keeps it disabled.
						if (imageWidth != imageHeight) {
							insideModeButton.setEnabled(true);
						}

					}
				}
			});
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Set only by togglePlayback's seek and cleared by its onSeekComplete.
     */
    boolean seekPending;
    /**
     * Last first-visible position reported by the thumbnail strip, used to tell backward scrolls
     * from forward ones.
     */
    private int lastListPosition;

    /**
     * Maps the strip's first visible position to listStartPosition and reseeks from the left
     * handle, but only while isStopped is false. Backward scrolls use the position as it is.
     * Forward scrolls subtract 7, so position 10 gives 3. Forward scrolls to position 7 or less
     * reset it to 0 without recomputing times or seeking.
     */
    @Override
    public final void onListScrolled(int listViewStartPosition) {
        if (!isStopped) {
            if (listViewStartPosition < lastListPosition) {
                listStartPosition = listViewStartPosition;
                updateTimeText();
                seekHandler.sendEmptyMessage(dragView.getLeftPos());
            } else if (listViewStartPosition <= 7) {
                listStartPosition = 0;
            } else {
                listStartPosition = listViewStartPosition - 7;
                updateTimeText();
                seekHandler.sendEmptyMessage(dragView.getLeftPos());
            }
            lastListPosition = listViewStartPosition;
        }

    }

    private int lastScale;
    /**
     * Window coordinates of the preview container, captured after its first layout; startCutting
     * subtracts them from the current coordinates to learn how far the user scrolled the video.
     */
    int[] location;
    private int bottomOffset;
    private boolean hasStarted;

    /**
     * textureContainer is set only once initUI has laid out the preview, so after a failed
     * onCreateView this whole block is skipped.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (textureContainer != null) {
            // Posting defers the read until the container has been laid out, so the location
            // reflects its resting position before any scroll.
            textureContainer.post(new Runnable() {
                @Override
                public void run() {
                    location = new int[2];
                    textureContainer.getLocationInWindow(location);
                }
            });
            dragView.setShadowHeight(measureHeight(dragView) / 2);
            // Thumbnails are sized to the screen width minus one handle and to the slider's
            // measured height; the adapter shares lruCache and threadPool and reports scrolls back
            // through cutListener.
            listAdapter = new HorizontalListViewAdapter(getActivity(), lruCache, threadPool,
                    screenWidth - dragView.getButtonWidth(), measureHeight(dragView),
                    viewModel.getInt("cut_video_listview_default_bg"), cutListener, videoSource);
            LogUtils.d("TAG",
                    "screenWidth-mDragView.getBtnWidth()=="
                            + (screenWidth - dragView.getButtonWidth())
                            + "  getHeight(mDragView)==" + measureHeight(dragView)
                            + "  mDragView.getBtnWidth()=="
                            + dragView.getButtonWidth() + "  getDragHeight=="
                            + dragView.getButtonHeight());
            listView.setAdapter(listAdapter);
        }

    }

    /**
     * Returns no view when there is no view model, inflation fails, a cache folder path cannot be
     * obtained or initUI fails. The blur filter and GPU image are set up here so
     * generateBlurFrames can reuse them later.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        LogUtils.d(TAG, "onCreateView");
        if (viewModel == null) {
            return null;
        }
        // 初始化blur filter
        filter = ShortVideoFilter.createBlurGroup(480, 480, 16, 0.0F);
        gpuImage = new GPUImageNew(RenrenApplication.getContext());
        gpuImage.setFilter(filter);

        View rootView = inflater.inflate(viewModel.getInt("cut_video_fragment_layout"), container, false);
        if (rootView == null || !prepareCacheDirs() || !initUI(rootView)) {
            return null;
        }
        return rootView;
    }

    /**
     * Names the session folder under Video after the current time in milliseconds and keeps it in
     * videoDirectory with a trailing separator. It succeeds only if getLogDirPath returns a path
     * for both the cache and the gen subfolders.
     */
    private boolean prepareCacheDirs() {
        String nowTime = Long.toString(System.currentTimeMillis());
        videoDirectory = Methods.getLogDirPath("Video" + File.separator + nowTime);
        videoDirectory = videoDirectory + File.separator;
        return (Methods.getLogDirPath("Video" + File.separator + nowTime
                + File.separator + "cache") != null)
                && (Methods.getLogDirPath("Video" + File.separator + nowTime
                        + File.separator + "gen") != null);
    }

    /**
     * Reads every view id from the view model, so all those keys must resolve to views in the
     * inflated layout. Order matters: cachePath needs videoDirectory from prepareCacheDirs, and
     * the final setCutMode needs screenWidth and the video size read first.
     */
    private boolean initUI(View rootView) {
        LogUtils.d(TAG, "initUI");
        viewModel.invokeCallback(16777223, rootView, null);
        // 获取本地资源
        videoPath = viewModel.getString("cut_video_local_video_path");
        cachePath = videoDirectory + "cache" + File.separator;
        videoSource = viewModel.getInt("select_video_from");
        // The default window is the full limit for the source; it is clamped to maxTime further
        // down.
        if (videoSource == 2) {
            cutDuration = 300;
        } else {
            cutDuration = 60;
        }
        backButton = rootView.findViewById(viewModel
                .getInt("cut_video_btn_back"));
        picView = rootView.findViewById(viewModel.getInt("cut_video_scrollview_layout"));
        horizontalPicView = rootView.findViewById(viewModel.getInt("cut_video_horizontalscrollview_layout"));
        LogUtils.d(TAG, "mCutVideoPicView==" + picView + "  mCutVideoHorizontalPicView==" + horizontalPicView);

        nextButton = rootView.findViewById(viewModel
                .getInt("cut_video_btn_next_step"));
        nextButton.setEnabled(false);
        playButton = rootView.findViewById(viewModel.getInt("cut_video_play_btn"));
        bottomLayout = (FrameLayout) rootView.findViewById(viewModel.getInt("cut_video_bottm"));
        startTimeText = (TextView) rootView.findViewById(viewModel
                .getInt("cut_video_tv_start_time"));
        totalTimeText = (TextView) rootView.findViewById(viewModel
                .getInt("cut_video_tv_total_time"));
        endTimeText = (TextView) rootView.findViewById(viewModel
                .getInt("cut_video_tv_end_time"));
        switchModeViews = (LinearLayout) rootView.findViewById(viewModel
                .getInt("switch_mode_views"));
        scrollModeButton = (ImageView) rootView.findViewById(viewModel
                .getInt("scroll_mode_btn"));
        insideModeButton = (ImageView) rootView.findViewById(viewModel
                .getInt("inside_mode_btn"));
        // Switching mode re-lays out the preview and, if the player exists but is paused, resumes
        // it through togglePlayback.
        scrollModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCutMode(1);
                scrollModeButton.setSelected(true);
                insideModeButton.setSelected(false);
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    togglePlayback();
                }
            }
        });

        insideModeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setCutMode(2);
                scrollModeButton.setSelected(false);
                insideModeButton.setSelected(true);
                if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
                    togglePlayback();
                }
            }
        });
        currentMode = viewModel.getInt("current_mode");
        if (currentMode == 1) {
            scrollModeButton.setSelected(true);
            insideModeButton.setSelected(false);
        } else {
            scrollModeButton.setSelected(false);
            insideModeButton.setSelected(true);
        }

        dragView = new DragView(getActivity());
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // Strip margins of half a handle plus one pixel match the offset that the time formulas
        // subtract from handle positions, getLeftPos minus half the button plus one.
        layoutParams.leftMargin = dragView.getButtonWidth() / 2 + 1;
        layoutParams.rightMargin = dragView.getButtonWidth() / 2 + 1;
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL;

        if (videoSource == 2) {
            // Duration, width and height come from the PicFromVideoUtils singleton; the duration
            // is capped, so a 95.3 s video from source 1 gives 60.0.
            maxTime = (PicFromVideoUtils.getInstance().videoDuration >= 300.0) ? 300.0
                    : PicFromVideoUtils.getInstance().videoDuration;
        } else {
            maxTime = (PicFromVideoUtils.getInstance().videoDuration >= 60.0) ? 60.0 : PicFromVideoUtils
                    .getInstance().videoDuration;
        }
        // Built by plain concatenation, so maxTime 60.0 shows as 00:60.0.
        String maxTimeString = "00:" + maxTime;
        listView = new HorizontalListView(getActivity(), null, 0);
        bottomLayout.addView(listView, layoutParams);
        FrameLayout.LayoutParams dragLayoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        bottomLayout.addView(dragView, dragLayoutParams);
        PicFromVideoUtils.getInstance().setVideoPath(videoPath);
        // Every layout size and pixel-to-time conversion after this uses the full display width in
        // pixels.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        dragView.setButtonImage(viewModel.getInt("cut_video_drag_btn_bg"));
        cutListener = this;
        dragView.setCutInterface(cutListener);
        threadPool = new ThreadPoolManager(1, 5); // 创建线程池，限定线程池中最大可运行线程
        lruCache = new LruCache<String, Bitmap>(CACHE_SIZE) {

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }

            // 被回收时的回调函数
            @Override
            protected void entryRemoved(boolean evicted, String key,
                                        Bitmap oldValue, Bitmap newValue) {
            }
        };
        imageWidth = PicFromVideoUtils.getInstance().videoWidth;
        imageHeight = PicFromVideoUtils.getInstance().videoHeight;
        dragView.setMaxTime(maxTime);
        // The default window cannot exceed the clip. The label keeps one decimal by truncation, so
        // 45.678 s becomes 45678 ms and shows as 45.6s.
        cutDuration = (cutDuration < maxTime) ? cutDuration : maxTime;
        int cuttime = (int) (cutDuration * 1000);
        totalTimeText.setText(cuttime / 1000 + "." + (cuttime % 1000 / 100)
                + "s");
        startTimeText.setText("00:00");
        endTimeText.setText(maxTimeString);
        // Stays disabled until onPrepared sees a non-square video playing.
        insideModeButton.setEnabled(false);
        RelativeLayout.LayoutParams modeSwitchLayoutParams = (RelativeLayout.LayoutParams) switchModeViews
                .getLayoutParams();
        // The mode switch sits 15 dp below the square preview, whose side is screenWidth.
        modeSwitchLayoutParams.topMargin = screenWidth
                + Methods.densityToPx(15);
        switchModeViews.setLayoutParams(modeSwitchLayoutParams);
        setCutMode(currentMode);
        return true;

    }

    /**
     * Sizes the preview for the chosen mode from the video's aspect ratio, multiplying before
     * dividing to keep precision. Mode 1 fills the square's short side and lets the long side
     * overflow into a scroll view: 1920x1080 on a 1080 px screen becomes 1920x1080 in the
     * horizontal container. Mode 2 fits the long side instead: the same video becomes 1080x607,
     * with the rest of the square showing the background colour.
     */
    public final void setCutMode(int mode) {
        currentMode = mode;
        int src_w, src_h;
        int thumb_w, thumb_h;
        switch (mode) {
            case 1: { // 未裁剪
                src_w = screenWidth;
                if (imageWidth >= imageHeight) {
                    LogUtils.d(TAG, "mImageWidth >= mImageHeight=="
                            + (imageWidth >= imageHeight));
                    src_w = imageWidth * src_w / imageHeight;
                    src_h = screenWidth;
                    horizontalPicView.setVisibility(View.VISIBLE);
                    initVideoLayout(src_w, src_h, horizontalPicView);
                    previewImage.setMinimumHeight(screenWidth);

                } else {
                    // Portrait video in mode 1 keeps the screen width and grows vertically, so
                    // 1080x1920 stays 1080x1920 in the vertical container.
                    thumb_w = src_w;
                    thumb_h = src_w * imageHeight / imageWidth;
                    picView.setVisibility(View.VISIBLE);
                    LogUtils.d(TAG, "chooseLayout==" + picView);

                    initVideoLayout(thumb_w, thumb_h, picView);
                    previewImage.setMinimumWidth(screenWidth);

                }
                break;
            }
            case 2: {   // 裁剪铺满
                if (imageWidth >= imageHeight) {
                    LogUtils.d(TAG, "mImageWidth >= mImageHeight=="
                            + (imageWidth >= imageHeight));
                    thumb_w = screenWidth;
                    thumb_h = screenWidth * imageHeight / imageWidth;
                    horizontalPicView.setVisibility(View.VISIBLE);
                    initVideoLayout(thumb_w, thumb_h, horizontalPicView);
                    previewImage.setMinimumWidth(screenWidth);
                } else {
                    // Portrait video in mode 2 is narrowed instead, so 1080x1920 becomes 607x1080.
                    thumb_w = screenWidth * imageWidth / imageHeight;
                    thumb_h = screenWidth;
                    picView.setVisibility(View.VISIBLE);
                    LogUtils.d(TAG, "chooseLayout==" + picView);
                    initVideoLayout(thumb_w, thumb_h, picView);
                    previewImage.setMinimumHeight(screenWidth);
                }
                break;
            }

        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) playButton
                .getLayoutParams();
        // The play button's top margin is half the square preview's side.
        layoutParams.topMargin = screenWidth / 2;
        playButton.setLayoutParams(layoutParams);
        // initPreview must follow initVideoLayout, because it uses the previewImage and
        // textureContainer just looked up.
        initPreview();

    }

    /**
     * Looks up the scroll view, frame, texture container and preview image inside the chosen
     * container, so the fields point at the views of the latest mode. The scroll view is always a
     * screenWidth square. In mode 1 the inner frame takes the video size so it can be scrolled; in
     * mode 2 it matches the square and shows the background colour.
     */
    private void initVideoLayout(int width, int height, View chooseLayout) {
        LogUtils.d(TAG, "initVideoLayoutUi width==" + width + "  height==" + height);
        scrollView = chooseLayout.findViewById(viewModel
                .getInt("cut_video_scrollview"));

        LinearLayout.LayoutParams fl = (LinearLayout.LayoutParams) scrollView
                .getLayoutParams();
        fl.height = screenWidth;
        fl.width = screenWidth;
        scrollView.setLayoutParams(fl);
        frameLayout = (FrameLayout) chooseLayout.findViewById(viewModel
                .getInt("cut_video_framelayout"));
        FrameLayout.LayoutParams flayoutParams = (FrameLayout.LayoutParams) frameLayout
                .getLayoutParams();

        switch (currentMode) {
            case 1:
                flayoutParams.height = height;
                flayoutParams.width = width;
                frameLayout.setBackground(null);
                break;
            case 2:
                flayoutParams.height = screenWidth;
                flayoutParams.width = screenWidth;
                frameLayout.setBackgroundColor(viewModel
                        .getInt("cut_video_bg_color"));
                break;

        }
        frameLayout.setLayoutParams(flayoutParams);
        LogUtils.d(TAG, "  android.os.Build.VERSION.SDK_INT=="
                + Build.VERSION.SDK_INT);
        textureContainer = (LinearLayout) chooseLayout.findViewById(viewModel
                .getInt("cut_video_textureview"));
        if (Build.VERSION.SDK_INT >= 14) {
            // The TextureView is created and added only once, to whichever container is chosen
            // first; later calls only resize it and replace its listener.
            if (textureView == null) {
                textureView = new TextureView(getActivity());
                textureContainer.addView(textureView);
            }

            textureView
                    .setSurfaceTextureListener(new TextureViewCallBack());

            LinearLayout.LayoutParams textureLayoutParams = (LinearLayout.LayoutParams) textureView
                    .getLayoutParams();
            textureLayoutParams.height = height;
            textureLayoutParams.width = width;
            textureLayoutParams.gravity = Gravity.CENTER;
            textureView.setLayoutParams(textureLayoutParams);
            // Wraps a texture that already exists so play() can attach to it; an existing surface
            // is kept.
            if (textureView.getSurfaceTexture() != null
                    && previewSurface == null) {
                previewSurface = new Surface(textureView.getSurfaceTexture());
            }

        } else {
            // Below API 14 a SurfaceView with a fixed buffer size is used, and play() runs from
            // surfaceCreated.
            if (surfaceView == null) {
                surfaceView = new SurfaceView(getActivity());
                textureContainer.addView(surfaceView);
            }
            LinearLayout.LayoutParams textureLayoutParams = (LinearLayout.LayoutParams) surfaceView
                    .getLayoutParams();
            textureLayoutParams.height = height;
            textureLayoutParams.width = width;
            textureLayoutParams.gravity = Gravity.CENTER;
            surfaceView.setLayoutParams(textureLayoutParams);
            surfaceView.getHolder().setFixedSize(width, height);
            surfaceView.getHolder().setType(
                    SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
            surfaceView.getHolder().addCallback(new SurceCallBack());

        }
        // The still frame is sized like the video surface, so the layout does not shift when
        // play() swaps one for the other.
        previewImage = (ImageView) chooseLayout.findViewById(viewModel
                .getInt("cut_video_imageview"));
        FrameLayout.LayoutParams imageParams = (FrameLayout.LayoutParams) previewImage
                .getLayoutParams();
        imageParams.height = height;
        imageParams.width = width;
        previewImage.setLayoutParams(imageParams);

    }

    /**
     * Shows a frame bitmap from GetPicFromFFmpegUtils, stretched to the video size, until play()
     * hides it, then wires the buttons.
     */
    private void initPreview() {
        previewImage.setImageBitmap(GetPicFromFFmpegUtils.getInstance().getFrameBitmap());
        previewImage.setScaleType(ScaleType.FIT_XY);

        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            playButton.setVisibility(View.INVISIBLE);
        } else {
            playButton.setVisibility(View.VISIBLE);
        }

        backButton.setOnClickListener(backListener);
        nextButton.setOnClickListener(nextListener);
        playButton.setOnClickListener(playListener);

        // A tap on the preview toggles playback while the play button shows; otherwise it pauses,
        // shows the button and cancels the pending end-of-window message.
        textureContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playButton.getVisibility() == View.VISIBLE) {
                    togglePlayback();
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(2);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            }
        });
    }

    /**
     * Installs the same button listeners and preview tap behaviour that initPreview sets.
     */
    private void bindClickListeners() {
        backButton.setOnClickListener(backListener);
        nextButton.setOnClickListener(nextListener);
        playButton.setOnClickListener(playListener);

        textureContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (playButton.getVisibility() == View.VISIBLE) {
                    togglePlayback();
                } else {
                    playButton.setVisibility(View.VISIBLE);
                    mHandler.removeMessages(2);
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        mediaPlayer.pause();
                    }
                }
            }
        });
    }

    /**
     * Pauses playback and works out how far the preview was scrolled. It then extracts frames and
     * audio for the span from inPoint to inPoint plus cutDuration through FFmpegManager, in a job
     * given to ThreadUtils.runDelayed with a 500 ms delay. Results reach the UI through uiHandler,
     * and message 3 dismisses the progress dialog whether or not the split worked.
     */
    private void startCutting() {
        progressDialog = ProgressDialog.show(getActivity(), "", "正在裁剪", true);
        nextButton.setEnabled(false);
        playButton.setVisibility(View.VISIBLE);
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
        // 获取偏移
        final int[] location1 = new int[2];
        // Compared with the position captured in onActivityCreated, so that posted read must have
        // run first.
        textureContainer .getLocationInWindow(location1);
        final int offsetX = location1[0] - location[0];
        final int offsetY = location1[1] - location[1];
        // The vertical offset is used only when offsetX is 0 and offsetY is not; every other case
        // takes offsetX, so offsetX -300 with offsetY 0 gives 300 after the sign flip.
        if ((offsetX == 0 && offsetY == 0) || offsetX != 0 || offsetY == 0) {
            offset = offsetX;
        } else {
            offset = offsetY;
        }
        if (offset < 0)
            offset *= -1;
        // Converts the scroll distance from screen pixels to video pixels along the scrollable
        // axis: for 1280x720 on a 1080 px screen, 300 becomes 300 * 720 / 1080 = 200.
        if (this.imageWidth >= this.imageHeight) {
            offset = offset * imageHeight / screenWidth;
        } else {
            offset = offset * imageWidth / screenWidth;
        }
        ThreadUtils.runDelayed(new Runnable() {
            public void run() {
                long start = System.currentTimeMillis();
                // Mode 2 asks FFmpeg for output type 1, and mode 1 for type 0.
                final int type_out = (currentMode == 2) ? 1 : 0;
                // The length is passed as whole seconds in milliseconds, so 30.5 s becomes 30000.
                // ret[0] is the status, with 0 taking the success path, and ret[1] is the frame
                // count used below.
                int[] ret = FFMpegManager
                        .getInstance().splitMp4ToJpeg(videoPath, cachePath, inPoint,
                                (int) cutDuration * 1000, offset, type_out);

                new StringBuilder("splitMp4ToJpeg ret[0] = ").append(ret[0]);
                // Audio is cut with its start and length in seconds. On a zero result a reversed
                // copy is written beside it; otherwise any leftover 0.wav is deleted.
                if (FFMpegManager.getInstance()
                        .extractAudio(videoPath, cachePath, 1.0f * inPoint / 1000,
                                (float) cutDuration) == 0) {
                    FFMpegManager.getInstance().reverseAudio(
                            cachePath + "0.wav", cachePath + "0.rev.wav",
                            "80");
                } else {
                    File file = new File(cachePath + "0.wav");
                    if (file.exists() && file.isFile()) {
                        file.delete();
                    }
                }
                // Blur frames are generated in this job before the UI is told, so the next step
                // finds them in cachePath.
                if (ret[0] == 0) {
                    CutVideoEntity.getInstance().setCutVideoFpsAll(ret[1]);
                    CutVideoEntity.getInstance().setCutTime(cutDuration);
                    generateBlurFrames(cachePath, ret[1]);
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.dismissDialog(uiHandler);
                            final Bundle data = new Bundle();
                            data.putString("audio_path", cachePath
                                    + "0.wav");
                            data.putString("video_path", cachePath);
                            data.putString("inputDirectory",
                                    videoDirectory);
                            // The bundle gives the next step the audio file, the frame folder, the
                            // session folder and the framing mode.
                            data.putInt("current_mode", currentMode);
                            // 进入下一步
                            viewModel.callback.invoke(16777220, null, data);
                        }
                    });
                } else {
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            DialogManager.dismissDialog(uiHandler);
                            // 裁剪失败
                            viewModel.callback.invoke(16777232, null, null);
                        }
                    });
                }
                mHandler.sendEmptyMessage(3);
                new StringBuilder("裁剪图片结果 ret==").append(ret).append(" time==")
                        .append(System.currentTimeMillis() - start);
            }
        }, 500, null);

    }

    /**
     * Scroll offset of the preview along its scrollable axis, in video pixels, passed to
     * splitMp4ToJpeg.
     */
    int offset;
    /**
     * Strip position derived in onListScrolled; updateTimeText counts it in per-thumbnail
     * durations, and seekHandler counts it in whole seconds.
     */
    int listStartPosition;
    /**
     * Length of the selected window in seconds, kept in tenths by updateCutTime, which also floors
     * it at 2 s.
     */
    double cutDuration;
    /**
     * 通过缩放后摆放的起始坐标计算裁剪位置（包括拖动位置和裁剪位置）
     */
    private void updateTimeText() {
        // Sets inPoint from the strip position plus the left handle. Each strip item is worth
        // videoDuration divided by the item count, and the handle adds maxTime scaled by its pixel
        // offset. With 120 s over 40 items, position 3 gives 9000 ms; a handle at 281 with a 40 px
        // button on a 1080 px screen adds 60000 * 262 / 1042 = 15086, so inPoint is 24086.
        LogUtils.d(TAG,
                "changeTextViewTime  listViewStartPosition ==" + listStartPosition
                        + "  maxTime==" + maxTime
                        + "  mDragView.getLeftDrawRightX()==" + dragView.getLeftPos()
                        + "  mDragView.getBtnWidth()==" + dragView.getButtonWidth());
        double videoDuration = PicFromVideoUtils.getInstance().videoDuration;
        inPoint = (int) (videoDuration * 1000 / listAdapter.getCount())
                * listStartPosition
                + (int) (maxTime * 1000)
                * (dragView.getLeftPos() - dragView.getButtonWidth() / 2 + 1)
                / (screenWidth - dragView.getButtonWidth() + 2);
        // inPoint is floored at 0 and pulled back so the window ends no later than the clip: a 30
        // s window starting at 100000 ms in a 120 s video moves to 90000.
        if (inPoint <= 0) {
            inPoint = 0;
        } else {
            if (inPoint + cutDuration * 1000 > videoDuration * 1000) {
                inPoint = (int) ((videoDuration - cutDuration) * 1000);
            }
        }

        // The player is paused and moved to the new start so the preview shows the chosen frame.
        if (mediaPlayer != null) {
            if (mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                playButton.setVisibility(View.VISIBLE);
            }
            mediaPlayer.seekTo(inPoint);
        }

        // Labels show whole seconds through formatTime plus one truncated tenth; 24086 ms reads as
        // formatTime(24) followed by .0, and an end of 54086 ms as formatTime(54) followed by .0.
        startTimeText.setText(VideoUtils.formatTime(inPoint / 1000) + "."
                + inPoint % 1000 / 100);
        endTimeText.setText(VideoUtils.formatTime((int) ((inPoint + cutDuration * 1000) / 1000.0))
                + "." + (int) (inPoint + cutDuration * 1000) % 1000 / 100);

    }

    /**
     * Forces a measure pass with no constraints and returns the height the view asks for, which
     * works even before layout has happened.
     */
    private static int measureHeight(View v) {
        v.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return v.getMeasuredHeight();
    }

    /**
     * Stops the thumbnail thread pool and frees the player's native resources when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (threadPool != null)
            threadPool.stop();
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        LogUtils.d("CRL", "CutVideoView onDestroy");
    }

    /**
     * Runs startCutting's success and failure callbacks on the looper of the thread that
     * constructed the fragment.
     */
    Handler uiHandler = new Handler();

    /**
     * Message 2 marks the end of the preview window: it pauses, rewinds to inPoint and shows the
     * play button, so the next play starts the window again. Message 3 closes the dialog opened by
     * startCutting.
     */
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    playButton.setVisibility(View.VISIBLE);
                    playButton.setFocusable(true);
                    try {
                        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                            mediaPlayer.pause();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    mediaPlayer.seekTo(inPoint);
                    playButton.setVisibility(View.VISIBLE);
                    new StringBuilder("mPlayBtn==").append(
                            playButton.getVisibility() == View.VISIBLE);
                    break;

                case 3:
                    progressDialog.dismiss();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d(TAG, "cutVideoView onStart");
    }

    /**
     * Next is disabled in initUI and again while cutting; resuming enables it again.
     */
    @Override
    public void onResume() {
        LogUtils.d(TAG, "onResume");

        super.onResume();
        nextButton.setEnabled(true);

    }

    @Override
    public void onPause() {
        super.onPause();

    }

    /**
     * Answers the view model's query for the current selection with the scroll offsets, handle
     * positions, strip scroll, window length, both time labels and inPoint; every other event
     * yields null.
     */
    @Override
    public Object invoke(int event, Object in, Object data) {
        Bundle ret;
        switch (event) {
            case 50331650: // 获取编辑图片位置
                ret = new Bundle();
                ret.putInt("scroll_x", scrollView.getScrollX());
                ret.putInt("scroll_y", scrollView.getScrollY());
                ret.putInt("left_btn_margin", dragView.getLeftPos());
                ret.putInt("right_btn_margin", dragView.getRightPos());
                ret.putInt("curr_position", listView.getCurrX());
                ret.putDouble("cut_time", cutDuration);
                ret.putString("start_time", startTimeText.getText().toString());
                ret.putString("end_time", endTimeText.getText().toString());
                ret.putInt("inpoint", inPoint);
                break;
            default:
                ret = null;
        }
        return ret;
    }

    /**
     * Drives the player from the TextureView lifecycle on API 14 and above. An available texture
     * clears isStopped and starts play(). A destroyed one pauses, cancels the end-of-window
     * message and sets isStopped, so a later toggle rebuilds the player.
     */
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private class TextureViewCallBack implements TextureView.SurfaceTextureListener {

        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surface,
                                              int width, int height) {
            LogUtils.d(TAG, "onSurfaceTextureAvailable");
            isStopped = false;
            if (videoPath != null) {
                play();
            }

        }

        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            LogUtils.d(TAG, "onSurfaceTextureDestroyed");
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            mHandler.removeMessages(2);
            isStopped = true;
            // Returning true lets TextureView release the SurfaceTexture itself.
            return true;
        }

        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surface,
                                                int width, int height) {
            LogUtils.d(TAG, "onSurfaceTextureSizeChanged");

        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }

    }

    /**
     * SurfaceView counterpart used below API 14: playback starts when the surface is created, and
     * it pauses with isStopped set when the surface goes away.
     */
    private final class SurceCallBack implements SurfaceHolder.Callback {
        @Override
        public final void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

        }

        @Override
        public final void surfaceCreated(SurfaceHolder holder) {
            if (videoPath != null) {
                play();
            }
        }

        @Override
        public final void surfaceDestroyed(SurfaceHolder holder) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
            }
            isStopped = true;
            mHandler.removeMessages(2);
        }
    }

    GPUImageFilterNew filter;

    /**
     * 生成特效
     */
    private void generateBlurFrames(String cachePath, int frameCount) {
        // 取得图片
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the last split frame at full size and writes 25 copies with the blur radius
        // rising evenly from 0.04 to 1.0, named 0 to 24 with the .asc.blur.jps suffix; if that
        // frame cannot be decoded, nothing is written.
        options.inSampleSize = 1;
        String pathName = cachePath + (frameCount - 1) + ".jps";
        Bitmap bitmap = BitmapFactory.decodeFile(pathName, options);
        if (bitmap != null) {
            final int kFrameCount = 25;
            for (int index=0; index < kFrameCount; index++) {
                String outFile = cachePath + index + ".asc.blur.jps";
                filter = ShortVideoFilter
                        .setBlurRadius(filter,
                                (float) ((index + 1) * 1.0 / kFrameCount));
                gpuImage.saveFilteredBitmap(bitmap, outFile);
            }
        }
    }
}
