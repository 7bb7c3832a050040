/*
 * Holds a label, a creation time and a source in private fields without accessors.
 */
package com.meltavex.camera.android.like;

// 赞  拓展Bean
public class LikeExtra {
	private String label;
	private long createTime;
	private String source;
}
