package com.meltavex.camera.android.friends.nearby;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.meltavex.camera.android.ui.base.fragment.BaseFragment;
import com.meltavex.camera.android.utils.Methods;
import com.meltavex.camera.utils.ViewMapUtil;
import com.meltavex.camera.utils.json.JsonObject;
import com.meltavex.camera.utils.json.JsonValue;

/**
 * Base of the nearby-user and group-member lists: the content view comes from createContentView,
 * and noError sorts a server answer into success, network error or server error.
 */
public abstract class BaseNearbyUserFragment extends BaseFragment {

    public enum NoErrorResult {
        NOERROR, NETWORKERROR, SERVER_ERROR
    }

    /**
     * No JsonObject, or error_code -97/-99, is a network error; any other error_code a server
     * error; else the answer is good. E.g. {"error_code":20001} gives SERVER_ERROR.
     */
    public static Pair<NoErrorResult, JsonObject> noError(JsonValue value) {
        if (!(value instanceof JsonObject)) {
            return new Pair<NoErrorResult, JsonObject>(NoErrorResult.NETWORKERROR, null);
        }
        JsonObject json = (JsonObject) value;
        if (!json.containsKey("error_code")) {
            return new Pair<NoErrorResult, JsonObject>(NoErrorResult.NOERROR, json);
        }
        return new Pair<NoErrorResult, JsonObject>(Methods.isSessionError(json) ? NoErrorResult.NETWORKERROR
                : NoErrorResult.SERVER_ERROR, json);
    }

    /**
     * Inflates the layout named by the fragment's @ViewMapping and binds its views.
     */
    protected View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return ViewMapUtil.inflateAndMap(this, inflater, null);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }
}
