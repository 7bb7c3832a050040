/*
 * Defines the contract between the host app and the short-video module: integer codes for events,
 * signals and function requests, and factory methods that return the module's screens as
 * Fragments. The module reports back through Trigger.invoke, which gets one of these codes plus
 * two untyped arguments. Loader builds the implementation once by class name, from the plugin apk
 * or else from the host's own class loader, and hands out that shared instance until unload clears
 * it.
 */
package com.meltavex.camera.android.shortvideo;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.meltavex.addon.base.AddonLoader;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.video.VideoProductListener;

import java.io.IOException;

public interface ModInterface {
	/**
	 * The high byte marks the category and the low bits number the code within it, so masking a
	 * code with INTERNAL yields its category; for example signal_fifo_overflow is 0x02000002, and
	 * masking gives SIGNAL. The four codes given as plain decimal literals are below 0x01000000,
	 * so masking them yields 0.
	 */
	public static final int INTERNAL        = 0xFF000000;
	public static final int EVENT           = 0x01000000;
	public static final int SIGNAL          = 0x02000000;
	public static final int FUNC            = 0x03000000;
	
	//activity 中止
	public static final int signal_acitivity_halt = SIGNAL + 1;
	//录制数据量太少
	public static final int signal_recording_piece_too_short = SIGNAL + 3;
	//开启录制的fifo 溢出
	public static final int signal_fifo_overflow = SIGNAL + 2;
	//当前已经录制的毫秒，
	public static final int func_current_recording_time_ms = FUNC + 1;
	//需要立即返回中间状态
	public static final int func_get_middle_state = FUNC + 2;
	//调用返回该模块中的activity
	public static final int func_get_activity = FUNC + 3;
	//返回
	public static final int event_click_back = EVENT + 1;
	//点击完完成按钮
	public static final int event_click_complete_recording = EVENT + 2;
	//致命的错误
	public static final int event_fatal_error = EVENT + 3;
	//点击完成并得到mp4
	public static final int event_click_complete_got_mp4 = EVENT + 4;
	//如果在camera创建过程中发生错误，需要重试
	public static final int event_init_camera_failed_if_retry = EVENT + 11;
	//点击删除
	public static final int event_click_cancel_video = EVENT + 10;
	//强制全部删除
	public static final int event_click_delete_all = EVENT + 13;
	//更新长度
	public static final int event_change_progress_size = EVENT + 14;
	//点击下一步
	public static final int event_next_step = EVENT + 15;
	//应用预览尺寸
	public static final int event_apply_preview_size = EVENT + 9;
	//设置alpha
	public static final int event_imageview_set_alpha = EVENT + 8;
	//view创建完成
	public static final int event_view_created = EVENT + 7;
	//camera不支持的回调
	//不支持时需要调用这个回调来处理
	public static final int event_camera_not_supported = EVENT + 6;
	//按钮状态改变
	public static final int event_button_state_changed = EVENT + 5;
	//失败
	public static final int event_failure = EVENT + 16;
	//成功
	public static final int event_success = 986895;
	//正在对焦
	public static final int event_camera_focusing = 932067;
	//对焦完成 
	public static final int event_camera_focused = 883011;
	//导入按钮状态改变
	public static final int event_import_btn_state_changed = 1398101;
	
	//========================= public interface ==============================
	public Fragment newIMRecorderView(Bundle bundle, Trigger trigger);
	/**
	 * Each factory takes the screen's arguments as a Bundle and the Trigger that will receive that
	 * screen's event codes.
	 */
	public Fragment newRecorderView(Bundle bundle, Trigger trigger);
	public Fragment newPreview(Bundle bundle, Trigger trigger);
	public Fragment newCutVideoView(Bundle bundle, Trigger trigger);
	public Fragment newCoverView(Bundle bundle, Trigger trigger);
	
	public void debugMode(boolean debug);
	
	public void setGenerateInvoker(Context context, Trigger trigger);
	public void stopGenerateInvoker(Context context);
	
	/**
	 * 对外部提供是否正在生成短视频，如果生成了，外部想处理时就应延迟处理
	 */
	public boolean isProductTaskDone();
	/**
	 * 删除一个合成任务
	 * @param id 任务id
	 */
	public void delProductTask(long id);
	/**
	 * 停止一个合成任务
	 * @param id 任务id
	 */
	public boolean stopProductTask(long id);
	/**
	 * 执行下一个任务,一般是初始化之后，或者一个任务已经完成
	 * @param id 任务id
	 */
	public void doProductTask(long id);
	//设置生产mp4监听器
	public void setProductListener(VideoProductListener productListener); 
	
	//检测是否准备就绪
	public boolean isPrepareOk(Context context);
	//清理cache
	public void clearCache(Context context);
	
	public void setVideoPath(String path, Handler handler);
	
	public void cutVideo(Context context, Trigger trigger);
	
	public void setApplicationContext(Context context);
	
	//============================ interface ==============================
	
	public interface Trigger
	{
		/**
		 * The meaning of obj1, obj2 and the return value depends on the code in event; the return
		 * value lets FUNC requests hand back an answer.
		 */
		public Object invoke(int event, Object obj1, Object obj2);  
		
		public interface TwowaysTrigger extends Trigger
		{
			/**
			 * Lets the side that receives this trigger register a Trigger of its own for calls in
			 * the other direction.
			 */
			public void registCallback(Trigger trigger);
		}
	}
	
	public static class Loader {
		//apk文件名称
		private static final String pluginFileName = "plugin_short_video.apk";
		/**
		 * Stays null until the first loadPlugin call sets it.
		 */
		public static Context appContext = null;
		
		/**
		 * A null value means the module has not been loaded, the last load failed, or unload was
		 * called.
		 */
		private static ModInterface instance;
		
		
		/**
		 * 装载模块
		 * @return 模块入口接口
		 */
		public static ModInterface loadPlugin() {
			
			// Only a call made while instance is null does the loading; later calls return the
			// cached object.
			if ( instance == null )
			{
			    appContext = RenrenApplication.getContext();
				AddonLoader addonLoader = new AddonLoader(appContext);
				try {
				    ClassLoader classLoader;
				    try {
				        // The host's class loader is the parent, so the plugin's classes can see
				        // the host's classes, including this interface.
				        classLoader = addonLoader.loadAddon(pluginFileName,
				                appContext.getClassLoader());
				    } catch (IOException e) {
				        // No plugin apk: its classes are built into the app, so the host's class loader serves.
				        classLoader = appContext.getClassLoader();
				    }
					// The class is found by its full name and created through its no-argument
					// constructor.
					Class<?> clazz=classLoader.loadClass("com.meltavex.camera.android.shortvideo.Mod");
					instance = (ModInterface) clazz.newInstance();
					instance.setApplicationContext(appContext);
					instance.debugMode(false);
					// Clears static state held by the activities, so a newly created module does
					// not resume from data left by an earlier one.
					RecorderActivity.cachedState = null;
					PreviewActivity.cachedBundle = null;
				} catch (Exception e) {
					// After any failure instance stays null, the method returns null, and the next
					// call tries the whole load again.
					Toast.makeText(appContext, "ShortVideo模块加载失败",
							Toast.LENGTH_LONG).show();
				}
				
			}
				
			return instance;
		}
		
		public static boolean  isLoaded()
		{
			return instance != null;
		}
		
		public static void unload()
		{		    	    
			// Drops only the reference; the next loadPlugin call repeats the whole load.
			instance = null;	
		}
	}
}
