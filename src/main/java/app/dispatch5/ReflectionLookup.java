/*
 * Returns one of five provideValue() results chosen by a fixed index. For any other index it looks
 * up a non-public SQLiteDatabase method through reflection.
 */
package app.dispatch5;

import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Method;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.lormerex.Lormerex;
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity;
import org.lormerex.lormerex.util.RhinoUtils;

public final class ReflectionLookup implements kotlin.jvm.functions.Function0 {

    public final int index;

    public ReflectionLookup(int n) {
        this.index = n;
    }

    @Override
    public final Object invoke() {
        switch (this.index) {
            case 0: {
                return Lormerex.Companion.provideValue();
            }
            case 1: {
                return UiObject.provideValue();
            }
            case 2: {
                return App.Companion.ShellAction.Companion.provideValue();
            }
            case 3: {
                return ColorLibrariesActivity.provideValue();
            }
            case 4: {
                return RhinoUtils.provideValue();
            }
        }
        // Hidden SQLiteDatabase method, looked up reflectively; null when unavailable.
        try {
            Method method = SQLiteDatabase.class.getDeclaredMethod("getThreadSession", new Class[0]);
            // Accessibility is switched on so later Method.invoke calls pass Java access checks.
            // Nothing is cached, so the lookup runs again on every invoke().
            method.setAccessible(true);
            return method;
        }
        catch (Throwable throwable) {
            // Catching Throwable covers a missing method as well as errors from setAccessible, so
            // no failure in this lookup escapes invoke().
            return null;
        }
    }
}
