/*
 * Holds a single shared instance that serves as the short-video module's entry point behind
 * ModInterface. Each screen factory pairs a new Fragment with a new view model built from the
 * caller's Bundle and Trigger. Video-production calls are passed by id to the shared
 * VideoProductManager, and a video path plus UI handler is handed to GetPicFromFFmpegUtils. The
 * instance also stores an application context and keeps its debug flag in step with the global
 * LogUtils switch.
 */
package com.meltavex.camera.android.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.meltavex.camera.android.shortvideo.model.CoverViewModel;
import com.meltavex.camera.android.shortvideo.model.CutVideoViewModel;
import com.meltavex.camera.android.shortvideo.model.PreviewViewModel;
import com.meltavex.camera.android.shortvideo.model.RecorderViewModel;
import com.meltavex.camera.android.shortvideo.product.VideoProductManager;
import com.meltavex.camera.android.shortvideo.ui.CoverView;
import com.meltavex.camera.android.shortvideo.ui.CutVideoView;
import com.meltavex.camera.android.shortvideo.ui.PreviewBaseView;
import com.meltavex.camera.android.shortvideo.ui.RecorderView;
import com.meltavex.camera.android.shortvideo.util.LogUtils;
import com.meltavex.camera.android.shortvideo.util.StorageUtils;
import com.meltavex.camera.android.shortvideo.util.VideoPreferencesUtils;
import com.meltavex.camera.android.shortvideo.utils.GetPicFromFFmpegUtils;
import com.meltavex.camera.android.video.VideoProductListener;

import java.io.File;

public class Mod implements ModInterface {
    /**
     * Set on the first getInstance call and returned by every later call.
     */
    private static Mod instance;
    private Context mContext;
    private final static String TAG = "ShortVideoMod";
    /**
     * Copies LogUtils.enabled once, at construction; debugMode then updates both values together.
     */
    public boolean isDebug = LogUtils.enabled;

    /**
     * Creates the instance on the first call and returns that same object afterwards.
     */
    public static Mod getInstance() {
        if (instance == null) {
            instance = new Mod();
        }
        return instance;
    }

    /**
     * Deletes each direct entry of the "cache" storage directory, or the path itself when it is a
     * plain file. A subdirectory that still holds files is not removed, because File.delete leaves
     * non-empty directories in place, and the results of the delete calls are ignored.
     */
    public void clearCache(Context context) {
        String path = StorageUtils.getStoragePath(context, "cache");
        File file = new File(path);
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (File temp : files) {
                temp.delete();
            }
        } else if (file.isFile()) {
            file.delete();
        }
    }

    @Override
    public void cutVideo(Context context, Trigger trigger) {
        LogUtils.d(TAG, "Mod cutVideo");
    }

    @Override
    public void debugMode(boolean flag) {
        isDebug = flag;
        // LogUtils.enabled is a shared static switch, so this changes logging for every LogUtils
        // caller, not just this module.
        LogUtils.enabled = flag;
    }

    @Override
    public void delProductTask(long productId) {
        //删除视频制作任务
        VideoProductManager.getInstance().delProductTask(productId);
    }

    @Override
    public void doProductTask(long productId) {
        //生成视频
        VideoProductManager.getInstance().doProductTask(productId);
    }

    @Override
    public boolean isPrepareOk(Context context) {
        // The getInstance result is discarded; the answer comes from the static isPrepareOk check
        // against the given context.
        VideoPreferencesUtils.getInstance();
        return VideoPreferencesUtils.isPrepareOk(context);
    }

    @Override
    public boolean isProductTaskDone() {
        //查询视频制作任务是否完成
        return VideoProductManager.getInstance().isProductTaskDone();
    }

    @Override
    public Fragment newCoverView(Bundle param, Trigger twowaysTrigger) {
        // Each call builds a fresh view model and fragment, and the value setViewModel returns is
        // handed back as the Fragment.
        return new CoverView().setViewModel(new CoverViewModel(param, twowaysTrigger));
    }

    @Override
    public Fragment newCutVideoView(Bundle param, Trigger twowaysTrigger) {
        return new CutVideoView().setViewModel(new CutVideoViewModel(param, twowaysTrigger));
    }

    @Override
    public Fragment newIMRecorderView(Bundle param, Trigger trigger) {
        // Builds the same RecorderView and RecorderViewModel pair as newRecorderView; only the
        // Bundle and Trigger the caller passes can differ.
        return new RecorderView().setViewModel(new RecorderViewModel(param, trigger));
    }

    @Override
    public Fragment newPreview(Bundle param, Trigger trigger) {
        // The Bundle given here feeds PreviewViewModel's reads of "mp4_copy_to" and "frames_data".
        return new PreviewBaseView().setViewModel(new PreviewViewModel(param, trigger));
    }

    @Override
    public Fragment newRecorderView(Bundle param, Trigger trigger) {
        return new RecorderView().setViewModel(new RecorderViewModel(param, trigger));
    }

    private Context getApplicationContext() {
        return mContext;
    }

    @Override
    public void setApplicationContext(Context context) {
        // Stored in mContext, which is read back only through the private getApplicationContext.
        mContext = context;
    }

    @Override
    public void setGenerateInvoker(Context context, final Trigger trigger) {
        LogUtils.d(TAG, "Mod setGenerateInvoker");

    }

    @Override
    public void setProductListener(VideoProductListener listener) {
        //设置生成视频状态接口
        VideoProductManager.getInstance().setListener(listener);
    }

    @Override
    public void setVideoPath(String videoPath, Handler uiHandler) {
        //文件路径传入库中
        GetPicFromFFmpegUtils.getInstance().initFFmpeg(videoPath, uiHandler);
    }

    @Override
    public void stopGenerateInvoker(Context context) {
        LogUtils.d(TAG, "Mod stopGenerateInvoker");
    }

    @Override
    public boolean stopProductTask(long productId) {
        //取消生成视频
        return VideoProductManager.getInstance().stopProductTask(productId);
    }
}
