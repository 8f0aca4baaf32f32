/*
 * Wraps one of several no-argument calls as a Kotlin Function0, chosen by a caseId fixed at
 * construction. invoke switches on that id: 0 yields Unit, 1 to 5 hand back another class's method
 * result, and other ids yield FALSE.
 */
package app.share;

import org.lormerex.lormerex.inrt.SettingsActivity;
import org.lormerex.lormerex.runtime.api.AppUtils;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.util.StringUtils;

public final class SwitchedSupplier implements kotlin.jvm.functions.Function0 {
    /**
     * Picks the branch in invoke; for example, caseId 2 returns whatever AppUtils.a() returns.
     */
    public final int caseId;

    public SwitchedSupplier(int caseId) {
        this.caseId = caseId;
    }

    @Override
    public final Object invoke() {
        // Every invoke calls the chosen supplier again; unknown ids return FALSE.
        switch (caseId) {
            case 0:
                return kotlin.Unit.INSTANCE;
            case 1:
                return SettingsActivity.l();
            case 2:
                return AppUtils.a();
            case 3:
                return Auto.h();
            case 4:
                Console.Companion companion = null;
                return companion.v();
            case 5:
                return StringUtils.b();
            default:
                return Boolean.FALSE;
        }
    }
}
