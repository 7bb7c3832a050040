/*
 * Plain data holder for one blacklisted user: id, display name and avatar URL, read by the adapter
 * for rows, profile opening and removal requests, plus a private checked flag.
 */
package com.meltavex.camera.android.friends.blacklist;

public class BlackListFriendMode {

	private long userId;
	private String name;
	private String headUrl;

	private boolean checked;

	private boolean isChecked() {
		return checked;
	}

	private void setChecked(boolean checked) {
		this.checked = checked;
	}
	
	public final long getUserId() {
		return userId;
	}

	public final String getHeadUrl() {
		return headUrl;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final String getName() {
		return name;
	}

	public final void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public final void setName(String name) {
		this.name = name;
	}		
}
