/*
 * Click listener for the static image ad, which routes the ad's report URL. URLs that match the
 * relation-bar pattern open a friend screen chosen by the URL's suffix. Other URLs open in the
 * inner web view with the user id added, and only when Variables.user_id is positive. Whichever
 * route is taken, it then schedules hiding of the ad image, marks the manager as clicked and logs
 * a click statistic.
 */
package com.meltavex.camera.android.newsfeed;

import android.os.Message;
import android.view.View;

import com.meltavex.camera.android.friends.AddFriendFragment;
import com.meltavex.camera.android.friends.ImportFriendsHeadImageFragment;
import com.meltavex.camera.android.friends.contact.ContactMatchFragment;
import com.meltavex.camera.android.friends.contact.GetFriendsFragment;
import com.meltavex.camera.android.settingManager.SettingManager;
import com.meltavex.camera.android.statisticsLog.StatisticsLog;
import com.meltavex.camera.android.ui.AdWebView;
import com.meltavex.camera.android.ui.base.BaseActivity;
import com.meltavex.camera.android.utils.Variables;
import com.meltavex.camera.android.webview.InnerWebViewFragment;

class AdBarManager$5 implements View.OnClickListener {
	private AdBarManager mAdBarManager;

	private String mUrl;

	private String mPageTag;


	AdBarManager$5(AdBarManager m, String url, String pageTag) {
		this.mAdBarManager = m;
		mUrl = url;
		this.mPageTag = pageTag;
	}


	@Override
	public void onClick(View v) {
		// The suffix picks the screen. For contacts, the friend list opens if contacts were
		// already matched, and contact matching opens otherwise. A URL with none of the three
		// suffixes opens nothing.
		if (AdWebView.RELATION_BAR_PATTER.matcher(mUrl).find()) {
			if (mUrl.endsWith("contacts")) {
				if (SettingManager.getInstance().isContactMatched()) {
					GetFriendsFragment.launch((BaseActivity) mAdBarManager.mActivity);
				} else {
					ContactMatchFragment.show(((BaseActivity) mAdBarManager.mActivity));
				}
			} else if (mUrl.endsWith("friends")) {
				((BaseActivity) mAdBarManager.mActivity).startFragmentWithParams(
						AddFriendFragment.class, null, null);
			} else if (mUrl.endsWith("abHead")) {
				((BaseActivity) mAdBarManager.mActivity).startFragmentWithParams(
						ImportFriendsHeadImageFragment.class, null, null);
			}
		} else {
			String modifiedUrl = "";
			// For this prefix, the URL is rebuilt with only the id as its query instead of having
			// the id appended.
			if (mUrl.startsWith("https://safe.app.example/redirect/3g/bindmobile")) {
				if (Variables.user_id > 0) {
					modifiedUrl = "https://safe.app.example/redirect/3g/bindmobile?id=" + Variables.user_id;
					InnerWebViewFragment.openUrl(mAdBarManager.mActivity, modifiedUrl);
				}
			} else {
				if (Variables.user_id > 0) {
					// Example: with user_id 42, a URL ending in ?a=1 gets &id=42 appended, and a
					// URL with no '?' gets ?id=42.
					if (mUrl.contains("?")) {
						modifiedUrl = mUrl + "&id=" + Variables.user_id;
					} else {
						modifiedUrl = mUrl + "?id=" + Variables.user_id;
					}
					InnerWebViewFragment.openUrl(mAdBarManager.mActivity, modifiedUrl);
				}
			}
		}

		// This runs even when nothing was opened; the hide handler sets the ad image to GONE after
		// 500 ms.
		Message msg = new Message();
		msg.what = 1;
		mAdBarManager.mHideHandler.sendMessageDelayed(msg, 500);

		// The click flag stops updateVisibility from showing the image again.
		AdBarManager.setHasClicked(mAdBarManager, true);
		StatisticsLog.RELATION_BAR.createBuilder().setAction(1).setType("20").setTag(mPageTag).commit();
	}
}
