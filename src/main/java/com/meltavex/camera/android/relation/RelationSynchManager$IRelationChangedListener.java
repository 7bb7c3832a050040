/*
 * Receives a target user's id with its old and new follow status.
 */
package com.meltavex.camera.android.relation;

public interface RelationSynchManager$IRelationChangedListener {
        void onRelationChanged(long targetId, RelationStatus originalStatus, RelationStatus newStatus);
}
