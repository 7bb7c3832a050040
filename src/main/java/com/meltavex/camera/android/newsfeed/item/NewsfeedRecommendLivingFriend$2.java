/*
 * Styles the viewer-count digits in a living-friend tile. updateDrawState keeps the default paint
 * setup, then applies the feed span color and turns off the underline.
 */
package com.meltavex.camera.android.newsfeed.item;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.base.RenrenApplication;

class NewsfeedRecommendLivingFriend$2 extends ClickableSpan
{
	private NewsfeedRecommendLivingFriend feedEvent;

	NewsfeedRecommendLivingFriend$2(
			NewsfeedRecommendLivingFriend newsfeedRecommendLivingFriend)
	{
		super();
	}

	/**
	 * This method is empty, so tapping the digits does nothing. The span is used only for how it
	 * draws.
	 */
	@Override
	public void onClick(View view)
	{
	}

	@Override
	public void updateDrawState(TextPaint ds)
	{
		super.updateDrawState(ds);
		ds.setColor(RenrenApplication.getContext().getResources().getColor(R.color.newsfeed_spantext_color));
		ds.setUnderlineText(false);
	}
}
