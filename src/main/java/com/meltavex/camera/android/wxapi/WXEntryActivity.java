/*
 * Hosts a fragment whose class is loaded from the plugin APK, and swaps the activity's class
 * loader, assets, resources and theme for the plugin's so that the fragment's code and resources
 * resolve. onCreate reads the intent extras to build a ShareUGCData from either a login type or a
 * common-share flag, and its getEntryClassName names the fragment class. onCreate then builds the
 * plugin objects and adds the fragment to a full-screen container. Activity results, new intents
 * and SDK responses arriving through IWXAPIEventHandler and IWeiboHandler.Response are passed by
 * reflection to same-named fragment methods. The handler and class loader are static, shared
 * across instances, and cleared by finish.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meltavex.addon.base.AddonConstants;
import com.meltavex.addon.base.AddonLoader;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class WXEntryActivity extends FragmentActivity implements IWXAPIEventHandler, IWeiboHandler.Response {

	/**
	 * Returns the static handler set through show(Activity, Handler, Bundle); it is null before
	 * that call and again after finish.
	 */
	public static Handler getHandler() {
		return mHandler;
	}

	public static void setHandler(Handler handler) {
		mHandler = handler;
	}

	public static final String IS_FROM_NEWSFEDD_SHARE_CARD  = "is_from_newsfeed_share_card" ;
	public static final String IS_FROM_PROFILE_SHARE_CARD  = "is_from_profile_share_card" ;
	public static final String IS_FROM_NEWTASK_SHARE_CARD  = "is_from_newtask_share_card" ;
	public static final String IS_FROM_WHERE  = "is_from_where" ;
	public static final String CALL_TYPE  = "call_type" ;
	public static final int CALL_TYPE_FOR_SHARE_CARD = 1 ;
	public static final int CALL_TYPE_FOR_RANKING_LIST = 2 ;
	/**
	 * Chosen in onCreate and replaced in onResp; every reflective call looks up the class named by
	 * its getEntryClassName.
	 */
	AddonConstants.ShareUGCData shareData;
	/**
	 * Built at construction and never reassigned; its loaded package supplies the plugin APK path
	 * used for assets and getPackageResourcePath.
	 */
	private AddonLoader loader = new AddonLoader(this);
	private Fragment fragment;
	private FragmentManager fragmentManager;
	/**
	 * Stays true through super.onCreate and setContentView, so window setup uses the host theme;
	 * onCreate clears it afterwards so getTheme returns the plugin-based theme.
	 */
	private boolean keepTheme = true;
	/**
	 * Static, so a loader built by one instance is reused by the next; onCreate builds it only
	 * when null, and finish resets it so the next launch builds a fresh one.
	 */
	private static ClassLoader classLoader;
	private static Handler mHandler;
	// 镜像资源
	private AssetManager assetManager;
	/**
	 * Null until onCreate builds the plugin resources; if that fails, getResources keeps returning
	 * the host's resources.
	 */
	private Resources res;
	private Resources.Theme theme;
	boolean isCommonShare = false;
	boolean isThirdLogin = false;
	/**
	 * Holds -1 when no login type was passed; onResp overwrites it from SettingManager.
	 */
	private int loginType = -1;

	/**
	 * Both the start here and finish pass 0, 0 to overridePendingTransition, so no transition
	 * animation plays.
	 */
	public static void show(Activity activity, Bundle bundle) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}


	/**
	 * The flag is read in onCreate and picks the ShareUGCData(boolean) entry unless a third-party
	 * login applies.
	 */
	public static void show(Activity activity, Bundle bundle, boolean isCommonShare) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra("is_common_share", isCommonShare);
		if (null != bundle)
		{
			intent.putExtras(bundle);
		}
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * Any value other than -1 makes onCreate store it in SettingManager. The login entry is used
	 * only if the bundle also sets is_third_login to true.
	 */
	public static void show(Activity activity, Bundle bundle, int loginType) {
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtra("login_type", loginType);
		if (null != bundle)
			intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}
	
	/**
	 * The handler stays in the static field until finish clears it, so only one launched instance
	 * can hold it at a time.
	 */
	public static void show(Activity activity, Handler handler, Bundle bundle) {
		setHandler(handler);
		Intent intent = new Intent(activity, WXEntryActivity.class);
		intent.putExtras(bundle);
		activity.startActivity(intent);
		activity.overridePendingTransition(0, 0);
	}

	@Override
	public void finish() {
		// Clearing the statics lets a later launch rebuild the plugin class loader instead of
		// reusing this one.
		mHandler = null ;
		classLoader = null ;
		super.finish();
		overridePendingTransition(0, 0);
	}

	@Override
	public AssetManager getAssets() {
		return (assetManager == null) ? super.getAssets() : assetManager;
	}

	@Override
	public ClassLoader getClassLoader() {
		return (classLoader == null) ? super.getClassLoader() : classLoader;
	}

	@Override
	public String getPackageResourcePath() {
		// Because loader is never null after construction, this reports the plugin APK path from
		// the loaded package.
		return (loader == null) ? super.getPackageResourcePath() : loader.getLoadedPackage().getApkPath();
	}

	@Override
	public Resources getResources() {
		return (res == null) ? super.getResources() : res;
	}

	@Override
	public Resources.Theme getTheme() {
		return (keepTheme || theme == null) ? super.getTheme() : theme;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try
		{
			Class<?> item = getClassLoader().loadClass(shareData.getEntryClassName());
			Method method = item.getMethod("onActivityResult", int.class, int.class, Intent.class);
			method.invoke(fragment, requestCode, resultCode, data);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		Intent data = getIntent();

		if (null != data)
		{
			isCommonShare = data.getBooleanExtra("is_common_share", false);
			// This local shadows the field; the field itself is set just below only when a type
			// was passed.
			int loginType =  data.getIntExtra("login_type", -1);
			if ( loginType != -1 ) {
				isThirdLogin = data.getBooleanExtra("is_third_login", false);
				this.loginType = data.getIntExtra("login_type", -1);
				// onResp reads the type back from SettingManager to rebuild the login entry.
				SettingManager.getInstance().setThirdLoginType(this.loginType) ;

			}
		}

		if ( isThirdLogin )
		{
			shareData = new AddonConstants.ShareUGCData(loginType);
		}
		else
		{
			shareData = new AddonConstants.ShareUGCData(isCommonShare);
		}
		// Because this runs before super.onCreate, the overriding getters already return the
		// plugin objects during framework setup. If any step throws, the remaining fields stay
		// null and the getters fall back to the host's objects.
		try {
			// Load the share plugin and build resources from its APK
			if(classLoader==null) {
				classLoader = loader.createClassLoader("plugin_share_ugc.apk" , getClassLoader());
			}
			// addAssetPath is a hidden AssetManager method, so it is invoked by reflection with
			// the plugin APK path.
			AssetManager am = AssetManager.class.newInstance();
			loader.createClassLoader("plugin_share_ugc.apk" , getClassLoader());
			Method addAssetPath = am.getClass().getMethod("addAssetPath", String.class);
			addAssetPath.invoke(am, loader.getLoadedPackage().getApkPath());
			assetManager = am;
			Resources superRes = super.getResources();
			// Reusing the host's display metrics and configuration gives plugin resources the same
			// density and locale as the host.
			res = new Resources(am, superRes.getDisplayMetrics(), superRes.getConfiguration());
			theme = res.newTheme();
			// Copying the host theme's attributes lets plugin layouts resolve theme attributes the
			// host defines.
			theme.setTo(super.getTheme());
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onCreate(savedInstanceState);
		FrameLayout main = new FrameLayout(this);
		// -1 is MATCH_PARENT for both width and height; android.R.id.primary is the container id
		// the fragment is added to.
		main.setLayoutParams(new ViewGroup.LayoutParams(-1,-1));
		main.setId(android.R.id.primary);
		this.setContentView(main);
		keepTheme = false;
		try {
			// If the entry class cannot be loaded, instantiated or cast to Fragment, the activity
			// finishes at once.
			Class<?> item = getClassLoader().loadClass(shareData.getEntryClassName());
			fragment = (Fragment)item.newInstance();
			fragmentManager = getSupportFragmentManager();
			FragmentTransaction trans = fragmentManager.beginTransaction();
			trans.add(android.R.id.primary,fragment);
			trans.commit();
		}catch (Exception e) {
			new StringBuilder().append("exception:").append(e.getMessage());
			e.printStackTrace();
			finish();

		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back returns RESULT_CANCELED and closes without passing the key to the fragment.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			setResult(RESULT_CANCELED);
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		try
		{
			Class<?> item = getClassLoader().loadClass(shareData.getEntryClassName());
			Method method = item.getMethod("responseWB", Intent.class);
			method.invoke(fragment, intent);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
		finish();
	}

	@Override
	public void onReq(BaseReq arg0) {
	}

	@Override
	public void onResp(BaseResp arg0) {
		try
		{
			if (arg0 instanceof SendAuth.Resp)
			{
				loginType = SettingManager.getInstance().getThirdLoginType() ;
				shareData = new AddonConstants.ShareUGCData(loginType);
				Class<?> item = getClassLoader().loadClass(shareData.getEntryClassName());
				// newInstance here is why InstantiationException is caught below, unlike in the
				// other forwarding methods.
				fragment = (Fragment)item.newInstance();
			} else {
				shareData = new AddonConstants.ShareUGCData(isCommonShare);
			}

			Class<?> item = getClassLoader().loadClass(shareData.getEntryClassName());
			new StringBuilder(" onResp shareData = ").append(shareData.toString());
			Method method = item.getMethod("onResp", BaseResp.class);
			method.invoke(fragment, arg0);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onResponse(BaseResponse baseResponse)
	{
		try
		{
			Class<?> item = getClassLoader().loadClass(shareData.getEntryClassName());
			Method method = item.getMethod("onResponse", BaseResponse.class);
			method.invoke(fragment, baseResponse);
		}
		catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchMethodException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (InvocationTargetException e) {
			e.printStackTrace();
		}
	}
}
