/*
 * Slides a view vertically by a given offset and, once the slide ends, opens the school search
 * picker for a result; slideBackIn later animates the view back from that same offset. Both
 * methods share the offset through a static field, so slideBackIn must follow slideOutThenOpen,
 * and a second slide-out overwrites the stored offset.
 */
package com.meltavex.camera.android.lbsgroup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.meltavex.camera.android.profile.info.EditProfileSearchFragment;
import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

public class CompleteSchoolAnimationUtils {
	
	/**
	 * 0 until the first slide-out, so an earlier slideBackIn animates from 0 to 0.
	 */
	private static int lastOffset;
	public static void slideOutThenOpen(View v, final Activity activity, int offset, final int requestCode){
		lastOffset = offset;
		TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, 0.0f, offset);
		anim.setDuration(400);
		anim.setFillEnabled(true);
		// Keeps the view at the offset after the slide ends, until slideBackIn moves it back.
		anim.setFillAfter(true);
		anim.setAnimationListener(new AnimationCallbacks() {
			@Override
			public final void onAnimationEnd(Animation animation) {
				// Opens the school search picker only after the slide finishes.
				Bundle args = new Bundle();
				args.putInt("type", 0);
				TerminalIAcitvity.launchForResult(activity, EditProfileSearchFragment.class, args, requestCode);
			}
		});
		v.startAnimation(anim);
	}
	
	public static void slideBackIn(View v){
		TranslateAnimation anim = new TranslateAnimation(0.0f, 0.0f, lastOffset, 0.0f);
		anim.setDuration(400);
		anim.setFillEnabled(true);
		anim.setFillAfter(true);
		anim.setAnimationListener(new AnimationCallbacks());
		v.startAnimation(anim);
	}
	
	/**
	 * Empty listener; slideOutThenOpen overrides only onAnimationEnd.
	 */
	private static class AnimationCallbacks implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			
		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

	}
}
