/*
 * Sends the inverse of the captured value to callback, e.g. captured true sends false. The value
 * is fixed at construction, so every invoke of one instance sends the same result.
 */
package app.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class NegateBooleanAction implements Function0 {
    public final Function1 callback;
    public final boolean value;

    public NegateBooleanAction(Function1 callback, boolean value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        Boolean newValue = Boolean.valueOf(!this.value);
        this.callback.invoke(newValue);
        return Unit.INSTANCE;
    }
}
