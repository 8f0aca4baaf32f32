package app.di;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * The field is null until set, and a set reference can still return null.
 */
public final class CurrentActivityHolder {

    // WeakReference so the holder cannot pin a destroyed Activity.
    public static WeakReference<Activity> current;
}
