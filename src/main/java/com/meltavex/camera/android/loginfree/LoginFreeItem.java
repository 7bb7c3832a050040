/*
 * Holds one user entry: the factory fills the id, name, avatar URL, phone and optional photo data,
 * and the relation state starts at NO_WATCH. PhotoInfo carries one photo's URL, album id and photo
 * id.
 */
package com.meltavex.camera.android.loginfree;

import com.meltavex.camera.android.contact.AddFriendState;
import com.meltavex.camera.android.relation.RelationStatus;

import java.util.List;

public class LoginFreeItem implements AddFriendState {
	private String[] keys;
	private String[] values;
	private String[] options;
	private String[] extras;
	private long id;
	private String remark;
	private String nickName;
	/**
	 * Stays 0 unless setUserId is called.
	 */
	private long userId = 0;// user_id
	private String userName; // user_name
	private String headUrl; // head_url
	private String phoneNumber;
	public String renrenName;
	/**
	 * Null when the source JSON had no photo_list; otherwise one entry per array element, in array
	 * order.
	 */
	public List<PhotoInfo> photos;
	/**
	 * Read from a separate key than photos, so it need not equal photos.size(); it stays 0 when
	 * that key is absent.
	 */
	public int photoCount;

	private int level;
	private long timestamp;
	private String content;
	public RelationStatus relationStatus = RelationStatus.NO_WATCH;
	private boolean enabled;
	private boolean selected;
	private int maxSelection;

	public LoginFreeItem() {

	}

	public final long getUserId() {
		return userId;
	}

	public final String getUserName() {
		return userName;
	}

	public final String getHeadUrl() {
		return headUrl;
	}

	public final String getPhoneNumber() {
		return phoneNumber;
	}

	public final void setUserId(long userId) {
		this.userId = userId;
	}

	public final void setUserName(String userName) {
		this.userName = userName;
	}

	public final void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}

	public final void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public final void setSignature(String signature) {
	}

	public static class PhotoInfo {
		public String url;
		public long albumId;
		public long photoId;
	}
}
