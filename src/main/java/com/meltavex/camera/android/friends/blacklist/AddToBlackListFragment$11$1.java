/*
 * Handles the reply to a blacklist-add request, using the reply value and request passed in by the
 * responder. On a successful result it deletes each selected uid from the local friends table,
 * then reports success and closes the host activity. The fragment is reached through the
 * responder, so whatever its selectedUids hold when this runs decides which rows are deleted.
 * Failures only show a toast and leave the selection and the screen as they are.
 */
package com.meltavex.camera.android.friends.blacklist;

import android.app.Activity;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.dao.DAOFactory;
import com.meltavex.camera.android.dao.FriendsDAO;
import com.meltavex.camera.android.exception.NotFoundDAOException;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.net.INetRequest;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * 选择确定的回调，回调结果是黑名单添加
 */
class AddToBlackListFragment$11$1 implements Runnable {
    private AddToBlackListFragment$11 outerResponder;
    /**
     * value is the parsed reply, and request is the call it answers. Both go to Methods.noError.
     */
    private JsonValue value;
    private INetRequest request;

    AddToBlackListFragment$11$1(AddToBlackListFragment$11 responder, JsonValue value, INetRequest request) {
        this.outerResponder = responder;
        this.value = value;
        this.request = request;
    }

    @Override
    public void run() {
        AddToBlackListFragment fragment = this.outerResponder.fragment;
        // A response that is not a JsonObject is dropped without any message.
        if (this.value != null && this.value instanceof JsonObject) {
            JsonObject resultJson = (JsonObject) this.value;
            if (Methods.noError(request, resultJson)) {

                int result = (int) resultJson.getNum("result");

                // A result of 1 means the request succeeded. Any other value shows the failure
                // toast and keeps the screen open.
                if (result == 1) {
                    /** 将uid的好友关系从好友表中删除 */
                    if (fragment.selectedUids != null) {
                        // size is read once, so the loop covers the uids held when deletion
                        // starts.
                        int size = fragment.selectedUids.size();
                        if (size > 0) {
                            // A NotFoundDAOException from getDAO ends the loop, and any remaining
                            // uids are skipped.
                            try {
                                for (int i = 0; i < size; i++) {
                                    ((FriendsDAO) DAOFactory.getInstance()
                                            .getDAO(DAOFactory.DAOTYPE.FRIENDS))
                                            .deleteByUid(fragment.hostActivity,
                                                    fragment.selectedUids.get(i).longValue());
                                }
                            } catch (NotFoundDAOException e) {
                                // After the trace is printed, the success steps below still run,
                                // so the toast and finish happen even if some local rows were not
                                // deleted.
                                e.printStackTrace();
                            }
                        }
                    }
                    // RESULT_OK tells the caller the blacklist changed. The activity finishes
                    // right after the toast.
                    fragment.getHostActivity().setResult(Activity.RESULT_OK);
                    Methods.showToast(fragment.getHostActivity().getResources()
                            .getString(R.string.send_success), true);
                    fragment.getHostActivity().finish();
                } else {
                    Methods.showToast(fragment.getHostActivity().getResources()
                            .getString(R.string.verify_localfriend_failed), true);
                }
            } else {
                // A request error shows the server's error_msg as a toast.
                Methods.showToast(resultJson.getString("error_msg"), true);
            }
        }
    }
}
