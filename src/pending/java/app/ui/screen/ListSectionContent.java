/*
 * A recompose callback for ComposeDefaults.ListSection. It keeps every argument of one ListSection
 * call, including five no-argument callbacks and two changed-flag words, and repeats that call
 * when Compose passes it a Composer. The item list is held by reference, so if its owner changes
 * it after construction, the next repeat sees those changes.
 */
package app.ui.screen;

import java.util.List;

import com.garroro.app.domain.model.ProjectItemKind;
import kotlin.jvm.functions.Function1;

public final class ListSectionContent implements kotlin.jvm.functions.Function2 {
    public final List items;
    public final ProjectItemKind kind;
    /**
     * Passed through as a raw float; no unit conversion happens here.
     */
    public final float spacing;
    public final ProjectItem project;
    public final Function1 label;
    public final Function1 color;
    public final kotlin.jvm.functions.Function0 onClick;
    public final kotlin.jvm.functions.Function0 onLongClick;
    public final kotlin.jvm.functions.Function0 onDismiss;
    public final kotlin.jvm.functions.Function0 onDelete;
    public final kotlin.jvm.functions.Function0 onShare;
    public final Function1 onSelect;
    public final int changed;
    public final int changed1;

    public ListSectionContent(List items, ProjectItemKind kind, float spacing, ProjectItem project, Function1 label,
            Function1 color, kotlin.jvm.functions.Function0 onClick, kotlin.jvm.functions.Function0 onLongClick, kotlin.jvm.functions.Function0 onDismiss, kotlin.jvm.functions.Function0 onDelete, kotlin.jvm.functions.Function0 onShare,
            Function1 onSelect, int changed, int changed1) {
        this.items = items;
        this.kind = kind;
        this.spacing = spacing;
        this.project = project;
        this.label = label;
        this.color = color;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.onDismiss = onDismiss;
        this.onDelete = onDelete;
        this.onShare = onShare;
        this.onSelect = onSelect;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        // The incoming o1 is ignored; the stored words replace it.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Bit 0 is forced only on the first flag word; changed1 reaches updateChangedFlags unmodified. Both
        // words travel as separate trailing arguments.
        int flags = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed | 1);
        int flags1 = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(changed1);
        // Seven callbacks share the Function0 or Function1 types, so a reordering would compile
        // and quietly swap behaviours. Keep this order matching ListSection's parameters.
        ComposeDefaults.ListSection(items, kind, spacing, project, label, color, onClick, onLongClick, onDismiss,
                onDelete, onShare, onSelect, composer, flags, flags1);
        return kotlin.Unit.INSTANCE;
    }
}
