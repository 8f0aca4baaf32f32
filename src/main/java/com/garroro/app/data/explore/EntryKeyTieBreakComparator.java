/*
 * Wraps an EntryValueComparator and falls back to key order only when it reports equal values,
 * giving a total order for map entries whose keys are distinct.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/** Applies the value order first and breaks ties by ascending key. */
public final class EntryKeyTieBreakComparator<T> implements Comparator {
    public final EntryValueComparator primary;

    public EntryKeyTieBreakComparator(EntryValueComparator entryValueComparator) {
        this.primary = entryValueComparator;
    }

    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        int iCompare = this.primary.compare(obj, obj2);
        // With the wrapped value order, the entries {b=2, a=2, c=5} sort as c, a, b.
        return iCompare == 0 ? ComparisonsKt.compareValues((Comparable) ((Map.Entry) obj).getKey(), (Comparable) ((Map.Entry) obj2).getKey()) : iCompare;
    }
}
