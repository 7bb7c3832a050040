/*
 * Applies one parsed page of group results to the adapter on the application handler: appended for
 * a later page (refresh true), replacing the list on the first load.
 */
package com.meltavex.camera.android.friends.search;

import java.util.List;

class SearchFriendResultFragment$4$1 implements Runnable {
         private SearchFriendResultFragment$4 outer;
        private List groups;

        SearchFriendResultFragment$4$1(SearchFriendResultFragment$4 outer,List groups) {
            this.outer=outer;
            this.groups=groups;
        }

        @Override
        public void run() {
            if (outer.refresh) {
                outer.fragment.adapter.appendItems(groups);
            } else {
                outer.fragment.adapter.setItems(groups);
            }
        }
    }
