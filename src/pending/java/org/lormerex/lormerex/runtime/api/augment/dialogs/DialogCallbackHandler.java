/*
 * Serves two roles with one set of three fields. As a back-press hook it forwards to the dialogs
 * companion, and as a button callback it forwards to the drawer toggle item. Each method casts the
 * fields to its own types, so an instance suits only the role its constructor arguments match.
 */
package org.lormerex.lormerex.runtime.api.augment.dialogs;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import kotlin.jvm.functions.Function1;

import org.lormerex.lormerex.core.ui.dialog.JsDialog;
import org.lormerex.lormerex.core.ui.dialog.OnBackPressedFromJs;
import org.lormerex.lormerex.runtime.ScriptRuntime;
import org.lormerex.lormerex.ui.main.drawer.DrawerMenuItemHelper;
import org.lormerex.lormerex.ui.main.drawer.DrawerMenuToggleableItem;

public final class DialogCallbackHandler implements OnBackPressedFromJs, MaterialDialog.SingleButtonCallback {
    /**
     * Passed uncast to handleBackPressed, but cast to MaterialDialog.Builder on click.
     */
    public final Object callback;
    /**
     * A ScriptRuntime for back presses and a Function1 for clicks.
     */
    public final Object helper;
    /**
     * A JsDialog for back presses and a DrawerMenuItemHelper for clicks.
     */
    public final Object owner;

    public DialogCallbackHandler(Object obj, Object obj2, Object obj3) {
        this.callback = obj;
        this.helper = obj2;
        this.owner = obj3;
    }

    @Override
    public boolean onBackPressed(MaterialDialog p1) {
        // Returns handleBackPressed's boolean unchanged, so the companion decides the result of
        // the back press.
        return Dialogs.Companion.handleBackPressed(this.callback, (ScriptRuntime) this.helper, (JsDialog) this.owner, p1);
    }

    @Override
    public void onClick(MaterialDialog p1, DialogAction p2) {
        // Passes the clicked dialog and the button action after the three cast fields.
        DrawerMenuToggleableItem.onDialogButtonClick((MaterialDialog.Builder) this.callback, (Function1) this.helper, (DrawerMenuItemHelper) this.owner, p1, p2);
    }
}
