/*
 * Orders resize tiers by ascending width using the difference of their widths; a result of zero is
 * what removeDuplicates treats as a duplicate.
 */
package com.meltavex.camera.android.img;

import java.util.Comparator;

/**
 * 用于比较宽度的方法
 */
final class ReducableImageUtil$WidthComparator implements Comparator {

	private static int compareWidth(ReducableImageUtil$WhiteNameItem lhs, ReducableImageUtil$WhiteNameItem rhs) {
		// Example: widths 120 and 350 give -230, so 120 sorts first.
		final int dx = lhs.mWidth - rhs.mWidth;
		return dx;
	}

	@Override
	public final int compare(final Object object1, final Object object2) {
		final ReducableImageUtil$WhiteNameItem lhs = (ReducableImageUtil$WhiteNameItem) object1;
		final ReducableImageUtil$WhiteNameItem rhs = (ReducableImageUtil$WhiteNameItem) object2;
		final int ret;
		final int dw = compareWidth(lhs, rhs);
		ret = dw;
		return ret;

	}
}
