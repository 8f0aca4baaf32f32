/*
 * Runnable holding a target and an extra argument. When run, it passes both to one of two static
 * calls chosen by opcode, casting each to the type that call expects.
 */
package app.dispatch3;

public final class ActionRunnableG implements Runnable {

    public final int opcode;
    public final Object target;
    public final Object extra;

    public ActionRunnableG(Object target, Object extra, int opcode) {
        this.opcode = opcode;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                // Here extra must be a ScriptInvokeI2, so the caller builds that Function0 first
                // and hands it in beside the target.
                org.lormerex.lormerex.runtime.ScriptRuntime.a((org.lormerex.lormerex.concurrent.VolatileDispose) target, (ScriptInvokeI2) extra);
                return;
            default:
                // Every opcode other than 0 lands here.
                org.lormerex.lormerex.ui.storage.TrashActivity.E((org.lormerex.lormerex.ui.storage.TrashActivity) target, (org.lormerex.lormerex.storage.history.TrashEntities.TrashItem) extra);
                return;
        }
    }
}
