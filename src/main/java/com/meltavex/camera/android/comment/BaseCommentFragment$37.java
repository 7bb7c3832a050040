/*
 * Clickable text span that opens the gift ranking for the fragment's source id and comment type.
 * It is styled like BaseCommentFragment$36, in the send_feed_paster color with no underline.
 */
package com.meltavex.camera.android.comment;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.gift.ui.GiftRankingFragment;

class BaseCommentFragment$37 extends ClickableSpan {
	private BaseCommentFragment fragment;

	BaseCommentFragment$37(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View widget) {
		GiftRankingFragment.show(
				this.fragment.mActivity,
				this.fragment.getSourceId(),
				this.fragment.getCommentType());
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		// The base styling is applied first so the color and underline settings below take effect
		// over it.
		super.updateDrawState(ds);
		ds.setColor(this.fragment.getResources().getColor(
				R.color.send_feed_paster));
		ds.setUnderlineText(false);
	}
}
