/*
 * Click handler for the search button. It sets the shared search hint to the public-service search
 * text and slides the fragment's view out together with the list.
 */
package com.meltavex.camera.android.friends;

import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.friends.search.SearchFriendAnimationUtil;
import com.meltavex.camera.android.friends.search.SearchFriendManager;

class PublicAccountFragment$1 implements View.OnClickListener{
	private PublicAccountFragment fragment;
	
	PublicAccountFragment$1(PublicAccountFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(final View v) {
		// With this flag set, the fragment's next onResume slides its view back with
		// SearchFriendAnimationUtil.slideOutView and then clears the flag.
		this.fragment.needAnimate = true;
		SearchFriendManager.getInstance().setSearchHintText(this.fragment.getResources().getString(R.string.public_service_search));
		SearchFriendAnimationUtil.slideOutViewWithList(this.fragment.activity, this.fragment.view, (View)this.fragment.container3, 6, null);
	}
}
