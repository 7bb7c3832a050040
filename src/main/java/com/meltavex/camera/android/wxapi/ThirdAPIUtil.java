package com.meltavex.camera.android.wxapi;

import android.content.Context;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonLoader;

import dalvik.system.DexClassLoader;

public class ThirdAPIUtil {
	private static final String TAG = "ThirdAPIUtil";
	private static final String thirdApiClassName = "com.meltavex.camera.android.wxapi.ThirdAPI" ;
	/**
	 * Without the plugin apk (or if its class fails to load, construct or cast) the ThirdAPI
	 * built into the app is returned.
	 */
	public static IThirdAPI createThirdApi(Context cxt) {
		AddonLoader loader = new AddonLoader(cxt);
		new AddonConstants.ShareUGCData(false);
		try {
			// Load the ThirdAPI implementation from the share plugin APK
			DexClassLoader classLoader = loader.createClassLoader("plugin_share_ugc.apk", cxt.getClassLoader());
			if(classLoader!=null) {
				Class<?> item = classLoader.loadClass(thirdApiClassName);
				if (item != null) {
					// The plugin class needs a public no-argument constructor and must implement
					// IThirdAPI; otherwise the exception is caught and null is returned.
					return (IThirdAPI) item.newInstance();
				}
			}
		} catch (Exception e) {
			e.printStackTrace() ;
		}
		return new ThirdAPI();
	}
}
