/*
 * Holds a pair of values whose types depend on the constructor used: colour arrays with stops, a
 * pair of functions, or a source node with colour state. evaluate and getStartColor each work only
 * after their matching constructor, because both cast the stored objects.
 */
package app.render;

import kotlin.jvm.functions.Function2;
import app.runtime.ComposeHelper;
import layout.BoxMeasurePolicy;
import saveable.EvaluationScope;
import saveable.ValueEvaluator;
import state.SnapshotPolicy;
import state.StateHolder;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

public final class GradientSpec implements ValueEvaluator {
    public final Object source;
    public final Object target;

    public GradientSpec(ComposeUiNodeFactory sourceNode, BoxMeasurePolicy color) {
        this.source = sourceNode;
        // The colour is wrapped in mutable state under SnapshotPolicy.INSTANCE, so getStartColor
        // returns its current value.
        target = ComposeHelper.mutableStateOf(color, SnapshotPolicy.INSTANCE);
    }

    public GradientSpec(Function2 animation, Function1 observer) {
        this.source = animation;
        this.target = observer;
    }

    public GradientSpec(ArrayList colors, ArrayList stops) {
        int size = colors.size();
        // The two arrays run in parallel, so stop i belongs to colour i; stops needs at least as
        // many entries as colors, and a null element fails when it is unboxed.
        source = new int[size];
        target = new float[size];
        for (int i = 0; i < size; i++) {
            ((int[]) source)[i] = (Integer) colors.get(i);
            ((float[]) target)[i] = (Float) stops.get(i);
        }
    }

    public GradientSpec(int startColor, int endColor) {
        // Two colours sit at the two ends, stops 0 and 1.
        source = new int[]{startColor, endColor};
        target = new float[]{0.0F, 1.0F};
    }

    public GradientSpec(int startColor, int centerColor, int endColor) {
        // Three colours get evenly spaced stops 0, 0.5 and 1, so the centre colour sits at the
        // midpoint.
        source = new int[]{startColor, centerColor, endColor};
        target = new float[]{0.0F, 0.5F, 1.0F};
    }

    @Override
    public Object evaluate(EvaluationScope frame, Object value) {
        // Valid only after the Function2 constructor; with the other constructors the cast
        // throws ClassCastException.
        return ((Function2) source).invoke(frame, value);
    }

    public BoxMeasurePolicy getStartColor() {
        // Valid only after the node-and-colour constructor, where target is the mutable state.
        return (BoxMeasurePolicy) ((StateHolder) target).getValue();
    }
}
