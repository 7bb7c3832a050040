/*
 * Opens the detail screen when a list row is tapped, passing the package id, an empty code, the
 * current download status, the VIP-only flag and the name.
 */
package com.meltavex.camera.android.ui.emotion.common;

import android.os.Bundle;
import android.view.View;

import com.meltavex.camera.android.ui.newui.TerminalIAcitvity;

class BigEmotionStoreFragment$EmotionListAdapter$2 implements View.OnClickListener {
	
	private BigEmotionStoreFragment$EmotionListAdapter adapter;
	private BigEmotionPkg pkg;
	
	BigEmotionStoreFragment$EmotionListAdapter$2(BigEmotionStoreFragment$EmotionListAdapter adapter, BigEmotionPkg pkg) {
		this.adapter = adapter;
		this.pkg = pkg;
	}
	
	@Override
	public void onClick(View view) {
		Bundle bundle = new Bundle();
		bundle.putInt("emotion_id", Integer.valueOf(pkg.id));
		bundle.putString("emotion_code", "");
		bundle.putInt("emotion_status", pkg.mStatus);
		bundle.putBoolean("is_vip", pkg.vipOnly);
		bundle.putString("emotion_name", pkg.name);
	
		TerminalIAcitvity.launch(adapter.fragment.mContext,
				BigEmotionDetailFragment.class, bundle);
	}
	
}
