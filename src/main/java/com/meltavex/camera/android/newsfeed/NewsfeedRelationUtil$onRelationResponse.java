/*
 * Receives the relation code, 0, 1 or 2, derived from a privacy response.
 */
package com.meltavex.camera.android.newsfeed;

public interface NewsfeedRelationUtil$onRelationResponse {
    void onRelationResult(int i);
}
