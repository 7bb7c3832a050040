/*
 * Builds the square-thumbnail tiers in order, each pairing a side length with the path segment
 * that requests that size from the resizing service.
 */
package com.meltavex.camera.android.img;

import java.util.ArrayList;
import java.util.Collections;

final class ReducableImageUtil$SquareItemList extends ArrayList<ReducableImageUtil$WhiteNameItem> {

	private static final long serialVersionUID = -9121605638381186516L;

	/**
	 * Default constructor
	 */
	ReducableImageUtil$SquareItemList() {

		add(new ReducableImageUtil$WhiteNameItem(33, "/p/m3w33h33q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(44, "/p/m3w44h44q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(66, "/p/m3w66h66q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(88, "/p/m3w88h88q85lt_"));

		add(new ReducableImageUtil$WhiteNameItem(45, "/p/m3w45h45q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(60, "/p/m3w60h60q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(90, "/p/m3w90h90q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(120, "/p/m3w120h120q85lt_"));

		add(new ReducableImageUtil$WhiteNameItem(60, "/p/m3w60h60q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(120, "/p/m3w120h120q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(160, "/p/m3w160h160q85lt_"));

		add(new ReducableImageUtil$WhiteNameItem(180, "/p/m3w180h180q85lt_"));
		add(new ReducableImageUtil$WhiteNameItem(270, "/p/m3w270h270q85lt_"));

		// Sorting in ascending order is required because findItem takes the first tier at least as
		// wide as the request. Widths 60 and 120 are each added twice, so after removeDuplicates
		// eleven tiers remain, from 33 up to 270.
		Collections.sort(this, ReducableImageUtil.WIDTH_COMPARATOR);
		ReducableImageUtil.removeDuplicates(this);

	}
}
