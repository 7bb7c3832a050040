package com.meltavex.camera.android.contact;

/**
 * Called once per import. Both arguments are null when the server reports an error.
 */
public interface ContactManager$ImportingProgressListner {
	/**
	 * displayName contact's name 联系人姓名
	 * headurl 		contact's HeadUrl 联系人头像地址
	 */
	void onImported(String displayName, String headurl);
}
