/*
 * Packs ten parameterless calls into one Kotlin Function0, with the kind passed to the constructor
 * choosing which call invoke makes each time. Kinds 0 to 8 each map to their own call, for example
 * a notice channel id, a Shizuku running check, a color table or a new Compose boolean state. Any
 * other value, negatives included, falls to the default branch and returns the accessibility
 * client instance.
 */
package app.script.bindings;

import androidx.compose.runtime.SnapshotStateKt;

import org.lormerex.lormerex.core.automator.UiObject;
import org.lormerex.lormerex.runtime.api.augment.app.App;
import org.lormerex.lormerex.runtime.api.augment.colors.Colors;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.notice.Notice;
import org.lormerex.lormerex.runtime.api.augment.shizuku.Shizuku;
import org.lormerex.lormerex.runtime.api.augment.timers.Timers;
import org.lormerex.lormerex.service.AccessibilityInteractionClient;
import org.lormerex.lormerex.tool.CrashHandler;

public final class NoArgSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public NoArgSupplier(int i) {
        this.kind = i;
    }

    // Returns the value of the no-argument function selected by kind.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Notice.Companion.defaultChannelId();
            case 1:
                return Shizuku.Companion.isRunning();
            case 2:
                return UiObject.createRoot();
            case 3:
                return App.Companion.ShellAction.Companion.defaultAction();
            case 4:
                return Colors.getColorTable();
            case 5:
                return Console.Companion.clear();
            case 6:
                return Timers.Companion.createTimer();
            case 7:
                return CrashHandler.getInstance();
            case 8:
                // Creates a new state holding false on every call rather than sharing one. With
                // structural equality, writing a value equal to the current one is not treated as
                // a change.
                return SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
            // Kind 9 and any unlisted kind end here, so an unexpected kind still returns an object
            // instead of throwing.
            default:
                return AccessibilityInteractionClient.getInstance();
        }
    }
}
