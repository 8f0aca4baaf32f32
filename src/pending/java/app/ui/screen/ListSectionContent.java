package app.ui.screen;

import java.util.List;

import app.ui.components.ProjectItemKind;
import kotlin.jvm.functions.Function1;

/**
 * Replays ListSection with the twelve values it was built with. Each callback is passed on as it
 * is, so none is called here.
 */
public final class ListSectionContent implements S7.o_2 {
    public final List items;
    public final ProjectItemKind kind;
    public final float spacing;
    public final ProjectItem project;
    public final Function1 label;
    public final Function1 color;
    public final S7.a_2 onClick;
    public final S7.a_2 onLongClick;
    public final S7.a_2 onDismiss;
    public final S7.a_2 onDelete;
    public final S7.a_2 onShare;
    public final Function1 onSelect;
    public final int changed;
    public final int changed1;

    public ListSectionContent(List items, ProjectItemKind kind, float spacing, ProjectItem project, Function1 label,
            Function1 color, S7.a_2 onClick, S7.a_2 onLongClick, S7.a_2 onDismiss, S7.a_2 onDelete, S7.a_2 onShare,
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
        W.k composer = (W.k) o;
        // Bit 0 is forced only on the first flag word; changed1 reaches A0.w_2.F unmodified. Both
        // words travel as separate trailing arguments.
        int flags = A0.w_2.F(changed | 1);
        int flags1 = A0.w_2.F(changed1);
        ComposeDefaults.ListSection(items, kind, spacing, project, label, color, onClick, onLongClick, onDismiss,
                onDelete, onShare, onSelect, composer, flags, flags1);
        return D7.D_2.a;
    }
}
