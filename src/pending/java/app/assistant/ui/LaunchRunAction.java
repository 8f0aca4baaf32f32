/*
 * Click handler that launches a VaultInstallClickCoroutine in the stored scope with the installer
 * and both states, and writes no state itself. Its fields, constructor and body match
 * LaunchSetupAction, so the two classes behave the same.
 */
package app.assistant.ui;

import androidx.compose.runtime.MutableState;

import app.vault.VaultPackageInstaller;

public final class LaunchRunAction implements kotlin.jvm.functions.Function0 {
    public final kotlinx.coroutines.CoroutineScope scope;
    public final VaultPackageInstaller onLaunch;
    public final MutableState flagState;
    public final MutableState toggleState;

    public LaunchRunAction(VaultPackageInstaller vaultPackageInstaller, MutableState mutableState, MutableState mutableState2, kotlinx.coroutines.CoroutineScope coroutineScope) {
        this.scope = coroutineScope;
        this.onLaunch = vaultPackageInstaller;
        this.flagState = mutableState;
        this.toggleState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Same hand-off as LaunchSetupAction: a new VaultInstallClickCoroutine per click,
        // flagState before toggleState, and no state written here.
        kotlinx.coroutines.BuildersKt.launch$default(this.scope, null, null, new VaultInstallClickCoroutine(this.onLaunch, this.flagState, this.toggleState, null), 3, null);
        return kotlin.Unit.INSTANCE;
    }
}
