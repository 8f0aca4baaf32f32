// Stand-in for the legacy JavaScript runtime's older class com.stardust.lormerex.runtime.ScriptRuntime
// (the runtime is not in the tree): only the application-context setter the app calls.
package com.stardust.lormerex.runtime;

import android.content.Context;

public class ScriptRuntime {
    private static volatile Context sApplicationContext;

    public static void setApplicationContext(Context context) {
        sApplicationContext = context;
    }

    public static Context getApplicationContext() {
        return sApplicationContext;
    }
}
