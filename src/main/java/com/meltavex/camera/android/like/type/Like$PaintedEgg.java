/*
 * One painted egg gif tied to a count: num orders eggs ascending, url is where the gif is fetched,
 * and localUrl is where the downloaded copy sits. Equality and hashing use num and url only, so an
 * egg still equals its earlier self after localUrl is filled in. Ordering uses num alone.
 */
package com.meltavex.camera.android.like.type;

public class Like$PaintedEgg implements Comparable<Like$PaintedEgg> {
    public int num;
    /**
     * gif的地址
     */
    public String url;
    public String localUrl;

    @Override
    public int compareTo(Like$PaintedEgg o) {
        return compareNum(o);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Like$PaintedEgg)) return false;

        Like$PaintedEgg that = (Like$PaintedEgg) o;

        if (num != that.num) return false;
        if (url != null ? !url.equals(that.url) : that.url != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = 17;
        result = 31 * result + num;
        result = 31 * result + (url != null ? url.hashCode() : 0);
        return result;
    }

    /**
     * Ascending by num.
     */
    private int compareNum(Like$PaintedEgg another) {
        // For example, num 3 against 5 gives -1, and 5 against 5 gives 0.
        return num < another.num ? -1 : num == another.num ? 0 : 1;
    }
}
