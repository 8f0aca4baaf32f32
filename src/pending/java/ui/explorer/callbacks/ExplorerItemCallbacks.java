/*
 * Bundles four callback interfaces in one object that stores a target, an argument and a kind.
 * Each callback casts the stored pair to the types it needs and forwards them, with its own
 * parameters, to a static helper. Only the list-selection callback reads kind; the other three
 * ignore it. The caller must therefore build each instance with target and argument types that
 * match the callback it is registered for, because a mismatch shows up only as ClassCastException
 * when that callback fires.
 */
package ui.explorer.callbacks;

import android.content.Context;
import android.view.View;

import c7.b_2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import org.lormerex.lormerex.core.plugin.center.PluginCenterItem;
import org.lormerex.lormerex.core.plugin.center.PluginInfoDialogManager;
import org.lormerex.lormerex.model.explorer.ExplorerDirPage;
import org.lormerex.lormerex.model.explorer.ExplorerItem;
import org.lormerex.lormerex.model.explorer.ExplorerPage;
import org.lormerex.lormerex.model.explorer.WorkspaceFileProvider;
import org.lormerex.lormerex.model.script.ScriptFile;
import org.lormerex.lormerex.pio.PFile;
import org.lormerex.lormerex.ui.common.ScriptOperations;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex.ui.floating.CircularMenu;

public final class ExplorerItemCallbacks implements b_2, MaterialDialog.SingleButtonCallback, MaterialDialog.i_2, ExplorerView.OnItemClickListener {

    public final Object target;
    public final int kind;
    public final Object argument;
    public ExplorerItemCallbacks(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public boolean a(MaterialDialog materialDialog, View view, int index, CharSequence charSequence) {
        // Kind 2 skips the default block and reaches the ScriptOperations.S call after the switch.
        // Every other kind hands a List target and an EditorView argument to EditorView.N. In both
        // paths the boolean result goes back to the dialog unchanged.
        switch (this.kind) {
            default: {
                Object items = this.target;
                Object editorView = this.argument;
                return EditorView.N((List)items, (EditorView)editorView, materialDialog, view, index, charSequence);
            }
            case 2: 
        }
        return ScriptOperations.S((ScriptOperations)this.target, (ScriptFile)this.argument, materialDialog, view, index, charSequence);
    }

    @Override
    public void accept (Object object, Object file) {
        // Expects a WorkspaceFileProvider target and an ExplorerPage argument. The two values the
        // callback receives must be an ExplorerDirPage and a PFile, in that order.
        WorkspaceFileProvider workspaceFileProvider = (WorkspaceFileProvider)this.target;
        ExplorerPage explorerPage = (ExplorerPage)this.argument;
        ExplorerDirPage explorerDirPage = (ExplorerDirPage)object;
        PFile pFile = (PFile)file;
        WorkspaceFileProvider.e(workspaceFileProvider, explorerPage, explorerDirPage, pFile);
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction action) {
        // Needs a Context target and a PluginCenterItem argument; the dialog and the pressed
        // action are passed through unchanged.
        Context context = (Context)this.target;
        PluginCenterItem pluginCenterItem = (PluginCenterItem)this.argument;
        PluginInfoDialogManager.d(context, pluginCenterItem, materialDialog, action);
    }

    @Override
    public void onItemClick(View view, ExplorerItem explorerItem) {
        // Needs a CircularMenu target and a MaterialDialog argument, forwarded along with the
        // clicked view and item.
        CircularMenu.i((CircularMenu)this.target, (MaterialDialog)this.argument, view, explorerItem);
    }
}
