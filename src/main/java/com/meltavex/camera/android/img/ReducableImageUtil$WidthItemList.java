/*
 * Builds the tiers used for width-only thumbnails, where each path segment carries a width but no
 * height value, then sorts them and drops equal widths.
 */
package com.meltavex.camera.android.img;

import java.util.ArrayList;
import java.util.Collections;

/** 单独的类定义，用来保存图片规格 */
final class ReducableImageUtil$WidthItemList extends ArrayList<ReducableImageUtil$WhiteNameItem> {

	private static final long serialVersionUID = -2227769251980971178L;

	/**
	 * Default constructor
	 */
	ReducableImageUtil$WidthItemList() {

		add(new ReducableImageUtil$WhiteNameItem(120, "/p/m2w120hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(225, "/p/m2w225hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(298, "/p/m2w298hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(350, "/p/m2w350hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(512, "/p/m2w512hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(240, "/p/m2w240hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(480, "/p/m2w480hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(640, "/p/m2w640hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(720, "/p/m2w720hq85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(1080, "/p/m2w1080hq85lt_"));

		// The entries are added out of order (240 after 512), so sorting yields 120, 225, 240,
		// 298, 350, 480, 512, 640, 720, 1080; none repeat, so all ten stay.
		Collections.sort(this, ReducableImageUtil.WIDTH_COMPARATOR);
		ReducableImageUtil.removeDuplicates(this);

	}
}
