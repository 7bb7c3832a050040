/*
 * Orders NewsItem objects oldest first by time, the reverse of the greet item order. For example,
 * times 5 and 9 compare as -1, which puts 5 first. Arguments of any other type fail the cast.
 */
package com.meltavex.camera.android.news;

import java.util.Comparator;

public class GreetNewsComparator implements Comparator{
    private static int compareNewsByTime(NewsItem a, NewsItem b) {
        if (a.time > b.time) {
            return 1;
        } else if (a.time < b.time) {
            return -1;
        } else {
            return 0;
        }
    }
    
    @Override
    public int compare(Object lhs, Object rhs) {
        return compareNewsByTime((NewsItem)lhs,(NewsItem)rhs);
    }
}
