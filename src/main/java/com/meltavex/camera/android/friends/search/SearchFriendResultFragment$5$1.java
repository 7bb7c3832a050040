/*
 * Applies one parsed page of public-account results to the adapter on the application handler.
 * refresh true appends the accounts; false replaces the current items.
 */
package com.meltavex.camera.android.friends.search;

import java.util.List;

class SearchFriendResultFragment$5$1 implements Runnable {
          private SearchFriendResultFragment$5 outer;
        private List accounts;
        SearchFriendResultFragment$5$1(SearchFriendResultFragment$5 outer,List accounts) {
            this.outer=outer;
            this.accounts=accounts;
        }
        @Override
        public void run() {
            if (outer.refresh) {
                outer.fragment.adapter.appendItems(accounts);
            } else {
                outer.fragment.adapter.setItems(accounts);
            }
        }
    }
