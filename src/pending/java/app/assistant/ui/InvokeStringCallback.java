package app.assistant.ui;

import W.p0_2;
import W.p1_2;

import app.ui.screen.ProjectItemComposables;

import kotlin.jvm.functions.Function1;

public final class InvokeStringCallback implements S7.a_2 {
    public final int variant;
    public final Function1 callback;
    public final p0_2 state;

    public InvokeStringCallback(Function1 function1, p0_2 mutableState, int variant) {
        this.variant = variant;
        this.callback = function1;
        this.state = mutableState;
    }

    @Override
    public final Object invoke() {
        Function1 function1 = this.callback;
        p1_2 state = this.state;
        switch (this.variant) {
            case 0:
                // Variant 0 forwards the stored string as is, even when it is null or empty.
                function1.invoke((String) state.getValue());
                return D7.D_2.a;
            default:
                float cardPadding = ProjectItemComposables.CardPadding;
                // Other variants call back only when k9.u_2.V returns false, and pass the text of
                // k9.u_2.u0 instead of the raw value.
                if (!k9.u_2.V((String) state.getValue())) {
                    function1.invoke(k9.u_2.u0((String) state.getValue()).toString());
                }
                return D7.D_2.a;
        }
    }
}
