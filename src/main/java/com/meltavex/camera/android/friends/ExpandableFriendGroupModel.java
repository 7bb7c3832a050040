/*
 * Groups a list of FriendItems under an integer type. It also keeps a separate count, set by
 * callers, that need not equal the list size; toString prints both values.
 */
package com.meltavex.camera.android.friends;

import java.util.ArrayList;
import java.util.List;

public class ExpandableFriendGroupModel {
    private int mType = TYPE_FRIEND;
    private static int TYPE_FRIEND = 2;
    private static int typeWatch = 1;
    private static int typeOther = 3;
    private static int defaultCount = 0;

    private int count;
    private ArrayList<FriendItem> friends = new ArrayList<FriendItem>();

    public ExpandableFriendGroupModel(int type) {
        this.mType = type;
    }

    /**
     * Copies into the model's own list. A null argument makes addAll throw NullPointerException
     * after the old friends have been cleared.
     */
    public final void setFriends(List<FriendItem> friends) {
        this.friends.clear();
        this.friends.addAll(friends);
    }

    public final ArrayList<FriendItem> getFriends() {
        return this.friends;
    }

    /**
     * 分组标题字符
     */
    public final char getSectionChar() {
        // Type 0 gives '@', 1 gives '$' and 3 gives '&'. Any other type, including 2, gives a
        // space.
        int i = ' ';
        switch (mType) {
        case 0:
            i = '@';
            break;
        case 1:
            i = '$';
            break;
        case 3:
            i = '&';
            break;
        default:
            break;
        }
        return (char) i;
    }

    public final FriendItem getFriend(int position) {
        return friends.get(position);
    }

    public final int getChildCount() {
        return friends.size();
    }

    /**
     * Returns the value stored by setCount, independent of getChildCount, which is the real list
     * size.
     */
    public final int getCount() {
        return count;
    }

    public final int getType() {
        return mType;
    }

    public final void setCount(int count) {
        this.count = count;
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        buffer.append("type = " + mType).append(" count = " + count)
                .append(" realCount = " + friends.size());
        return buffer.toString();
    }
}
