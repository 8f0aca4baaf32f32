/*
 * Kotlin Function0 that bridges runtime module accessors and, on its default branch, creates
 * Jetpack Compose snapshot state.
 */
package app.bridge;

import kotlin.jvm.functions.Function0;
import androidx.compose.runtime.SnapshotStateKt;
import app.onboarding.ExplorerAsset;

import org.lormerex.lormerex.apkbuilder.ApkBuilder;
import org.lormerex.lormerex.runtime.api.augment.automator.Auto;
import org.lormerex.lormerex.runtime.api.augment.console.Console;
import org.lormerex.lormerex.runtime.api.augment.device.Device;
import org.lormerex.lormerex.util.AndroidUtils;

/**
 * Selectors 0 to 4 each return one module's lazy value. Any other value returns mutable state set
 * to ExplorerAsset.Welcome with the default snapshot policy.
 */
public final class SystemFunction implements Function0<Object> {
    /**
     * Read on each invoke. A value outside 0 to 4 yields a new state object per call, not a shared
     * one.
     */
    public final int selector;
    public SystemFunction(int selector) { this.selector = selector; }

    @Override
    public final Object invoke() {
        switch (selector) {
            case 0: { Device.Companion obj = null; return obj.lazyConfig(); }
            case 1: return ApkBuilder.lazyValue();
            case 2: return Auto.Companion.lazyValue();
            case 3: { Console.Companion obj = null; return obj.lazyValue(); }
            case 4: return AndroidUtils.SystemProperties.lazyValue();
            // structuralEqualityPolicy compares writes with equals. Assigning an equal value
            // therefore does not count as a change and does not trigger recomposition.
            default: return SnapshotStateKt.mutableStateOf(ExplorerAsset.Welcome, SnapshotStateKt.structuralEqualityPolicy());
        }
    }
}
