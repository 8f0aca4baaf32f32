/*
 * Binds a Function1 to a fixed int so that a no-argument invoke calls it with that int, boxed to
 * Integer, and returns Unit.
 */
package app.assistant.ui;

import kotlin.jvm.functions.Function1;

public final class IndexCallback implements kotlin.jvm.functions.Function0 {
    public final Function1 callback;
    public final int value;

    public IndexCallback(Function1 function1, int value) {
        this.callback = function1;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        callback.invoke(value);
        return kotlin.Unit.INSTANCE;
    }
}
