/*
 * Receives the result of an unwatch request. On success, it stores the new relation in the row's
 * entry and hands an adapter refresh to the fragment's runOnUiThread; failure leaves the entry
 * unchanged.
 */
package com.meltavex.camera.android.profile.guard;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class UnwatchRelationCallback implements IRelationCallback {
  final UnwatchClickListener outer;

  UnwatchRelationCallback(UnwatchClickListener outer) {
    this.outer = outer;
  }

  @Override
  public final void onRelationResult(boolean success, RelationStatus status, JsonObject object) {
    if (success) {
      this.outer.mode.relation = status;
      this.outer.fragment.runOnUiThread(new UnwatchNotifyRunnable(this));
    }
  }
}
