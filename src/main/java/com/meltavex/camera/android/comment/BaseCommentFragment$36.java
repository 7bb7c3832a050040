/*
 * Clickable text span for the gift champion. A click opens that user through the fragment's
 * createUserClickListener. The span draws in the send_feed_paster color with no underline.
 */
package com.meltavex.camera.android.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gift.model.GiftChampionInfo;

class BaseCommentFragment$36 extends ClickableSpan {
	private BaseCommentFragment fragment;
	private GiftChampionInfo championInfo;

	BaseCommentFragment$36(BaseCommentFragment fragment,
			GiftChampionInfo championInfo) {
		this.fragment = fragment;
		this.championInfo = championInfo;
	}

	@Override
	public void onClick(View widget) {
		// Builds a fresh listener on each click from the championInfo captured at construction and
		// fires it at once with the clicked widget.
		this.fragment.createUserClickListener(this.championInfo.user_id,
				this.championInfo.userName).onClick(widget);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// Default link styling comes first, so the color and underline calls below override it.
		super.updateDrawState(ds);
		ds.setColor(this.fragment.getResources().getColor(
				R.color.send_feed_paster));
		ds.setUnderlineText(false);
	}
}
