/*
 * Compares the second entry's value against the first's, so values 3 and 7 yield a positive result
 * and 7 sorts first; values must be Comparable.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;
import java.util.Map;

import kotlin.comparisons.ComparisonsKt;

/** Orders map entries by value, largest first. */
public final class EntryValueComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues((Comparable) ((Map.Entry) obj2).getValue(), (Comparable) ((Map.Entry) obj).getValue());
    }
}
