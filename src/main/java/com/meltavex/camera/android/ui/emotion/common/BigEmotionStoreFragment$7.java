/*
 * Opens the detail screen for a tapped banner.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class BigEmotionStoreFragment$7 implements AdapterView.OnItemClickListener {
	
	private BigEmotionStoreFragment fragment;
	
	BigEmotionStoreFragment$7(BigEmotionStoreFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		// Gallery positions wrap onto the banner list by modulo, so position 4 with 3 banners
		// opens banner 1.
		position %= fragment.bannerPackages.size();
		BigEmotionPkg pkg = fragment.bannerPackages.get(position);
		
		Bundle bundle = new Bundle();
		// Only the id and an empty emotion code are passed here; a list-row click also passes
		// status, VIP flag and name.
		bundle.putInt("emotion_id", Integer.valueOf(pkg.id));
		bundle.putString("emotion_code", "");
		TerminalIAcitvity.launch(fragment.mContext, BigEmotionDetailFragment.class, bundle);
	}
}
