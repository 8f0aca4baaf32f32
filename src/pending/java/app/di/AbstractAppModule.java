package app.di;

import app.vault.VaultInstallReceiverInjector;

import app.ui.screen.CatalogProvider;

/**
 * Groups these interfaces under one type; it declares no members of its own.
 */
public abstract class AbstractAppModule implements
        ApplicationInjector,
        VaultInstallReceiverInjector,
        CatalogProvider,
        N6.c_2.a_2,
        N6.f_2.a_2,
        dagger.hilt.internal.GeneratedComponent {
}
