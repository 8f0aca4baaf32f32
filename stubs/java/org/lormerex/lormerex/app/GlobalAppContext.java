// Stand-in for the legacy JavaScript runtime's class org.lormerex.lormerex.app.GlobalAppContext
// (the runtime is not in the tree): holds the application for the runtime.
package org.lormerex.lormerex.app;

import android.app.Application;
import android.content.Context;

public final class GlobalAppContext {
    private static volatile Application sApplication;

    private GlobalAppContext() {
    }

    public static void set(Application application) {
        sApplication = application;
    }

    public static Context get() {
        return sApplication;
    }
}
