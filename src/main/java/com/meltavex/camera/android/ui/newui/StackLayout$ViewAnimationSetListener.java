package com.meltavex.camera.android.ui.newui;

import com.meltavex.camera.android.ui.base.fragment.FragmentManager;

/**
 * Lets a listener adjust the animation used for a view switch
 * 
 */
public interface StackLayout$ViewAnimationSetListener {

	/**
	 * adjust the given animation type of a view switch
	 * 
	 * @param animType
	 * @return the animation type to use
	 */
	FragmentManager.AnimationType adjustAnimationType(FragmentManager.AnimationType animType);

}
