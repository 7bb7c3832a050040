/*
 * Static lookup from screen and fragment class names to numeric string codes, filled once when the
 * class is loaded. Callers read the public map directly. It is a plain HashMap, so it has no
 * synchronization and keeps no insertion order.
 */
package com.meltavex.camera.android.desktop;

import java.util.HashMap;

public class FragmentStatisticsMap {
	
	/**
	 * Public and not final, so any caller can add entries, replace entries or swap out the whole
	 * map.
	 */
	public static HashMap<String, String> fragmentStatistics;
	
	static {
		fragmentStatistics = new HashMap<String, String>();
		// Codes are numeric strings that mostly rise in steps of 10 or 20 down the list.
		fragmentStatistics.put("NewsfeedContentFragment", "20");
		fragmentStatistics.put("ProfileContentFragment", "40");
		fragmentStatistics.put("PageContentFragment", "60");
		fragmentStatistics.put("MessageFragment", "80");
		fragmentStatistics.put("ChatSessionContentFragment", "100");
		fragmentStatistics.put("AllFriendsContentFragment", "120");
        fragmentStatistics.put("SearchFriendResultFragment", "160");
		fragmentStatistics.put("SearchFriendFragment", "180");
		// PageContentFragment was already put with 60 above; this later put replaces it, so
		// lookups return "200".
		fragmentStatistics.put("PageContentFragment", "200");
		fragmentStatistics.put("HotShareFragment", "220");
		fragmentStatistics.put("AppWebViewFragment", "240");
		fragmentStatistics.put("PhotoNew", "280");
		fragmentStatistics.put("PhotosNew", "300");
		fragmentStatistics.put("BlogContentFragment", "320");

        fragmentStatistics.put("BaseWebViewFragment", "340");

		fragmentStatistics.put("InputPhoneFragment", "350");

		fragmentStatistics.put("InputVerifyCodeFragment", "360");
        fragmentStatistics.put("RecommendFriendFragment", "400");
		fragmentStatistics.put("ChangePasswordFragment", "410");
		
		fragmentStatistics.put("UploadPhotoEffect", "420");
		
		fragmentStatistics.put("SelectAlbumFragment", "430");
		
		fragmentStatistics.put("ChatContentFragment", "460");
		
		fragmentStatistics.put("GetFriendsFragment", "470");
        fragmentStatistics.put("SettingView", "500");
        fragmentStatistics.put("PoiListFragment", "560");
        fragmentStatistics.put("PoiFragment", "570");

		fragmentStatistics.put("DesktopActivity", "630");
		
		fragmentStatistics.put("Login", "650");

		fragmentStatistics.put("AtFriendsFragment", "660");
		
		fragmentStatistics.put("ChatContactContentFragment", "670");
		
		fragmentStatistics.put("AlbumCreateFragment", "680");

	}

}
