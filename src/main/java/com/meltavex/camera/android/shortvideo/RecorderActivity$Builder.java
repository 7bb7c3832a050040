/*
 * Collects recording options and starts RecorderActivity with them as Intent extras. The
 * constructor works out an output path ending in ".mp4" in the "video" files subdirectory, but
 * only when FileTools reports enough storage. The setters return the builder, so calls can be
 * chained before launch. launch needs a non-empty saved path; without one it only shows a toast. A
 * BaseActivity context starts the recorder for a result with request code 0, and any other context
 * starts it plainly.
 */
package com.meltavex.camera.android.shortvideo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meltavex.camera.android.soundUGCPublisher.FileTools;
import com.meltavex.camera.android.ui.base.AnimationManager;
import com.meltavex.camera.android.ui.base.AnimationManager$ActivityAnimationType;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

import java.io.File;

public class RecorderActivity$Builder {
    private String from;
    private String callback;
    private String key;
    private Context mContext;
    /**
     * minRecordingMs starts at RecorderActivity's default, while maxRecordingMs stays 0 unless
     * setFrom changes it.
     */
    private long minRecordingMs = RecorderActivity.DEFAULT_MIN_RECORDING_MS;
    private long maxRecordingMs = 0;
    /**
     * An empty path makes launch show a toast instead of starting the recorder.
     */
    private String savedPath = "";

    public RecorderActivity$Builder(Context context) {
        this.mContext = context;
        if (FileTools.hasEnoughStorage()) {
            String filesSubdir = Methods.getFilesSubdir("video");
            if (!TextUtils.isEmpty(filesSubdir)) {
                // For example, user id 42 at millis 123456 gives "<subdir>/42_123456.mp4".
                this.savedPath = new File(filesSubdir, createFileBaseName()).getAbsolutePath() + ".mp4";
            }
        }
    }

    private static String createFileBaseName() {
        return Variables.user_id + "_" + System.currentTimeMillis();
    }

    /**
     * It builds the same path as the constructor, but returns null without touching savedPath when
     * storage is short.
     */
    private RecorderActivity$Builder updateSavedPath() {
        if (!FileTools.hasEnoughStorage()) {
            return null;
        }
        String filesSubdir = Methods.getFilesSubdir("video");
        if (!TextUtils.isEmpty(filesSubdir)) {
            this.savedPath = new File(filesSubdir, createFileBaseName()).getAbsolutePath() + ".mp4";
        }
        return this;
    }

    public final void startRecorder() {
        // It launches with the animated transition.
        launch(true);
    }

    public final void launch(boolean withAnimation) {
        Intent intent = new Intent(this.mContext, RecorderActivity.class);
        intent.putExtra("MinRecordingMS", this.minRecordingMs);
        intent.putExtra("MaxRecordingMS", this.maxRecordingMs);
        intent.putExtra("from", this.from);
        intent.putExtra("key", this.key);
        intent.putExtra("callback", this.callback);
        if (!TextUtils.isEmpty(this.savedPath)) {
            intent.putExtra("savedpath", this.savedPath);
            // The animated branch needs a BaseActivity because AnimationManager takes that type,
            // and startActivityForResult needs an Activity.
            if (withAnimation && (this.mContext instanceof BaseActivity)) {
                ((Activity) this.mContext).startActivityForResult(intent, 0);
                AnimationManager.startActivityAnimation((BaseActivity) this.mContext, true, AnimationManager$ActivityAnimationType.PUBLISHER_SHOW);
                return;
            } else if (this.mContext instanceof BaseActivity) {
                ((Activity) this.mContext).startActivityForResult(intent, 0);
                ((Activity) this.mContext).overridePendingTransition(0, 0);
                return;
            } else {
                // A context that is not an Activity cannot receive a result, so it gets a plain
                // start.
                this.mContext.startActivity(intent);
                return;
            }
        }
        Methods.showToast("没有SD卡,请安装SD卡再试", false);
    }

    public final RecorderActivity$Builder setFrom(String from) {
        this.from = from;
        if (!TextUtils.isEmpty(this.from)) {
            // "chat_video" caps recording at 60000 ms (one minute), and any other non-empty source
            // caps it at 300000 ms (five minutes). A null or empty source keeps the previous cap.
            if ("chat_video".equals(this.from)) {
                this.maxRecordingMs = 60000L;
            } else {
                this.maxRecordingMs = 300000L;
            }
        }
        return this;
    }

    public final RecorderActivity$Builder setKey(String key) {
        this.key = key;
        new StringBuilder(" key is ").append(this.key);
        return this;
    }

    public final RecorderActivity$Builder setCallback(String callback) {
        this.callback = callback;
        new StringBuilder(" callback is ").append(this.callback);
        return this;
    }

    /**
     * This replaces the generated path, and a null or empty value makes launch show the toast.
     */
    public final RecorderActivity$Builder setSavedPath(String savedPath) {
        this.savedPath = savedPath;
        return this;
    }
}
