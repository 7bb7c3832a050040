/*
 * One row of the greet list: the sender's id, name and avatar URL, the last message,
 * comma-separated type codes, an unread count and a timestamp.
 */
package com.meltavex.camera.android.news;

public class GreetListItem implements Comparable {
    public long id;
    public String uid;
    public String headUrl;
    public String msg;
    public String userName;
    public String typeCodes;
    public int unreadCount;
    public long time;

    private int compareByTime(GreetListItem a) {
        if (time > a.time) {
            return -1;
        } else if (time < a.time) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int compareTo(Object another) {
        GreetListItem item = (GreetListItem)another;
        // The larger time sorts first; for example, times 200 and 100 give -1, so 200 comes before
        // 100.
        if (time > item.time) {
            return -1;
        } else if (time < item.time) {
            return 1;
        } else {
            return 0;
        }
    }
}
