/*
 * Finds views for a View target by calling findViewById on that view, which searches the view and
 * its descendants.
 */
package com.meltavex.camera.utils;

import android.view.View;

final class ClickMapping$2 implements ClickMapping$FindViewAbility<View> 
{
	
	@Override
	public final View findView(View target, int id) {
		return findChildView(target, id);
	}
	
	private static View findChildView(View view, int id) {
		return view.findViewById(id);
	}
}
