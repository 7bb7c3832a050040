package com.lecloud.entity;

import com.lecloud.volley.VolleyError;

/**
 * The interface for the callback of the live status.
 */

@SuppressWarnings("javadoc")
public interface LiveStatusCallback {
    /**
     * Called with the parsed status; onFail receives the Volley error instead.
     */
    void onSuccess(LiveStatus liveStatus);

    void onFail(VolleyError volleyError);
}
