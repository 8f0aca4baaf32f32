/*
 * Adapts a ReleaseCallback to Compose's DisposableEffectResult, so each dispose call runs that
 * callback once.
 */
package app.ui.screen;

import app.agent.tools.ReleaseCallback;

public final class DisposableCallback implements androidx.compose.runtime.DisposableEffectResult {
    public final ReleaseCallback onDispose;

    public DisposableCallback(ReleaseCallback onDispose) {
        this.onDispose = onDispose;
    }

    @Override
    public final void dispose() {
        onDispose.invoke();
    }
}
