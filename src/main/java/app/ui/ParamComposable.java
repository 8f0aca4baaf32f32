/*
 * Replays McpSettingsScreens.SectionDialog with the stored text, dismiss callback, action and
 * content, plus the Composer it is given. Only flags gets bit 1 set and goes through
 * updateChangedFlags. extraFlags is passed unchanged as the second mask. content is held as a
 * ComposableLambda and handed over as a Function2.
 */
package app.ui;

import androidx.compose.runtime.Composer;

import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambda;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ParamComposable implements Function2 {
    public final String text;
    public final Function0 onDismiss;
    public final Function2 action;
    public final ComposableLambda content;
    public final int flags;
    public final int extraFlags;

    public ParamComposable(String text, Function0 onDismiss, Function2 action, ComposableLambda content, int flags, int extraFlags) {
        this.text = text;
        this.onDismiss = onDismiss;
        this.action = action;
        this.content = content;
        this.flags = flags;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        Composer composer = (Composer) p0;
        ((Integer) p1).getClass();
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
        McpSettingsScreens.SectionDialog(this.text, this.onDismiss, this.action, (Function2) this.content, composer, changed, this.extraFlags);
        return Unit.INSTANCE;
    }
}
