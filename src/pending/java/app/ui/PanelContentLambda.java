/*
 * Keeps a list, six callbacks and a flags value. When invoked with a composer, it draws
 * JsonImportSection from them and returns Unit. The incoming changed argument is only cast to
 * Integer, and its value is discarded, so a non-Integer throws ClassCastException. The changed
 * value passed on comes from the stored flags, so the caller sets it at construction.
 */
package app.ui;

import java.util.List;

import kotlin.jvm.functions.Function1;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;

/**
 * 通用的多回调面板内容
 */
public final class PanelContentLambda implements Function2 {
    public final List items;
    public final Function1 onSelect;
    public final Function1 onToggle;
    public final Function2 body;
    public final Function1 onEdit;
    public final Function1 onDelete;
    public final Function0 footer;
    /**
     * This value is the only source of the changed value sent to JsonImportSection. No branch here
     * tests it.
     */
    public final int flags;

    /**
     * All values are forwarded to JsonImportSection in constructor order. flags is used only to
     * build the changed value.
     */
    public PanelContentLambda(List items, Function1 onSelect, Function1 onToggle, Function2 body,
            Function1 onEdit, Function1 onDelete, Function0 footer, int flags) {
        this.items = items;
        this.onSelect = onSelect;
        this.onToggle = onToggle;
        this.body = body;
        this.onEdit = onEdit;
        this.onDelete = onDelete;
        this.footer = footer;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // composerArg must be a Composer, or this cast throws ClassCastException before anything
        // is drawn.
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Bit 0 is kept set. Flags 6 becomes 7 before updateChangedFlags.
        int changed = androidx.compose.runtime.RecomposeScopeImplKt.updateChangedFlags(flags | 1);
        SkillsScreenKt.JsonImportSection(items, onSelect, onToggle, body, onEdit, onDelete, footer, composer,
                changed);
        return kotlin.Unit.INSTANCE;
    }
}
