/*
 * Reads a MutableState holding a String at invoke time, not at construction, and passes it to a
 * Function1. The variant decides whether the text is filtered first.
 */
package app.assistant.ui;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import app.ui.screen.ProjectItemComposables;

import kotlin.jvm.functions.Function1;

public final class InvokeStringCallback implements kotlin.jvm.functions.Function0 {
    public final int variant;
    public final Function1 callback;
    public final MutableState state;

    public InvokeStringCallback(Function1 function1, MutableState mutableState, int variant) {
        this.variant = variant;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Function1 function1 = this.callback;
        switch (this.variant) {
            case 0:
                // Variant 0 forwards even empty or blank text, e.g. "  " is passed unchanged. A
                // non-String state value throws ClassCastException.
                function1.invoke((String) state.getValue());
                return kotlin.Unit.INSTANCE;
            default:
                float cardPadding = ProjectItemComposables.INSTANCE.getCardPadding();
                // Other variants call back only when StringsKt.isBlank returns false, and pass the text of
                // StringsKt.trim instead of the raw value.
                if (!kotlin.text.StringsKt.isBlank((String) state.getValue())) {
                    // The state is read twice, once for the blank check and once for trimming,
                    // e.g. "  ab " yields "ab".
                    function1.invoke(kotlin.text.StringsKt.trim((String) state.getValue()).toString());
                }
                return kotlin.Unit.INSTANCE;
        }
    }
}
