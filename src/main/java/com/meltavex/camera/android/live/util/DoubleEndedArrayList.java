/*
 * Presents two ArrayLists as one indexed sequence that grows at both ends. Items added at the
 * front are appended to frontList and read back newest-first, and items added at the back are
 * appended to backList in order. A logical index i below frontList's size maps to
 * frontList[frontSize - 1 - i], and any higher index maps to backList[i - frontSize]; get, remove
 * and the index converters all rely on that layout. Most methods that touch the lists lock on the
 * instance.
 */
package com.meltavex.camera.android.live.util;

import java.util.ArrayList;
import java.util.Collections;

public class DoubleEndedArrayList<T> {
    private ArrayList<T> backList;
    private ArrayList<T> frontList;
    private String TAG = DoubleEndedArrayList.class.getName();
    
	public DoubleEndedArrayList() {
        this.frontList = new ArrayList<>();
        this.backList = new ArrayList<>();
    }

	/* 获取对应后方ArrayList的index
	 * @param i
	 * @return
	 */
	public final synchronized int toBackIndex(int i) {
	    // Gives -1 for out-of-range indexes and for those in the front part; for example, front
	    // size 2 and i = 3 gives back index 1.
	    if (i < 0 || i >= size() || i < this.frontList.size()) {
	        return -1;
	    }
	    return i - this.frontList.size();
	}

	/**
	 * 获取对应索引
	 * @param i
	 * @param flag
	 * @return
	 */
	public final synchronized int toStorageIndex(int i, boolean flag) {
	    // An empty list gives -1, and a negative i gives the frontList slot of logical index 0.
	    // Otherwise the result is frontSize + i, so front size 2 and i = 1 gives 3.
	    if (size() == 0) {
	        return -1;
	    } else if (i > size() - 1) {
	        throw new IndexOutOfBoundsException(i + ">" + (size() - 1));
	    } else if (i < 0) {
	        return this.frontList.size() - 1;
	    } else {
	        return this.frontList.size() + i;
	    }
	}

	/**
	 * 列表里面的数量
	 * @return
	 */
	public final int size() {
	    return this.frontList.size() + this.backList.size();
	}

	// 往前面添加数据
	public final synchronized void addFirst(T t) {
        // t becomes logical index 0, and every existing index shifts up by one.
        this.frontList.add(t);
    }
	
	// 往后面添加数据
    public final synchronized void addLast(T t) {
        // t takes logical index size() - 1, and earlier indexes stay the same.
        this.backList.add(t);
    }

    // 获取后方数据长度
    public final int backSize() {
        return this.backList.size();
    }
    
    public final synchronized void clear() {
        this.frontList.clear();
        this.backList.clear();
    }

    /**
     * 获取index处的元素
     * @param i
     * @return
     */
	public final synchronized T get(int i) {
        if (i < 0 || i > size() - 1) {
            throw new IndexOutOfBoundsException(i + ">" + (size() - 1));
        } else if (i >= this.frontList.size()) {
            return this.backList.get(i - this.frontList.size());
        } else {
            // Front elements are stored oldest-first. After addFirst(A), addFirst(B) and
            // addLast(C) the lists are [A, B] and [C], so get(0) = B, get(1) = A and get(2) = C.
            return this.frontList.get((this.frontList.size() - 1) - i);
        }
    }

	private synchronized int toFrontIndex(int i) {
        if (i < 0 || i >= this.frontList.size()) {
            return -1;
        }
        // Gives -1 outside the front part; with front size 3, i = 0 maps to slot 2.
        return (this.frontList.size() - 1) - i;
    }

	private synchronized void remove(int i) {
        if (i < 0 || i > (size() - 1)) {
            throw new IndexOutOfBoundsException(i + "越界");
        }
        // Uses the same split as get, so removing an element shifts every later logical index down
        // by one.
        if (i >= this.frontList.size()) {
            this.backList.remove(i - this.frontList.size());
        } else {
            this.frontList.remove((this.frontList.size() - 1) - i);
        }
    }
	
	/**
	 * 前面一部分添加
	 * @param arrayList 需要添加的数据
	 * @param reverse 是否倒序存储
	 * @return 加入数据的数量减一
	 */
    private int addAllToFront(ArrayList<T> arrayList, boolean reverse) {
        // Counted before reversing, so an empty list gives -1.
        int size = arrayList.size() - 1;
        if (reverse) {
            // Collections.reverse changes the caller's list in place. Without it, the list's last
            // element becomes logical index 0. With it, the first element does, so [1, 2, 3] reads
            // 1, 2, 3 from the head.
            Collections.reverse(arrayList);
        }
        synchronized (this) {
            this.frontList.addAll(arrayList);
        }
        return size;
    }

    /**
     * 后面部分添加
     * @param arrayList 需要添加的数据
     * @param reverse 未使用
     * @return 加入前的元素数量
     */
    private int addAllToBack(ArrayList<T> arrayList, boolean reverse) {
        // The size before appending is the logical index that the first added element receives.
        int size = size();
        synchronized (this) {
            this.backList.addAll(arrayList);
        }
        return size;
    }
    
    // 可查看的列表数据
    private void printAll() {
        for (int i = 0; i < size(); i++) {
        	System.out.print("【" + i + " : " + get(i) + "】");
        }
        System.out.println();
    }
	
    // 逆转列表
    private static void reverseList(ArrayList list) {
    	Collections.reverse(list);
    }
    
    // 可查看的列表数据
    private static void printList(ArrayList<Integer> list) {
        for (int i = 0; i < list.size(); i++) {
        	System.out.print("【" + i + " : " + list.get(i) + "】");
        }
        System.out.println();
    }
    
    private int frontSize() {
    	return this.frontList.size();
    }
    
    /**
     * Appends 0 to 4 at the back of an empty list, so it prints 5 and then indexes 0 to 4 holding
     * 0 to 4.
     */
    private static void runDemo() {
    	DoubleEndedArrayList<Integer> doubleArrayList = new DoubleEndedArrayList<Integer>();
    	ArrayList<Integer> list = new ArrayList<>();
    	for (int i = 0; i < 5; i++) {
    		list.add(i);
		}
    	
    	printList(list);
    	doubleArrayList.addAllToBack(list, false);
    	
    	System.out.println(doubleArrayList.size());
    	doubleArrayList.printAll();
    }
}
