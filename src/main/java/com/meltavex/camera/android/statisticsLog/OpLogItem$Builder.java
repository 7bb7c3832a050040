/*
 * Fluent builder that fills an OpLogItem and queues it on OpLogQueue. There is one builder per
 * page key, cached in a static map, and each thread keeps its own item in progress, so threads
 * logging the same page do not share fields. A chain goes like this: getOrCreate clears the
 * thread's pending item, setters create an item lazily and fill the category, action and label,
 * and commit (or submit, send, log) queues the item and clears it.
 */
package com.meltavex.camera.android.statisticsLog;

import android.util.SparseArray;

public class OpLogItem$Builder {
    /**
     * Builders are indexed by the key's hashCode; when two keys share a hash, the newer builder
     * takes the slot, and the older one is recreated the next time its key is requested.
     */
    private static final SparseArray<OpLogItem$Builder> builders = new SparseArray<OpLogItem$Builder>();

    /**
     * Each thread sees its own pending item; an uncommitted item stays with that thread until the
     * next getOrCreate or commit clears it.
     */
    private final ThreadLocal<OpLogItem> currentItem = new ThreadLocal<OpLogItem>();

    private final String key;

    private OpLogItem$Builder(String key) {
        this.key = key;
    }

    /**
     * The item is created on first use after a clear, so its startTime is the time of the first
     * setter or commit call, not of getOrCreate.
     */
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

    /**
     * Synchronized to guard the shared static map. Reusing a builder clears only the calling
     * thread's pending item, which drops fields set without a commit; a null key throws at
     * hashCode.
     */
    static synchronized OpLogItem$Builder getOrCreate(String key) {
        OpLogItem$Builder builder = builders.get(key.hashCode());
        if (builder == null || !builder.key.equals(key)) {
            builder = new OpLogItem$Builder(key);
            builders.put(key.hashCode(), builder);
        } else {
            builder.clearCurrentItem();
        }
        return builder;
    }

    /**
     * Queues the current item even if no setter ran, in which case only the key and time are
     * logged; clearing afterwards makes the next setter start a new item.
     */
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

    // The callers name the slots in many ways: such a value takes the action, else the label (appended to it)
    private OpLogItem$Builder next(String value) {
        // For example, on a fresh item next("a"), next("b"), next("c") gives action "a" and label
        // "b_c"; a later setAction overwrites the action and leaves the label alone.
        OpLogItem item = getCurrentItem();
        if (item.action == null)
            item.action = value;
        else
            item.label = item.label == null ? value : item.label + "_" + value;
        return this;
    }

    /**
     * submit, send and log are aliases of commit.
     */
    public final void submit() {
        commit();
    }

    public final void send() {
        commit();
    }

    public final void log() {
        commit();
    }

    /**
     * setType writes the category slot.
     */
    public final OpLogItem$Builder setType(String type) {
        return setCategory(type);
    }

    /**
     * These four aliases, page included, overwrite the action slot, not the key.
     */
    public final OpLogItem$Builder action(String value) {
        return setAction(value);
    }

    public final OpLogItem$Builder addAction(String value) {
        return setAction(value);
    }

    public final OpLogItem$Builder withAction(String value) {
        return setAction(value);
    }

    public final OpLogItem$Builder page(String value) {
        return setAction(value);
    }

    /**
     * Every remaining setter forwards to next, so the slot it fills depends on call order, not on
     * the method name: on an item with no action the call sets the action, and later calls extend
     * the label.
     */
    public final OpLogItem$Builder addActivityId(String value) {
        return next(value);
    }

    public final OpLogItem$Builder addExtra(String value) {
        return next(value);
    }

    public final OpLogItem$Builder addState(String value) {
        return next(value);
    }

    public final OpLogItem$Builder addField(String value) {
        return next(value);
    }

    public final OpLogItem$Builder addKey(String value) {
        return next(value);
    }

    public final OpLogItem$Builder addParam(String value) {
        return next(value);
    }

    public final OpLogItem$Builder addSlot(String value) {
        return next(value);
    }

    public final OpLogItem$Builder append(String value) {
        return next(value);
    }

    public final OpLogItem$Builder appendParam(String value) {
        return next(value);
    }

    public final OpLogItem$Builder element(String value) {
        return next(value);
    }

    public final OpLogItem$Builder extra(String value) {
        return next(value);
    }

    public final OpLogItem$Builder put(String value) {
        return next(value);
    }

    public final OpLogItem$Builder section(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setButtonName(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setData(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setDetail(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setElement(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setEvent(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setExtra(String value) {
        return next(value);
    }

    /**
     * setFirstValue and setSecondValue carry no position of their own; if setAction ran first,
     * setFirstValue already lands in the label.
     */
    public final OpLogItem$Builder setFirstValue(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSecondValue(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setFrom(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setFromId(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setId(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setItem(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setMode(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setParam(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setPosition(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSecondCode(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setThirdCode(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSecondKey(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setThirdKey(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSecondLevel(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setThirdLevel(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSection(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSource(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSubAction(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSubCode(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSubKey(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setSubType(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setTag(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setTarget(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setValue(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setActionId(String value) {
        return next(value);
    }

    public final OpLogItem$Builder withChannel(String value) {
        return next(value);
    }

    public final OpLogItem$Builder withExtra(String value) {
        return next(value);
    }

    public final OpLogItem$Builder withLocation(String value) {
        return next(value);
    }

    public final OpLogItem$Builder withParam(String value) {
        return next(value);
    }

    public final OpLogItem$Builder withSource(String value) {
        return next(value);
    }

    public final OpLogItem$Builder withSubKey(String value) {
        return next(value);
    }

    public final OpLogItem$Builder withTarget(String value) {
        return next(value);
    }

    public final OpLogItem$Builder withType(String value) {
        return next(value);
    }

    public final OpLogItem$Builder setExtraInfo(String value) {
        return next(value);
    }

    /**
     * A null value on an item that already has a label appends the text "null", since string
     * concatenation converts it; with no action set, a null leaves the action empty for the next
     * call.
     */
    public final OpLogItem$Builder setTargetId(String value) {
        return next(value);
    }
}
