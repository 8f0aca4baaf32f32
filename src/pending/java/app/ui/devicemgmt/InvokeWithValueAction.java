package app.ui.devicemgmt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import androidx.compose.ui.graphics.Color;
import kotlin.jvm.functions.Function1;

public final class InvokeWithValueAction implements Function0 {
    public final Function1 callback;
    public final long value;

    public InvokeWithValueAction(Function1 callback, long value) {
        this.callback = callback;
        this.value = value;
    }

    @Override
    public final Object invoke() {
        // The raw long is wrapped in a new Color on every call before it reaches the
        // callback.
        Color color = new Color(value);
        callback.invoke(color);
        return Unit.INSTANCE;
    }
}
