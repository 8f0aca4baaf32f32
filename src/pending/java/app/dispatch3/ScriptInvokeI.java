package app.dispatch3;

import app.functions.NullaryFunction;

import org.lormerex.lormerex.runtime.ScriptRuntime;

/**
 * Deferred call whose meaning depends on opcode. Target and extra carry its inputs and must have
 * the types the chosen case casts them to.
 */
public final class ScriptInvokeI implements NullaryFunction {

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
        this.opcode = 3;
        // The runtime goes into extra and the args into target, the reverse of parameter order,
        // because case 3 reads them that way.
        this.extra = runtime;
        this.target = args;
    }

    @Override
    public final Object invoke() {
        switch (opcode) {
            case 0:
                return org.lormerex.lormerex.runtime.ScriptRuntime.K(
                    (org.lormerex.lormerex.runtime.ScriptRuntime.Builder) target,
                    (org.lormerex.lormerex.runtime.ScriptRuntime) extra);
            // Stops the execution first, then marks the handle STOPPED with a fixed message, so
            // the status changes only after stop returns.
            case 1: {
                ((app.agent.aiui.ScriptRunner) target).execution.stop();
                ((app.runcontrol.RunHandle) extra).update(app.runcontrol.RunStatus.STOPPED, "\u5df2\u505c\u6b62");
                return D7.D_2.a;
            }
            case 2: {
                // Toggles the item's membership in the selected set.
                W.p0_2 selectionState = (W.p0_2) target;
                // The set from getValue passes through K0 before the toggle. The result is written
                // back with setValue so the state holds the updated set.
                java.util.Set set = E7.y_2.K0((java.util.Set) selectionState.getValue());
                app.ui.screen.SelectableItem item = (app.ui.screen.SelectableItem) extra;
                if (set.contains(item)) {
                    set.remove(item);
                } else {
                    set.add(item);
                }
                selectionState.setValue(set);
                return D7.D_2.a;
            }
            case 3:
                return org.lormerex.lormerex.runtime.api.augment.global.Global.Companion.g((org.lormerex.lormerex.runtime.ScriptRuntime) extra, (java.lang.Object[]) target);
            case 4: {
                ((kotlin.jvm.functions.Function1) target).invoke((app.ui.screen.EntryItem) extra);
                return D7.D_2.a;
            }
            case 5: {
                ((W.p0_2) target).setValue(java.lang.Boolean.TRUE);
                app.ui.screen.PanelStatesKt.setShown((W.p0_2) extra, false);
                return D7.D_2.a;
            }
            case 6: {
                ((org.lormerex.lormerex.core.plugin.center.PluginEventHandler) target).invoke((app.ui.screen.PluginEvent) extra);
                return D7.D_2.a;
            }
            case 7: {
                // Decreases the size by 2, kept within 8..32.
                W.l0_2 textSize = (W.l0_2) target;
                textSize.h(Y7.g_2.r(textSize.k() - 2.0F, 8.0F, 32.0F));
                // The menu closes after the new size is stored.
                app.ui.screen.TextSizeMenuKt.setExpanded((W.p0_2) extra, false);
                return D7.D_2.a;
            }
            case 8:
                ((W.p0_2) extra).setValue((java.lang.String) target);
                return D7.D_2.a;
            default:
                ((W.p0_2) extra).setValue((com.garroro.app.data.explore.ExplorerScanCoordinator.Selection) target);
                return D7.D_2.a;
        }
    }
}
