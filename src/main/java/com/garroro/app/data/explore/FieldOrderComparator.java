/*
 * Sorts script asset entities by ascending getUpdatedAt, so an entity updated at 100 precedes one
 * at 250; other element types throw ClassCastException.
 */
package com.garroro.app.data.explore;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

public final class FieldOrderComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ComparisonsKt.compareValues(((ExplorerScriptAssetEntity) obj).getUpdatedAt(), ((ExplorerScriptAssetEntity) obj2).getUpdatedAt());
    }
}
