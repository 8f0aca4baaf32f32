package app.scrollstep.internal;

import java.util.Comparator;

import helpers.Closeables;

import com.garroro.app.ui.component.scrollstep.StepComponent;

/**
 * Orders components only by their order field.
 */
public final class DragDistanceComparator<T> implements Comparator {
    @Override
    public final int compare(Object a, Object b) {
        return Closeables.compareInt(((StepComponent) a).order, ((StepComponent) b).order);
    }
}
