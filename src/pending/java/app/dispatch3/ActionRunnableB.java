/*
 * Runnable that, when run, applies one of five actions to a captured target, chosen by opcode.
 * Some branches pass the target to a static call and others call a method on it directly. Each
 * branch casts the untyped target to its own expected type.
 */
package app.dispatch3;

public final class ActionRunnableB implements Runnable {

    public final int opcode;
    public final Object target;

    public ActionRunnableB(Object target, int opcode) {
        this.opcode = opcode;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (opcode) {
            case 0:
                org.lormerex.lormerex.runtime.ScriptRuntime.F((org.lormerex.lormerex.runtime.ScriptRuntime) target);
                return;
            // Calls release directly on the target, so a null target throws NullPointerException
            // here.
            case 1:
                ((com.garroro.app.service.RecorderSession) target).release();
                return;
            case 2:
                org.lormerex.lormerex.ui.widget.SelectableTextView.d((org.lormerex.lormerex.ui.widget.SelectableTextView) target);
                return;
            case 3:
                // Reads the service's controller field at run time, not at construction, so the
                // latest controller is the one invalidated.
                app.overlay2.SliderBOverlay controller =
                    ((com.garroro.app.ui.component.sliderb.FloatingSliderBService) target).controller;

                // When no controller is set, the branch returns without doing anything.
                if (controller != null) {
                    controller.invalidateAllComponents();
                }
                return;
            // Any opcode outside 0 to 3 treats target as an Android Context for
            // FloatingPermission.a.
            default:
                com.stardust.lormerex.util.FloatingPermission.a((android.content.Context) target);
                return;
        }
    }
}
