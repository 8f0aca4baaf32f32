package app.sheet;

import D7.D_2;

/**
 * Runs exactly one of two actions, chosen by a condition fixed at construction.
 */
public final class ConditionalAction implements S7.a_2 {
    public final boolean condition;
    public final S7.a_2 onTrue, onFalse;

    /**
     * The constructor takes the two actions first and the condition last.
     */
    public ConditionalAction(S7.a_2 onTrue, S7.a_2 onFalse, boolean condition) {
        this.condition = condition;
        this.onTrue = onTrue;
        this.onFalse = onFalse;
    }

    @Override
    public Object invoke() {
        S7.a_2 action = condition ? onTrue : onFalse;
        // A null action in the chosen slot throws here.
        action.invoke();
        return D_2.a;
    }
}
