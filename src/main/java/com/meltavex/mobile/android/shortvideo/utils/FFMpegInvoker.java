/*
 * Bridge from Java to native FFmpeg-based libraries, which are loaded once when the class is
 * initialized. Instances expose native methods for running commands, re-encoding video, cutting or
 * padding audio, building WAV files from PCM, converting frames to JPEG or NV12, recording MP4 and
 * splitting video into images. The only Java logic builds and caches the path of a utility library
 * from the application context, and receives progress values from native code.
 */
package com.meltavex.mobile.android.shortvideo.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.meltavex.camera.android.video.utils.ShortVideoUtils;

public class FFMpegInvoker 
{
	/**
	 * Null until the first getUtilsLibPath call, then holds the built path for this instance.
	 */
	private String utilsLibPath = null;
	
    static {
        // Runs once, in this order, when the class is first used; if either library is missing,
        // UnsatisfiedLinkError is thrown and the class cannot be initialized.
        System.loadLibrary("ffmpeg");
        System.loadLibrary("ffmpeg-invoker");
    }

    /**
     * 执行命令
     */
    public native int run(String cmd, String[] args); 

    
    /**
     * 停止命令
     */
    public native int stop(String cmd);

    
    /**
     * 调用c接口获取每个关键帧的preSize
     * */
    public native int[] getFrame(int frameNum);
    
    /**
     * 调用c接口获取指定帧的位图
     * */
    public native int[] getFrameThumbnail(int w, int h);
    
    
    /**
     * 调用c接口重新编码视频
     * */
    public native int rencodeFile(String filePath, String outPath, String category, int videoFrameRate, int videoCrf, int audioQuality, boolean isUseFilter);
    
    
    /**
     * 打开或者创建播放的视频
     * @param videoPath 
     * */
    public native int[] initVideoToGraph(String videoPath);    
    
    /**
     * 关闭指定的视频流
     * */
    public native int uninitVideoToGraph();
    
    
    /**
     * 添加滤镜后，对指定的视频采样，进行预览
     * @param rgbaData 输入要采样的图片
     * @return 返回采样后的图片
     * */
    public native byte[] rgbaToNV12(int[] rgbaData);
    
    
    /**
     * 定制架构的视频编码
     * @param avPath 目标视频的路径
     * @param fps 帧率
     * @param vQuality 视频质量
     * @param aQuality 音频质量
     * */
    public native int rencodeFile(String avPath, String fps, String vQuality, int aQuality, int speed, int encodeMode);
    
    /**
     * 去声音，或剪切音频
     * @param videoPath 
     * @param outPath 输出路径
     * @param clipDuration 剪切时长
     * */
    public native int audioVanish(String videoPath, String outPath, int clipDuration);
    
    /**
     * 添加静音
     * @param videoPath 
     * @param outPath 输出路径
     * @param duration 需要添加的时长
     * */
    public native int addMuteData(String videoPath, String outPath, int duration);
    
    /**
     * 检测是否能导入该视频文件，以及音频格式是否需要转码
     * */
    public native int isCanImport(String videoPath);
    
    /**
     * 初始化采样
     * */
    public native int initSwsScale(int w, int h, int pix_fmt);
    
    /**
     * Declared beside initSwsScale as its undoing call; no Java code here pairs them.
     */
    public native int uninitSwsScale();
    
    /**
     * 初始化wav文件
     * */
    public native int initWavFile(String fileName, int wavId, int endTime);

    /**
     * 关闭WAV文件
     * */
    public native int closeWavFile(boolean needBodyLength);
    
    /**
     * 合并wav文件
     * */
    public native int concatWavFile(String wavFile1, String wavFile2, int index);
    
    /**
     * 添加pcm数据
     * */
    public native int addPCMData(byte[] buffer, int bufferlen);
    
    /**
     * 初始化jpeg编码器
     * */
    public native int initJpegEncoder();
    
    /**
     * 回收jpeg编码器
     * */
    public native void uninitJpegEncoder();
    
    /**
     * 判断图片是否是jpeg
     * */
    public native int isJPEGFormat(String picPath);
    
    /**
     * yuv 转 jpeg
     */
    public native byte[] encodeYuvToJpeg(byte[] yuvData, int width, int height);
    
    /**
     * 录制mp4
     * @param picData
     * */
    public native int recordingAddFrame(int[] picData);
    
    /**
     * This overload-free entry takes the output path, frame rate, quality, frame size and audio
     * sample rate in that order; recordingAddFrame, recordingMp4 and stopRecordMp4 use the same
     * recording names.
     */
    public native int startRecordMp4(String outputVideoPath, int frameRate, int quetity, int width, int height, int sampleRate);
    
    public native int recordingMp4(int[] audioData);
    
    public native int stopRecordMp4();
    
    /**
     * Takes a start and a count plus the output size, and returns an int array from native code.
     */
    public native int[] splitMp4ToJpeg(String mp4_path, String out_image2_path, int start, int count, int width, int height);
    
    public native int startRecording(String outPath, int videoWidth, int videoHeight, int videoQuality);

    public native int stopRecording();
    
    public final String getUtilsLibPath()
    {
    	// The path is built only once per instance; later calls return the cached string.
    	if (null == utilsLibPath)
    	{
    		// getApplicationContext is static, so calling it through getInstance() also creates
    		// the singleton; a null ModInterface.Loader.appContext makes the next line throw
    		// NullPointerException.
    		Context context = ShortVideoUtils.getInstance().getApplicationContext();
    		ApplicationInfo appInfo = context.getApplicationInfo();
    		// For example, package name x.y gives "/data/data/x.y/lib/libffmpeg-utils.so".
    		utilsLibPath = "/data/data/" + appInfo.packageName + "/lib/"
    				+ "libffmpeg-utils.so";
    	}

    	return utilsLibPath;
    }
    
    // native 层的进度回调
    public void onNativeCallback_progress(int progress)
    {
    	// Native code that finds this method by its name and its (int)void signature stops
    	// reaching it if either is changed.
    	String text = "progress==" + progress;
    }
}
