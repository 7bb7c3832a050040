/*
 * Picks and applies activity transition animations. setPendingTransition settles the type, using
 * SYSTEM_DEFAULT when leaving with one activity on Variables.activityStack. It then maps the type
 * through getAnimationResIds to an enter/exit resource pair and overrides the pending transition
 * only when both ids are non-negative. The six public wrappers pass their arguments unchanged to
 * setPendingTransition.
 */
package com.meltavex.camera.android.ui.base;

import android.app.Activity;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Variables;

public class AnimationManager {

	private static final String TAG = "AnimationManager";

	public static void setPendingTransition(Activity activity, boolean enter,
			AnimationManager$ActivityAnimationType animationType) {
		// A null activity makes the whole call do nothing, so no stack check or lookup runs.
		if (activity != null) {
			new StringBuilder("overridePendingTransition(), activity:")
					.append(activity.getClass().getName()).append(", enter:")
					.append(enter).append(", animationType:")
					.append(animationType);
			// When leaving with only one activity on the stack, the system default is used
			// whatever type was asked for.
			animationType = enter || Variables.activityStack.size() > 1 ? animationType
					: AnimationManager$ActivityAnimationType.SYSTEM_DEFAULT;
			// anims[0] is the animation for the incoming activity and anims[1] for the outgoing
			// one, which is the argument order overridePendingTransition expects.
			int anims[] = getAnimationResIds(enter, animationType);
			// SYSTEM_DEFAULT resolves to -1 ids, so no override is made and the platform
			// transition applies.
			if (anims[0] >= 0 && anims[1] >= 0) {
				// The platform applies this to the transition just started by startActivity or
				// finish, so callers invoke it right after one of those.
				activity.overridePendingTransition(anims[0], anims[1]);
			}
		}
	}

	/**
	 * Returns {enterAnim, exitAnim}, both -1 for SYSTEM_DEFAULT or any unlisted type.
	 * RENREN_DEFAULT_BACK uses the mirrored pairs of RENREN_DEFAULT.
	 */
	public static int[] getAnimationResIds(boolean enter, AnimationManager$ActivityAnimationType activityAnimationType) {
		int exitAnim = -1;
		int enterAnim = -1;
		// Switching on a null enum throws NullPointerException, so animationType must be non-null
		// here. setPendingTransition keeps a null type only when entering or when the stack holds
		// more than one activity.
		switch (activityAnimationType) {
		case RENREN_DEFAULT:
			if (enter) {
				enterAnim = R.anim.common_slide_in_left;
				exitAnim = R.anim.common_slide_out_right;
			} else {
				enterAnim = R.anim.common_slide_in_right;
				exitAnim = R.anim.common_slide_out_left;
			}

			break;

		case RENREN_DEFAULT_BACK:
			if (enter) {
				enterAnim = R.anim.common_slide_in_right;
				exitAnim = R.anim.common_slide_out_left;
			} else {
				enterAnim = R.anim.common_slide_in_left;
				exitAnim = R.anim.common_slide_out_right;
			}
			break;

		case PICTURE_SHOW:
			if (enter) {
				enterAnim = R.anim.common_zoom_in;
				exitAnim = R.anim.common_zoom_out;
			} else {
				enterAnim = R.anim.common_zoom_in_scale;
				exitAnim = R.anim.common_zoom_out_scale;
			}
			break;

		// Entering, the new screen slides in while the old one zooms out. Leaving, the returning
		// screen zooms in while the closing one slides out.
		case PUBLISHER_SHOW:
			if (enter) {
				enterAnim = R.anim.publisher_slide_in_left;
				exitAnim = R.anim.common_zoom_out;
			} else {
				enterAnim = R.anim.common_zoom_in_scale;
				exitAnim = R.anim.publisher_slide_out_right;
			}
			break;
		default:
			break;
		}
		return (new int[] { enterAnim, exitAnim });
	}

	// The names the callers use for setPendingTransition.
	public static void overridePendingTransition(Activity activity, boolean enter,
			AnimationManager$ActivityAnimationType animationType) {
		setPendingTransition(activity, enter, animationType);
	}

	public static void overridePendingTransition2(Activity activity, boolean enter,
			AnimationManager$ActivityAnimationType animationType) {
		setPendingTransition(activity, enter, animationType);
	}

	public static void overrideTransition(Activity activity, boolean enter,
			AnimationManager$ActivityAnimationType animationType) {
		setPendingTransition(activity, enter, animationType);
	}

	public static void playActivityAnimation(Activity activity, boolean enter,
			AnimationManager$ActivityAnimationType animationType) {
		setPendingTransition(activity, enter, animationType);
	}

	public static void setActivityAnimation(Activity activity, boolean enter,
			AnimationManager$ActivityAnimationType animationType) {
		setPendingTransition(activity, enter, animationType);
	}

	public static void startActivityAnimation(Activity activity, boolean enter,
			AnimationManager$ActivityAnimationType animationType) {
		setPendingTransition(activity, enter, animationType);
	}
}
