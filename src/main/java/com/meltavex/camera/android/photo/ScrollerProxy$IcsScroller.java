/*
 * Serves API level 14 and above. It reuses the parent's OverScroller and only redeclares
 * computeScrollOffset as final.
 */
package com.meltavex.camera.android.photo;

import android.annotation.TargetApi;
import android.content.Context;

@TargetApi(14)
class ScrollerProxy$IcsScroller extends ScrollerProxy$GingerScroller {
	public ScrollerProxy$IcsScroller(Context context) {
		super(context);
	}

	@Override
	public final boolean computeScrollOffset() {
		return scroller.computeScrollOffset();
	}
}
