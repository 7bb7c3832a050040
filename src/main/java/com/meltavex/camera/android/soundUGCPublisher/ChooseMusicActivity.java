/*
 * Lets the user pick one MP3 from the device's media library and returns it to the caller as an
 * activity result. onCreate builds the list and title bar and asks the media scanner to index the
 * public Music folder. onResume starts a background LoadAudioTask whenever the list is empty, and
 * that task fills audioItems and audioCount and then switches to the list or the empty view on the
 * UI thread. A row tap, the back key or the back button ends in finishWithResult, which posts
 * FinishWithResultRunnable to put the chosen track, or a cancel, into the result and finish.
 */
package com.meltavex.camera.android.soundUGCPublisher;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.ui.newui.ITitleBar;
import com.meltavex.camera.android.ui.newui.TitleBar;
import com.meltavex.camera.android.ui.newui.TitleBarUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 来自手机的音乐，按照标题排列
 * */
public class ChooseMusicActivity extends BaseActivity implements ITitleBar {

    private ImageView backButton;
    private TextView titleView;

    @Override
    public final View createLeftView(Context context, ViewGroup container) {
        return null;
    }

    /**
     * The back button fills the title bar's center slot and is built only once. onKeyDown needs
     * this field to be set before it can route the back key through the button.
     */
    @Override
    public final View createCenterView(Context context, ViewGroup container) {
        if (backButton == null) {

            backButton = TitleBarUtils.createThemedImageView(context);

            backButton.setOnClickListener(new BackClickListener(this));
        }
        return backButton;
    }

    @Override
    public final View createRightView(Context context, ViewGroup container) {
        // bindTitleBar writes to this field right after setTitleBarListener, so the title bar must
        // have requested the right view by then.
        if (titleView == null) {
            titleView = TitleBarUtils.createEllipsizeTitleText(context);
        }
        return titleView;
    }

    @Override
    public final void attachTo(ViewGroup parent) {

    }

    @Override
    public final void detachFrom(ViewGroup parent) {

    }

    private static int fixedCode = 1356;

    private long lastTimestamp;

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finishWithResult(-1);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_list_view);

        initViews();
        /**更新系统音频文件索引*/
        requestSystemMediaScan();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // LoadAudioTask reads this flag: once it is set, the task skips loading and stops reading
        // rows.
        destroyed = true;
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        /**返回键交给标题栏的返回按钮处理*/
        if (keyCode == KeyEvent.KEYCODE_BACK && backButton != null) {
            // The back key is routed through the title-bar button, so it ends in
            // finishWithResult(-1). Returning false reports the key event as not consumed.
            backButton.performClick();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Because it reloads only when the list is empty, returning to the activity keeps a list
        // that is already loaded.
        if (audioItems == null || audioItems.size() == 0) {
            startLoadAudio();
        }
    }

    private void initViews() {
        mListView = (ListView) findViewById(R.id.activity_audio_list_view);
        loadingView = (LinearLayout) findViewById(R.id.activity_audio_list_loading);
        // The loading view starts hidden, and ShowEmptyRunnable shows it when a load finds no
        // tracks.
        loadingView.setVisibility(View.GONE);
        mListView.setDividerHeight(0);
        mListView.setCacheColorHint(0);
        mListView.setFadingEdgeLength(0);
        mListView.setDrawingCacheEnabled(false);

        /**设置listview的Adapter*/
        adapter = new ChooseMusicActivity$AudioAdapter(this, this);
        mListView.setAdapter(adapter);
        /**设置listview滚动监听器*/
        mListView.setOnScrollListener(new AudioListScrollListener(this));
        /**标题栏设置*/
        bindTitleBar();
    }

    /**
     * 标题栏设置
     * */
    private final void bindTitleBar() {
        TitleBar titleBar = (TitleBar) findViewById(R.id.actionbar);
        titleBar.setTitleBarListener(this);
        /**设置标题栏标题*/
        titleView.setText(getString(R.string.choose_music_title));
    }

    /**
     * 开始加载mp3文件
     * */
    private void startLoadAudio() {
        // This early return avoids starting a thread while a load is running. Two threads started
        // before either sets the flag are still handled by the compareAndSet in LoadAudioTask.run.
        if (loading.get()) {
            return;
        }
        new Thread(new LoadAudioTask(this), "LoadAudioFromDBThread").start();
    }

    /**
     * onDestroy writes this flag on the UI thread, and the loader thread reads it.
     */
    boolean destroyed = false;
    /**
     * It is true from the loader's successful compareAndSet until its final reset.
     */
    AtomicBoolean loading = new AtomicBoolean(false);
    ArrayList<ChooseMusicActivity$AudioItem> audioItems = new ArrayList<ChooseMusicActivity$AudioItem>();
    /**
     * 来自音乐文件库，总的歌曲数
     * **/
    int audioCount = 0;
    
    LinearLayout loadingView;
    ListView mListView;
    ChooseMusicActivity$AudioAdapter adapter;

    final void finishWithResult(int index) {
        // This is posted to the UI thread so listeners can call it directly. Index -1, or any
        // index outside audioItems, gives a cancelled result.
        runOnUiThread(new FinishWithResultRunnable(this, index));
    }

    boolean isValidIndex(int index) {
        // The index must fall in 0..size-1 of a non-empty list; with 3 items, 2 passes while 3 and
        // -1 fail.
        return audioItems != null && audioItems.size() != 0 && index >= 0 && index < audioItems.size();
    }

    /**
     * Sizes 1 to 1024 give 1KB, and sizes up to 102400 give whole KB (51200 -> 50KB). Above 102400
     * the result is MB with two decimals in the default locale (2097152 -> 2.00MB). Zero and
     * negative values give "".
     */
    static String formatFileSize(long size) {
        String sizeText = "";
        if (size > 0 && size <= 1024) {
            sizeText = "1KB";
        } else if (size > 1024 && size <= 102400) {
            sizeText = size / 1024 + "KB";
        } else if (size > 102400) {
            // The 1024.0 forces floating-point division, so 2097152 bytes gives 2.0 and sizes are
            // not cut to whole megabytes.
            double sizeMB = size / (1024.0 * 1024);
            try {
                sizeText = String.format("%.2f", sizeMB) + "MB";
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return sizeText;
    }

    /**
     * 通过秒数转换为日期，格式:年.月.日
     * **/
    static String formatDate(long c) {
        // c is seconds since the epoch and is scaled here to milliseconds. The parts use the
        // default time zone, the month is moved from 0-based (so March is 3), and nothing is
        // zero-padded.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(c * 1000);
        int date = calendar.get(Calendar.DAY_OF_MONTH);
        int month = calendar.get(Calendar.MONTH) + 1;
        int year = calendar.get(Calendar.YEAR);
        return year + "." + month + "." + date;
    }

    /**
     * 请求系统多媒体文件扫描
     * */
    private void requestSystemMediaScan() {
        // Only the public Music directory is scanned. No completion callback is passed, so nothing
        // reloads the list when the scan ends.
        MediaScannerConnection.scanFile(this, new String[] {
             Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath()
        }, null, null);
    }
}
