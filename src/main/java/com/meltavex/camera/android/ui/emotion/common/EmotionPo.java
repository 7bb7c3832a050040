/*
 * Holds one emotion's name, URL and type, plus an id. Two objects are equal when name, URL and
 * type all match; the id plays no part.
 */
package com.meltavex.camera.android.ui.emotion.common;

public class EmotionPo {
	private int id;
	private byte[] imageData;
	private String name = ""; // 表情名称

	private String url; // 表情对应的链接
	private int type; // 表情类型
	private String imagePath;

	public EmotionPo(String name, String url,int type) {
		this.name = name;
		this.url = url;
		this.type = type;

	}

	public final String getUrl() {
		return url;
	}

	private void setUrl(String mUrl) {
		this.url = mUrl;
	}

	public final String getName() {
		return name;
	}

	private void setName(String mName) {
		this.name = mName;
	}

	public final int getType() {
		return type;
	}

	private void setType(int mType) {
		this.type = mType;
	}

	@Override
	public boolean equals(Object o) {

		if (o instanceof EmotionPo) {
			EmotionPo e = (EmotionPo) o;
			return e.name.equals(name) && e.url.equals(url)&& e.type == type;

		}

		return false;
	}

	@Override
	public int hashCode() {
		// Type is left out of the hash, which still agrees with equals because equal objects share
		// name and url; both fields must be non-null here and in equals.
		return name.hashCode()+url.hashCode();
	}

	public final int getId() {
		return id;
	}

	public final void setId(int id) {
		this.id = id;
	}

}
