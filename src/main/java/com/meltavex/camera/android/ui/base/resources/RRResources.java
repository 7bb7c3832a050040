/*
 * Resolves colors, strings and drawables either from the app's own Resources or from a theme
 * package loaded at runtime. setPackageName builds a second Resources over the theme's asset path
 * through reflection on AssetManager. Each lookup then maps the app id to its entry name and
 * searches the theme for the same name and type. When the theme lacks that resource, it falls back
 * to the app's own resource.
 */
package com.meltavex.camera.android.ui.base.resources;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.meltavex.camera.android.base.RenrenApplication;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class RRResources {
	private final static String defaultPackage = "com.meltavex.camera.android";
	private String packageName = defaultPackage;
	/**
	 * True means lookups go straight to the app's own Resources; it turns false only after a theme
	 * package loads successfully.
	 */
	private boolean useDefaultResources = true ;
	private Context context;
	private Resources pluginResources;

	public RRResources(Context context) {
		this.context = context;
		this.useDefaultResources = true;
	}
	/**
	 * Maps an app resource id to its entry name, or returns null when there is no context or the
	 * lookup throws.
	 */
	private String getResourceName(int id) {
		String result = null;
		if( context != null ) {
			try {
				result = context.getResources().getResourceEntryName(id);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return result ;
	}
	public final int getColor(int id){
		int result;
		if( useDefaultResources ){
			result = context.getResources().getColor(id);
		}else{
			String resourceName = getResourceName(id);
			// For example, an app color whose entry name is title_bg is searched as color title_bg
			// in the theme package; getIdentifier returns 0 when the theme has none, and the app
			// color is used instead.
			int resourceId = pluginResources.getIdentifier(resourceName, "color", packageName);
			if( resourceId == 0 ){
				result = context.getResources().getColor(id);
			}else{
				result = pluginResources.getColor(resourceId);
			}
		}
		return result;
	}
	public final String getString(int id) {
		String result;
		if( useDefaultResources ){
			result = context.getResources().getString(id);
		}else{
			String resourceName = getResourceName(id);
			int resourceId = pluginResources.getIdentifier(resourceName, "string", packageName);
			if( resourceId == 0 ) {
				result = context.getResources().getString(id);
			}else{
				result = pluginResources.getString(resourceId);
			}
		}
		return result;
	}
	public final void setPackageName( String packageName ){
		this.packageName = packageName;
		if(this.packageName == null) {
			useDefaultResources = true;
		} else if( !this.packageName.equals(defaultPackage) ) {
			// Lookups fall back to the app resources first, so any failure below leaves them on
			// the defaults.
			useDefaultResources = true;
			Object assetManager = null ;

			try {
				// AssetManager's public no-argument constructor and addAssetPath are reached by
				// reflection and pointed at the theme path that ThemeManager gives for this
				// package.
				Class<?> assetManagerClazz = Class.forName("android.content.res.AssetManager");
				Constructor<?> assetManagerCons = assetManagerClazz.getConstructor(new Class[]{});
				assetManager = assetManagerCons.newInstance(new Object[]{});
				Method addAssetPathMethod = assetManagerClazz.getDeclaredMethod("addAssetPath", new Class[]{String.class});
				addAssetPathMethod.invoke(assetManager, new Object[]{ThemeManager.getInstance().getThemePathByPackage(this.packageName)});
				// The theme Resources reuse the application's display metrics and configuration,
				// so their values resolve for the same density and locale.
				Resources superRes = RenrenApplication.getContext().getResources();
				Constructor<Resources> resSurConstructor = Resources.class.
						getConstructor(new Class[]{assetManager.getClass(), superRes.getDisplayMetrics().getClass(), superRes.getConfiguration().getClass()});
				pluginResources = resSurConstructor.newInstance(new Object[]{assetManager, superRes.getDisplayMetrics(), superRes.getConfiguration()} );
				useDefaultResources = false;
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (NoSuchMethodException e) {
				e.printStackTrace();
			} catch (InvocationTargetException e) {
				e.printStackTrace();
			} catch (ClassNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
	public final void setResourcePackage(String packageName){
		setPackageName(packageName);
	}
	/**
	 * Same lookup as getColor and getString, but for the drawable type.
	 */
	public final Drawable getDrawable2(int id){
		Drawable drawable = null ;

		if( useDefaultResources ){
			if( context != null ) {
				drawable = context.getResources().getDrawable(id);
			} else {
				drawable = this.context == null ? null : this.context.getResources().getDrawable(id);
			}
		} else {
			String resourceName = getResourceName(id);
			int resourceId = pluginResources.getIdentifier(resourceName, "drawable", packageName);
			if( resourceId == 0 ){
				drawable = context.getResources().getDrawable(id);
			} else {
				drawable = pluginResources.getDrawable(resourceId);
			}
		}
		return drawable ;
	}

    /**
     * Plain alias of getDrawable2.
     */
    public Drawable getDrawable(int id) {
        return getDrawable2(id);
    }
}
