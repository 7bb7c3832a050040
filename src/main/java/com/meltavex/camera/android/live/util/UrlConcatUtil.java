/*
 * Opens the guard-purchase web page through BuyGuardWebViewFragment, building its URL from a
 * string resource plus guardId, wardId and roomId query parameters. The room id comes from the
 * calling context when it is a LiveVideoActivity or LiveRecorderActivity and is -1 otherwise. The
 * public entry points differ in where guardId comes from: a supplied id or Variables.user_id.
 */
package com.meltavex.camera.android.live.util;

import android.content.Context;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;
import com.meltavex.camera.android.live.LiveVideoActivity;
import com.meltavex.camera.android.live.guardknight.BuyGuardWebViewFragment;
import com.meltavex.camera.android.live.recorder.LiveRecorderActivity;
import com.meltavex.camera.android.utils.Variables;

public class UrlConcatUtil {

	private static final String TAG = UrlConcatUtil.class.getSimpleName();
	
	
	/**
	 * For guardId 5, wardId 7 and roomId -1, this yields the resource URL followed by
	 * ?guardId=5&wardId=7&roomId=-1.
	 */
	private static String buildGuardUrl(long guardId, long wardId, long roomId){
		return RenrenApplication.getContext().getResources().getString(R.string.country_guard_open_live_guard_url)
				+ "?"
				+"guardId=" + guardId + "&"
				+"wardId=" + wardId + "&"
				+"roomId=" + roomId;
	}

	/**
	 * Any other context type, such as a plain application context, leaves roomId at -1 in the
	 * query.
	 */
	private static void openGuardPage(Context context, long guardId,long wardId, boolean hasTitleBar){
		long roomId = -1;
		if(context instanceof LiveVideoActivity){
			roomId = ((LiveVideoActivity)context).getLiveRoomId();
		}else if(context instanceof LiveRecorderActivity){
			roomId = ((LiveRecorderActivity)context).roomInfo.id;
		}
		
		BuyGuardWebViewFragment.openLiveWebPage(context, "开通守护", buildGuardUrl(guardId, wardId, roomId), hasTitleBar, 0);
	}
	
	/**
	 * 用户购买直播间守护
	 * 
	 * @param context
	 * @param wardId 直播间主人id
	 */
	
	public static void openBuyGuard(Context context, long guardId,long wardId)
	{
		openGuardPage(context, guardId, wardId, true);
	}

	/**
	 * 以当前用户为守护者打开开通守护页面
	 * @param context
	 */
	
	public static void openGuardPageForUser(Context context, long wardId){
		// Uses the same room lookup as openGuardPage, but guardId is always Variables.user_id and
		// the URL is built inline.
		long roomId = -1;
		if(context instanceof LiveVideoActivity){
			roomId = ((LiveVideoActivity)context).getLiveRoomId();
		}else if(context instanceof LiveRecorderActivity){
			roomId = ((LiveRecorderActivity)context).roomInfo.id;
		}
		
		String url = RenrenApplication.getContext().getResources().getString(R.string.country_guard_open_live_guard_url) 
				+ "?"
				+"guardId=" + Variables.user_id + "&"
				+"wardId=" + wardId + "&"
				+"roomId=" + roomId;
		
		BuyGuardWebViewFragment.openLiveWebPage(context, "开通守护", url, true, 0);
	}
	
	private static String buildGuardUrlForUser(long wardId, long roomId){
		return RenrenApplication.getContext().getResources().getString(R.string.country_guard_open_live_guard_url) 
				+ "?"
				+"guardId=" + Variables.user_id + "&"
				+"wardId=" + wardId + "&"
				+"roomId=" + roomId;
	}

}
