/*
 * Binds a shared status entry through NewsfeedShareBinder and limits its text to three lines
 * within the portrait screen width minus 20 dp. The title is the item's title span, or its sub
 * caption when the span is empty.
 */
package com.meltavex.camera.android.newsfeed.binder;

import android.text.TextUtils;

import com.meltavex.camera.android.newsfeed.NewsfeedEvent;
import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.android.utils.Variables;

/**
 * 分享 新鲜事
 */
public class ShareStatusViewBinder extends NewsfeedShareBinder {

	public ShareStatusViewBinder(int contentLayoutRes, BaseFragment fragment) {
		super(contentLayoutRes, fragment);
		maxTextWidth = Variables.screenWidthForPortrait - Methods.densityToPx(20);
		lineCount = 3;
	}

	@Override
	public final CharSequence getTitle(NewsfeedEvent event) {
		CharSequence title = event.getNewsfeedItem().getTitleSpan();
		if (TextUtils.isEmpty(title)) {
			title = event.getNewsfeedItem().getSubCaption();
		}
		return title;
	}
}
