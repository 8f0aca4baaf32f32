/*
 * A click handler that, in order, closes a menu, copies the selected item's name into the
 * pending-name state and opens a dialog.
 */
package app.ui.screen;

public final class ResetDialogAction implements kotlin.jvm.functions.Function0 {
    public final androidx.compose.runtime.MutableState showMenu;
    public final androidx.compose.runtime.MutableState selectedItem;
    public final androidx.compose.runtime.MutableState pendingName;
    public final androidx.compose.runtime.MutableState showDialog;

    public ResetDialogAction(androidx.compose.runtime.MutableState showMenu, androidx.compose.runtime.MutableState selectedItem, androidx.compose.runtime.MutableState pendingName, androidx.compose.runtime.MutableState showDialog) {
        this.showMenu = showMenu;
        this.selectedItem = selectedItem;
        this.pendingName = pendingName;
        this.showDialog = showDialog;
    }

    @Override
    public final Object invoke() {
        showMenu.setValue(Boolean.FALSE);
        // The cast fails if selectedItem holds anything other than a WorkspaceFileItem or null.
        WorkspaceFileItem value = (WorkspaceFileItem) selectedItem.getValue();
        // With no selection, pendingName becomes null and the dialog still opens.
        String name = value != null ? value.getName() : null;
        pendingName.setValue(name);
        showDialog.setValue(Boolean.TRUE);
        return kotlin.Unit.INSTANCE;
    }
}
