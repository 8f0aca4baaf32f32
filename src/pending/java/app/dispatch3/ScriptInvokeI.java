/*
 * Function0 that binds a target and an extra value and, on invoke, performs one of ten actions
 * chosen by opcode. These include building a runtime, stopping a script and marking its handle
 * stopped, and calling into Global. The rest update Compose state for selection, panels, text size
 * and choices, or forward an item to a callback or plugin handler. Branches that only cause
 * effects return Unit.INSTANCE, while opcodes 0 and 3 return what their call returns. Because
 * target and extra are untyped, each branch casts them, and a mismatch throws ClassCastException
 * at invoke time rather than at construction.
 */
package app.dispatch3;

import kotlin.jvm.functions.Function0;

import org.lormerex.lormerex.runtime.ScriptRuntime;

public final class ScriptInvokeI implements Function0 {

    public final int opcode;
    public final Object target;
    public final Object extra;

    public ScriptInvokeI(Object target, Object extra, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.extra = extra;
    }

    // Binds a runtime and call arguments for Global.Companion.g (opcode 3).
    public ScriptInvokeI(ScriptRuntime runtime, Object[] args) {
        // The runtime goes into extra and the argument array into target, matching the casts in
        // case 3; storing them the other way round would fail those casts.
        this.opcode = 3;
        this.extra = runtime;
        this.target = args;
    }

    @Override
    public final Object invoke() {
        switch (opcode) {
            case 0:
                // Passes a Builder and a runtime to ScriptRuntime.K and returns its result
                // unchanged.
                return org.lormerex.lormerex.runtime.ScriptRuntime.K(
                    (org.lormerex.lormerex.runtime.ScriptRuntime.Builder) target,
                    (org.lormerex.lormerex.runtime.ScriptRuntime) extra);
            // Stops the runner's execution, then sets the run handle to STOPPED with a fixed
            // message, so the status changes only after stop() returns.
            case 1: {
                ((app.agent.aiui.ScriptRunner) target).execution.stop();
                ((app.runcontrol.RunHandle) extra).update(app.runcontrol.RunStatus.STOPPED, "\u5df2\u505c\u6b62");
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                // Toggles the item's membership in the selected set.
                androidx.compose.runtime.MutableState selectionState = (androidx.compose.runtime.MutableState) target;
                // The current set is copied before it is changed, so the held value is not mutated
                // in place and setValue gets a new instance with the new contents.
                java.util.Set set = kotlin.collections.CollectionsKt.toMutableSet((java.util.Set) selectionState.getValue());
                app.ui.screen.SelectableItem item = (app.ui.screen.SelectableItem) extra;
                // Example: state {a, b} with item b becomes {a}; with item c it becomes {a, b, c}.
                if (set.contains(item)) {
                    set.remove(item);
                } else {
                    set.add(item);
                }
                selectionState.setValue(set);
                return kotlin.Unit.INSTANCE;
            }
            case 3:
                // Returns Global.Companion.g's result directly, unlike the Unit-returning
                // branches.
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.g((org.lormerex.lormerex.runtime.ScriptRuntime) extra, (java.lang.Object[]) target);
            // Passes extra, cast to EntryItem, to the Function1 held in target; the callback's own
            // return value is dropped.
            case 4: {
                ((kotlin.jvm.functions.Function1) target).invoke((app.ui.screen.EntryItem) extra);
                return kotlin.Unit.INSTANCE;
            }
            // Sets the target flag to true first, then hides the panel through setShown on the
            // extra state.
            case 5: {
                ((androidx.compose.runtime.MutableState) target).setValue(java.lang.Boolean.TRUE);
                app.ui.screen.PanelStatesKt.setShown((androidx.compose.runtime.MutableState) extra, false);
                return kotlin.Unit.INSTANCE;
            }
            // Forwards extra as a PluginEvent to the handler held in target.
            case 6: {
                ((org.lormerex.lormerex.core.plugin.center.PluginEventHandler) target).invoke((app.ui.screen.PluginEvent) extra);
                return kotlin.Unit.INSTANCE;
            }
            case 7: {
                // Decreases the size by 2, kept within 8..32.
                androidx.compose.runtime.MutableFloatState textSize = (androidx.compose.runtime.MutableFloatState) target;
                // Reads the size with k() and writes it with h(). For example, 20 becomes 18,
                // while 9 minus 2 is 7 and is coerced up to 8.
                textSize.h(kotlin.ranges.RangesKt.coerceIn(textSize.k() - 2.0F, 8.0F, 32.0F));
                // The menu is collapsed on every step, even when the size was already at the
                // minimum and did not change.
                app.ui.screen.TextSizeMenuKt.setExpanded((androidx.compose.runtime.MutableState) extra, false);
                return kotlin.Unit.INSTANCE;
            }
            // Writes the target string into the extra state; a null target is stored as null.
            case 8:
                ((androidx.compose.runtime.MutableState) extra).setValue((java.lang.String) target);
                return kotlin.Unit.INSTANCE;
            // Opcode 9 and any other value outside 0 to 8 store target as the Selection held by
            // the extra state.
            default:
                ((androidx.compose.runtime.MutableState) extra).setValue((com.garroro.app.data.explore.ExplorerScanCoordinator.Selection) target);
                return kotlin.Unit.INSTANCE;
        }
    }
}
