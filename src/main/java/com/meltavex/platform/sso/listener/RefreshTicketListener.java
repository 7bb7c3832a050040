/*
 * Callbacks for the stages of a ticket refresh: start, success, cancel and error.
 */
package com.meltavex.platform.sso.listener;

public interface RefreshTicketListener {

    void onRefreshStart();

    void onRefreshSuccess();

    void onRefreshCancel();

    /**
     * 刷新失败
     */
    void onRefreshError();
}
