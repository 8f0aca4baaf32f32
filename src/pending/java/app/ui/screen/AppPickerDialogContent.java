/*
 * The body of an app-picker dialog. If the list of launchable apps is empty, it shows a fixed
 * Chinese message saying no launchable apps were found and asking for the package name to be typed
 * in. Otherwise it passes a height modifier and a remembered handler to D.b_2.a. That handler is
 * built from the apps list, the package-name state and the picker-visibility state. Each branch
 * opens its own replace group, which keeps the two cases' slots apart when the list switches
 * between empty and non-empty.
 */
package app.ui.screen;

import java.util.List;

import kotlin.jvm.functions.Function1;

public final class AppPickerDialogContent implements kotlin.jvm.functions.Function2 {
    public final androidx.compose.runtime.MutableState launchableApps;
    public final androidx.compose.runtime.MutableState<String> packageName;
    public final androidx.compose.runtime.MutableState<Boolean> showPicker;

    public AppPickerDialogContent(androidx.compose.runtime.MutableState launchableApps, androidx.compose.runtime.MutableState packageName, androidx.compose.runtime.MutableState showPicker) {
        this.launchableApps = launchableApps;
        this.packageName = packageName;
        this.showPicker = showPicker;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        androidx.compose.runtime.Composer composer = (androidx.compose.runtime.Composer) o;
        // Low two bits equal to 2 report that nothing changed. If the composer is also skipping,
        // the body is skipped and the previous output is kept.
        if ((((Number) o1).intValue() & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            androidx.compose.runtime.State apps = this.launchableApps;
            // The list is read through getValue during composition, so this body runs again when
            // the list state changes.
            boolean empty = ((List) apps.getValue()).isEmpty();
            androidx.compose.ui.Modifier.Companion modifier = androidx.compose.ui.Modifier.Companion;
            if (empty) {
                composer.startReplaceGroup(-824447676);
                T.G5_2.b("未取到可启动应用；请直接输入包名",
                        androidx.compose.foundation.layout.f_2.f(modifier, 12), 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, ((androidx.compose.material3.Typography) composer.consume(T.M5_2.a_5)).l, composer, 54, 0, 65532);
                composer.endReplaceGroup();
            } else {
                composer.startReplaceGroup(-824075118);
                androidx.compose.ui.Modifier heightModifier = androidx.compose.foundation.layout.g_2.i(0.0F, 220, modifier,
                        1);
                composer.startReplaceGroup(389061777);
                // The cached handler is rebuilt only when apps or packageName report a change or
                // the slot holds Composer.Companion.getEmpty(). A different showPicker holder alone keeps the old
                // handler.
                boolean appsChanged = composer.changed(apps);
                androidx.compose.runtime.MutableState<String> packageName = this.packageName;
                boolean invalid = appsChanged | composer.changed(packageName);
                Object rememberedValue = composer.rememberedValue();
                if (invalid || rememberedValue == androidx.compose.runtime.Composer.Companion.getEmpty()) {
                    rememberedValue = new org.lormerex.lormerex.runtime.api.augment.dialogs.m_2(1, apps, packageName,
                            showPicker);
                    // Stores the new handler in the slot so later recompositions reuse it.
                    composer.updateRememberedValue(rememberedValue);
                }
                Function1 function1 = (Function1) rememberedValue;
                composer.endReplaceGroup();
                D.b_2.a(heightModifier, null, null, false, null, null, null, false, function1, composer, 6, 254);
                composer.endReplaceGroup();
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
