package com.garroro.app.data.explore;

import java.util.Comparator;

import util.Closeables;

/**
 * Orders ExplorerScriptAssetEntity items by updatedAt, smallest first.
 */
public final class FieldOrderComparator<T> implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return Closeables.compareValues(((ExplorerScriptAssetEntity) obj).updatedAt, ((ExplorerScriptAssetEntity) obj2).updatedAt);
    }
}
