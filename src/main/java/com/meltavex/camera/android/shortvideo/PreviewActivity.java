/*
 * Hosts the short-video preview screen, whose fragment comes from the ModInterface.Loader plugin
 * and whose events come back through invoke. Each onResume builds a fresh fragment from intent
 * extras, resource ids and an output path. Each onPause asks the plugin for its state, stores it
 * in the intent's middle_state extra, then drops the fragment and the trigger. When the plugin
 * reports a finished video, finishWithResult picks a destination from selectVideoFrom and from: a
 * result broadcast, the publisher screen, or a RESULT_OK intent. A FINISH_RECORDER_ACTION
 * broadcast, which this activity also sends, closes it through PreviewActivityFinishReceiver.
 */
package com.meltavex.camera.android.shortvideo;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.publisher.PublisherOpLog;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;

public class PreviewActivity extends FragmentActivity implements ModInterface.Trigger.TwowaysTrigger {
    /**
     * Static, so it outlives any one instance; PreviewActivityFinishReceiver sets it to null
     * before finishing.
     */
    public static Bundle cachedBundle;
    /**
     * Package-private so PreviewActivityDismissTask can check and dismiss it from a posted
     * Runnable.
     */
    ProgressDialog progressDialog;
    /**
     * Set by registCallback and cleared at the end of onPause, so it can be null between those
     * calls.
     */
    private ModInterface.Trigger trigger;
    private boolean pending = false;
    private Fragment previewFragment;
    private FragmentManager fragmentManager;
    // 接收传过来的帧数据
    private String framesData;
    private String savedPath;
    private String extraKey;
    private String callbackId;
    /**
     * Value 1 sends the result back by broadcast instead of opening the publisher. The default 2
     * survives only when the intent has no extras, because onCreate otherwise overwrites it with
     * getInt, which gives 0 for a missing key.
     */
    private PowerManager.WakeLock mWakeLock;
    private int filterType;
    private static final String TAG = "PreviewActivity";
    private static String fromInputPublisher = "from_input_publisher";
    private static String videoPathAction = "com.meltavex.camera.android.video.getpath";
    private static String fromPopMenu = "from_pop_menu";
    private static String fromPublisher = "from_publisher";
    private static int requestCode = 3242;
    // 来源
    private String from;
    private String publishText;
    private String inputDirectory;
    private long taskId;
    private ImageView previewImage = null;
    private int topBarHeight;
    private int screenWidth;
    private int bottomBarHeight;
    private int previewHeight;
    // 选择视频的来源
    private int selectVideoFrom = 2;

    // 模式
    private int mode;

    /**
     * Registered on each showPreviewFragment call and unregistered in onDestroy.
     */
    private BroadcastReceiver finishReceiver = new PreviewActivityFinishReceiver(this);
    private View rootView;

    // 加载预览Fragment
    private void showPreviewFragment() {
        // The plugin gets its layout, drawable and view ids through this bundle, under string
        // keys, rather than through R directly.
        Bundle bundle = new Bundle();
        bundle.putInt("shortvideo_fragment_preview", R.layout.shortvideo_fragment_preview);
        // layout相关
        bundle.putInt("shortvideo_button", R.drawable.shortvideo_button);
        bundle.putInt("shortvideo_button_selected",
                R.drawable.shortvideo_button_selected);

        bundle.putInt("btnBack", R.id.btnBack);
        bundle.putInt("btnNextStep", R.id.btnNextStep);
        bundle.putInt("btnBackward", R.id.btnBackward);
        bundle.putInt("labelNotice", R.id.labelNotice);
        bundle.putInt("frameLayout", R.id.frameLayout);
        bundle.putInt("imageView", R.id.imageView);
        bundle.putInt("backSurfaceView", R.id.surfaceView);
        bundle.putInt("btn_no_audio", R.id.btn_no_audio);
        bundle.putInt("btn_music", R.id.btn_music);
        bundle.putInt("packageNormalBtn", R.id.packageNormalBtn);
        bundle.putInt("packageBlackAndWBtn", R.id.packageBlackAndWBtn);
        bundle.putInt("packageBrightSunBtn", R.id.packageBrightSunBtn);
        bundle.putInt("packageFilmBtn", R.id.packageFilmBtn);
        bundle.putInt("packageLomoBtn", R.id.packageLomoBtn);
        bundle.putInt("packageOldDaysBtn", R.id.packageOldDaysBtn);
        bundle.putInt("packageSmearBtn", R.id.packageSmearBtn);
        bundle.putInt("btn_play", R.id.btn_play);

        // A chat_video source or selectVideoFrom 1 becomes 1; every other case, including the
        // default 2, is passed to the plugin as 0.
        if ((!TextUtils.isEmpty(from) && from.equals("chat_video"))
                || selectVideoFrom == 1) {
            bundle.putInt("select_video_from", 1);
        } else {
            bundle.putInt("select_video_from", 0);
        }

        bundle.putString("from", getIntent().getStringExtra("from"));
        // A cut video passes ready-made audio and video paths; any other source is treated as a
        // recording and passes frame data and filter settings instead.
        if("cutvideo".equals(getIntent().getStringExtra("inner_from"))) {
            bundle.putString("inner_from", "cutvideo");
            bundle.putString("audio_path", getIntent().getStringExtra("audio_path"));
            bundle.putString("video_path", getIntent().getStringExtra("video_path"));
            new StringBuilder("PreviewActivity video_path = ").append(getIntent().getStringExtra("video_path"));
        } else {
            bundle.putString("inner_from", "record");
            bundle.putString("frames_data", getIntent().getStringExtra("frames_data"));
            bundle.putInt("filter_type", getIntent().getIntExtra("filter_type", 0));
            bundle.putBoolean("filter_used", getIntent().getBooleanExtra("filter_used", false));
        }

        mode = getIntent().getIntExtra("current_mode", 1);
        bundle.putInt("current_mode", mode);
        new StringBuilder("PreviewActivity mode==").append(mode);

        inputDirectory = getIntent().getStringExtra("inputDirectory");
        bundle.putString("inputDirectory", inputDirectory);
        // An explicit savedpath extra wins. Otherwise the output is <sdcard root>/<current
        // millis>copy.mp4, and when storage is not mounted or not writable, mp4_copy_to is left
        // out of the bundle entirely.
        if (!TextUtils.isEmpty(savedPath)) {
            bundle.putString("mp4_copy_to", savedPath);
            new StringBuilder("MP4CopyTo_ passed path is ").append(savedPath);
        } else {
            File rootFolder = null;
            String state = Environment.getExternalStorageState();
            if (!state.equals(Environment.MEDIA_MOUNTED)) {
                rootFolder = null;
            } else {
                rootFolder = Environment.getExternalStorageDirectory(); // 得到SDCard根目录
            }
            if (rootFolder != null && rootFolder.canWrite() == true) {
                String mp4tempfilename = rootFolder.getAbsolutePath() + "/"
                        + System.currentTimeMillis() + "copy.mp4"; // 合成好的视频文件，是在SDCard的根目录
                bundle.putString("mp4_copy_to", mp4tempfilename);
            }
        }
        // Watermark image path: the img files subdirectory plus the current user id plus the
        // __watermask suffix.
        bundle.putString(
                "watermask_pic_path",
                Methods.getFilesSubdir("img") + File.separator
                        + Variables.user_id + "__watermask");
        // State that onPause saved into the intent, handed back so the rebuilt fragment can resume
        // where the old one stopped.
        if (getIntent().hasExtra("middle_state")) {
            bundle.putBundle("middle_state", getIntent()
                    .getBundleExtra("middle_state"));
        }
        bundle.putString("user_name", Variables.user_name);
        bundle.putInt("short_video_logo", R.drawable.public_short_video_logo);
        registerReceiver(finishReceiver, new IntentFilter(
                "FINISH_RECORDER_ACTION"));
        // The plugin receives this activity as its two-way trigger, which is how it reaches invoke
        // later. commitAllowingStateLoss avoids an exception if the transaction runs after state
        // has been saved.
        previewFragment = ModInterface.Loader.loadPlugin().newPreview(bundle, this);
        obtainFragmentManager().beginTransaction()
                .replace(R.id.short_video_root, previewFragment).commitAllowingStateLoss();
    }

    /**
     * Routes a finished video by source. selectVideoFrom 1 and from_publisher broadcast the paths
     * and finish. An empty from or from_pop_menu opens the publisher with all settings, then
     * closes the recorder chain. from_input_publisher returns everything as a RESULT_OK intent.
     * Any other source only broadcasts, and the FINISH_RECORDER_ACTION it sends then closes this
     * activity through its own receiver.
     */
    private void finishWithResult(String savepath, String frameDatapath, int frameCount, int defaultFilterType,
                                  boolean defaultMuted, boolean defaultBackMusicInUsing, boolean defaultBackVideo, String defaultBackMusicPath,
                                  String defaultBackAudioPath, String defaultCutVideoPath, String defaultInnerFrom) {
        if (selectVideoFrom == 1) {
            sendResultBroadcast(savepath, frameDatapath);
            finish();
        } else if (TextUtils.isEmpty(from) || from.equals(fromPopMenu)) {
            InputPublisherActivity.showShortVideoPublisher(this, true,
                    new String[]{}, "", "", true, true, savepath,
                    frameDatapath, taskId, framesData, frameCount, defaultFilterType,
                    PreviewActivity.class.getSimpleName(), true, publishText, extraKey,
                    callbackId, defaultMuted, defaultBackMusicInUsing,
                    defaultBackVideo, defaultBackMusicPath, defaultBackAudioPath,
                    defaultCutVideoPath, defaultInnerFrom, mode, inputDirectory);
            // Closes the recorder screens listening for this action, this one included, once the
            // publisher has been launched.
            sendBroadcast(new Intent("FINISH_RECORDER_ACTION"));
            finish();
        } else if (from.equals(fromPublisher)) {
            sendResultBroadcast(savepath, frameDatapath);
            finish();
        } else if (!from.equals("chat_video") && from.equals(fromInputPublisher)) {

            Intent intent = new Intent();
            intent.putExtra("short_vedio_path", savepath);
            intent.putExtra("short_vedio_thumb_path", frameDatapath);
            intent.putExtra("taskID", taskId);
            intent.putExtra("short_vedio_filter_type", defaultFilterType);
            intent.putExtra("short_vedio_is_mute", defaultMuted);
            intent.putExtra("short_vedio_is_music", defaultBackMusicInUsing);
            intent.putExtra("short_vedio_is_backward", defaultBackVideo);
            intent.putExtra("short_vedio_back_music_path",
                    defaultBackMusicPath);
            intent.putExtra("short_vedio_audio_path", defaultBackAudioPath);
            intent.putExtra("short_vedio_inner_from", defaultInnerFrom);
            intent.putExtra("current_mode", mode);
            intent.putExtra("inputDirectory", inputDirectory);
            // The cut-video extra is added only when a path exists, so receivers see it as absent
            // rather than empty.
            if (!TextUtils.isEmpty(defaultCutVideoPath)) {
                new StringBuilder("decideDestiny cutVideoPath = ").append(defaultCutVideoPath);
                intent.putExtra("short_vedio_cut_video_path",
                        defaultCutVideoPath);
            }

            setResult(RESULT_OK, intent);
            finish();
        } else {
            sendResultBroadcast(savepath, frameDatapath);
        }
    }

    /**
     * Dismissal is posted to the application handler instead of being run inline.
     */
    private void dismissProgress() {
        RenrenApplication.getApplicationHandler().post(
                new PreviewActivityDismissTask(this));

    }

    /**
     * firstFrameAbsolutePath must be non-null, because contains is called on it. If the path holds
     * .f.jps and that file does not exist, the same name with .jps is sent instead; for example,
     * clip.f.jps becomes clip.jps. Any exception from the file check is ignored and the path is
     * kept unchanged.
     */
    private void sendResultBroadcast(String path, String firstFrameAbsolutePath) {
        new StringBuilder("sendBroadcast firstFramePath==").append(firstFrameAbsolutePath);
        Intent intent = new Intent(videoPathAction);
        intent.putExtra("video_path", path);
        new StringBuilder("before path is ").append(firstFrameAbsolutePath);
        if (firstFrameAbsolutePath.contains(".f.jps")) {
            try {
                File f = new File(firstFrameAbsolutePath);
                if (!f.exists()) {
                    firstFrameAbsolutePath = firstFrameAbsolutePath.replace(
                            ".f.jps", ".jps");
                }
            } catch (Exception ex) {

            }
        }
        new StringBuilder("after path is ").append(firstFrameAbsolutePath);
        intent.putExtra("first_frame_path", firstFrameAbsolutePath);
        intent.putExtra("from", from);
        intent.putExtra("select_video_from", selectVideoFrom);
        intent.putExtra("frames_data", framesData);
        intent.putExtra("filter_type", filterType);
        // Listeners for videoPathAction get the video and frame paths plus this activity's source,
        // frame data and filter type. The progress dialog is then dismissed and recorder screens
        // are told to finish.
        sendBroadcast(intent);
        RenrenApplication.getApplicationHandler().post(
                new PreviewActivityDismissTask(this));
        sendBroadcast(new Intent("FINISH_RECORDER_ACTION"));
    }

    /**
     * Caches the support FragmentManager on first use so every transaction goes through the same
     * instance.
     */
    private FragmentManager obtainFragmentManager() {
        if (fragmentManager == null) {
            fragmentManager = getSupportFragmentManager();
        }
        return fragmentManager;
    }

    /**
     * Clears the field only after the remove commit succeeds; on failure it logs and leaves the
     * field set.
     */
    private void removePreviewFragment() {
        if (previewFragment != null) {
            try {
                obtainFragmentManager().beginTransaction().remove(previewFragment)
                        .commitAllowingStateLoss();
                previewFragment = null;
            } catch (Exception ex) {
                Log.e(TAG, "移除Fragment遇到错误", ex);
            }
        }
    }

    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("视频合成中");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shortvideo_activity_recorder);
        // When there are no extras, all these fields keep their declared defaults.
        Bundle bundle = this.getIntent().getExtras();
        if (null != bundle) {
            framesData = bundle.getString("frames_data");

            filterType = bundle.getInt("filter_type", 0);
            from = bundle.getString("from");
            savedPath = bundle.getString("savedpath");
            extraKey = bundle.getString("key");
            callbackId = bundle.getString("callback");
            selectVideoFrom = bundle.getInt("select_video_from");
        }
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("视频合成中");
        // Fixed bar and preview heights in pixels; case 16777223 of invoke compares their sum with
        // the portrait screen height.
        topBarHeight = Methods.densityToPx(44);
        screenWidth = Variables.screenWidthForPortrait;
        bottomBarHeight = Methods.densityToPx(44);
        previewHeight = Methods.densityToPx(120);
    }

    @Override
    protected void onDestroy() {
        try {
            // Any IllegalStateException from super.onDestroy or from unregistering is swallowed,
            // so teardown never crashes here.
            super.onDestroy();
            if (null != finishReceiver) {
                unregisterReceiver(finishReceiver);
            }
        } catch (IllegalStateException ex) {

        }
    }

    @Override
    protected void onPause() {
        try {
            // Asks the plugin for its state with code 50331650 and parks it in the intent for the
            // next showPreviewFragment. A null trigger or a failing plugin is caught, and no state
            // is saved in that case.
            Bundle bundle = (Bundle) trigger
                    .invoke(50331650, null, null);
            getIntent().putExtra("middle_state", bundle);
        } catch (Exception ex) {

        }
        // The fragment is always torn down on pause and rebuilt on resume, so plugin state
        // survives only through middle_state.
        if (previewFragment != null) {

            try {
                obtainFragmentManager().beginTransaction().remove(previewFragment)
                        .commitAllowingStateLoss();
                previewFragment = null;
            } catch (Exception ex) {
                Log.e(TAG, "移除Fragment遇到错误", ex);
            }
        }
        trigger = null;
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Any failure while building or attaching the fragment is reported through invoke's
            // error case, which shows a toast, and the activity closes.
            showPreviewFragment();
        } catch (Exception ex) {
            invoke(16777219, ex, "加载Fragment失败");
            finish();
        }
    }

    @Override
    public Object invoke(int type, Object arg, Object arg1) {
        switch (type) {
            // 加载出错
            case 16777219: {
                // Posted with runOnUiThread so the toast is shown on the UI thread whichever
                // thread reported the error.
                runOnUiThread(new PreviewActivityErrorToast(this, arg));
                break;
            }
            case 16777217: {
                finish();
                break;
            }
            case 16777220: {
                String savepath = "";
                String frameDatapath = "";
                int frameCount = 0;

                // arg1 must be a non-null Bundle, or the cast and the getString calls fail.
                // Missing keys fall back to defaults; note that music defaults to true while mute
                // and backward default to false.
                Bundle bundle = (Bundle) arg1;
                savepath = bundle.getString("saveto");
                frameDatapath = bundle.getString("frame0");
                taskId = bundle.getLong("taskId");
                new StringBuilder("taskid=").append(taskId);
                new StringBuilder(" firstFragmePath ").append(frameDatapath);
                int defaultFilterType = bundle.getInt("filter_type", 0);
                boolean defaultMuted = bundle.getBoolean("mute", false);
                boolean defaultBackMusicInUsing = bundle.getBoolean("music",
                        true);
                boolean defaultBackVideo = bundle.getBoolean("backward", false);
                String defaultBackMusicPath = bundle.getString("backmusicpath");
                String defaultBackAudioPath = bundle.getString("audioPath");
                String defaultCutVideoPath = bundle.getString("cutVideoPath");
                String defaultInnerFrom = bundle.getString("innerfrom", "");
                frameCount = bundle.getInt("frame_count", 0);

                new StringBuilder("PreviewActivity isMute == ").append(defaultMuted)
                        .append(" isMusic == ").append(defaultBackMusicInUsing)
                        .append("  isBackward==").append(defaultBackVideo).append("  mode==").append(mode);
                finishWithResult(savepath, frameDatapath, frameCount, defaultFilterType,
                        defaultMuted, defaultBackMusicInUsing, defaultBackVideo, defaultBackMusicPath,
                        defaultBackAudioPath, defaultCutVideoPath, defaultInnerFrom);
                System.gc();
                // Re-enables the next-step button once the result has been routed, in case the
                // activity is still showing.
                if (rootView != null) {
                    rootView.findViewById(R.id.btnNextStep).setEnabled(true);
                }
                break;
            }
            case 16777231: {
                String savepath = "";
                if (arg1 != null) {
                    savepath = (String) arg1;
                }

                // Same source test as in showPreviewFragment. Chat or picked videos show the
                // progress dialog and register this activity as the generate invoker; all others
                // open the basic publisher with the given path.
                if (!TextUtils.isEmpty(from) && from.equals("chat_video")
                        || selectVideoFrom == 1) {
                    if (progressDialog != null && !progressDialog.isShowing()) {
                        progressDialog.show();
                    }
                    ModInterface.Loader.loadPlugin().setGenerateInvoker(this, this);

                } else {
                    InputPublisherActivity.showShortVideoPublisherBasic(this,
                            true, new String[]{}, "", "", true, true, "",
                            savepath, "", 0, PreviewActivity.class
                                    .getSimpleName(), false, publishText,
                            extraKey, callbackId, mode, inputDirectory);
                }
                break;
            }
            case 16777224: {
                float f = 0;
                if (null != arg1) {
                    // arg1 is a decimal string such as "0.5"; a null arg1 leaves the alpha at 0,
                    // which fully hides the image.
                    f = Float.parseFloat((String) arg1);
                }
                if (null != previewImage) {
                    if (Integer.parseInt(Build.VERSION.SDK) >= 11) {
                        previewImage.setAlpha(f);
                    } else {
                        // Before API 11 the int overload takes 0 to 255, so 0.5 becomes
                        // (int)(127.5) = 127.
                        previewImage.setAlpha((int) (f * 255 / 1));
                    }
                }
                break;
            }
            case 16777223: {
                // arg is the fragment's root view. previewImage is looked up in it and then
                // resized.
                rootView = (View) arg;
                if (rootView != null) {
                    previewImage = (ImageView) rootView
                            .findViewById(R.id.imageView);
                }
                int mImageHeight;
                int mImageWidth;
                int introductionPanelWidth = RenrenApplication.getContext().getResources()
                        .getDisplayMetrics().widthPixels;
                // The image is 17/48 of the screen width with a 17:12 aspect ratio. For example, a
                // width of 1080 gives 18360/48 = 382 and a height of 382*12/17 = 269.
                mImageWidth = introductionPanelWidth * 17 / 48;
                mImageHeight = mImageWidth * 12 / 17;
                if (rootView != null) {
                    ViewGroup.LayoutParams rlp = previewImage.getLayoutParams();
                    rlp.height = mImageHeight;
                    rlp.width = mImageWidth;
                    previewImage.setLayoutParams(rlp);
                }
                // When the bars, the square preview and the preview strip are taller than the
                // screen, the view is lifted by one bar height. For example, 132 + 1080 + 132 +
                // 360 = 1704 exceeds 1600, so topMargin becomes -132.
                if (rootView != null
                        && topBarHeight + screenWidth + bottomBarHeight
                        + previewHeight > Variables.screenHeightForPortrait) {
                    View f = rootView.findViewById(2131627570);
                    RelativeLayout.LayoutParams parmas = (RelativeLayout.LayoutParams) f
                            .getLayoutParams();
                    parmas.topMargin = -topBarHeight;
                    f.setLayoutParams(parmas);
                }
                break;
            }
            // 按钮点击统计
            case 16777221: {
                View view = (View) arg;
                if (view != null) {
                    // Only these four buttons are counted; clicks on any other view are ignored.
                    switch (view.getId()) {
                        case R.id.btn_no_audio: {
                            PublisherOpLog.logCa("Ia");
                            break;
                        }
                        case R.id.btn_music: {
                            PublisherOpLog.logCa("Ib");
                            break;
                        }
                        case R.id.btnBackward: {
                            PublisherOpLog.logCa("Ic");
                            break;
                        }
                        case R.id.btnNextStep: {
                            PublisherOpLog.logCa("Id");
                            break;
                        }

                        default: {
                            break;
                        }
                    }
                }
                break;
            }
            default: {
                break;
            }
        }
        return null;
    }

    private void showProgressDialog() {
        if (progressDialog != null && !progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    @Override
    public void registCallback(ModInterface.Trigger trigger) {
        this.trigger = trigger;
    }

    private void playDefaultAnimation(boolean in) {
        // Applies the default transition animation right after an activity starts.
        AnimationManager.overridePendingTransition2(PreviewActivity.this, true,
                AnimationManager$ActivityAnimationType.RENREN_DEFAULT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only short-video publisher results that carry data are handled here. Returned text is
        // kept in publishText so a later publisher launch can be filled in with it.
        if (requestCode != InputPublisherActivity.REQUEST_CODE_SHORT_VIDEO
                || data == null) {
            return;
        }
        if (resultCode == RESULT_OK) {
            publishText = data.getStringExtra("text");
        }
        return;
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivity(Intent intent, Bundle options) {
        // Every startActivity and startActivityForResult override calls super first, then applies
        // the default transition.
        super.startActivity(intent, options);
        playDefaultAnimation(true);
    }

    @Override
    public void startActivity(Intent intent) {
        super.startActivity(intent);
        playDefaultAnimation(true);
    }

    @SuppressLint("NewApi")
    @Override
    public void startActivityForResult(Intent intent, int requestCode,
                                       Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        playDefaultAnimation(true);
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        super.startActivityForResult(intent, requestCode);
        playDefaultAnimation(true);
    }

    @Override
    public void finish() {
        super.finish();
        // Replaces the closing transition with remain plus fadeout on every finish, including
        // finishes triggered by the receiver.
        int outPutAnimationType[] = {R.anim.remain, R.anim.fadeout};
        if (outPutAnimationType[0] >= 0 && outPutAnimationType[1] >= 0) {
            overridePendingTransition(outPutAnimationType[0],
                    outPutAnimationType[1]);
        }
    }
}
