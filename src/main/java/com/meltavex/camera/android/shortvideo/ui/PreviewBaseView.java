package com.meltavex.camera.android.shortvideo.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.meltavex.camera.android.shortvideo.ModInterface;
import com.meltavex.camera.android.shortvideo.entity.CutVideoEntity;
import com.meltavex.camera.android.shortvideo.model.PreviewViewModel;
import com.meltavex.camera.android.shortvideo.model.RecordPiece;
import com.meltavex.camera.android.shortvideo.product.VideoProductManager;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.PreviewUtils;
import com.meltavex.camera.android.shortvideo.util.ThreadUtils;
import com.meltavex.camera.android.shortvideo.utils.VideoEncodeFromType;
import com.meltavex.camera.android.shortvideo.utils.VideoEncodeManager;
import com.meltavex.filter.gpuimage.FilterType;
import com.meltavex.filter.gpuimage.GPUImageView;
import com.meltavex.filter.gpuimage.filter.ShortVideoFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The preview screen: plays the recorded (or cut) frames with the chosen filter package, lets the
 * user set mute, music and backward, and on the next step registers a product task and hands its
 * settings back to the host with 16777220.
 */
public class PreviewBaseView extends Fragment implements View.OnClickListener, ModInterface.Trigger {
    private static final String TAG = PreviewBaseView.class.getSimpleName();
    /**
     * Same rate and blurred tail length as VideoProductManager uses for the product.
     */
    private static final int FPS = 25;
    private static final int BLUR_FRAMES = 25;
    /**
     * Button keys in filter_type order: filter_type 1 is the first (FilterLogUtil.filterFromIndex).
     * The normal package adds no filter and no music.
     */
    private static final String[] PACKAGE_KEYS = {"packageNormalBtn", "packageBlackAndWBtn",
            "packageBrightSunBtn", "packageFilmBtn", "packageLomoBtn", "packageOldDaysBtn",
            "packageSmearBtn"};
    private static final FilterType[] PACKAGE_TYPES = {FilterType.NONE, FilterType.BLACKWHITE_VIDEO,
            FilterType.SUNNY_VIDEO, FilterType.FILM_VIDEO, FilterType.LOMO_VIDEO,
            FilterType.PAST_VIDEO, FilterType.SMEAR_VIDEO};

    PreviewViewModel viewModel;
    private VideoEncodeManager encode = new VideoEncodeManager();
    private VideoProductManager productManager;
    private Handler handler = new Handler();
    private GPUImageView surfaceView;
    private View btnBack, btnNextStep, btnBackward, btnNoAudio, btnMusic, btnPlay;
    private View[] packageButtons = new View[PACKAGE_KEYS.length];
    private Bitmap watermark;

    private boolean cutVideo;
    // 帧所在目录
    private String workDir;
    private List<RecordPiece> pieces;
    private int frameCount;
    private int packageIndex;
    private boolean music;
    // 播放列表：正常帧在前，模糊结尾帧在后
    private List<String> frames = new ArrayList<String>();
    private int normalFrames;
    private int playPosition;
    private boolean playing;
    // 下一步任务在工作线程中读取设置时为true（仅在主线程读写）
    private boolean taskRunning;

    /**
     * Shows one frame every 1000 / FPS ms. The blurred tail fades the watermark in through the
     * host's 16777224, as the product draws it over those frames.
     */
    private Runnable playTask = new Runnable() {
        @Override
        public void run() {
            if (!playing) {
                return;
            }
            if (playPosition >= frames.size()) {
                stopPlaying();
                return;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(frames.get(playPosition));
            // A frame that cannot be decoded is skipped, as in the product.
            if (bitmap != null) {
                surfaceView.setImage(bitmap);
                surfaceView.requestRender();
            }
            if (playPosition >= normalFrames) {
                viewModel.invokeCallback(16777224, null,
                        String.valueOf((playPosition - normalFrames + 1) * 1.0f / BLUR_FRAMES));
            }
            playPosition++;
            handler.postDelayed(this, 1000 / FPS);
        }
    };

    /**
     * This must be called before onCreateView, which reads layout ids from viewModel. It returns the
     * fragment for chaining.
     */
    public final Fragment setViewModel(PreviewViewModel viewModel) {
        this.viewModel = viewModel;
        this.viewModel.registCallback(this);
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(viewModel.getInt("shortvideo_fragment_preview"), container, false);
        if (contentView == null) {
            return null;
        }
        initViews(contentView);
        return contentView;
    }

    private void initViews(View contentView) {
        // The host gets the content view before any child view is looked up in it.
        viewModel.invokeCallback(16777223, contentView, null);
        // Created here on the main thread: its synthesis part builds a Handler when first loaded.
        productManager = VideoProductManager.getInstance();
        cutVideo = "cutvideo".equals(viewModel.getString("inner_from"));
        if (cutVideo) {
            // CutVideoView left the frames and 0.wav in video_path.
            workDir = viewModel.getString("video_path");
            frameCount = CutVideoEntity.getInstance().getCutVideoFpsAll();
            encode.setEncodeFromType(VideoEncodeFromType.VIDEOCUTTER);
        } else {
            // The recorder saved frames and audio in inputDirectory's cache folder.
            workDir = viewModel.getString("inputDirectory") + "cache" + File.separator;
            pieces = viewModel.getRecordPieces(viewModel.getString("inputDirectory"));
            frameCount = RecordPiece.countFrames(pieces);
            encode.setRecordPieces(pieces);
            encode.setEncodeFromType(VideoEncodeFromType.VIDEORECORD);
        }

        // State from the last pause, or from the publisher when reopened from there.
        Bundle state = viewModel.getBundle("middle_state");
        if (state == null) {
            state = new Bundle();
        }
        encode.setMute(state.getBoolean("mute"));
        encode.setBackward(state.getBoolean("backward"));
        music = state.getBoolean("music", true);
        int filterType = state.getInt("filter_type", viewModel.getInt("filter_type"));
        packageIndex = (filterType >= 1 && filterType <= PACKAGE_KEYS.length) ? filterType - 1 : 0;

        btnBack = contentView.findViewById(viewModel.getInt("btnBack"));
        btnNextStep = contentView.findViewById(viewModel.getInt("btnNextStep"));
        btnBackward = contentView.findViewById(viewModel.getInt("btnBackward"));
        btnNoAudio = contentView.findViewById(viewModel.getInt("btn_no_audio"));
        btnMusic = contentView.findViewById(viewModel.getInt("btn_music"));
        btnPlay = contentView.findViewById(viewModel.getInt("btn_play"));
        surfaceView = (GPUImageView) contentView.findViewById(viewModel.getInt("backSurfaceView"));
        View[] buttons = {btnBack, btnNextStep, btnBackward, btnNoAudio, btnMusic, btnPlay, surfaceView};
        for (View button : buttons) {
            button.setOnClickListener(this);
        }
        for (int i = 0; i < PACKAGE_KEYS.length; i++) {
            packageButtons[i] = contentView.findViewById(viewModel.getInt(PACKAGE_KEYS[i]));
            packageButtons[i].setOnClickListener(this);
        }
        btnNoAudio.setSelected(encode.isMuted());
        btnMusic.setSelected(music);
        btnBackward.setSelected(encode.isReverse());

        // The watermark the product draws over the blurred tail, shown faded in the same place.
        watermark = buildWatermark();
        ((ImageView) contentView.findViewById(viewModel.getInt("imageView"))).setImageBitmap(watermark);
        selectPackage(packageIndex);
        buildFrames();
    }

    /**
     * 170 x 120, the size VideoProductManager.drawOverlay draws it at: the logo above the user name.
     */
    private Bitmap buildWatermark() {
        Bitmap mark = Bitmap.createBitmap(170, 120, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mark);
        Bitmap logo = BitmapFactory.decodeResource(getResources(), viewModel.getInt("short_video_logo"));
        if (logo != null) {
            int width = Math.min(170, logo.getWidth() * 84 / logo.getHeight());
            canvas.drawBitmap(logo, null, new Rect((170 - width) / 2, 0, (170 + width) / 2, 84), null);
        }
        String userName = viewModel.getString("user_name");
        if (userName != null) {
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            paint.setTextSize(24);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(userName, 85, 112, paint);
        }
        return mark;
    }

    /**
     * Frame files in play order, named as the product reads them; backward plays the pieces (or
     * the cut frames) from the end.
     */
    private void buildFrames() {
        boolean backward = encode.isReverse();
        frames.clear();
        if (cutVideo) {
            for (int i = 0; i < frameCount; i++) {
                frames.add(workDir + (backward ? frameCount - 1 - i : i) + "." + RecordPiece.imageExtension);
            }
        } else {
            for (int[] frame : PreviewUtils.buildSequence(pieces,
                    backward ? PreviewUtils.SequenceMode.DESC : PreviewUtils.SequenceMode.ASC)) {
                frames.add(workDir + pieces.get(frame[0]).frameIds.get(frame[1]) + "." + RecordPiece.imageExtension);
            }
        }
        normalFrames = frames.size();
        for (int i = 0; i < BLUR_FRAMES; i++) {
            frames.add(workDir + i + (backward ? ".desc.blur." : ".asc.blur.") + RecordPiece.imageExtension);
        }
    }

    private void selectPackage(int index) {
        packageIndex = index;
        for (int i = 0; i < packageButtons.length; i++) {
            packageButtons[i].setBackgroundResource(viewModel.getInt(i == index
                    ? "shortvideo_button_selected" : "shortvideo_button"));
        }
        surfaceView.setFilter(ShortVideoFilter.createFilter(PACKAGE_TYPES[index], false, -1, 0f, getActivity()));
    }

    private void startPlaying() {
        handler.removeCallbacks(playTask);
        playPosition = 0;
        playing = true;
        btnPlay.setVisibility(View.INVISIBLE);
        viewModel.invokeCallback(16777224, null, "0");
        handler.post(playTask);
    }

    private void stopPlaying() {
        playing = false;
        handler.removeCallbacks(playTask);
        btnPlay.setVisibility(View.VISIBLE);
        viewModel.invokeCallback(16777224, null, "0");
    }

    @Override
    public void onClick(View v) {
        // 按钮点击统计
        viewModel.invokeCallback(16777221, v, null);
        if (v == btnBack) {
            stopPlaying();
            // 通知宿主返回上一步
            viewModel.invokeCallback(16777217, v, null);
        } else if (v == btnNextStep) {
            nextStep();
        } else if (v == btnPlay) {
            startPlaying();
        } else if (v == surfaceView) {
            stopPlaying();
        } else if (taskRunning) {
            // 下一步任务读取设置期间保持不变
            return;
        } else if (v == btnNoAudio) {
            encode.setMute(!encode.isMuted());
            btnNoAudio.setSelected(encode.isMuted());
        } else if (v == btnMusic) {
            music = !music;
            btnMusic.setSelected(music);
        } else if (v == btnBackward) {
            encode.setBackward(!encode.isReverse());
            btnBackward.setSelected(encode.isReverse());
            buildFrames();
            startPlaying();
        } else {
            for (int i = 0; i < packageButtons.length; i++) {
                if (v == packageButtons[i]) {
                    selectPackage(i);
                    startPlaying();
                }
            }
        }
    }

    /**
     * The package music is converted and the watermark written off the main thread. The product
     * itself runs later, when the publisher calls doProductTask with the returned taskId.
     */
    private void nextStep() {
        stopPlaying();
        btnNextStep.setEnabled(false);
        taskRunning = true;
        ThreadUtils.runDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    viewModel.postCallback(16777220, null, addProductTask(), handler);
                } catch (final Exception e) {
                    LogUtils.e(TAG, "视频合成任务创建失败", e);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            btnNextStep.setEnabled(true);
                            viewModel.invokeCallback(16777219, e, "视频合成失败");
                        }
                    });
                } finally {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            taskRunning = false;
                        }
                    });
                }
            }
        }, 0, null);
    }

    private Bundle addProductTask() throws Exception {
        FilterType type = PACKAGE_TYPES[packageIndex];
        encode.setFilterType(type);
        String backMusicPath = (music && type != FilterType.NONE) ? encode.getMusicPath() : null;
        String watermarkPath = viewModel.getString("watermask_pic_path");
        FileOutputStream out = new FileOutputStream(watermarkPath);
        watermark.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        productManager.setOverlayPath(watermarkPath);
        boolean backward = encode.isReverse();
        if (backward && !cutVideo) {
            // 倒放时用倒放的录音
            for (RecordPiece piece : pieces) {
                piece.getReversedPath(workDir, workDir, true);
            }
        }
        String frame0 = normalFrames > 0 ? frames.get(0) : null;
        String saveTo = viewModel.getMp4CopyTo();
        long taskId = productManager.addProductTask(cutVideo, type, workDir, workDir,
                encode.getRecordPieces(), (backward ? PreviewUtils.SequenceMode.DESC
                        : PreviewUtils.SequenceMode.ASC).ordinal(), frame0, backward,
                !encode.isMuted(), music, watermarkPath, backMusicPath, saveTo, -1, 0f, FPS,
                frameCount, frameCount, FPS, 1000000);
        Bundle bundle = getState();
        bundle.putString("saveto", saveTo);
        bundle.putString("frame0", frame0);
        bundle.putLong("taskId", taskId);
        bundle.putString("backmusicpath", backMusicPath);
        bundle.putString("cutVideoPath", cutVideo ? workDir : null);
        bundle.putString("innerfrom", viewModel.getString("inner_from"));
        bundle.putInt("frame_count", frameCount);
        return bundle;
    }

    /**
     * The settings under the keys the publisher passes back as middle_state.
     */
    private Bundle getState() {
        Bundle state = new Bundle();
        state.putBoolean("mute", encode.isMuted());
        state.putBoolean("music", music);
        state.putBoolean("backward", encode.isReverse());
        state.putInt("filter_type", packageIndex + 1);
        state.putString("audioPath", viewModel.getString("audio_path"));
        return state;
    }

    @Override
    public Object invoke(int event, Object sender, Object data) {
        // 获取中间状态，其他事件返回null
        if (event == 50331650) {
            return getState();
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startPlaying();
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlaying();
    }
}
