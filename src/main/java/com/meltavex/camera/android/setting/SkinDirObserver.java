/*
 * Watches the theme directory for finished writes and deletions, and registers or removes the
 * matching theme package in ThemeManager. Registered listeners are told whenever that call returns
 * true. One instance is created eagerly when the class loads, and its constructor creates the
 * directory if it does not exist.
 */
package com.meltavex.camera.android.setting;

import android.os.FileObserver;

import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.ui.base.resources.ThemeManager;

import java.io.File;
import java.util.ArrayList;

public class SkinDirObserver extends FileObserver {
	private static final String TAG="SkinDirObserver";
	private SkinDirObserver(){
		super(ThemeManager.getInstance().getThemeDirectory(),FileObserver.CLOSE_WRITE|FileObserver.DELETE);
		ThemeManager.getInstance();
		String path = ThemeManager.getThemeDirectory();
		File file = new File(path);
		if(!file.exists()){
			file.mkdirs();
		}
	}
	private static SkinDirObserver instance=new SkinDirObserver();
	public static SkinDirObserver getInstance(){
		return instance;
	}
	/**
	 * Guarded by its own lock. onEvent copies it under that lock and notifies outside it, so a
	 * listener may add or remove itself during a callback.
	 */
	private ArrayList<ThemeDirListener> listeners = new ArrayList<ThemeDirListener>();
	public final void addListener(ThemeDirListener listener){
		synchronized(listeners){
			listeners.add(listener);
		}
	}
	public final void removeListener(ThemeDirListener listener){
		synchronized(listeners){
			listeners.remove(listener);
		}
	}
	@Override
	public void onEvent(int event, String file) {
		// Events other than the two watched ones leave this true, so they also reach the
		// listeners.
		boolean firstTime=true;
		switch(event){
		case FileObserver.CLOSE_WRITE:
			firstTime=ThemeManager.getInstance().addThemePackage(file);
			new StringBuilder("添加了皮肤包").append(file).append("是否为第一次").append(firstTime).append(this);
			break;
		case FileObserver.DELETE:
			firstTime=ThemeManager.getInstance().removeThemePackage(file);
			
			new StringBuilder("皮肤包删除了").append(file).append("是否为第一次").append(firstTime);
			
			// If the deleted file leaves the current theme without a valid version, the
			// application's own package is applied again through the application handler.
			if(!ThemeManager.getInstance().hasValidVersion(ThemeManager.getInstance().getCurrentThemeName())){
				RenrenApplication.getApplicationHandler().post(new Runnable() {					
					@Override
					public void run() {
						ThemeManager.getInstance().applyTheme("com.meltavex.camera.android");
						
					}
				});
			}
			break;
		default:
			break;
		}
		if(firstTime){
			ArrayList<ThemeDirListener> snapshot;
			synchronized(listeners){
				snapshot = new ArrayList<ThemeDirListener>(listeners);
			}
			for(ThemeDirListener listener:snapshot)
				listener.onThemeDirChanged();
		}
	}

}
