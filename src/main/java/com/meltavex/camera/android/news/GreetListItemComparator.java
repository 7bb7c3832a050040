/*
 * Orders GreetListItem objects newest first by time, the same order as GreetListItem.compareTo.
 * For example, times 5 and 9 compare as 1, which puts 9 first.
 */
package com.meltavex.camera.android.news;

import java.util.Comparator;

public class GreetListItemComparator implements Comparator{

    private static int compareItemsByTime(GreetListItem a, GreetListItem b) {
        return b.time > a.time ? 1 : b.time < a.time ? -1 : 0;
    }

    @Override
    public int compare(Object lhs, Object rhs) {
        return compareItemsByTime((GreetListItem)lhs,(GreetListItem)rhs);
    }

}
