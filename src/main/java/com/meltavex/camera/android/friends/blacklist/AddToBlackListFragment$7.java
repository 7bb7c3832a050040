/*
 * UI-thread handler for a friend-list load error. If Methods.isSessionError says the error JSON is
 * a session error, it shows the expired-session tip in the list. Any other error toasts the
 * server's error_msg text.
 */
package com.meltavex.camera.android.friends.blacklist;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.json.JsonObject;

/**
 * 加载出错时的处理
 */
class AddToBlackListFragment$7 implements Runnable {
    private AddToBlackListFragment fragment;
    private JsonObject errorObject;
    private String errorMessage;

    AddToBlackListFragment$7(AddToBlackListFragment fragment, JsonObject errorObject,
            String errorMessage) {
        this.fragment = fragment;
        this.errorObject = errorObject;
        this.errorMessage = errorMessage;
    }

    @Override
    public void run() {

        if (Methods.isSessionError(errorObject)) {
            fragment.layoutHolder.listView.showErrorTip(fragment.getResources().getString(
                    R.string.common_session_expired));
        } else {
            Methods.showToast(errorMessage, false);
        }

        if (!fragment.isRefreshing) {
            Methods.isSessionError(errorObject);
        }

        // The timed message appears only when the adapter holds no friends; a failed refresh that
        // still shows old rows gets just the tip or the toast.
        if (fragment.friendSelectAdapter.getCount() == 0) {
            fragment.emptyErrorView.showTimedMessage();
        }
    }
}
