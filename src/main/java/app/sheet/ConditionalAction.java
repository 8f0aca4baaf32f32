/*
 * Wraps two no-argument callbacks and a flag fixed at construction, so invoking it runs only
 * onTrue when condition is true and only onFalse otherwise, then returns Unit.
 */
package app.sheet;

import kotlin.Unit;

public final class ConditionalAction implements kotlin.jvm.functions.Function0 {
    public final boolean condition;
    public final kotlin.jvm.functions.Function0 onTrue, onFalse;

    public ConditionalAction(kotlin.jvm.functions.Function0 onTrue, kotlin.jvm.functions.Function0 onFalse, boolean condition) {
        this.condition = condition;
        this.onTrue = onTrue;
        this.onFalse = onFalse;
    }

    @Override
    public Object invoke() {
        kotlin.jvm.functions.Function0 action = condition ? onTrue : onFalse;
        action.invoke();
        return Unit.INSTANCE;
    }
}
