package app.ui.workspace;

import java.util.List;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import app.ui.screen.WorkspacePanelKind;

/**
 * Holds one WorkspaceScreen.WorkspaceContent call, and the two flag words changed and changed1
 * travel with it.
 */
public final class WorkspaceContentLambda implements Function2 {
    public final WorkspacePanelKind settings;
    public final Map values;
    public final List items;
    public final boolean enabled;
    public final String title;
    public final boolean hasDivider;
    public final Set keys;
    public final Function1 onSelect;
    public final Function0 onClick;
    public final Function1 onLongClick;
    public final Function0 onDismiss;
    public final Function1 leading;
    public final Function1 footer;
    public final Function2 content;
    public final androidx.compose.ui.Modifier modifier;
    public final int changed;
    public final int changed1;

    public WorkspaceContentLambda(WorkspacePanelKind settings, Map values, List items, boolean enabled, String title, boolean hasDivider, Set keys, Function1 onSelect, Function0 onClick, Function1 onLongClick, Function0 onDismiss, Function1 leading, Function1 footer, Function2 content, androidx.compose.ui.Modifier modifier, int changed, int changed1) {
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
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) p1;
        ((Integer) p2).getClass();
        // Only the first flag word gets its low bit forced, so 2 becomes 3. changed1 goes to
        // updateChangedFlags unmodified, so a 2 stays 2 there.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        int flags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(this.changed1);
        Function2 binaryFunction = this.content;
        androidx.compose.ui.Modifier modifier2 = this.modifier;
        // Arguments follow constructor order; binaryFunction and modifier2 are the content and
        // modifier fields.
        WorkspaceScreen.WorkspaceContent(this.settings, this.values, this.items, this.enabled, this.title, this.hasDivider, this.keys, this.onSelect, this.onClick, this.onLongClick, this.onDismiss, this.leading, this.footer, binaryFunction, modifier2, composer, flags, flags1, 0);
        return kotlin.Unit.INSTANCE;
    }
}
