/*
 * Replays a DialogContent call with a captured parameter list, title, dismiss callback, confirm
 * text and modifier. The changed word is adjusted with its lowest bit set before the call, and the
 * defaults word is forwarded unchanged.
 */
package app.ui.devicemgmt;

import java.util.List;

import androidx.compose.ui.Modifier;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function1;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Composer;

public final class DeviceMgmtDialogContentLambda implements Function2 {
    public final List params;
    public final String title;
    public final Function1 onDismiss;
    public final String confirmText;
    public final Modifier modifier;
    public final int changed;
    public final int defaults;

    public DeviceMgmtDialogContentLambda(List params, String title, Function1 onDismiss, String confirmText, Modifier modifier, int changed, int defaults) {
        this.params = params;
        this.title = title;
        this.onDismiss = onDismiss;
        this.confirmText = confirmText;
        this.modifier = modifier;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        int flags = RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        Modifier modifier = this.modifier;
        // defaults is not passed through updateChangedFlags, so the value given to the constructor
        // is the value DialogContent receives.
        int defaults = this.defaults;
        DeviceMgmtScreenKt.DialogContent(params, title, onDismiss, confirmText, modifier, composer, flags, defaults);
        return Unit.INSTANCE;
    }
}
