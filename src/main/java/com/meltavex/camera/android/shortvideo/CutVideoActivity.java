/*
 * Shows a video-trimming fragment supplied by the plugin, opens PreviewActivity when the plugin
 * asks, and, when a trim result comes back, broadcasts the new video and first-frame paths and
 * closes the recorder flow. onCreate reads the launch extras, creates a wake lock, registers for
 * FINISH_RECORDER_ACTION, deletes the contents of a video cache directory on external storage,
 * then builds the argument Bundle and loads the fragment once. onResume acquires the wake lock and
 * onPause releases it. onDestroy removes the fragment and unregisters the receiver. The plugin
 * drives the screen through invoke.
 */
package com.meltavex.camera.android.shortvideo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Environment;
import android.os.PowerManager;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.publisher.InputPublisherActivity;
import com.meltavex.camera.android.shortvideo.ModInterface.Loader;
import com.meltavex.camera.android.shortvideo.ModInterface.Trigger;
import com.meltavex.camera.android.shortvideo.ModInterface.Trigger.TwowaysTrigger;
import com.meltavex.camera.android.utils.Methods;

import java.io.File;

/**
 * Hosts the video-trimming fragment that the plugin creates. A full wake lock is held only while
 * the activity is resumed. Plugin code 16777220 opens PreviewActivity.
 */
public class CutVideoActivity extends FragmentActivity implements
        TwowaysTrigger {

    /**
     * Source video from the video_path extra; passed to the fragment as
     * cut_video_local_video_path.
     */
    private String videoPath;
    /**
     * From the saved_path extra. When it is empty, a timestamped file under external storage
     * becomes the target instead. It is also passed to PreviewActivity as savedpath.
     */
    private String savePath;
    private static String TAG = "CutVideoActivity";
    private Trigger trigger;

    private PowerManager.WakeLock mWakeLock;

    private Fragment cutFragment;
    /**
     * Caller tag from the from extra. The value from_publisher turns on the path broadcast, and
     * from_pop_menu skips it.
     */
    private String from;
    /**
     * Read from select_video_from with default 2, then passed to both the fragment and
     * PreviewActivity.
     */
    private int selectFrom;
    /**
     * key and callback are only passed on to PreviewActivity.
     */
    private String key;
    private String callback;
    private String pendingState;
    /**
     * Request code that onActivityResult treats as a finished trim.
     */
    private static int cutVideoRequestCode = 1000;
    /**
     * Starts at 1 and is replaced by current_mode from a 16777220 call. onCreate builds its
     * arguments before any such call, so the first fragment always receives 1.
     */
    private int currentMode = 1;
    /**
     * Closes this screen on FINISH_RECORDER_ACTION unless it is already finishing.
     */
    private BroadcastReceiver finishReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (!isFinishing()) {
                finish();
            }
        }
    };

    /**
     * Builds the same arguments as onCreate. The "middle_state" bundle is passed on only when the
     * intent carries one.
     */
    private void showCutVideoFragment() {

        Bundle args = new Bundle();
        args.putInt("cut_video_fragment_layout",
                2130968675);
        args.putInt("cut_video_drag_btn_bg",
                2130840389);
        args.putInt("cut_video_listview_default_bg",
                2130838158);
        args.putInt("cut_video_bottm",
                R.id.cover_bottm);
        args.putInt("cut_video_pic_layout",
                R.id.cut_video_pic_layout);
        args.putInt("cut_video_btn_back",
                R.id.btnBack);
        args.putInt("cut_video_btn_next_step",
                R.id.btnNextStep);
        args.putInt("cut_video_tv_start_time",
                R.id.cut_video_tv_start_time);
        args.putInt("cut_video_tv_end_time",
                R.id.cut_video_tv_end_time);
        args.putInt("cut_video_tv_total_time",
                R.id.cut_video_tv_total_time);
        args.putString("cut_video_local_video_path",
                videoPath);
        args.putInt("select_video_from", selectFrom);
        args.putInt("cut_video_play_btn",
                R.id.cut_video_play_btn);
        args.putInt("cut_video_layout_top",
                R.id.cut_video_layout_top);
        args.putInt("cut_video_scrollview_layout",
                R.id.cut_video_scrollview_layout);
        args.putInt("cut_video_horizontalscrollview_layout",
                R.id.cut_video_horizontalscrollview_layout);
        args.putInt("cut_video_scrollview",
                R.id.cut_video_scrollview);
        args.putInt("cut_video_framelayout",
                R.id.cut_video_framelayout);
        args.putInt("cut_video_textureview",
                R.id.cut_video_textureview);
        args.putInt("cut_video_imageview",
                R.id.cut_video_imageview);
        args.putInt("scroll_mode_btn",
                R.id.scroll_mode_btn);
        args.putInt("inside_mode_btn",
                R.id.inside_mode_btn);
        args.putInt("switch_mode_views",
                R.id.switch_mode_views);
        // getColor turns the resource into a color int here, so the fragment receives a ready
        // color value.
        args.putInt("cut_video_bg_color",
                getResources().getColor(2131558967));
        args.putInt("current_mode", currentMode);
        // The Bundle is passed on only when something has already put middle_state on this intent.
        if (getIntent().hasExtra("middle_state")) {
            args.putBundle("middle_state", getIntent()
                    .getBundleExtra("middle_state"));
        }

        // If no save path was given, the target is a timestamped file in the external storage
        // root. For example, time 1234 gives "<root>/1234save.mp4". If storage is not mounted or
        // not writable, the key is left out.
        if (!TextUtils.isEmpty(savePath)) {
            args.putString("cut_video_save_to", savePath);
        } else {
            File folder = null;
            String status = Environment.getExternalStorageState();
            if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断外部介质是否可用
                folder = Environment.getExternalStorageDirectory();
            }
            if (folder != null && folder.canWrite()) {
                args.putString(
                        "cut_video_save_to",
                        folder.getAbsolutePath() + "/"
                                + System.currentTimeMillis() + "save.mp4");
            }
        }
        // 通过Loader加载裁剪视频对应的Fragment
        cutFragment = Loader.loadPlugin().newCutVideoView(args, this);

        this.getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, cutFragment)
                .commitAllowingStateLoss();
    }

    /**
     * Acts only when from is "from_publisher". from and tempFrame must be non-null, or
     * equals/contains throws.
     */
    private void sendPathIfFromPublisher(String path, String tempFrame) {
        if (!from.equals("from_pop_menu")) {
            if (from.equals("from_publisher")) {
                Intent data = new Intent("com.meltavex.camera.android.video.getpath");
                data.putExtra("video_path", path);
                String temp = tempFrame;
                // If the ".f.jps" frame file does not exist, the path falls back to ".jps". For
                // example, "a.f.jps" becomes "a.jps". replace changes every occurrence in the
                // path.
                if (temp.contains(".f.jps")) {
                    try {

                        // Only the .f.jps path is tested; the .jps fallback is used without
                        // checking that it exists.
                        if (!new File(temp).exists()) {
                            temp = temp.replace(".f.jps", ".jps");
                        }
                    } catch (Exception e) {
                    }
                }
                // The path that is sent is the possibly rewritten temp, not the original
                // tempFrame.
                data.putExtra("first_frame_path", temp);
                data.putExtra("from", from);
                sendBroadcast(data);
                // finish() runs only after the publisher broadcast; for any other from value this
                // method does nothing.
                finish();
            }
        }
    }

    /**
     * Same broadcast as sendPathIfFromPublisher, but it has no from check and does not finish.
     */
    private void sendPathBroadcast(String path, String tempFrame) {

        Intent data = new Intent("com.meltavex.camera.android.video.getpath");
        data.putExtra("video_path", path);
        String temp = tempFrame;
        // Same rewrite as sendPathIfFromPublisher: for example, a missing "clip.f.jps" is sent as
        // "clip.jps".
        if (temp.contains(".f.jps")) {
            try {
                if (!new File(temp).exists()) {
                    temp = temp.replace(".f.jps", ".jps");
                }
            } catch (Exception e) {
            }
        }
        data.putExtra("first_frame_path", temp);
        // from is not checked here, so it is sent as is, whatever its value.
        data.putExtra("from", from);
        sendBroadcast(data);
    }

    /**
     * Removes the trimming fragment if one is present. If the commit throws, the error is logged
     * and cutFragment keeps its value.
     */
    private void removeCutFragment() {
        if (null != cutFragment) {
            try {
                this.getSupportFragmentManager().beginTransaction().remove(cutFragment)
                        .commitAllowingStateLoss();
                cutFragment = null;
            } catch (Exception e) {
                Log.e(TAG, "移除Fragment遇到错误", e);
            }
        }
    }

    /**
     * Deletes files, and any directory that is already empty or cannot be listed. A non-empty
     * directory has its contents deleted, but the directory itself stays. Delete results are
     * ignored.
     */
    private void deleteFile(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                if (files == null || files.length == 0) {
                    file.delete();
                } else {
                    // Each child is handled by a recursive call. For cache/a/b.mp4, b.mp4 is
                    // deleted, but a and cache remain, because each directory was listed before
                    // its children were removed.
                    for (int i = 0; i < files.length; i++) {
                        this.deleteFile(files[i]);
                    }
                }
            }
        }
    }

    /**
     * Code 16777220 with a Bundle opens the preview screen. currentMode is also updated from that
     * Bundle (0 if absent), and later fragment arguments reuse it. A null arg2 is only logged.
     */
    @Override
    public Object invoke(int code, Object arg, Object arg2) {
        switch (code) {
            // 16777217 closes the screen without setting a result.
            case 16777217:
                this.finish();
                break;

            case 16777220:
                if (null != arg2) {
                    Bundle bundle = (Bundle) arg2;
                    {
                        // PreviewActivity receives the plugin's audio, video and directory paths
                        // together with this screen's from, key, callback, savePath and
                        // selectFrom, and inner_from set to cutvideo.
                        Intent intent = new Intent(this, PreviewActivity.class);
                        intent.putExtra(
                                "audio_path",
                                bundle.getString("audio_path"));
                        intent.putExtra(
                                "video_path",
                                bundle.getString("video_path"));
                        intent.putExtra(
                                "inputDirectory",
                                bundle.getString("inputDirectory"));
                        currentMode = bundle.getInt("current_mode");
                        intent.putExtra("current_mode",
                                currentMode);
                        intent.putExtra("inner_from",
                                "cutvideo");
                        intent.putExtra("from", from);
                        intent.putExtra("key", key);
                        intent.putExtra("callback", callback);
                        intent.putExtra("savedpath",
                                savePath);
                        intent.putExtra("select_video_from",
                                selectFrom);

                        // Started without requesting a result, so this screen stays open beneath
                        // the preview.
                        this.startActivity(intent);
                    }
                } else {
                    Methods.log("invoke args is null");
                }
            default:
                break;
        }
        return null;
    }

    @Override
    // 当startActivityForResult(intent)调用结束后会回调此方法
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // On a successful trim result carrying data, a "from_publisher" caller first gets the path
        // broadcast. In every case FINISH_RECORDER_ACTION is then sent and this screen finishes.
        // from must be non-null here.
        if (requestCode == cutVideoRequestCode) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    // This local videoPath hides the field, so the field keeps the original source
                    // path.
                    String videoPath = data.getStringExtra("video_path");
                    String tempFrame = (String) data
                            .getStringExtra("first_frame_path");

                    {
                        if (!from
                                .equals("from_pop_menu")) {
                            if (from
                                    .equals("from_publisher")) {
                                // For a publisher caller, the path broadcast goes out before the
                                // common FINISH_RECORDER_ACTION broadcast below.
                                sendPathBroadcast(videoPath, tempFrame);
                                finish();
                            }

                        }

                        // This broadcast also reaches this activity's own receiver. Because
                        // finish() is already called, the isFinishing guard there skips it.
                        sendBroadcast(new Intent(
                                "FINISH_RECORDER_ACTION"));
                        // On the publisher path this is a second finish() on an activity that is
                        // already finishing.
                        finish();

                    }
                }

            }

        }

        if (requestCode == InputPublisherActivity.REQUEST_CODE_SHORT_VIDEO ) {
            if (resultCode == RESULT_OK) {
                if (null != data) {
                    data.getStringExtra("text");
                }

            }
        }

    }

    /**
     * The fragment is built once here, unlike CoverActivity, which rebuilds it on every resume.
     * selectFrom defaults to 2 when the extra is missing.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2130968590);
        // getExtras() is null when the intent has no extras. Then videoPath, savePath, from, key
        // and callback stay null, and selectFrom stays 0 rather than 2.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            videoPath = extra
                    .getString("video_path");
            savePath = extra.getString("saved_path");
            from = (String) extra.getString("from");
            key = extra.getString("key");
            callback = (String) extra.getString("callback");
            selectFrom = extra.getInt(
                    "select_video_from",
                    2);
            Methods.log("mFrom = " + from + "  " + "mSelectVideoFrom = "
                    + selectFrom);
        }
        // The wake lock is created here but not acquired; onResume acquires it.
        PowerManager pm = (PowerManager) this
                .getSystemService(Context.POWER_SERVICE);
        // FULL_WAKE_LOCK keeps the screen and CPU on. It is acquired in onResume and released in
        // onPause so the acquire and release calls stay paired.
        mWakeLock = pm.newWakeLock(PowerManager.FULL_WAKE_LOCK, TAG);

        // Registered once here and unregistered in onDestroy, so the pair spans the whole lifetime
        // of the activity.
        registerReceiver(finishReceiver, new IntentFilter(
                "FINISH_RECORDER_ACTION"));
        // 存储路径
        File videoCacheDir = new File(Environment
                .getExternalStorageDirectory().getAbsolutePath(),
                "renren_video_cacheDir");
        // Clears the video cache directory before the fragment starts.
        deleteFile(videoCacheDir);
        try {
            // The same argument set as showCutVideoFragment; a key added to one must be added to
            // the other, or the two paths give the fragment different arguments.
            Bundle args = new Bundle();
            args.putInt("cut_video_fragment_layout",
                    2130968675);
            args.putInt("cut_video_drag_btn_bg",
                    2130840389);
            args.putInt("cut_video_listview_default_bg",
                    2130838158);
            args.putInt("cut_video_bottm",
                    R.id.cover_bottm);
            args.putInt("cut_video_pic_layout",
                    R.id.cut_video_pic_layout);
            args.putInt("cut_video_btn_back",
                    R.id.btnBack);
            args.putInt("cut_video_btn_next_step",
                    R.id.btnNextStep);
            args.putInt("cut_video_tv_start_time",
                    R.id.cut_video_tv_start_time);
            args.putInt("cut_video_tv_end_time",
                    R.id.cut_video_tv_end_time);
            args.putInt("cut_video_tv_total_time",
                    R.id.cut_video_tv_total_time);
            args.putString("cut_video_local_video_path",
                    videoPath);
            args.putInt("select_video_from", selectFrom);
            args.putInt("cut_video_play_btn",
                    R.id.cut_video_play_btn);
            args.putInt("cut_video_layout_top",
                    R.id.cut_video_layout_top);
            args.putInt("cut_video_scrollview_layout",
                    R.id.cut_video_scrollview_layout);
            args.putInt("cut_video_horizontalscrollview_layout",
                    R.id.cut_video_horizontalscrollview_layout);
            args.putInt("cut_video_scrollview",
                    R.id.cut_video_scrollview);
            args.putInt("cut_video_framelayout",
                    R.id.cut_video_framelayout);
            args.putInt("cut_video_textureview",
                    R.id.cut_video_textureview);
            args.putInt("cut_video_imageview",
                    R.id.cut_video_imageview);
            args.putInt("scroll_mode_btn",
                    R.id.scroll_mode_btn);
            args.putInt("inside_mode_btn",
                    R.id.inside_mode_btn);
            args.putInt("switch_mode_views",
                    R.id.switch_mode_views);
            args.putInt("cut_video_bg_color", getResources()
                    .getColor(2131558967));
            args.putInt("current_mode", currentMode);
            if (getIntent().hasExtra("middle_state")) {
                args.putBundle("middle_state", getIntent()
                        .getBundleExtra("middle_state"));
            }

            // Same save-path rule as showCutVideoFragment: an explicit savePath wins; otherwise a
            // timestamped file is used, but only under writable mounted storage.
            if (!TextUtils.isEmpty(savePath)) {
                args.putString("cut_video_save_to",
                        savePath);
            } else {
                File folder = null;
                String status = Environment.getExternalStorageState();
                if (status.equals(Environment.MEDIA_MOUNTED)) { // 判断外部介质是否可用
                    folder = Environment.getExternalStorageDirectory();
                }
                if (folder != null && folder.canWrite()) {
                    args.putString(
                            "cut_video_save_to",
                            folder.getAbsolutePath()
                                    + "/"
                                    + System.currentTimeMillis() + "save.mp4");
                }
            }
            // 通过Loader加载裁剪视频对应的Fragment
            cutFragment = Loader.loadPlugin().newCutVideoView(args, this);

            // commitAllowingStateLoss lets the commit go through even when state has already been
            // saved.
            this.getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, cutFragment)
                    .commitAllowingStateLoss();
        } catch (Exception e) {
            // If loading fails, the error is logged and the screen closes.
            Log.e(TAG, "加载Fragment失败", e);
            invoke(16777219, e, "加载Fragment失败");
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // The fragment is removed before super.onDestroy. The receiver is unregistered after it.
        if (null != cutFragment) {
            try {
                this.getSupportFragmentManager().beginTransaction().remove(cutFragment)
                        .commitAllowingStateLoss();
                // Cleared only when the commit did not throw, so a failed removal leaves the
                // reference in place.
                cutFragment = null;
            } catch (Exception e) {
                Log.e(TAG, "移除Fragment遇到错误", e);
            }
        }

        try {
            // If super.onDestroy throws IllegalStateException, the unregister is skipped and the
            // exception is swallowed.
            super.onDestroy();

            if (finishReceiver != null) this.unregisterReceiver(finishReceiver);
        } catch (IllegalStateException e) {
        }
    }

    @Override
    public void registCallback(Trigger trigger) {
    }

    @Override
    protected void onPause() {
        // super.onPause runs before the wake lock is released.
        super.onPause();
        try {
            // release throws if the lock is not held. The exception is logged so the pause still
            // completes.
            mWakeLock.release();
        } catch (Exception e) {
            Log.e(TAG, "wake lock release fail", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Wake locks are reference counted by default, so each acquire here relies on the
            // release in onPause to balance it.
            mWakeLock.acquire();
        } catch (Exception e) {
            Log.e(TAG, "wake lock acquire fail", e);
        }
    }
}
