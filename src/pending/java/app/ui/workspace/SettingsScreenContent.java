package app.ui.workspace;

import java.util.List;
import java.util.Map;
import java.util.Set;

import app.functions.BinaryFunction;
import app.functions.NullaryFunction;
import kotlin.jvm.functions.Function1;
import app.ui.screen.WorkspacePanelKind;

/**
 * Holds one WorkspaceScreen.WorkspaceContent call, and the two flag words changed and changed1
 * travel with it.
 */
public final class SettingsScreenContent implements BinaryFunction {
    public final WorkspacePanelKind settings;
    public final Map values;
    public final List items;
    public final boolean enabled;
    public final String title;
    public final boolean hasDivider;
    public final Set keys;
    public final Function1 onSelect;
    public final NullaryFunction onClick;
    public final Function1 onLongClick;
    public final NullaryFunction onDismiss;
    public final Function1 leading;
    public final Function1 footer;
    public final BinaryFunction content;
    public final androidx.compose.ui.d_2 modifier;
    public final int changed;
    public final int changed1;

    public SettingsScreenContent(WorkspacePanelKind settings, Map values, List items, boolean enabled, String title, boolean hasDivider, Set keys, Function1 onSelect, NullaryFunction onClick, Function1 onLongClick, NullaryFunction onDismiss, Function1 leading, Function1 footer, BinaryFunction content, androidx.compose.ui.d_2 modifier, int changed, int changed1) {
        this.settings = settings;
        this.values = values;
        this.items = items;
        this.enabled = enabled;
        this.title = title;
        this.hasDivider = hasDivider;
        this.keys = keys;
        this.onSelect = onSelect;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.leading = leading;
        this.footer = footer;
        this.content = content;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        W.k composer = (W.k) p1;
        ((Integer) p2).getClass();
        // Only the first flag word gets its low bit forced, so 2 becomes 3. changed1 goes to
        // A0.w_2.F unmodified, so a 2 stays 2 there.
        int flags = A0.w_2.F(this.changed | 1);
        int flags1 = A0.w_2.F(this.changed1);
        BinaryFunction binaryFunction = this.content;
        androidx.compose.ui.d_2 modifier2 = this.modifier;
        // Arguments follow constructor order; binaryFunction and modifier2 are the content and
        // modifier fields.
        WorkspaceScreen.WorkspaceContent(this.settings, this.values, this.items, this.enabled, this.title, this.hasDivider, this.keys, this.onSelect, this.onClick, this.onLongClick, this.onDismiss, this.leading, this.footer, binaryFunction, modifier2, composer, flags, flags1);
        return D7.D_2.a;
    }
}
