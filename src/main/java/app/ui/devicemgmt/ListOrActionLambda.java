/*
 * Restarts one of two composables with values captured earlier, so the caller can re-run the same
 * call with the same arguments later. The kind field selects the target when invoke runs, and the
 * three Object and Function slots are cast to that target's parameter types. Only the Composer
 * argument is used; the second invoke argument is ignored.
 */
package app.ui.devicemgmt;

import java.util.List;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;
import app.ui.screen.AccountScreenKt;
import app.ui.screen.LoginState;

/**
 * Kind 0 expects a List, a String and a Function1 for ScriptSelector. Any other kind expects a
 * LoginState and two Function0 values for AccountSection. A mismatch only shows up as
 * ClassCastException on invoke.
 */
public final class ListOrActionLambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;
    /**
     * Declared as Function so that one slot can hold either the Function1 of kind 0 or the
     * Function0 of the other kinds.
     */
    public final Function third;
    public final int changed;

    public ListOrActionLambda(Object first, Object second, Function third, int changed, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        // Any kind other than 0, including negative values, takes the AccountSection branch.
        switch (kind) {
            case 0:
                {
                    // The lowest bit is set before updateChangedFlags adjusts the flags. For
                    // example, a captured changed of 6 becomes 7 before it is adjusted.
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    EditorContent.ScriptSelector((List) first, (String) second, (Function1) third, composer, flags);
                    return Unit.INSTANCE;
                }
            default:
                {
                    int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
                    AccountScreenKt.AccountSection((LoginState) first, (Function0) second, (Function0) third, composer, flags);
                    return Unit.INSTANCE;
                }
        }
    }
}
