/*
 * Packs three captured objects and a kind into one Kotlin function. Kind 0 runs a dialog callback,
 * kind 1 queues text in an editor, and other kinds call through RhinoUtils with a Context. Each
 * branch casts the captured fields to the types it needs.
 */
package org.lormerex.lormerex.runtime.api.augment.dialogs;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.rhino.TopLevelScope;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.util.RhinoUtils;
import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.Context;

// The meaning of the three captured values depends on kind.
public final class DialogScriptInvoker implements Function1 {
    public final int kind;
    /**
     * A ScriptRuntime for kind 0 and an EditorView for kind 1.
     */
    public final Object first;
    /**
     * A BaseFunction for kind 0 and an AtomicBoolean for kind 1.
     */
    public final Object second;
    /**
     * Whatever its name suggests, this holds a TopLevelScope only for kind 0; for kind 1 it holds
     * the ConcurrentLinkedQueue.
     */
    public final Object scope;

    public DialogScriptInvoker(int kind, Object obj, Object obj2, Object obj3) {
        this.kind = kind;
        this.first = obj;
        this.second = obj2;
        this.scope = obj3;
    }

    @Override
    public final Object invoke(Object obj) {
        // Casts happen only inside the chosen branch, so fields built for one kind throw
        // ClassCastException when read under another. The argument must be an Object[], a String
        // or a Context respectively.
        switch (kind) {
            case 0:
                return Dialogs.Companion.invokeCallback((TopLevelScope) this.scope, (ScriptRuntime) this.first, (BaseFunction) this.second, (Object[]) obj);
            case 1:
                return EditorView.queueText((EditorView) this.first, (AtomicBoolean) this.second, (ConcurrentLinkedQueue) this.scope, (String) obj);
            default:
                return RhinoUtils.callWithContext(this.first, this.second, this.scope, (Context) obj);
        }
    }
}
