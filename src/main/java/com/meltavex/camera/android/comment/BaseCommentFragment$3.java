/*
 * Listens for relation changes and forwards only the new status to the fragment, posted to the UI
 * thread. The user id and the old status are not used.
 */
package com.meltavex.camera.android.comment;

import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.android.relation.RelationSynchManager$IRelationChangedListener;

class BaseCommentFragment$3 implements RelationSynchManager$IRelationChangedListener {
	final BaseCommentFragment fragment;

	BaseCommentFragment$3(BaseCommentFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onRelationChanged(long userId, RelationStatus oldStatus, RelationStatus newStatus) {
		this.fragment.runOnUiThread(new BaseCommentFragment$3$1(this, newStatus));
	}
}
