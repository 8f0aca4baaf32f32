/*
 * Serves three callback interfaces from one stored target and argument pair. accept pairs a
 * ScriptOperations with a ScriptFile and an Integer index, and apply pairs an Explorer with two
 * ExplorerPage values. onClick picks between two dialog-button handlers by kind, and it is the
 * only method that reads kind.
 */
package ui.explorer.callbacks;

import c7.g_2;
import c7.o_2;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.lormerex.lormerex.model.explorer.Explorer;
import org.lormerex.lormerex.model.explorer.ExplorerPage;
import org.lormerex.lormerex.model.script.ScriptFile;
import org.lormerex.lormerex.ui.common.ScriptOperations;
import org.lormerex.lormerex.ui.edit.keyboard.SymbolsSettingsActivity;
import org.lormerex.lormerex.util.IntentUtils;

public final class OperationCallback implements o_2, g_2, MaterialDialog.SingleButtonCallback {

    public final int kind;
    public final Object target;
    public final Object argument;

    public OperationCallback(Object target, Object argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override
    public void accept(Object object) {
        Object operations = this.target;
        Object scriptFile = this.argument;
        // A value that is not an Integer fails this cast before ScriptOperations.H runs.
        Integer index = (Integer)object;
        ScriptOperations.H((ScriptOperations)operations, (ScriptFile)scriptFile, index);
    }

    @Override
    public Object apply(Object object) {
        Explorer explorer = (Explorer)this.target;
        ExplorerPage explorerPage = (ExplorerPage)this.argument;
        // The incoming value becomes the second page; the stored argument is passed to Explorer.a
        // ahead of it.
        ExplorerPage explorerPage2 = (ExplorerPage)object;
        return Explorer.a(explorer, explorerPage, explorerPage2);
    }

    @Override
    public void onClick(MaterialDialog materialDialog, DialogAction action) {
        // Kind 2 falls out of the switch to SymbolsSettingsActivity.O with a Function0 argument.
        // Every other kind passes an androidx.appcompat.app.h_2 target and a String argument to
        // IntentUtils.App.e.
        switch (this.kind) {
            default: {
                IntentUtils.App.e(((androidx.appcompat.app.h_2)this.target), (String)this.argument, materialDialog, action);
                return;
            }
            case 2: 
        }
        SymbolsSettingsActivity.O(((SymbolsSettingsActivity)this.target), (kotlin.jvm.functions.Function0)this.argument, materialDialog, action);
    }
}
