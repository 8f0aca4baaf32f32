/*
 * Click action over two Compose states. Variant 0 shows the workspace only when the selected item
 * is a workspace, and any other variant writes false to the first state and true to the second.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import com.garroro.app.domain.model.ProjectItemKind;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WorkspaceVisibilityAction implements Function0 {
    // Selects which of the merged lambda bodies runs.
    public final int variant;
    public final MutableState selectedItem;
    public final MutableState showWorkspace;

    public WorkspaceVisibilityAction(MutableState mutableState, MutableState mutableState2, int i) {
        this.variant = i;
        this.selectedItem = mutableState;
        this.showWorkspace = mutableState2;
    }

    @Override
    public final Object invoke() {
        switch (this.variant) {
            case 0: {
                // The cast assumes that in this variant the first state holds either a
                // ConsoleProjectItem or null.
                ConsoleProjectItem value = (ConsoleProjectItem) this.selectedItem.getValue();
                // A null selection compares as null against WORKSPACE, so nothing is shown and no
                // NullPointerException occurs.
                if ((value != null ? value.kind : null) == ProjectItemKind.WORKSPACE) {
                    this.showWorkspace.setValue(Boolean.TRUE);
                }
                return Unit.INSTANCE;
            }
            default:
                this.selectedItem.setValue(Boolean.FALSE);
                this.showWorkspace.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
        }
    }
}
