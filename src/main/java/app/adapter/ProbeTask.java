/*
 * Returns one of several results chosen by the kind fixed at construction: an isolated-process
 * check on the current uid, a constant true, the results of two companion compute calls, or 0L for
 * any other kind.
 */
package app.adapter;

import com.garroro.app.AutomationApplication;

import org.lormerex.lormerex.runtime.api.augment.shizuku.Shizuku;
import org.lormerex.lormerex.runtime.api.augment.ui.UI;

public final class ProbeTask implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public ProbeTask(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                // Isolated processes run with uids 99000..99999 within each user range
                int uid = android.os.Process.myUid() % 100000;
                return 99000 <= uid && uid < 100000;
            case 1:
                return Boolean.TRUE;
            case 2:
                return ((Shizuku.Companion) null).compute();
            case 3:
                return UI.Companion.compute();
            default:
                int i = AutomationApplication.NONE;
                return 0L;
        }
    }
}
