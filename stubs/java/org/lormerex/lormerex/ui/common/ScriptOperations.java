// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.ui.common.ScriptOperations
// (the runtime is not in the tree): script file operations of the old explorer; g0() shows a message.
package org.lormerex.lormerex.ui.common;

import android.content.Context;
import android.widget.Toast;

public class ScriptOperations {
    private final Context context;

    public ScriptOperations(Context context) {
        this.context = context;
    }

    public static void g0(ScriptOperations operations, String message) {
        Toast.makeText(operations.context, message, Toast.LENGTH_SHORT).show();
    }
}
