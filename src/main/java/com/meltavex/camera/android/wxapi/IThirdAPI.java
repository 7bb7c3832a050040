/*
 * Contract for a third-party API wrapper: set it up with an activity and a Weibo callback, launch
 * the app, and query whether it is installed, whether the API is available, the SDK version,
 * timeline support and registration.
 */
package com.meltavex.camera.android.wxapi;

import android.app.Activity;
import android.content.Context;

public interface IThirdAPI {
	public void init(Activity activity, IThirdAPI$WeiboInfoInterface mWeiboInfoInterface) ;
	public void launchApp(Context mContext) ;
	public boolean isAppInstalled(Context cxt) ;
	public boolean isApiAvailable(Context cxt) ;
	public int getSdkVersion() ;
	public boolean isTimelineSupported() ;
	public boolean isRegistered();
}
