/*
 * Finishes the result fragment's host activity, posted 500 ms after the empty view's button opens
 * the group-creation screen.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendResultFragment$1$1 implements Runnable {
         private SearchFriendResultFragment$1 outer;

         SearchFriendResultFragment$1$1(SearchFriendResultFragment$1 outer) {
             this.outer = outer;
         }

         @Override
         public void run() {

             outer.fragment.activity.finish();
         }
     }
