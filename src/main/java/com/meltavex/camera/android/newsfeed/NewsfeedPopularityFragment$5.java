/*
 * Response handler for the request started by loadPotential. Success passes the response object to
 * $5$1, and failure passes to $5$2; both run on the UI thread through fragment.runOnUiThread.
 */
package com.meltavex.camera.android.newsfeed;

import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.net.INetResponseWrapper;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

class NewsfeedPopularityFragment$5 extends INetResponseWrapper {
    /**
     * Package-visible so the $5$1 and $5$2 runnables can reach potentialView, potentialDivider and
     * the count fields.
     */
    final NewsfeedPopularityFragment fragment;

    NewsfeedPopularityFragment$5(final NewsfeedPopularityFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onSuccess(final INetRequest request, final JsonObject response) {
        this.fragment.runOnUiThread(new NewsfeedPopularityFragment$5$1(this, response));
    }

    @Override
    public final void onFailure(final INetRequest request, final JsonValue error) {
        // The base class handles the failure before the section is hidden.
        super.onFailure(request, error);
        this.fragment.runOnUiThread(new NewsfeedPopularityFragment$5$2(this));
    }
}
