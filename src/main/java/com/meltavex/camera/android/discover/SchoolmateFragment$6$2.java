/*
 * Undoes the loading state on the UI thread after a failed friends request: it hides the overlay,
 * ends a pending refresh, releases load-more and updates the empty view.
 */
package com.meltavex.camera.android.discover;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class SchoolmateFragment$6$2 implements Runnable {
    private SchoolmateFragment$6 parent;
    private JsonObject errorObject;

    SchoolmateFragment$6$2(SchoolmateFragment$6 schoolmateFragment6, JsonObject errorObject) {
        this.parent = schoolmateFragment6;
        this.errorObject = errorObject;
    }

    @Override
    public void run() {
        if (parent.fragment.hasOverlay() && parent.fragment.isOverlayShowing()) {
            parent.fragment.hideOverlay();
        }
        if (parent.isRefresh) {
            parent.fragment.listView.refreshComplete();
        }
        parent.fragment.listView.notifyLoadMoreComplete();
        // With true, an empty list shows the timed error message instead of a no-result message,
        // while friends already loaded stay on screen.
        SchoolmateFragment.updateEmptyStateOf(parent.fragment, true);
        // The toast appears only for a refresh that failed with a session error. Load-more
        // failures show no toast.
        if (parent.isRefresh && Methods.isSessionError(errorObject)) {
            Methods.showToast(parent.fragment.getResources().getString(R.string.network_request_fail_text), false);
        }
    }
}
