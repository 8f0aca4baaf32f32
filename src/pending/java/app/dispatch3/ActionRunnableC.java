/*
 * Runnable that passes a captured target to one of five static calls chosen by opcode. The target
 * is cast to the runtime, console, console view, dialog or list activity type that the call
 * expects.
 */
package app.dispatch3;

public final class ActionRunnableC implements Runnable {

    public final int opcode;
    public final Object target;

    public ActionRunnableC(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Each case casts before calling, so a target of the wrong type fails with
        // ClassCastException when run, not when constructed.
        switch (opcode) {
            case 0:
                org.lormerex.lormerex.runtime.ScriptRuntime.w((org.lormerex.lormerex.runtime.ScriptRuntime) target);
                return;
            case 1:
                org.lormerex.lormerex.core.console.ConsoleImpl.A((org.lormerex.lormerex.core.console.ConsoleImpl) target);
                return;
            case 2:
                org.lormerex.lormerex.core.console.ConsoleView.b((org.lormerex.lormerex.core.console.ConsoleView) target);
                return;
            case 3:
                // Here the target must be a MaterialDialog, which is handed to CircularMenu.u.
                org.lormerex.lormerex.ui.floating.CircularMenu.u((com.afollestad.materialdialogs.MaterialDialog) target);
                return;
            // Opcodes outside 0 to 3 treat target as a BaseSearchSortListActivity.
            default:
                org.lormerex.lormerex.ui.storage.BaseSearchSortListActivity.l(
                    (org.lormerex.lormerex.ui.storage.BaseSearchSortListActivity) target);
                return;
        }
    }
}
