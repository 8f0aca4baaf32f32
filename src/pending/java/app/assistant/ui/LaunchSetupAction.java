package app.assistant.ui;

import W.p0_2;

import app.vault.VaultPackageInstaller;

public final class LaunchSetupAction implements S7.a_2 {
    public final r9.c_2 scope;
    public final VaultPackageInstaller onLaunch;
    public final p0_2 flagState;
    public final p0_2 toggleState;

    public LaunchSetupAction(VaultPackageInstaller vaultPackageInstaller, p0_2 mutableState, p0_2 mutableState2, r9.c_2 coroutineScope) {
        this.scope = coroutineScope;
        this.onLaunch = vaultPackageInstaller;
        this.flagState = mutableState;
        this.toggleState = mutableState2;
    }

    @Override
    public final Object invoke() {
        // Each click builds a new VaultInstallClickCoroutine and hands it to m9.e_2.c in the
        // stored scope, with flagState first and toggleState second.
        m9.e_2.c(this.scope, null, null, new VaultInstallClickCoroutine(this.onLaunch, this.flagState, this.toggleState, null), 3);
        return D7.D_2.a;
    }
}
