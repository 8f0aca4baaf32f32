/*
 * Adapts a one-argument call to UI.Companion, picked by selector. 0 calls s and any other value
 * calls Z. Both get the stored target, the ScriptExecuteActivity and the argument cast to
 * Object[].
 */
package org.lormerex.lormerex.runtime.api.augment.ui;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.execution.ScriptExecuteActivity;

public final class UIScriptExecuteDispatcher implements Function1 {
    public final ScriptExecuteActivity activity;
    public final int selector;
    public final Object target;

    /**
     * The target is stored as Object and passed through uncast, so checking its type is left to
     * the UI.Companion method.
     */
    public UIScriptExecuteDispatcher(Object obj, ScriptExecuteActivity scriptExecuteActivity, int i) {
        this.selector = i;
        this.target = obj;
        this.activity = scriptExecuteActivity;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.selector) {
            case 0:
                return UI.Companion.s(this.target, this.activity, (Object[]) obj);
            default:
                return UI.Companion.Z(this.target, this.activity, (Object[]) obj);
        }
    }
}
