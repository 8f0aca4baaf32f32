/*
 * Defers a call on a script runtime until invoke runs; the kind code fixed at construction picks
 * the branch, and every nonzero kind returns Global.Companion.I of the stored runtime.
 */
package org.lormerex.lormerex.runtime.api.augment.floaty;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.runtime.api.augment.global.Global;

public final class FloatyDeferredCall implements Function0 {

    public final int kind;

    public final ScriptRuntime runtime;

    public FloatyDeferredCall(ScriptRuntime runtime, int kind) {
        this.kind = kind;
        this.runtime = runtime;
    }

    @Override
    public final Object invoke() {
        // Only 0 is matched, so any other kind, negatives included, falls to the default branch.
        switch (kind) {
            case 0:
                Floaty.Companion companion = null;
                return companion.k(runtime);
            default:
                return Global.Companion.I(this.runtime);
        }
    }
}
