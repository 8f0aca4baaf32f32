/*
 * Submit handler for a text field held as a String in a MutableState, with two rules chosen by
 * kind.
 */
package app.ui;

import androidx.compose.runtime.MutableState;


import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SubmitAction implements Function0 {
    public final int kind;
    public final Function1 callback;
    public final MutableState state;

    public SubmitAction(Function1 callback, MutableState state, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                String text = (String) state.getValue();
                // Kind 0 sends the raw text. It clears the field only if the callback's numeric
                // result is above zero, so a result of 0 or less leaves the text in place.
                if (((Number) callback.invoke(text)).intValue() > 0) {
                    state.setValue("");
                }
                return Unit.INSTANCE;
            default:
                MutableState state2 = this.state;
                // Any other kind trims first and skips empty input. For example, "  hi " sends
                // "hi" and clears the field, while "   " sends nothing and leaves the field as it
                // is.
                String input = kotlin.text.StringsKt.trim((String) state2.getValue()).toString();
                if (input.length() > 0) {
                    this.callback.invoke(input);
                    state2.setValue("");
                }
                return Unit.INSTANCE;
        }
    }
}
