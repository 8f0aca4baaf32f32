/*
 * Runnable that, when run, performs one of four stored actions on a captured target. The opcode
 * picks which static call gets the target, and the target is first cast to the type that call
 * expects.
 */
package app.dispatch3;

public final class ActionRunnableA implements Runnable {

    public final int opcode;
    public final Object target;

    public ActionRunnableA(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // Opcodes 0 to 2 each have their own call. Any other value, negative included, falls to
        // the default and casts target as ExplorerView, so a target of another type throws
        // ClassCastException.
        switch (opcode) {
            case 0:
                org.lormerex.lormerex.runtime.ScriptRuntime.B((org.lormerex.lormerex.runtime.ScriptRuntime) target);
                return;
            case 1:
                com.stardust.lormerex.core.looper.Loopers.b((com.stardust.lormerex.core.looper.Loopers) target);
                return;
            case 2:
                org.lormerex.lormerex.runtime.api.ScriptToast.f((java.lang.String) target);
                return;
            default:
                org.lormerex.lormerex.ui.explorer.ExplorerView.x((org.lormerex.lormerex.ui.explorer.ExplorerView) target);
                return;
        }
    }
}
