/*
 * Runnable that, when run, performs one of six actions on a captured target, selected by opcode.
 * Some branches use static calls on runtime and activity classes; others call dismiss, invoke or
 * toggle on the target itself.
 */
package app.dispatch3;

public final class ActionRunnableD implements Runnable {

    public final int opcode;
    public final Object target;

    public ActionRunnableD(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        // The target is cast separately in each branch, so one instance of this class is tied to
        // the target type its opcode expects.
        switch (opcode) {
            case 0:
                org.lormerex.lormerex.runtime.ScriptRuntime.p((org.lormerex.lormerex.runtime.ScriptRuntime) target);
                return;
            // Opcodes 1 to 3 call instance methods on the target, so a null target throws
            // NullPointerException in those branches.
            case 1:
                ((com.garroro.app.service.HighlightOverlay) target).dismiss();
                return;
            case 2:
                ((e1.Thunk) target).invoke();
                return;
            case 3:
                ((org.lormerex.lormerex.ui.edit.editor.CodeEditor.CommentHelper) target).toggle();
                return;
            case 4:
                org.lormerex.lormerex.ui.keystore.ManageKeyStoreActivity.n(
                    (org.lormerex.lormerex.ui.keystore.ManageKeyStoreActivity) target);
                return;
            // Opcode 5 and any other unmatched value pass the target to SplashActivity.l.
            default:
                org.lormerex.lormerex.ui.splash.SplashActivity.l((org.lormerex.lormerex.ui.splash.SplashActivity) target);
                return;
        }
    }
}
