/*
 * Orders ComponentEntry objects by ascending zOrder using Kotlin's compareValues; elements of any
 * other type fail the cast.
 */
package app.overlay2;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

// 按 zOrder 比较
public final class LayerBoundsComparator<T> implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        ComponentEntry va = (ComponentEntry) first;
        ComponentEntry vb = (ComponentEntry) second;
        return ComparisonsKt.compareValues(va.zOrder, vb.zOrder);
    }
}
