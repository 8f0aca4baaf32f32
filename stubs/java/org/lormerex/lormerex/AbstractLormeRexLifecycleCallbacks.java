// Stand-in for the legacy JavaScript runtime's activity lifecycle callbacks
// (org.lormerex.lormerex.AbstractLormeRexLifecycleCallbacks; the runtime is not in the tree):
// follows the runtime's night-mode preference by recreating the activity when it changes.
package org.lormerex.lormerex;

import android.app.Activity;
import android.app.Application;
import android.content.SharedPreferences;
import android.os.Bundle;

public abstract class AbstractLormeRexLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public static final String KEY_NIGHT_MODE = "key_night_mode_enabled";

    public void onPreferenceChanged(Activity activity, SharedPreferences preferences, String key) {
        if (KEY_NIGHT_MODE.equals(key) && !activity.isFinishing()) {
            activity.recreate();
        }
    }

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {}
    @Override public void onActivityStarted(Activity activity) {}
    @Override public void onActivityResumed(Activity activity) {}
    @Override public void onActivityPaused(Activity activity) {}
    @Override public void onActivityStopped(Activity activity) {}
    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}
    @Override public void onActivityDestroyed(Activity activity) {}
}
