/*
 * Fixed list of host names; a URL is sent to the resizing service only if it contains one of these
 * strings.
 */
package com.meltavex.camera.android.img;

import java.util.ArrayList;

/**
 * 定义允许的域名列表
 */
final class ReducableImageUtil$DomainList extends ArrayList<String> {

	/** @see Serializable */
	private static final long serialVersionUID = 7148527345673803961L;

	/**
	 * 初始化构造函数
	 */
	ReducableImageUtil$DomainList() {
		add("img1.cdn.example");
		add("img2.cdn.example");
		add("img3.cdn.example");
		add("img4.cdn.example");
	}
}
