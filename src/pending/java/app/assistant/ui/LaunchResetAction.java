package app.assistant.ui;

import W.p0_2;

import app.vault.VaultPackageInstaller;

public final class LaunchResetAction implements S7.a_2 {
    public final p0_2 flagState;
    public final r9.c_2 scope;
    public final VaultPackageInstaller onLaunch;
    public final p0_2 toggleState;

    public LaunchResetAction(VaultPackageInstaller vaultPackageInstaller, p0_2 mutableState, p0_2 mutableState2, r9.c_2 coroutineScope) {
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
        m9.e_2.c(this.scope, null, null, new VaultInstallClickCoroutine(this.onLaunch, this.toggleState, this.flagState, null), 3);
        return D7.D_2.a;
    }
}
