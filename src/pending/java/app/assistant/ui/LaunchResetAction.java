/*
 * Click handler that clears a boolean state and then starts a VaultInstallClickCoroutine in the
 * stored scope to act on the installer. The state is cleared synchronously, before the coroutine
 * object exists, so flagState is already false when the coroutine first runs.
 */
package app.assistant.ui;

import androidx.compose.runtime.MutableState;

import app.vault.VaultPackageInstaller;

public final class LaunchResetAction implements kotlin.jvm.functions.Function0 {
    public final MutableState flagState;
    public final kotlinx.coroutines.CoroutineScope scope;
    public final VaultPackageInstaller onLaunch;
    public final MutableState toggleState;

    public LaunchResetAction(VaultPackageInstaller vaultPackageInstaller, MutableState mutableState, MutableState mutableState2, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.flagState = mutableState;
        this.scope = coroutineScope;
        this.onLaunch = vaultPackageInstaller;
        this.toggleState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // flagState is set false before the coroutine is created. The coroutine then gets
        // toggleState first and flagState second, the reverse of LaunchSetupAction.
        this.flagState.setValue(Boolean.FALSE);
        // Mask 3 leaves the context and start arguments at their defaults, and the states go in
        // swapped order relative to the constructor's parameters.
        kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new VaultInstallClickCoroutine(this.onLaunch, this.toggleState, this.flagState, null), 3, null);
        return kotlin.Unit.INSTANCE;
    }
}
