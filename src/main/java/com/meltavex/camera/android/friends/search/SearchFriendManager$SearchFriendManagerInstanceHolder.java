/*
 * Holds the single manager; the JVM creates it the first time getInstance reads INSTANCE.
 */
package com.meltavex.camera.android.friends.search;

class SearchFriendManager$SearchFriendManagerInstanceHolder {
        public static SearchFriendManager INSTANCE = new SearchFriendManager();

        private SearchFriendManager$SearchFriendManagerInstanceHolder() {
        }
}
