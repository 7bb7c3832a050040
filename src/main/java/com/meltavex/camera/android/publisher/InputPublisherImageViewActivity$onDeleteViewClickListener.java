/*
 * Asks for confirmation before deleting the photo on screen, then removes it from the viewer's
 * shared list and refreshes the title, the adapter and the pager position.
 */
package com.meltavex.camera.android.publisher;

import android.view.View;

import com.meltavex.camera.android.newsfeed.NewsfeedUtils;
import com.meltavex.camera.android.ui.RenrenConceptDialog;

class InputPublisherImageViewActivity$onDeleteViewClickListener implements View.OnClickListener {
	final InputPublisherImageViewActivity activity;

	InputPublisherImageViewActivity$onDeleteViewClickListener(final InputPublisherImageViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onClick(final  View v) {
		new RenrenConceptDialog.Builder(activity).setTitle("确定删除图片？").setPositiveButton("确定", new View.OnClickListener() {

			@Override
			public void onClick(final View v) {
				int index = activity.photoPager.getCurrentIndex();
				NewsfeedUtils.safeRemove(activity.photoList, index);
				activity.updateTitle(index);
				activity.pagerAdapter.notifyDataSetChanged();
				// Clamps to the new last item: deleting index 2 of three photos leaves two, so the
				// pager moves to index 1.
				if (index >= activity.photoList.size()) {
					index = activity.photoList.size() - 1;
				}
				activity.photoPager.setCurrentItem(index, false);
			}
		}).setNegativeButton("取消", new View.OnClickListener() {
			@Override
			public void onClick(final  View v) {

			}
		}).create().show();
		// This is logged when the dialog opens, whether or not the deletion is confirmed.
		PublisherOpLog.logCa("Ga");
	}

}
