/*
 * Holds one gathered image's url, size, owner, creation time and like data. It derives a thumbnail
 * url from the full url by splicing THUMB_PATH_MARKER in before the file name.
 */
package com.meltavex.camera.android.photo.stamportaggather;

import android.text.TextUtils;

import com.meltavex.camera.android.like.LikeDataImpl;

public class StampOrTagGatherImage {
	private static final String THUMB_PATH_MARKER = "/p/m2w300hq85lt_";
	int width;
	int height;
	String url;
	public LikeDataImpl likeData = new LikeDataImpl();
	long ownerId;
	long createTime;

	// Inserts the thumbnail marker between the url's directory and file name.
	public final String getThumbUrl() {
		String thumbUrl = "";
		if (!TextUtils.isEmpty(this.url)) {
			// For url "a/b/c.jpg", lastPos is 3, giving "a/b" + THUMB_PATH_MARKER + "c.jpg". A
			// null or empty url returns "", and a url with no '/' makes substring(0, -1) throw.
			int lastPos = this.url.lastIndexOf('/');
			String path = this.url.substring(0, lastPos);
			String name = this.url.substring(lastPos + 1, this.url.length());
			thumbUrl = new StringBuilder().append(path)
					.append(THUMB_PATH_MARKER).append(name).toString();
		}
		return thumbUrl;
	}
}
