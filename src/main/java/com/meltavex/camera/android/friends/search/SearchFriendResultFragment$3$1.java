/*
 * Applies one parsed page of public-page results to the adapter on the application handler,
 * appending when refresh is true and replacing the items when false.
 */
package com.meltavex.camera.android.friends.search;

import java.util.List;

class SearchFriendResultFragment$3$1 implements Runnable {
        private SearchFriendResultFragment$3 outer;
        private List friends;
        SearchFriendResultFragment$3$1(SearchFriendResultFragment$3 outer,List friends) {
            this.outer=outer;
            this.friends=friends;
        }
        @Override
        public void run() {
            if (outer.refresh) {
                outer.fragment.adapter.appendItems(friends);
            } else {
                outer.fragment.adapter.setItems(friends);
            }
        }
    }
