/*
 * Handles the result of a follow request from the fan tab by posting all of the work, status
 * included, to the UI thread. A failed result is ignored, and the JSON result is not read.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.relation.IRelationCallback;
import com.meltavex.camera.android.relation.RelationStatus;
import com.meltavex.camera.utils.json.JsonObject;

class PageContentFragment$AccountsViewFocusAdapter$3$2 implements IRelationCallback {
    final PageContentFragment$AccountsViewFocusAdapter$3
    clickListener;

    PageContentFragment$AccountsViewFocusAdapter$3$2(PageContentFragment$AccountsViewFocusAdapter$3 listener
    ) {
        clickListener = listener;
    }

    @Override
    public final void onRelationResult(boolean success, RelationStatus status, JsonObject result) {
        if (success) {
            clickListener.adapter.fragment.runOnUiThread(new PageContentFragment$AccountsViewFocusAdapter$3$2$1(this, status));
        }
    }
}
