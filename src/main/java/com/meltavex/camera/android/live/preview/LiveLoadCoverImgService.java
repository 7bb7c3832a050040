/*
 * Android service that takes an image path from its start intent and passes it to a worker thread,
 * which writes a resized copy to one fixed temp JPEG on external storage. startCoverService sends
 * the path as the coverImgPath extra. onStartCommand stores that path and starts the thread unless
 * one is still alive. The thread then reads the path, calls saveCover and broadcasts the temp
 * path. Binding returns no binder, and stopCoverService stops the service.
 */
package com.meltavex.camera.android.live.preview;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;

import com.meltavex.camera.android.utils.Methods;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 把选择的图片，加载为适当尺寸，并保存到固定本地路径
 */
public class LiveLoadCoverImgService extends Service {

	private static final String TAG = "LiveLoadCoverImgService";
	private LiveLoadCoverImgService$ReadCoverImgThread coverThread;
	Handler mHandler = new Handler();
	String coverImgPath = "";

	/**
	 * Creates the temp directory under external storage if it is missing, then appends a fixed
	 * file name. Every call returns the same path, so each save replaces the last one.
	 */
	public static String getTempCoverPath() {
		String targetDir = Environment.getExternalStorageDirectory()
				+ "/Renren/LiveVideo/CoverImage/Temp";
		File fileDir = new File(targetDir);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		targetDir += "/" + "temp_cover_img.jpg";
		return targetDir;
	}

	/**
	 * 根据参数，启动LiveLoadCoverImgService
	 *
	 * */
	public static void startCoverService(Activity activity, String tempImg) {

		Methods.log("LiveLoadCoverImgService:start");

		Intent intent = new Intent(activity, LiveLoadCoverImgService.class);
		/**
		 * 把相关参数传到service中
		 * */
		intent.putExtra("coverImgPath", tempImg);
		activity.startService(intent);
	}
	
	public static void stopCoverService(Activity activity){
		Methods.log("LiveLoadCoverImgService:stop");
		activity.stopService(new Intent(activity,LiveLoadCoverImgService.class));
	}

	/**
	 * 开启封面加载线程
	 */
	private void startCoverThread() {
		synchronized (this) {
			// A start that arrives while the thread is alive stores its path but starts no thread;
			// the running thread has already read the old path.
			if (coverThread == null || !coverThread.isAlive()) {
				coverThread = new LiveLoadCoverImgService$ReadCoverImgThread(this);
				coverThread.start();
			}
		}

	}

	@Override
	public IBinder onBind(Intent intent) {
		Methods.log("LiveLoadCoverImgService:onBind ");
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Methods.log("LiveLoadCoverImgService:onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		Methods.log("LiveLoadCoverImgService:onStartCommand ");
		/**
		 * 1、取参数，初始化状态,执行完轻量级的逻辑后，就可以退出这个方法了
		 * */
		if (intent != null) {
			if (intent.hasExtra("coverImgPath")) {
				// A null intent or one without the extra keeps the previous path.
				coverImgPath = intent.getStringExtra("coverImgPath");
			}
		}
		startCoverThread();
		return super.onStartCommand(intent, flags, startId);
	}

	@Override
	public boolean onUnbind(Intent intent) {
		Methods.log("LiveLoadCoverImgService:onUnbind");
		return super.onUnbind(intent);
	}
	
	/**
	 * Runs on the worker thread and writes the bitmap as a JPEG at quality 100 to the temp path,
	 * overwriting any earlier cover.
	 */
	public final void saveCover(Bitmap bitmap){
		File file = new File(LiveLoadCoverImgService.getTempCoverPath());
		FileOutputStream out = null;

		try {
			out = new FileOutputStream(file);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		bitmap.compress( Bitmap.CompressFormat.JPEG, 100, out);
		try {
			out.flush();
		} catch (IOException e) {
			e.printStackTrace();
		}
		try {
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
