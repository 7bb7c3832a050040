/*
 * Receives the result of a watch request. On success, it writes the new relation into the row's
 * entry and hands an adapter refresh to the fragment's runOnUiThread; failure changes nothing.
 */
package com.meltavex.camera.android.profile.guard;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class WatchRelationCallback implements IRelationCallback {
  final WatchClickListener outer;

  WatchRelationCallback(WatchClickListener outer) {
    this.outer = outer;
  }

  @Override
  public final void onRelationResult(boolean success, RelationStatus status, JsonObject object) {
    if (success) {
      // A pending application also sets hasRequested, matching how fromJson marks such entries.
      if (status == RelationStatus.APPLY_WATCH) {
        this.outer.mode.hasRequested = true;
      }
      this.outer.mode.relation = status;
      this.outer.fragment.runOnUiThread(new WatchNotifyRunnable(this));
    }
  }
}
