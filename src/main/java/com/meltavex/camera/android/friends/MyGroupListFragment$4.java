/*
 * Runnable that afterLoading posts to apply a finished load to the views. It hides the loading
 * overlay, updates the pull-down header and picks the empty or error message. It then reloads the
 * list, rebuilds the letter index and expands the groups.
 */
package com.meltavex.camera.android.friends;

import com.meltavex.camera.android.utils.Methods;

class MyGroupListFragment$4 implements Runnable
{
    private MyGroupListFragment fragment;
    private boolean isRefresh;
    private boolean isError;
    private String mErrorMsg;
    private boolean isEmpty;
    
    MyGroupListFragment$4(MyGroupListFragment fragment,boolean isRefresh,boolean isError,String mErrorMsg,boolean isEmpty){
        this.fragment = fragment;
        this.isRefresh = isRefresh;
        this.isError = isError;
        this.mErrorMsg = mErrorMsg;
        this.isEmpty = isEmpty;
    }

    @Override
    public void run()
    {
            if (fragment.hasOverlay() && fragment.isOverlayShowing())
            {
                fragment.hideOverlay();
            }
            // On a refresh, an error goes to the pull-down header status instead of a toast, and a
            // successful refresh hides the header after a delay.
            if (isRefresh)
            {
                if (isError)
                {
                    new StringBuilder("afterLoading refreshError mErrorMsg = ").append(mErrorMsg);
                    fragment.listView.showStatus(mErrorMsg);
                } else
                {
                    fragment.listView.hideHeaderDelayed();
                }
            }
            
            // Empty means the data holder had no groups. In that case the error view replaces the
            // list with one of two icon and text pairs.
            if (isEmpty)
            {
                if (isError)
                {
                    // Example: an empty first load that failed shows the toast and the error pair,
                    // while the same failure on a refresh shows only the header status and the
                    // error pair.
                    if (!isRefresh)
                    {
                        Methods.showToast(mErrorMsg, false);
                    }
                    fragment.errorView.showMessage(
                                                   2130837910,
                                                   fragment.getResources().getString(
                                                                                     2131427890));
                } else
                {
                    fragment.errorView
                            .showMessage(
                                         2130837897,
                                         fragment.getResources()
                                                 .getString(
                                                            2131427888));
                }
            } else
            {
                // With data present, an error only toasts on a non-refresh load, and the error
                // view is hidden so the groups stay visible.
                if (isError && !isRefresh)
                {
                    Methods.showToast(mErrorMsg, false);
                }
                fragment.errorView.hide();
            }
            
            // These run in every case after the message handling, so the letter index and the
            // expansion follow the reloaded data.
            fragment.listAdapter.reloadData();
            fragment.updateLetterIndex();
            fragment.expandAllGroups(isRefresh);
        
    }
    
}
