/*
 * Sorts step components in ascending order of their order field, comparing the two values with
 * Kotlin's compareValues.
 */
package app.scrollstep.internal;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import com.garroro.app.ui.component.scrollstep.StepComponent;

public final class DragDistanceComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return ComparisonsKt.compareValues(((StepComponent) a).order, ((StepComponent) b).order);
    }
}
