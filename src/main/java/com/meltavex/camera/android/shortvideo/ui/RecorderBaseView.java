/*
 * Camera fragment for segmented short-video capture. While recording, onPreviewFrame turns
 * accepted preview frames into tasks in mSavingQueue, a background saving thread encodes them to
 * numbered JPEG files under cacheDir, and RecordPiece entries in pieces track each segment.
 * onResume calls initRecording to restore pieces from the view model and start that thread;
 * surface creation opens the camera and starts a refresh loop for progress events. startRecording
 * and endCurrentPiece bracket each piece, and a posted task completes it. finishRecording releases
 * the camera and starts a task that renders blurred closing frames and submits the serialized
 * pieces. Frame counters, isDestroyed and the static lock are shared across these threads.
 */
package com.meltavex.camera.android.shortvideo.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.hardware.Camera;
import android.media.CameraProfile;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.model.RecorderViewModel;
import com.meltavex.camera.android.shortvideo.util.DialogManager;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.SortedList;
import com.meltavex.camera.android.shortvideo.util.StorageUtils;
import com.meltavex.camera.android.shortvideo.util.SystemUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;
import com.meltavex.camera.android.shortvideo.util.VideoPreferencesUtils;
import com.meltavex.filter.gpuimage.GPUImageFilterNew;
import com.meltavex.filter.gpuimage.GPUImageNew;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Iterator;
import java.util.LinkedList;

public abstract class RecorderBaseView extends Fragment implements Camera.PreviewCallback, ModInterface.Trigger {
	public static int count = 0;
    private static int DEFAULT_FPS = 17;
    /**
     * Lower bound for a piece's wall-clock length before speed scaling: a 30 ms tap still counts
     * as 58 ms at speed 1.
     */
    private static long MIN_PIECE_DURATION = 58;
    private static boolean extraFlag = false;
    private static int REFRESH_INTERVAL = 33;
    private static int extraCount = 0;
    private static String TMP_VIDEO_NAME = "video.tmp";
    /**
     * Event codes passed to invoke for progress, focus, camera, piece and session changes; invoke
     * in this class returns null for each of them.
     */
    private static int EVENT_PROGRESS = -16777215;
    private static int EVENT_MIN_DURATION_REACHED = -16777214;
    private static int EVENT_RESERVED_3 = -16777213;
    private static int EVENT_REFRESH = -16777212;
    private static int EVENT_FINISHING = -16777211;
    private static int EVENT_FOCUS_START = -16777210;
    private static int EVENT_FOCUS_RESULT = -16777209;
    private static int EVENT_RESERVED_8 = -16777208;
    private static int EVENT_RECORDING_STARTED = -16777207;
    private static int EVENT_PIECE_FINISHED = -16777206;
    private static int EVENT_SUBMITTED = -16777205;
    private static int EVENT_NO_CAMERA = -16777204;
    private static int EVENT_NEW_PIECE = -16777203;
    private static int EVENT_PAUSED = -16777202;
    private static int EVENT_RESERVED_15 = -16777201;
    private static int EVENT_RESERVED_16 = -16777200;
    private static int EVENT_CAMERA_OPENED = -16777199;
    private static int EVENT_CAMERA_RELEASED = -16777198;
    private static int extraState = 0;
    protected static final String TAG = RecorderBaseView.class.getSimpleName();
    /**
     * When false the saving thread only sleeps; initRecording sets it back to true.
     */
    protected static boolean cachingEnabled = true;
    /**
     * Arrays added per refill in buildPreviewBufferQueue; refills happen only when fewer than half
     * of this count are held.
     */
    private static int previewBufferCount = 6;
    /**
     * Backlog limit: with 45 frames added and 24 done the gap is 21, more than 20, so new frames
     * are skipped.
     */
    private static int maxPendingFrames = 20;
    /**
     * Chooses the plain preview callback path; while true, resetPreviewCallback and
     * clearBufferCallback do nothing.
     */
    private static boolean oneShotPreview = true;
    /**
     * Guards piece start in startRecording against piece completion in the posted completion task.
     */
    public static final Object lock = new Object();
    SurfaceView surfaceView;
    SurfaceHolder previewHolder;
    GPUImageNew gpuImage;
    GPUImageFilterNew shortVideoFilter;
    String inputDirectory;
    /**
     * inputDirectory plus a cache folder, set by initRecording; holds the numbered frame files and
     * the blurred closing frames.
     */
    String cacheDir;
    AlertDialog progressDialogCamera;
    ProgressBar progressBar;
    LinkedList<RecordPiece> pieces;
    /**
     * Save durations in sorted order; cleared when each piece starts, so the quartile computed in
     * the saving loop reflects the current piece.
     */
    SortedList<Long> saveTimes;
    RecordPiece currentPiece;
    RecorderViewModel viewModel;
    Handler mHandler = new Handler();
    private Runnable mLoopRunnable = new RecorderBaseView$2(this);
    private Thread mLoopThread;
    private long mStartTime;
    private long mPauseTime;
    private Camera.Size mPreviewSize;
    /**
     * Lower quartile of recent save times in milliseconds, never below 58; updated by the saving
     * thread.
     */
    protected long deletePercent = 58L;
    private boolean canRecording = true;
    /**
     * Piece limit: a negative value means no limit in canRecordMore, and startRecording also
     * treats 0 as no limit.
     */
    private int maxBlock = -1;
    private boolean recordCoverAsVideo;
    private boolean isMirror = false;
    protected boolean useFrontCamera = false;
    protected boolean isDeleteTmpBlockRoot = false;
    boolean isRecording = false;
    private boolean isSaveImage = false;
    protected boolean initFrontData = false;
    protected boolean needsUpdate = false;
    protected boolean autoFocusing = false;
    protected Camera mCamera;
    private int degrees;
    private long mRecordStartTime = 0L;
    long mVideoStartPosition = 0L;
    long recordedDuration = 0L;
    long totalDuration = 0L;
    long pieceDuration = 0L;
    private int frameSize = 480;
    private int spareCount;
    protected SurfaceHolder.Callback surfaceCallback = null;
    protected LinkedList<Integer> initializedHolders = new LinkedList<Integer>();
    /**
     * Raised for each focus request so a focus callback can tell whether it belongs to the latest
     * request.
     */
    int mFocusAtCount = 0;
    /**
     * framesAdded counts queued tasks, framesSaved supplies the next frame id, and framesDone
     * counts tasks the saving thread has handled; framesAdded minus framesDone is the backlog.
     */
    int framesAdded = 0;
    int framesSaved = 0;
    int framesDone = 0;
    /**
     * Number of preview buffers assumed to be held by the camera; each delivered frame takes one
     * away.
     */
    private int mPreviewCallbackCount = 0;
    int lastFrameCount = 0;
    int framesAddedLastSegment = 0;
    /**
     * Stop flag read by the saving thread, the refresh loop and the camera retry; set on pause,
     * discard and finishing, cleared by initRecording.
     */
    boolean isDestroyed = false;
    boolean cameraReady = false;
    private boolean isOnStart = false;
    private boolean mEnableSpeedCheck = false;
    /**
     * Submission handshake: 0 idle, 1 set by dispatchAction, 2 once the finishing task has left
     * submission to the completion step from dispatchAction.
     */
    int pendingAction = 0;
    int skipedFrame = 0;
    private int blockCount;
    int framesPending = 0;
    private int cachedWidth;
    private int cachedHeight;
    private int cachedOrientation;
    private int cameraId = 0;
    /**
     * Saving tasks in arrival order; the saving thread never removes them, so entries leave only
     * when the finishing task drops discarded pieces or the queue is cleared.
     */
    final LinkedList<RecorderBaseView$PreviewSavingTask> mSavingQueue = new LinkedList<RecorderBaseView$PreviewSavingTask>();
    /**
     * A Thread object can be started only once. initRecording starts a new saving thread on
     * resume whenever the previous one is no longer alive.
     */
    Thread mSavingThread = new Thread(new RecorderBaseView$11(this));

    /**
     * Adds previewBufferCount new arrays of the frame size only when fewer than half remain: with
     * 6 per refill and 2 held, 6 are added for 8 in total. An allocation that runs out of memory
     * is logged and the loop still tries the remaining ones.
     */
    private void buildPreviewBufferQueue(int size, Camera camera) {
        if(this.mPreviewCallbackCount < previewBufferCount / 2) {
            for(int i = 0; i < previewBufferCount; ++i) {
                try {
                    camera.addCallbackBuffer(new byte[size]);
                    ++this.mPreviewCallbackCount;
                } catch (OutOfMemoryError ex) {
                	ex.printStackTrace();
                    LogUtils.d(TAG, "add buffer failed oom!!! current has " + this.mPreviewCallbackCount + " pieces of buffer");
                }
            }
        }
    }

    private final int getRotationDegrees() {
        int result = 0;
        int r = getActivity().getWindowManager().getDefaultDisplay().getRotation();
        // Maps the display rotation to degrees; ROTATION_0 and any other value give 0.
        switch(r) {
            case Surface.ROTATION_90:
                result = 90;
                break;
            case Surface.ROTATION_180:
                result = 180;
                break;
            case Surface.ROTATION_270:
                result = 270;
        }
        return result;
    }

    private Object postEvent(int event, Object arg1, Object arg2) {
        this.mHandler.post(new RecorderBaseView$12(this, EVENT_FINISHING, (Object)null, (Object)null));
        return null;
    }

    private boolean isStopping() {
        return this.isDestroyed || this.isOnStart;
    }

    private void removeDroppedTasks() {
        int i = 0;
        while(i < this.mSavingQueue.size()) {
            if(this.mSavingQueue.get(i).piece.discarded) {
                this.mSavingQueue.remove(i);
            } else {
                ++i;
            }
        }

    }

    private Boolean hasEnoughStorage() {
        return SystemUtils.getAvailableMemory(this.getHostActivity()) < 125829120L;
    }

    /**
     * Clears the preview callback before stopping so no frame arrives during release; if a step
     * throws, the error is only printed and mCamera keeps its reference.
     */
    private void releaseCameraQuietly() {
        if(this.mCamera != null) {
            try {
                this.mCamera.setPreviewCallback((Camera.PreviewCallback)null);
                this.mCamera.stopPreview();
                this.mCamera.release();
                this.mCamera = null;
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
        }
    }

    private void finishCurrentPieceLocked(boolean deleteCurrentPiece) {
        synchronized(this) {
            if(this.isRecording) {
                this.pieceDuration = Math.max(System.currentTimeMillis() - this.mRecordStartTime, MIN_PIECE_DURATION);
                this.pieceDuration /= (long)this.currentPiece.recordSpeed;
                this.currentPiece.stopRecording(this.pieceDuration);
                this.isRecording = false;
                this.cameraReady = false;
                if(this.currentPiece.index == 0) {
                    if(!this.currentPiece.flagged) {
                        this.viewModel.postCallback(33554435, (Object)null, (Object)null, this.mHandler);
                    }
                    this.currentPiece.discarded = true;
                    LogUtils.d(TAG, "abandon piece " + this.currentPiece.fid + " frames=" + this.currentPiece.frameIds.size());
                    deleteCurrentPiece = true;
                }

                if(!deleteCurrentPiece) {
                    this.totalDuration += this.pieceDuration;
                    if(this.totalDuration >= this.viewModel.getMinRecordingMs()) {
                        this.invoke(EVENT_MIN_DURATION_REACHED, (Object)null, (Object)null);
                    }
                } else {
                    this.currentPiece.discarded = true;
                }

                this.invoke(EVENT_PIECE_FINISHED, (Object)null, (Object)null);
                this.updateProgress(true);
                ThreadUtils.executeDelayed(new RecorderBaseView$10(this), 0L, this.mHandler);
            }
        }
    }

    /**
     * Must run before onCreateView, which reads the layout id and directories from the view model;
     * returns this fragment for chaining.
     */
    public Fragment bindViewModel(RecorderViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.registCallback(this);
        return this;
    }

    protected final void setupPreviewView(SurfaceView view) {
        this.surfaceCallback = new RecorderBaseView$5(this);
        if(view == null) {
            LogUtils.d(TAG, "try init surfaceView but null");
        } else {
            this.previewHolder = view.getHolder();
            // 3 is SURFACE_TYPE_PUSH_BUFFERS, the camera preview type on older platform levels.
            this.previewHolder.setType(3);
            // A holder already recorded by surfaceCreated is treated as live, so the camera start
            // runs directly instead of waiting for a creation callback.
            if(!this.initializedHolders.contains(Integer.valueOf(this.previewHolder.hashCode()))) {
                this.previewHolder.addCallback(this.surfaceCallback);
                LogUtils.d(TAG, "initSurfaceView addCallback ");
            } else {
                this.surfaceCallback.surfaceCreated(this.previewHolder);
                LogUtils.d(TAG, "initSurfaceView surfaceCreated ");
            }

        }
    }

    /**
     * On the first frame after openCamera the count is 0, so buffers are filled and the camera
     * switches to buffer callbacks. Later frames top up when buffers run low, then count one
     * buffer as used. The delivered array is never handed back to the camera, because
     * onPreviewFrame may keep it in a saving task, so refills allocate new arrays.
     */
    protected void handlePreviewBuffer(byte[] data, Camera camera) {
        if(this.mPreviewCallbackCount == 0) {
            this.buildPreviewBufferQueue(data.length, camera);
            camera.setPreviewCallbackWithBuffer(this);
        } else {
            this.buildPreviewBufferQueue(data.length, camera);
            --this.mPreviewCallbackCount;
        }

    }

    protected final void openCamera() {
        try {
            // Releases any camera still open, so at most one camera is held when a retry or a new
            // surface opens it again.
            this.stopPreviewAndRelease();
            // Also computes degrees, the display orientation used below and for saved frames.
            int foundId = this.findCameraId();
            if(foundId < 0) {
                throw new Exception("未找到指定摄像头");
            }

            this.cameraId = foundId;
            this.mCamera = Camera.open(this.cameraId);
            Camera.Parameters params = this.mCamera.getParameters();
            // Chooses the supported size with the smallest summed width and height distance from
            // the requested one: for 640x480 requested, 640x480 scores 0 and 720x480 scores 80;
            // ties keep the earlier size.
            int bestDiff = Integer.MAX_VALUE;
            Iterator iterator = params.getSupportedPreviewSizes().iterator();

            Camera.Size pSize;
            while(iterator.hasNext()) {
                pSize = (Camera.Size)iterator.next();
                int diff = Math.abs(pSize.width - this.viewModel.getPreviewWidth()) + Math.abs(pSize.height - this.viewModel.getPreviewHeight());
                if(diff < bestDiff) {
                    params.setPreviewSize(pSize.width, pSize.height);
                    bestDiff = diff;
                }
            }

            iterator = params.getSupportedPreviewFpsRange().iterator();

            // Keeps the first range and replaces it only with one whose minimum and maximum are
            // both larger: [15000,15000], then [7000,30000], then [30000,30000] ends at
            // [30000,30000]. An empty list leaves it null, and the resulting exception is handled
            // by the catch below.
            int[] fpsRange = null;
            while(iterator.hasNext()) {
                int[] range = (int[])iterator.next();
                if(fpsRange == null) {
                    fpsRange = (int[])range.clone();
                } else if(range[0] > fpsRange[0] && range[1] > fpsRange[1]) {
                    fpsRange = (int[])range.clone();
                }
            }

            // Quality level 2 is CameraProfile.QUALITY_HIGH.
            params.setJpegQuality(CameraProfile.getJpegEncodingQualityParameter(this.cameraId, 2));
            params.setPreviewFpsRange(fpsRange[0], fpsRange[1]);
            this.mCamera.setParameters(params);
            this.resetCameraParams();
            // Reset so the first frame from this camera takes the buffer-setup path in
            // handlePreviewBuffer.
            this.mPreviewCallbackCount = 0;
            if(oneShotPreview) {
                this.mCamera.setOneShotPreviewCallback(this);
            }

            this.mCamera.setDisplayOrientation(this.degrees);
            this.bindPreviewDisplay();
            this.mCamera.setPreviewCallback(this);
            this.mCamera.setParameters(this.mCamera.getParameters());
            this.mCamera.startPreview();
            this.mPreviewSize = this.mCamera.getParameters().getPreviewSize();
            // Caps the frame side at the shorter preview side: starting from 480, a 352x288
            // preview makes it 288, and it grows again only when initRecording resets it.
            this.frameSize = Math.min(this.frameSize, Math.min(this.mPreviewSize.width, this.mPreviewSize.height));
            this.viewModel.invokeCallback(16777225, this.mPreviewSize, Integer.valueOf(this.degrees));
            // Raised only after preview has started, so startRecording cannot begin before frames
            // flow.
            this.cameraReady = true;
            this.autoFocusing = false;
            this.invoke(EVENT_CAMERA_OPENED, (Object) null, (Object) null);
            ThreadUtils.executeDelayed(new RecorderBaseView$14(this), 500L, this.mHandler);
        } catch (Exception ex) {
        	ex.printStackTrace();
            LogUtils.e(TAG, "初始化摄像头失败", ex);
            // The view model's Boolean answer decides whether to retry; a retry waits two seconds
            // and is skipped after pause or finishing.
            if(!this.isDestroyed && ((Boolean)this.viewModel.invokeCallback(16777227, "初始化摄像头失败", ex)).booleanValue()) {
                ThreadUtils.postDelayed(new RecorderBaseView$15(this), 2000L, this.mHandler);
            }
        }

    }

    /**
     * Stops the current piece if recording, under the same monitor as startRecording. Duration is
     * wall time since the start, at least 58 ms, divided by the piece speed: 2000 ms at speed 2
     * gives 1000 ms. A piece with no queued frames is marked discarded and not added to
     * totalDuration. cameraReady stays false until the posted completion task sets it again, so
     * presses in between are ignored.
     */
    protected final void endCurrentPiece() {
        synchronized(this) {
            if(this.isRecording) {
                this.pieceDuration = Math.max(System.currentTimeMillis() - this.mRecordStartTime, MIN_PIECE_DURATION);
                this.pieceDuration /= (long)this.currentPiece.recordSpeed;
                this.currentPiece.stopRecording(this.pieceDuration);
                this.isRecording = false;
                this.cameraReady = false;
                boolean abandoned = false;
                if(this.currentPiece.index == 0) {
                    if(!this.currentPiece.flagged) {
                        // Not sent for a flagged piece, which was created while saving was
                        // backlogged.
                        this.viewModel.postCallback(33554435, (Object)null, (Object)null, this.mHandler);
                    }

                    this.currentPiece.discarded = true;
                    LogUtils.d(TAG, "abandon piece " + this.currentPiece.fid + " frames=" + this.currentPiece.frameIds.size());
                    abandoned = true;
                }

                if(!abandoned) {
                    this.totalDuration += this.pieceDuration;
                    if(this.totalDuration >= this.viewModel.getMinRecordingMs()) {
                        this.invoke(EVENT_MIN_DURATION_REACHED, (Object)null, (Object)null);
                    }
                } else {
                    this.currentPiece.discarded = true;
                }

                this.invoke(EVENT_PIECE_FINISHED, (Object)null, (Object)null);
                this.updateProgress(true);
                // Completion runs on the handler after this monitor is released; it drops a
                // discarded piece and opens the next one.
                ThreadUtils.executeDelayed(new RecorderBaseView$10(this), 0L, this.mHandler);
            }
        }
    }

    /**
     * With no camera but cameraReady still set, the failure is reported once and the flag cleared,
     * so later calls stay silent. Otherwise it selects auto white balance when offered and turns
     * video stabilization on, through the API from level 15 or through the raw parameter before
     * that. From level 14 it also unlocks the auto white balance that startRecording locked.
     */
    protected final void resetCameraParams() {
        if(this.mCamera == null) {
            if(this.cameraReady) {
                if(!this.isDestroyed) {
                    this.viewModel.invokeCallback(16777219, new Exception("相机异常"), "when resetParams");
                }

                this.cameraReady = false;
            }
        } else {
            Camera.Parameters params = this.mCamera.getParameters();
            if(params.getSupportedWhiteBalance() != null && params.getSupportedWhiteBalance().indexOf("auto") >= 0) {
                params.setWhiteBalance("auto");
            }

            if(Build.VERSION.SDK_INT >= 15) {
                if(params.isVideoStabilizationSupported() && !params.getVideoStabilization()) {
                    params.setVideoStabilization(true);
                }
            } else if("true".equals(params.get("video-stabilization-supported"))) {
                params.set("video-stabilization", "true");
            }

            if(Build.VERSION.SDK_INT >= 14) {
                params.setAutoWhiteBalanceLock(false);
            }

            this.mCamera.setParameters(params);
        }
    }

    protected void clearPendingReset() {
        this.initFrontData = false;
    }

    /**
     * Creates the piece with the current list size and appends it, so it becomes both currentPiece
     * and the last entry.
     */
    public final void startNewPiece() {
        this.currentPiece = new RecordPiece(this.pieces.size(), this.getHostActivity(), this.inputDirectory);
        this.pieces.add(this.currentPiece);
        this.currentPiece.initRecorder();
    }

    /**
     * Falls back to the view model when the fragment is not attached and getActivity returns null.
     */
    protected final Activity getHostActivity() {
        return (Activity) (this.getActivity() == null?this.viewModel.callback.invoke(50331651, (Object)null, (Object)null):this.getActivity());
    }

    protected final void requestFinish() {
        this.dispatchAction(16777217);
    }

    /**
     * Closes the progress dialog, deletes the whole cache directory with its frame files, and sets
     * isDestroyed so the saving thread and refresh loop stop.
     */
    protected final void discardAllRecordings() {
        if(this.progressDialogCamera != null) {
            try {
                // Mark the dialog as showing so that dismiss() really closes it
                Field showingField = this.progressDialogCamera.getClass().getSuperclass().getDeclaredField("mShowing");
                showingField.setAccessible(true);
                showingField.set(this.progressDialogCamera, Boolean.valueOf(true));
            } catch (Exception ex) {
            	ex.printStackTrace();
                LogUtils.e(TAG, "dialog no dismiss failed", ex);
            }

            this.progressDialogCamera.dismiss();
            this.progressDialogCamera = null;
        }

        StorageUtils.deleteDir(this.cacheDir);
        "StorageUtils.delAllFile   inputDirectory = ".concat(String.valueOf(this.inputDirectory));
        this.cameraReady = false;
        this.isDestroyed = true;
        this.mSavingQueue.clear();
    }

    /**
     * Called from onResume to start a session. It resets flags and counters, recreates pieces and
     * empties the saving queue, and restores earlier pieces from the view model when allowed. It
     * then appends a fresh current piece, restarts the saving thread if needed and restores the
     * static tuning values.
     */
    protected void initRecording() {
        this.useFrontCamera = false;
        this.isDeleteTmpBlockRoot = false;
        this.isDestroyed = false;
        this.isRecording = false;
        this.cameraReady = false;
        this.needsUpdate = false;
        this.autoFocusing = false;
        this.mRecordStartTime = 0L;
        this.totalDuration = 0L;
        this.frameSize = 480;
        this.framesAdded = 0;
        this.framesSaved = 0;
        this.framesDone = 0;
        this.mPreviewCallbackCount = 0;
        this.cacheDir = this.inputDirectory + "cache" + File.separator;
        this.pieces = new LinkedList<RecordPiece>();
        this.mSavingQueue.clear();

        try {
            RecordPiece.cacheDir = this.cacheDir;
        } catch (Exception ex) {
        	ex.printStackTrace();
            LogUtils.e(TAG, "音频设置存储失败", ex);
            if(!this.isDestroyed) {
                this.viewModel.invokeCallback(16777219, ex, "视频录制初始化失败");
            }

            return;
        }
        LogUtils.d(TAG, "if need continue " + this.canRecording + " work " + this.viewModel.getString("frames_data"));
        // Restored data holds one serialized piece per line; lines that RecordPiece.parse rejects
        // are skipped.
        if(this.viewModel.getString("frames_data") != null && this.canRecording) {
            String[] lines = this.viewModel.getString("frames_data").split("\n");
            int total = lines.length;

            for(int i = 0; i < total; ++i) {
                String line = lines[i];
                RecordPiece piece = RecordPiece.parse(line, this.inputDirectory);
                if(piece != null) {
                    this.pieces.add(piece);
                }
            }

            // All three counters start at the restored frame count, so the saving loop sees no
            // backlog and new frame ids continue after the old ones: 40 restored frames make the
            // next id 40.
            total = RecordPiece.countFrames(this.pieces);
            this.framesDone = total;
            this.framesSaved = total;
            this.framesAdded = total;
            this.totalDuration = RecordPiece.totalDuration(this.pieces);
            this.updateProgress(true);
            this.mHandler.post(new RecorderBaseView$6(this));
        } else {
            // Without restored data, a fixed folder on external storage is deleted.
            VideoPreferencesUtils.getInstance().deleteFile(new File(Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "renren_video"));
        }

        // The fresh piece is appended after any restored ones and becomes currentPiece.
        this.currentPiece = new RecordPiece(this.pieces.size(), this.getHostActivity(), this.inputDirectory);
        this.pieces.add(this.currentPiece);
        this.currentPiece.initRecorder();

        try {
            if(!this.mSavingThread.isAlive()) {
                this.mSavingThread = new Thread(new RecorderBaseView$11(this));
                this.mSavingThread.start();
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }

        this.hasEnoughStorage();
        maxPendingFrames = 20;
        previewBufferCount = 6;
        cachingEnabled = true;
        this.mEnableSpeedCheck = false;
        this.saveTimes = new SortedList<Long>();
        this.initializedHolders.clear();
        // A negative id means no matching camera, which is reported through EVENT_NO_CAMERA.
        if(this.findCameraId() < 0) {
            this.invoke(EVENT_NO_CAMERA, (Object)null, (Object)null);
        }

        LogUtils.d(TAG, "initValue");
    }

    /**
     * Ends the session: stops the current piece, schedules camera release 100 ms later, shows a
     * progress dialog, and starts the finishing task without a handler. The guard on isDestroyed
     * skips all of this once the session has stopped; the finishing task sets that flag itself.
     */
    protected final void finishRecording() {
        if(!this.isDestroyed) {
            this.isOnStart = true;
            this.mHandler.post(new RecorderBaseView$12(this, EVENT_FINISHING, (Object)null, (Object)null));
            this.endCurrentPiece();
            ThreadUtils.postDelayed(new RecorderBaseView$7(this), 100L, this.mHandler);
            if(this.progressDialogCamera == null) {
                // The dialog is built once and reused; its progress bar is the one the finishing
                // task advances.
                AlertDialog.Builder builder = DialogManager.buildDialog(this.getHostActivity(), this.mHandler, Integer.valueOf(100), false);
                builder.setOnKeyListener(new RecorderBaseView$8(this));
                this.progressBar = DialogManager.progressBar;
                DialogManager.dialog = this.progressDialogCamera = builder.create();
                this.progressDialogCamera.show();
            }

            this.cameraReady = false;
            ThreadUtils.updateUi(this.mHandler, this.progressDialogCamera, "正在处理...");
            ThreadUtils.executeDelayed(new RecorderBaseView$9(this), 0L, (Handler)null);
        }
    }

    /**
     * Hides the dialog and gives the view model a bundle with the serialized pieces and
     * inputDirectory, then raises EVENT_SUBMITTED with the same serialized text.
     */
    protected final void submitRecording() {
        ThreadUtils.updateUi(this.mHandler, this.progressDialogCamera, Boolean.valueOf(false));
        Bundle bundle = this.buildResultBundle();
        bundle.putString("frames_data", RecordPiece.serializePieces(this.pieces));
        bundle.putString("inputDirectory", this.inputDirectory);
        this.viewModel.invokeCallback(16777218, (Object)null, bundle);
        this.invoke(EVENT_SUBMITTED, (Object)null, RecordPiece.serializePieces(this.pieces));
    }


    /**
     * Overridable starting bundle for submitRecording; frames_data is written here and again by
     * submitRecording with the same serialization.
     */
    protected Bundle buildResultBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("frames_data", RecordPiece.serializePieces(this.pieces));
        return bundle;
    }

    protected void resetPreviewCallback() {
        if(this.mCamera != null && !oneShotPreview) {
            this.mCamera.setOneShotPreviewCallback(RecorderBaseView.this);
        }

    }

    /**
     * True while the piece count is below maxBlock (any count when maxBlock is negative) and the
     * total duration is below the maximum: with maxBlock 3 and 3 pieces it is false.
     */
    protected final boolean canRecordMore() {
        return (this.maxBlock < 0 || this.pieces.size() < this.maxBlock) && this.totalDuration < this.viewModel.getMaxRecordingMs();
    }

    protected void clearBufferCallback() {
        if(this.mCamera != null && !oneShotPreview) {
            this.mCamera.setPreviewCallbackWithBuffer((Camera.PreviewCallback)null);
        }

    }

    /**
     * Interrupts the previous refresh loop before starting another on the shared runnable; the old
     * loop exits at its next interrupt check, so the two may overlap briefly.
     */
    protected void startPreviewThread() {
        if(this.mLoopThread != null) {
            this.mLoopThread.interrupt();
            this.mLoopThread = null;
        }

        this.mLoopThread = new Thread(this.mLoopRunnable);
        this.mLoopThread.start();
    }

    /**
     * Returns the first front-facing camera when useFrontCamera is set, otherwise camera 0, or -1
     * when none fits. It also sets degrees from the info last read: a front camera at 270 with
     * rotation 0 gives 270, then (360 - 270) % 360 = 90; a back camera at 90 with rotation 90
     * gives 0. Without a match, the last camera's info is used.
     */
    protected final int findCameraId() {
        int gotCameraId = -1;
        int numberOfCameras = Camera.getNumberOfCameras();
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();

        for(int cursor = 0; cursor < numberOfCameras; ++cursor) {
            Camera.getCameraInfo(cursor, cameraInfo);
            if((this.useFrontCamera && cameraInfo.facing == 1 || !this.useFrontCamera)) {
                gotCameraId = cursor;
                break;
            }
        }

        int rotation = getRotationDegrees();
        if(cameraInfo.facing == 1) {
            this.degrees = (cameraInfo.orientation + rotation) % 360;
            this.degrees = (360 - this.degrees) % 360;
        } else {
            this.degrees = (cameraInfo.orientation - rotation + 360) % 360;
        }

        return gotCameraId;
    }

    
    /**
     * setPreviewDisplay declares IOException; rethrow passes it on unchecked, so it reaches the
     * catch in openCamera.
     */
    protected void bindPreviewDisplay() {
        try {
            if(this.mCamera != null) {
                this.mCamera.setPreviewDisplay(this.previewHolder);
            }
            return;
        } catch (Throwable ex) {
           throw rethrow(ex);
        }
    }

    /**
     * cameraReady drops first so startRecording refuses while the camera goes away;
     * EVENT_CAMERA_RELEASED is raised even when no camera was open.
     */
    public final void stopPreviewAndRelease() {
        if(this.mCamera != null) {
            try {
                this.cameraReady = false;
                this.mCamera.setPreviewCallback((Camera.PreviewCallback)null);
                this.mCamera.stopPreview();
                this.mCamera.release();
                this.mCamera = null;
            } catch (Exception ex) {
            	ex.printStackTrace();
            }
        }

        this.invoke(EVENT_CAMERA_RELEASED, (Object)null, (Object)null);
    }

    /**
     * Starts one autofocus at a time, and the id ties the callback to this request. x is passed
     * unchanged with EVENT_FOCUS_START; the initial focus passes null. If autoFocus throws, the
     * flag is cleared so later requests are not blocked.
     */
    protected final void focusAt(float[] x) {
        if(!this.autoFocusing && this.mCamera != null) {
            int focusId = ++this.mFocusAtCount;
            this.autoFocusing = true;
            try {
                this.mCamera.autoFocus(new RecorderBaseView$13(this, focusId));
                this.invoke(EVENT_FOCUS_START, (Object)null, x);
            } catch (Exception ex) {
            	ex.printStackTrace();
                Log.d(TAG, "对焦遇到错误", ex);
                this.autoFocusing = false;
            }
        }

    }

    /**
     * surfaceView must be set before this runs; if it is null, setupPreviewView only logs.
     */
    protected void initViews(View view) {
        this.setupPreviewView(this.surfaceView);
    }

    /**
     * Base event handling: one code stops the session and ends the current piece, one returns
     * totalDuration boxed as a Long, and every other code returns null.
     */
    @Override
    public Object invoke(int event, Object arg1, Object arg2) {
        Object result = null;
        switch(event) {
	        case 33554433:
	            this.isDestroyed = true;
	            this.endCurrentPiece();
	        default:
	        	break;
	        case 50331649:
	            result = Long.valueOf(this.totalDuration);
        }

        return result;
    }

    /**
     * recordedDuration is totalDuration plus live time scaled by piece speed: 4000 ms saved plus
     * 1500 ms at speed 1 gives 5500. Once that reaches the maximum, ending the piece is posted on
     * every call until isRecording goes false; endCurrentPiece ignores the extra posts. While
     * recording, the refresh is always forced.
     */
    protected final void updateProgress(boolean forceRefresh) {
        this.recordedDuration = this.totalDuration;
        if(this.isRecording) {
            if(this.mRecordStartTime > 0L) {
                this.recordedDuration = this.totalDuration + (System.currentTimeMillis() - this.mRecordStartTime) / (long)this.currentPiece.recordSpeed;
                if(this.totalDuration >= this.viewModel.getMinRecordingMs()) {
                    this.invoke(EVENT_MIN_DURATION_REACHED, (Object)null, (Object)null);
                }
            }

            if(this.recordedDuration >= this.viewModel.getMaxRecordingMs() && this.isRecording) {
                this.mHandler.post(new RecorderBaseView$1(this));
            }

            this.invoke(EVENT_PROGRESS, (Object)null, Long.valueOf(this.recordedDuration));
            forceRefresh = true;
        }

        if(forceRefresh) {
            // When idle, a forced refresh raises EVENT_MIN_DURATION_REACHED again if enough has
            // been recorded.
            if(!this.isRecording && this.totalDuration >= this.viewModel.getMinRecordingMs()) {
                this.invoke(EVENT_MIN_DURATION_REACHED, (Object)null, (Object)null);
            }

            this.invoke(EVENT_REFRESH, (Object)null, (Object)null);
            this.invoke(EVENT_PROGRESS, (Object)null, Long.valueOf(this.recordedDuration));
        }

    }

    /**
     * Inflates the layout whose id comes from the view model, sets up the blur filter chain used
     * later for closing frames, reads inputDirectory and wires the preview surface. Returns null
     * if inflation yields null.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object result = null;
        View root = inflater.inflate(this.viewModel.getInt("shortvideo_fragment_recorder"), container, false);
        if(root != null) {
            this.viewModel.invokeCallback(16777223, root, null);
            this.shortVideoFilter = ShortVideoFilter.createBlurGroup(480, 480, 16, 0.0F);
            this.gpuImage = new GPUImageNew(RenrenApplication.getContext());
            this.gpuImage.setFilter(this.shortVideoFilter);
            this.inputDirectory = (String) this.viewModel.getString("inputDirectory");
            this.initViews(root);
            result = root;
        }

        return (View)result;
    }

    /**
     * Releases the camera quietly, without raising EVENT_CAMERA_RELEASED, before the framework
     * teardown; onStop does the same.
     */
    @Override
    public void onDestroy() {
        try {
            this.releaseCameraQuietly();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }

        super.onDestroy();
    }

    /**
     * Stops the session. isDestroyed is set first so the saving thread and refresh loop exit, then
     * the open piece is ended and the lists, dialog and camera are released. initRecording on the
     * next resume rebuilds this state, restoring pieces only from the view model.
     */
    @Override
    public void onPause() {
        super.onPause();
        this.isDestroyed = true;

        try {
            if(this.mLoopThread != null && this.mLoopThread.isAlive()) {
                this.mLoopThread.interrupt();
            }
        } catch (Exception ex) {
        	ex.printStackTrace();
        }

        try {
            this.endCurrentPiece();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }

        this.saveTimes.clear();
        this.pieces.clear();
        this.mSavingQueue.clear();
        this.initializedHolders.clear();
        if(this.progressDialogCamera != null) {
            try {
                // Mark the dialog as showing so that dismiss() really closes it
                Field showingField = this.progressDialogCamera.getClass().getSuperclass().getDeclaredField("mShowing");
                showingField.setAccessible(true);
                showingField.set(this.progressDialogCamera, Boolean.valueOf(true));
            } catch (Exception ex) {
            	ex.printStackTrace();
                LogUtils.e(TAG, "dialog no dismiss failed", ex);
            }

            this.progressDialogCamera.dismiss();
            this.progressDialogCamera = null;
        }

        this.invoke(EVENT_PAUSED, (Object)null, (Object)null);

        try {
            this.stopPreviewAndRelease();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }

    }

    /**
     * Each frame first goes through buffer bookkeeping. While recording, the rate is the piece's
     * queued frames per second, assumed 17 for its first three frames. A frame is queued only if
     * the backlog is within limits and the rate is at most 18.7: 36 frames after 2000 ms give 18
     * and the frame is kept, 40 give 20 and it is dropped.
     */
    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        this.handlePreviewBuffer(data, camera);
        if(this.isRecording) {
            this.recordedDuration = this.totalDuration + (System.currentTimeMillis() - this.mRecordStartTime) / (long)this.currentPiece.recordSpeed;
            int elapsed = (int)(System.currentTimeMillis() - this.mRecordStartTime);
            int fps = this.currentPiece.index < 3?17:this.currentPiece.index * 1000 / elapsed;
            this.updateProgress(false);
            if(!this.isSavingBacklogged(0) && !(fps > 18.700000000000003)) {
                System.currentTimeMillis();      
                RecordPiece ref = this.currentPiece;
                // Frame ids run across pieces from framesSaved, so file names do not repeat within
                // a session.
                int frameId = this.framesSaved;
                // Front-camera frames get 180 degrees added to the display orientation and
                // mirrored flag 1.
                int addOrientation = this.useFrontCamera?180:0;
                int degrees = (this.degrees + addOrientation) % 360;
                Camera.Size size = this.mPreviewSize;
                RecorderBaseView$PreviewSavingTask task = new RecorderBaseView$PreviewSavingTask(this, ref, data, frameId, degrees, this.useFrontCamera?1:0, size);
                this.mSavingQueue.add(task);
                ++this.framesAdded;
                ++this.framesSaved; 
            }
        }

    }

    @Override
    public void onResume() {
        // initRecording runs after super.onResume, so each resume starts a new session.
        System.gc();
        super.onResume();
        this.initRecording();
    }

    @Override
    public void onStop() {
        try {
            this.releaseCameraQuietly();
        } catch (Exception ex) {
        	ex.printStackTrace();
        }

        super.onStop();
    }

    /**
     * Marks an action as pending and passes the view model the action code, a discard step and a
     * completion step; the view model decides whether and when either runs.
     */
    protected final void dispatchAction(int action) {
        this.pendingAction = 1;
        RecorderBaseView$3 onComplete = new RecorderBaseView$3(this);
        this.viewModel.invokeCallback(action, new RecorderBaseView$4(this), onComplete);
    }

    /**
     * True when framesAdded exceeds framesDone by more than maxPendingFrames: 45 added and 24 done
     * gives 21, which is over 20.
     */
    protected final boolean isSavingBacklogged(int extra) {
        return this.framesAdded - this.framesDone > maxPendingFrames;
    }

    /**
     * Starts a piece when the camera is ready, nothing is recording, and the duration and piece
     * limits allow it; shares its monitor with endCurrentPiece. A ready flag without a camera is
     * reported and cleared.
     */
    protected final void startRecording() {
        synchronized(this) {
            if(this.cameraReady) {
                if(this.mCamera == null) {
                    this.viewModel.invokeCallback(16777219, new Exception("相机异常"), "相机启动失败");
                    this.cameraReady = false;
                } else if(!this.isRecording && this.totalDuration < this.viewModel.getMaxRecordingMs() && (this.maxBlock <= 0 || this.pieces.size() < this.maxBlock)) {
                    try {
                    	synchronized (RecorderBaseView.lock) {
                    		// Runs under the static lock so it cannot overlap
                    		// RecordPiece.finishRecording in the piece completion task.
                    		this.currentPiece.startPiece();
                        }
                        if(Build.VERSION.SDK_INT >= 14) {
                            Camera.Parameters params = this.mCamera.getParameters();
                            // Auto white balance stays locked while the piece records;
                            // resetCameraParams unlocks it after the piece ends.
                            params.setAutoWhiteBalanceLock(true);
                            this.mCamera.setParameters(params);
                        }

                        if(!oneShotPreview) {
                            this.mPreviewCallbackCount = 0;
                        }

                        this.resetPreviewCallback();
                        // The start time is set before isRecording turns true, so elapsed times
                        // computed once recording is seen refer to this piece.
                        this.mRecordStartTime = System.currentTimeMillis();
                        if(this.totalDuration >= this.viewModel.getMinRecordingMs()) {
                            this.invoke(EVENT_MIN_DURATION_REACHED, (Object)null, (Object)null);
                        }

                        this.saveTimes.clear();
                        this.isRecording = true;
                        this.invoke(EVENT_RECORDING_STARTED, (Object)null, (Object)null);
                    } catch (Exception ex) {
                    	ex.printStackTrace();
                        LogUtils.e(TAG, "录制异常", ex);
                        this.viewModel.invokeCallback(16777219, ex, "视频保存失败");
                    }
                }
            }

        }
    }
    
    /**
     * Throws any Throwable without declaring it: the unchecked cast lets a checked exception
     * escape, and the RuntimeException return type lets callers write throw rethrow(ex) even
     * though it never returns.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }


}
