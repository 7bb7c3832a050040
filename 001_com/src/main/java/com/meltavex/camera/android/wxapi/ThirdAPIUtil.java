package com.meltavex.camera.android.wxapi;

import android.content.Context;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonLoader;

import dalvik.system.DexClassLoader;

public class ThirdAPIUtil {
	private static final String TAG = "ThirdAPIUtil";
	private static final String thirdApiClassName = "com.meltavex.camera.android.wxapi.ThirdAPI" ;
	/**
	 * Returns null if the plugin class loader is not built, or if the class fails to load,
	 * construct or cast.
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
		return null;
	}
}
