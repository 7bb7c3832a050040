/*
 * Holds the manager singleton, which the JVM creates the first time getInstance reads this field.
 */
package com.meltavex.camera.android.friends;

class MyFriendsDataManager$FriendsDataManagerInstanceHolder {
    public static MyFriendsDataManager instance = new MyFriendsDataManager((byte) 0);

    private MyFriendsDataManager$FriendsDataManagerInstanceHolder() {
    }

}
