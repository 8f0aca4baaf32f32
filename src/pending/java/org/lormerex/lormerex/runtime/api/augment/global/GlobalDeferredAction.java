/*
 * Deferred action with two shapes picked by kind. Kind 0 treats its slots as a ScriptRuntime, a
 * file and a script path, and returns Global.Companion.j of them. Any other kind first runs the
 * stored Function0, then launches an AiChatTabSuspendTask built from the third slot in the
 * coroutine scope held in the second slot, and returns Unit without waiting for that task.
 */
package org.lormerex.lormerex.runtime.api.augment.global;

import kotlin.Unit;

import kotlin.jvm.functions.Function0;

import T.T0_2;

import kotlinx.coroutines.CoroutineScope;

import org.lormerex.lormerex.runtime.ScriptRuntime;

import app.ui.screen.AiChatTabSuspendTask;

public final class GlobalDeferredAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public GlobalDeferredAction(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        if (i != 0) {
            Object obj = this.first;
            ((Function0) obj).invoke();
            AiChatTabSuspendTask launchTask = new AiChatTabSuspendTask((T0_2) this.third, null);
            // The Job that launch returns is discarded, so nothing here cancels or awaits the
            // coroutine.
            kotlinx.coroutines.BuildersKt.launch$default((CoroutineScope) this.second, null, null, launchTask, 3, null);
            return Unit.INSTANCE;
        }
        ScriptRuntime runtime = (ScriptRuntime) this.first;
        Object file = this.second;
        Object scriptPath = this.third;
        return Global.Companion.j(runtime, file, scriptPath);
    }
}
