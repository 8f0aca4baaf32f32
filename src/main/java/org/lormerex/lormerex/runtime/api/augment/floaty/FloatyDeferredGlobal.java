/*
 * Holds a script runtime and a kind code so that a runtime call can run later through invoke; each
 * nonzero kind returns Global.Companion.N of that runtime.
 */
package org.lormerex.lormerex.runtime.api.augment.floaty;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.global.Global;

public final class FloatyDeferredGlobal implements Function0 {

    /**
     * Fixed at construction; 0 selects the first case and every other value selects the default
     * case.
     */
    public final int kind;

    public final ScriptRuntime runtime;

    public FloatyDeferredGlobal(ScriptRuntime runtime, int kind) {
        this.kind = kind;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ScriptRuntime scriptRuntime = this.runtime;
                Floaty.Companion companion = null;
                return companion.g(scriptRuntime);
            default:
                return Global.Companion.N(this.runtime);
        }
    }
}
