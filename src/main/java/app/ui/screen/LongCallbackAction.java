/*
 * Binds a long value to a one-argument callback so it can run as a no-argument action. Each invoke
 * passes the same stored value, boxed to Long, and returns Unit.
 */
package app.ui.screen;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class LongCallbackAction implements Function0 {
    public final Function1<Long, Unit> callback;
    public final long value;

    public LongCallbackAction(Function1<? super Long, Unit> function1, long j) {
        this.callback = (Function1<Long, Unit>) function1;
        this.value = j;
    }

    @Override
    public final Object invoke() {
        this.callback.invoke(this.value);
        return Unit.INSTANCE;
    }
}
