/*
 * Runnable that reports a failed request for the fragment. If the JSON carries a session error,
 * handling goes to the fragment's handleSessionError; otherwise the loader stops and the message
 * given to the constructor is shown as a toast.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

class PageContentFragment$11 implements Runnable {

    private JsonObject json;

    private PageContentFragment fragment;

    private String toastMessage;

    PageContentFragment$11(PageContentFragment fragment, JsonObject json, String toastMessage) {
        this.fragment = fragment;
        this.json = json;
        this.toastMessage = toastMessage;
    }

    @Override
    public void run() {
        if (Methods.isSessionError(this.json)) {
            this.fragment.handleSessionError();
        } else {
            // Only this branch stops the loader here; the session-error branch does not touch the
            // loader in this method.
            this.fragment.loader.stopLoading();
            Methods.showToast(this.toastMessage, false);
        }
        if (!this.fragment.hasLoaded) {
            Methods.isSessionError(this.json);
        }
    }

}
