/*
 * Groups PhotoFilter constants into six labelled categories, each holding the ordinal of the
 * filter that starts it; ofFilter maps a filter to its category and getAllCategories returns the
 * constants in a new mutable list.
 */
package com.meltavex.camera.android.publisher.photo;

import java.util.ArrayList;
import java.util.List;

public enum FilterCategory {
	CAMERAMAN(PhotoFilter.MUMU.ordinal(), "摄影师"),
	PORTRAIT(PhotoFilter.WIZARDOFOZ.ordinal(), "PORTRAIT"),
	LIGHTSHADOW(PhotoFilter.LOMO.ordinal(), "光影"),
	LIGHT(PhotoFilter.GALAXY.ordinal(), "LIGHT"),
	LITERATURE(PhotoFilter.MOJITO.ordinal(), "文艺"),
	OLDTIMES(PhotoFilter.BRIGHT.ordinal(), "回忆");
	
	public int position;
	public String name;

	FilterCategory(int position, String name) {
		this.position = position;
		this.name = name;
	}
	
	/**
	 * Assumes positions ascend in declaration order; a filter at or above GALAXY's ordinal but
	 * below MOJITO's gives LIGHT. The last index returns OLDTIMES unconditionally, so any
	 * unmatched filter lands there and null is never reached.
	 */
	public static FilterCategory ofFilter(PhotoFilter filter) {
		final int len = FilterCategory.values().length;
		for(int i = 0; i < len; i++) {
			if (i > len - 2) {
				return FilterCategory.values()[i];
			} else if (filter.ordinal() >= FilterCategory.values()[i].position
					&& filter.ordinal() < FilterCategory.values()[i + 1].position) {
				return FilterCategory.values()[i];
			}
		}
		
		return null;
	}
	
	public static List<FilterCategory> getAllCategories() {
		List<FilterCategory> list = new ArrayList<FilterCategory>();
		for (FilterCategory category : FilterCategory.values()) {
			list.add(category);
		}
		return list;
	}
}
