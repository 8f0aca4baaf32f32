package app.ui.screen;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda that calls AccountScreenKt.SettingsList again with the enabled flag and five
 * callbacks.
 */
public final class SettingsListLambda implements Function2 {
    public final boolean enabled;
    public final Function0 onCopy;
    public final Function0 onShare;
    public final Function0 onSave;
    public final Function0 onDismiss;
    public final Function0 onClose;
    public final int changedBits;

    public SettingsListLambda(boolean bl, Function0 function0, Function0 function02, Function0 function03, Function0 function04, Function0 function05, int n) {
        this.enabled = bl;
        this.onCopy = function0;
        this.onShare = function02;
        this.onSave = function03;
        this.onDismiss = function04;
        this.onClose = function05;
        this.changedBits = n;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        Composer composer = (Composer)object;
        // ORing in 1 marks the restarted call as forced.
        int n = RecomposeScopeImplKt.updateChangedFlags(this.changedBits | 1);
        // All five callbacks are Function0 and positional. A swap compiles silently, so order must
        // follow SettingsList's parameters.
        AccountScreenKt.SettingsList(this.enabled, this.onCopy, this.onShare, this.onSave, this.onDismiss, this.onClose, composer, n);
        return Unit.INSTANCE;
    }
}
