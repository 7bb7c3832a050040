package com.meltavex.camera.android.publisher.photo.stamp.mini;

import android.os.Bundle;

import com.meltavex.camera.android.publisher.photo.StampCategoryInfo;
import com.meltavex.camera.android.publisher.photo.stamp.Stamp;
import com.meltavex.camera.android.publisher.photo.stamp.StampUtils;

import java.util.List;

/**
 * Often-used stamp panel: the stamps stored on this device, with no server request.
 */
public class MiniStampOftenFragment extends MiniStampFragment {

	public static MiniStampOftenFragment newInstance(StampCategoryInfo stampCategoryInfo) {
		MiniStampOftenFragment fragment = new MiniStampOftenFragment();
		Bundle bundle = new Bundle();
		bundle.putParcelable("key_stamp_category_info", stampCategoryInfo);
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	protected final List<Stamp> loadStamps() {
		List<Stamp> result = StampUtils.getLocalStamps();
		onStampsLoaded(result);
		return result;
	}

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final void onStampsLoaded(final List<Stamp> stamps) {
		hit.set(true);
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				showStamps(stamps);
			}
		});
	}

	@Override
	protected final int getViewId() {
		return this.hashCode();
	}
}
