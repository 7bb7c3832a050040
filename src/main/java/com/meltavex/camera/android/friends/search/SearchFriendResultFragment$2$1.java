/*
 * Applies one parsed page of people results to the adapter on the application handler. A later
 * page (refresh true) is appended, and the first load (refresh false) replaces the list.
 */
package com.meltavex.camera.android.friends.search;

import java.util.List;

class SearchFriendResultFragment$2$1 implements Runnable {
          private SearchFriendResultFragment$2 outer;
         private List friends;
         SearchFriendResultFragment$2$1(SearchFriendResultFragment$2 outer,List friends) {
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
