package com.meltavex.camera.android.statisticsLog;

import android.util.SparseArray;

public class OpLogItem$Builder {
    private static final SparseArray<OpLogItem$Builder> builders = new SparseArray<OpLogItem$Builder>();

    private final ThreadLocal<OpLogItem> currentItem = new ThreadLocal<OpLogItem>();

    private final String key;

    private OpLogItem$Builder(String key) {
        this.key = key;
    }

    private OpLogItem getCurrentItem() {
        OpLogItem item = currentItem.get();
        if (item == null) {
            item = new OpLogItem(key);
            currentItem.set(item);
        }
        return item;
    }

    private void clearCurrentItem() {
        currentItem.set(null);
    }

    static OpLogItem$Builder getOrCreate(String key) {
        OpLogItem$Builder builder = builders.get(key.hashCode());
        if (builder == null) {
            builder = new OpLogItem$Builder(key);
            builders.put(key.hashCode(), builder);
        } else {
            builder.clearCurrentItem();
        }
        return builder;
    }

    public final void commit() {
        OpLogQueue.getInstance().addLog(getCurrentItem());
        clearCurrentItem();
    }

    public final OpLogItem$Builder setCategory(String category) {
        getCurrentItem().category = category;
        return this;
    }

    public final OpLogItem$Builder setAction(String action) {
        getCurrentItem().action = action;
        return this;
    }

    public final OpLogItem$Builder setLabel(String label) {
        getCurrentItem().label = label;
        return this;
    }
}
