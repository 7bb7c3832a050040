/*
 * Caches each value wrapped in a reference that the subclass builds in createReference, keyed in a
 * synchronized hash map. get unwraps the reference and returns null both for an absent key and for
 * a reference whose value is gone. put always reports success.
 */
package com.meltavex.camera.android.cache.memory;

import java.lang.ref.Reference;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;

/**
 * Base memory cache.Implements common functionality for memory cache.
 */
public abstract class BaseMemoryCache<K, V> implements MemoryCacheAware<K, V> {

    private final Map<K, Reference<V>> entries = Collections.synchronizedMap(new HashMap<K, Reference<V>>());

    @Override
    public final boolean put(K key, V value) {
        entries.put(key, createReference(value));
        return true;
    }

    @Override
    public final Collection<K> keySet() {
        // The copy must be made under the map's own lock, because iterating a synchronizedMap's
        // key view is not synchronized by itself; callers then iterate the copy while others put
        // or remove.
        synchronized (entries) {
            return new HashSet<K>(entries.keySet());
        }
    }

    @Override
    public final void clear() {
        entries.clear();
    }

    /** Creates reference of value */
    protected abstract Reference<V> createReference(V value);

    @Override
    public final V get(K key) {
        Reference<V> reference = entries.get(key);
        return reference != null ? reference.get() : null;
    }

    @Override
    public final void remove(K key) {
        entries.remove(key);
    }
}
