/*
 * Abstract application-level component type that joins the application injector, the vault
 * install-receiver injector, the catalog provider, Hilt's builder entry points for
 * activity-retained and service components, and the generated-component marker.
 */
package app.di;

import app.vault.VaultInstallReceiverInjector;

import app.ui.screen.CatalogProvider;

public abstract class AbstractAppModule implements
        ApplicationInjector,
        VaultInstallReceiverInjector,
        CatalogProvider,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.ServiceComponentManager.ServiceComponentBuilderEntryPoint,
        dagger.hilt.internal.GeneratedComponent {
}
