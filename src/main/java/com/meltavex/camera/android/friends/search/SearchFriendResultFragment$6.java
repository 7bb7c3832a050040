/*
 * Refreshes the result screen after each load; updateListState posts it on the application
 * handler, behind any adapter update posted just before. It hides the loading overlay, fills the
 * empty view when the adapter has no items, ends the list's refresh state, shows or hides the
 * footer from hasMore, and toasts a non-empty error message.
 */
package com.meltavex.camera.android.friends.search;

import android.text.TextUtils;
import android.view.View;

import com.meltavex.camera.android.R;
import com.meltavex.camera.android.utils.Methods;

class SearchFriendResultFragment$6 implements Runnable {
          private SearchFriendResultFragment fragment;
        SearchFriendResultFragment$6(SearchFriendResultFragment fragment) {
            this.fragment=fragment;
        }
        @Override
        public void run() {
            if (fragment.hasOverlay() && fragment.isOverlayShowing()) {
                fragment.hideOverlay();
            }
            // Checked after the posted adapter update has run, so the count reflects the page just
            // received.
            if (fragment.adapter.getCount() <= 0) {
                fragment.emptyView.setVisibility(View.VISIBLE);
                // The error state takes priority over the no-result message.
                if (fragment.hasError) {
                    fragment.emptyImage.setImageResource(R.drawable.v5_0_1_common_no_network_icon);
                    fragment.emptyText.setText(R.string.network_exception);
                } else {
                    fragment.emptyImage.setImageResource(R.drawable.common_no_friend_icon);
                    String first = fragment.getResources().getString(R.string.no_search_friend_result_first);
                    String second = fragment.getResources().getString(R.string.no_search_friend_result_second);
                    StringBuilder emptyShow = new StringBuilder();
                    // Example: for search key abc the text is the first string, then "abc" in
                    // quotes, then the second string.
                    emptyShow.append(first).append(fragment.quoteChar).append(fragment.searchKey).append(fragment.quoteChar).append(second);
                    fragment.emptyText.setText(emptyShow.toString());
                }
            }

            fragment.mListView.refreshComplete();
            if (fragment.hasMore) {
                fragment.mListView.setShowFooter();
            } else {
                fragment.mListView.setHideFooter();
            }
            // Both checks are needed, because errorMessage comes straight from the reply and can
            // be empty or null.
            if (fragment.hasError && !TextUtils.isEmpty(fragment.errorMessage)) {
                Methods.showToast(fragment.errorMessage, false);
            }
        }
    }
