/*
 * Deferred action with two unrelated uses chosen by kind. Kind 0 reads its four slots as a Rhino
 * Context, a host Scriptable, an argument array and a Function, and returns
 * ResponseBodyNativeObject.Companion.g of them. Any other kind reads the slots as a callback and
 * three Compose states, then turns the selected string into a ChoiceAnswer for that callback.
 */
package org.lormerex.lormerex.runtime.api.augment.http;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

import agent.plan.ChoiceAnswer;


import kotlin.jvm.functions.Function1;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Scriptable;

public final class HttpDeferredAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    /**
     * Parameter order differs from field order: the kind comes fourth, and obj4 after it goes into
     * the fourth field.
     */
    public HttpDeferredAction(Object obj, Object obj2, Object obj3, int i, Object obj4) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
        this.fourth = obj4;
    }

    @Override
    public final Object invoke() {
        if (this.kind != 0) {
            // A null selection in the second state returns at once and leaves the third state and
            // the callback untouched; otherwise the third state is set true before the callback
            // receives the answer.
            String str = (String) ((MutableState) this.second).getValue();
            if (str == null) {
                return Unit.INSTANCE;
            }
            ((MutableState) this.third).setValue(true);
            // "__other__" takes the trimmed custom input instead of a listed option
            ChoiceAnswer answer = str.equals("__other__") ? new ChoiceAnswer.OtherInput(kotlin.text.StringsKt.trim((String) ((MutableState) this.fourth).getValue()).toString()) : new ChoiceAnswer.OptionChosen(str);
            ((Function1) this.first).invoke(answer);
            return Unit.INSTANCE;
        }
        // For kind 0 the slots hold the Context, the host Scriptable, the argument array and then
        // the Function, which g receives before the arguments.
        Context cx = (Context) this.first;
        Scriptable hostObject = (Scriptable) this.second;
        Object[] jsArgs = (Object[]) this.third;
        return ResponseBodyNativeObject.Companion.g(cx, hostObject, (Function) this.fourth, jsArgs);
    }
}
