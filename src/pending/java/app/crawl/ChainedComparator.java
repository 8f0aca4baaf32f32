/*
 * Combines a helper in source with a second ordering. Kind 0 delegates to an InstantComparator and
 * breaks ties by StateRecord id. Any other kind maps each MapEntry key through source and compares
 * the results.
 */
package app.crawl;

import androidx.compose.foundation.lazy.layout.b_2;

import kotlin.comparisons.ComparisonsKt;

import collection.MapEntry;

import java.util.Comparator;

/**
 * 链式比较器
 * 1. 先用 InstantComparator#compare 比较，相等时按 StateRecord.id 比较
 * 2. 用 source 将 MapEntry 的 key 映射后再比较
 */
public final class ChainedComparator implements Comparator {

    public final int kind;
    public final Object source;

    public ChainedComparator(Object source, int kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                // With kind 0, source must be an InstantComparator. If that comparator also has
                // kind 0, records sort by depth, deepest first, then by id ascending.
                InstantComparator comparator = (InstantComparator) this.source;
                int cmp = comparator.compare(o1, o2);
                if (cmp != 0) return cmp;
                // The id tie-break gives records of equal depth a stable relative order.
                return ComparisonsKt.compareValues(((StateGraph.StateRecord) o1).id, ((StateGraph.StateRecord) o2).id);
            default:
                MapEntry entry1 = (MapEntry) o1;
                MapEntry entry2 = (MapEntry) o2;
                // Here source must be a b_2. Its a method is applied to each key, and the two
                // results are compared.
                b_2 selector = (b_2) this.source;
                return ComparisonsKt.compareValues(selector.a(entry1.getKey()), selector.a(entry2.getKey()));
        }
    }
}
