/*
 * Finds views for an Activity target by calling the activity's findViewById; ClickMapping uses it
 * as its activity finder.
 */
package com.meltavex.camera.utils;

import android.app.Activity;
import android.view.View;

final class ClickMapping$1 implements ClickMapping$FindViewAbility<Activity> 
{
	
	@Override
	public final View findView(Activity target, int id) {
		return findActivityView(target, id);
	}
	
	private static View findActivityView(Activity activity, int id) {
		return activity.findViewById(id);
	}
}
