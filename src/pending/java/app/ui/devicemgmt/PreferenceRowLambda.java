package app.ui.devicemgmt;

import androidx.compose.ui.Modifier;
import core.UnitValue;
import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import lambda.ComposableContent;
import recompose.ChangedFlags;
import runtime.ComposerHandle;

/**
 * Replays one SwipeUnbindRow call, including its nested content. Only the composer comes from
 * invoke, and the second argument is ignored.
 */
public final class PreferenceRowLambda implements BinaryFunction {
    public final String label;
    public final boolean checked;
    public final Function1 onCheckedChange;
    public final NullaryFunction onClick;
    public final Modifier modifier;
    public final ComposableContent content;
    public final int changed;

    public PreferenceRowLambda(String label, boolean checked, Function1 onCheckedChange, NullaryFunction onClick, Modifier modifier, ComposableContent content, int changed) {
        this.label = label;
        this.checked = checked;
        this.onCheckedChange = onCheckedChange;
        this.onClick = onClick;
        this.modifier = modifier;
        this.content = content;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        ComposerHandle composer = (ComposerHandle) o;
        // Bit 0 is set, e.g. 10 becomes 11. The captured content is passed through as given.
        int flags = ChangedFlags.update(changed | 1);
        ComposableContent content = this.content;
        SwipeUnbindKt.SwipeUnbindRow(label, checked, onCheckedChange, onClick, modifier, content, composer, flags);
        return UnitValue.INSTANCE;
    }
}
