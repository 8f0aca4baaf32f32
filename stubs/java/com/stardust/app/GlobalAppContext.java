// Stand-in for the legacy JavaScript runtime's older class com.stardust.app.GlobalAppContext
// (the runtime is not in the tree): holds the application for the base layer.
package com.stardust.app;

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
