/*
 * Remembers a bounded window of recent long ids for duplicate checks. idSet answers contains,
 * while insertionOrder holds the same ids oldest-first so the oldest can be dropped. add first
 * trims insertionOrder down to SIZE entries and then records the id if it is not already present;
 * add and contains both lock on the instance. SIZE is static, so the size constructor changes the
 * limit for every instance.
 */
package com.meltavex.camera.android.live.util;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Random;

public class DuplicateDetectHelper {
    private static int SIZE = 40;
    private static String TAG = DuplicateDetectHelper.class.getSimpleName();
    private HashSet<Long> idSet;
    private LinkedList<Long> insertionOrder;

    public DuplicateDetectHelper(int size) {
        this.insertionOrder = new LinkedList<>();
        this.idSet = new HashSet<>();
        SIZE = size;
        this.insertionOrder.clear();
        this.idSet.clear();
    }
    
    public DuplicateDetectHelper() {
    	this.insertionOrder = new LinkedList<>();
        this.idSet = new HashSet<>();
        this.insertionOrder.clear();
        this.idSet.clear();
    }
    
    private void removeFromSet(long id) {
        if (this.idSet.contains(Long.valueOf(id))) {
            this.idSet.remove(Long.valueOf(id));
        }
    }
    
    public final synchronized void add(long id) {
        // Trimming runs before the insert and only when the count is above SIZE, so up to SIZE + 1
        // ids are kept. With SIZE 40, an add at 40 entries grows the list to 41, and the next add
        // first drops the oldest to get back to 40.
        if (this.insertionOrder.size() > SIZE) {
            int size = this.insertionOrder.size() - SIZE;
            for (int i = 0; i < size; i++) {
                long longValue = this.insertionOrder.removeFirst().longValue();
                if (this.idSet.contains(Long.valueOf(longValue))) {
                    this.idSet.remove(Long.valueOf(longValue));
                }
            }
        }
        // A repeated id leaves both collections unchanged and keeps its old position, so it still
        // expires according to its first insertion.
        if (!contains(id)) {
            if (this.idSet.add(Long.valueOf(id))) {
                this.insertionOrder.addLast(Long.valueOf(id));
                new StringBuilder().append(id).append("+ 成功");
                return;
            }
            new StringBuilder().append(id).append("+ 失败");
            return;
        }
        new StringBuilder().append(id).append("+ 失败");
    }

    public final synchronized boolean contains(long id) {
        return this.idSet.contains(Long.valueOf(id));
    }

    /**
     * Starts 20 threads that each add 2000 random ids from 0 to 19 to one shared helper, which
     * exercises the lock.
     */
    private static void runStressTest() {
        final DuplicateDetectHelper helper = new DuplicateDetectHelper();
        int i = 0;
        while (true) {
            int next = i + 1;
            if (i >= 20) {
                return;
            }
            Thread thread = new Thread(new Runnable() {
                @Override
                public final void run() {
                    Random random = new Random();
                    for (int n = 0; n < 2000; n++) {
                        helper.add(random.nextInt(20));
                    }
                }
            });
            thread.start();
            i = next;
        }
    }

    /**
     * Performs the same trimming as the start of add.
     */
    private void trimToSize() {
        if (this.insertionOrder.size() > SIZE) {
            int size = this.insertionOrder.size() - SIZE;
            for (int i = 0; i < size; i++) {
                long longValue = this.insertionOrder.removeFirst().longValue();
                if (this.idSet.contains(Long.valueOf(longValue))) {
                    this.idSet.remove(Long.valueOf(longValue));
                }
            }
        }
    }
}
