/*
 * One comparator type with three orderings chosen by kind. Kind 0 sorts StateGraph.ActionRecord by
 * priority, highest first. Kind 1 sorts map entries by their Long value, largest first. Any other
 * kind sorts ExplorerScreenTextEntity by id, ascending.
 */
package app.crawl;

import kotlin.comparisons.ComparisonsKt;

import com.garroro.app.data.explore.ExplorerScreenTextEntity;

import java.util.Comparator;
import java.util.Map;

/**
 * 多用途比较器：
 * 0 按 ActionRecord.priority 降序；1 按 Map.Entry 的值降序；其他按 ExplorerScreenTextEntity.id 升序。
 */
public final class ValueComparator implements Comparator {

    public final int kind;

    public ValueComparator(int kind) {
        this.kind = kind;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        switch (this.kind) {
            case 0:
                StateGraph.ActionRecord actionRecord = (StateGraph.ActionRecord) o1;
                StateGraph.ActionRecord actionRecord2 = (StateGraph.ActionRecord) o2;
                // The arguments are swapped so that higher priority sorts first.
                return ComparisonsKt.compareValues(actionRecord2.getPriority(), actionRecord.getPriority());
            case 1:
                Map.Entry entry = (Map.Entry) o1;
                Map.Entry entry2 = (Map.Entry) o2;
                // Entry values must be Long, or the cast throws. The arguments are swapped for
                // descending order.
                return ComparisonsKt.compareValues((Long) entry2.getValue(), (Long) entry.getValue());
            default:
                ExplorerScreenTextEntity entityA = (ExplorerScreenTextEntity) o1;
                ExplorerScreenTextEntity entityB = (ExplorerScreenTextEntity) o2;
                // This is the default for any kind other than 0 or 1, in natural order.
                return ComparisonsKt.compareValues(entityA.getId(), entityB.getId());
        }
    }
}
