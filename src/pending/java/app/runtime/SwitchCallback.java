package app.runtime;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.lormerex.lormerex.core.plugin.center.PluginInstallActions;
import org.lormerex.lormerex.engine.ScriptEngine;
import org.lormerex.lormerex.storage.history.TrashRestoreController;
import org.lormerex.lormerex.tool.Callback;
import org.lormerex.lormerex.ui.edit.EditorView;
import org.lormerex.lormerex.ui.explorer.ExplorerView;
import org.lormerex.lormerex.ui.settings.WorkingDirectoryPreference;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.typedarrays.NativeInt8Array;
import org.mozilla.javascript.typedarrays.NativeTypedArrayView;

import r0.a_2$b;

/**
 * kind only chooses the onClick branch; the other interface methods ignore it.
 */
public final class SwitchCallback implements f5.k, MaterialDialog.SingleButtonCallback, Callback, c7.a_2, NativeTypedArrayView.RealThis, sc.b_2.a_2 {
    public final int kind;

    public SwitchCallback(int kind) {
        this.kind = kind;
    }

    /**
     * Computes (set.hashCode() + seed) * multiplier. For example, hash 5, seed 2 and multiplier 31
     * give 217. Int overflow wraps silently.
     */
    public static int combineHash(Set set, int seed, int multiplier) {
        return (set.hashCode() + seed) * multiplier;
    }

    public static void resetWithDelay(a_2$b scope, long delay) {
        scope.a().s();
        scope.h(delay);
    }

    /**
     * Maps codes 1 to 7 to names. Any other code, 0 included, returns the string "null", not a
     * null reference.
     */
    public static String processTypeName(int type) {
        switch (type) {
            case 1:
                return "NORMAL";
            case 2:
                return "SHELL";
            case 3:
                return "SYSTEM_SERVER";
            case 4:
                return "SYSTEM_APP";
            case 5:
                return "PLATFORM_APP";
            case 6:
                return "UNTRUSTED_APP";
            case 7:
                return "RECOVERY";
            default:
                return "null";
        }
    }

    // Rejects whitespace, '/' and '>'.
    @Override
    public boolean a(char ch) {
        return (ch == '\t' || ch == '\n' || ch == '\f' || ch == '\r' || ch == ' ' || ch == '/' || ch == '>') ? false : true;
    }

    @Override
    public void call(Object engine) {
        EditorView.onEngineCallback((ScriptEngine) engine);
    }

    @Override
    public Object f() {
        // Returns a new map on every call, so two calls never share one.
        return new ConcurrentHashMap();
    }

    @Override
    public void onClick(MaterialDialog dialog, DialogAction which) {
        switch (this.kind) {
            case 2:
                PluginInstallActions.onDialogAction(dialog, which);
                return;
            case 3:
                TrashRestoreController.onDialogAction(dialog, which);
                return;
            // Every kind other than 2 and 3 goes to the working-directory dialog.
            default:
                WorkingDirectoryPreference.WorkingDirectoryDialogBuilder.onDialogAction(dialog, which);
                return;
        }
    }

    @Override
    public NativeTypedArrayView realThis(Scriptable scriptable) {
        return NativeInt8Array.o0(scriptable);
    }

    @Override
    public void run() {
        ExplorerView.runAction();
    }
}
