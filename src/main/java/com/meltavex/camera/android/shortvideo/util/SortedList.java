/*
 * LinkedList that keeps its elements ordered by inserting each one where Collections.binarySearch
 * points. The public constructor leaves the comparator null, so elements must be Comparable and
 * are kept in natural order. Only add and addAll keep the order.
 */
package com.meltavex.camera.android.shortvideo.util;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class SortedList<T> extends LinkedList<T>
{
    
    private static final long serialVersionUID = 1L;
    private Comparator<? super T> comparator = null;
    
    public SortedList()
    {
        super();
    }
    
    @SuppressWarnings("unused")
    private SortedList(Comparator<? super T> comparator)
    {
        super();
        this.comparator = comparator;
    }
    
    @SuppressWarnings("unused")
    private T getMiddle(T def)
    {
        if(this.size() > 0)
            return get(this.size() / 2);
        return def;
    }
    
    public final T getQuarter(T def)
    {
        // Element at index size/4, e.g. index 2 of 10; def when the list is empty.
        if(this.size() > 0)
            return get(this.size() / 4 * 1);
        return def;
    }
    
    private boolean containsSorted(T o)
    {
        if(Collections.binarySearch(this, o, comparator) >= 0)
            return true;
        
        return false;
    }
    
    @Override
    public boolean add(T e)
    {
        // A match returns its index, so a duplicate goes in before that equal element; a miss
        // returns -(insertion point)-1, which is turned back into the insertion point, e.g. -3
        // becomes 2.
        int result = Collections.binarySearch(this, e, comparator);
        if(result < 0)
        {
            result = -result - 1;
        }
        super.add(result, e);
        
        return true;
    }
    
    @Override
    public boolean addAll(Collection<? extends T> c)
    {
        boolean result = false;
        // More than four elements are appended and the whole list is sorted once; smaller batches
        // go through add one at a time.
        if(c.size() > 4)
        {
            result = super.addAll(c);
            Collections.sort(this, comparator);
        }
        else
        {
            for(T e : c)
            {
                result |= add(e);
            }
        }
        
        return result;
    }
    
}
