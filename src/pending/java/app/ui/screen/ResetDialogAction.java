package app.ui.screen;

public final class ResetDialogAction implements S7.a_2 {
    public final W.p0_2 showMenu;
    public final W.p0_2 selectedItem;
    public final W.p0_2 pendingName;
    public final W.p0_2 showDialog;

    public ResetDialogAction(W.p0_2 showMenu, W.p0_2 selectedItem, W.p0_2 pendingName, W.p0_2 showDialog) {
        this.showMenu = showMenu;
        this.selectedItem = selectedItem;
        this.pendingName = pendingName;
        this.showDialog = showDialog;
    }

    /**
     * Closes the menu, then stores the selected item's name, or null when nothing is selected.
     * This happens before the dialog flag turns true, so the name is already in place.
     */
    @Override
    public final Object invoke() {
        showMenu.setValue(Boolean.FALSE);
        FileItem2 value = (FileItem2) selectedItem.getValue();
        String name = value != null ? value.name : null;
        pendingName.setValue(name);
        Boolean b = Boolean.TRUE;
        showDialog.setValue(b);
        return D7.D_2.a;
    }
}
