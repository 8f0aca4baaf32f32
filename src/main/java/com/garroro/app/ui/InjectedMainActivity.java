package com.garroro.app.ui;

import androidx.activity.ComponentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

import app.di.ActivityInjectorImpl;
import app.di.AppComponent;
import app.di.InjectedApplication;
import app.di.ScopedProviderImpl;
import app.onboarding.LlmConfigViewModel;
import app.ui.screen.StyleSettingsViewModel;
import app.ui.screen.AiChatSessionPanelsViewModel;
import app.ui.screen.ProjectWorkspaceViewModel;
import app.ui.screen.EditorViewModel;
import app.ui.screen.AiChatViewModel;
import app.ui.screen.MainViewModel;
import app.ui.screen.ShareViewModel;
import app.ui.MainActivityInjector;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of MainActivity (Hilt's Hilt_MainActivity): fills the activity's @Inject fields from the
 * application's AppComponent as soon as a context is available, before onCreate runs.
 */
public abstract class InjectedMainActivity extends ComponentActivity {

    private boolean injected = false;

    protected InjectedMainActivity() {
        addOnContextAvailableListener(context -> inject());
    }

    private AppComponent component() {
        return (AppComponent) ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
    }

    /**
     * Creates the view models from the AppComponent (stands for Hilt's view-model factory until
     * ProviderRegistry compiles); other classes go to the default factory.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory base = super.getDefaultViewModelProviderFactory();
        AppComponent component = component();
        return new ViewModelProvider.Factory() {
            @Override
            @SuppressWarnings("unchecked")
            public <T extends ViewModel> T create(Class<T> modelClass, CreationExtras extras) {
                if (modelClass == LlmConfigViewModel.class) {
                    return (T) new LlmConfigViewModel(
                            component.llmConfigManager.get(), (InjectedApplication) getApplication());
                }
                if (modelClass == AiChatSessionPanelsViewModel.class) {
                    return (T) new AiChatSessionPanelsViewModel(
                            component.llmConfigManager.get(), component.agentMemoryStore.get(),
                            component.skillSessionOverrides.get(), component.mcpServerRepository.get(),
                            component.chatFilesBrowser.get(), component.scriptProjectExporter.get());
                }
                if (modelClass == StyleSettingsViewModel.class) {
                    return (T) new StyleSettingsViewModel(
                            component.styleRepository.get(), component.styleDistillUseCase.get());
                }
                if (modelClass == app.ui.screen.VaultCoordinatorViewModel.class) {
                    return (T) new app.ui.screen.VaultCoordinatorViewModel(component.channelCoordinator.get());
                }
                if (modelClass == ProjectWorkspaceViewModel.class) {
                    return (T) new ProjectWorkspaceViewModel((InjectedApplication) getApplication(),
                            component.workspaceRepository.get(), component.scriptFacade.get(),
                            component.gitWorkspaceManager.get(), component.skillSyncer.get(),
                            component.workspaceCache.get(), component.workspaceFactory.get(),
                            component.workspaceSyncer.get());
                }
                if (modelClass == MainViewModel.class) {
                    return (T) new MainViewModel((InjectedApplication) getApplication(),
                            component.scriptRepository.get(), component.workspaceRepository.get(),
                            component.scriptFacade.get(), component.serviceLocator.get(),
                            component.llmConfigManager.get(), component.skillSyncer.get());
                }
                if (modelClass == app.ui.screen.ConsoleViewModel.class) {
                    return (T) new app.ui.screen.ConsoleViewModel((InjectedApplication) getApplication(),
                            component.workspaceRepository.get(), component.installedAppRepository.get(),
                            component.scriptFacade.get(), component.licenseRepository.get(),
                            component.skillSyncer.get(), component.licenseVerifierService.get(),
                            component.exploreStore.get(), component.sharePolicyRemote.get(),
                            component.updateChecker.get());
                }
                if (modelClass == AiChatViewModel.class) {
                    return (T) new AiChatViewModel((InjectedApplication) getApplication(),
                            component.scriptFacade.get(), component.llmConfigManager.get(),
                            component.aiChatAssistant.get(), component.mentionResolver.get(),
                            component.chatRepository.get(), component.draftStore.get(),
                            component.noteUploadBridge.get(), component.toolbarController.get(),
                            component.explorerSession.get(), component.workspaceCache.get(),
                            component.workspaceFactory.get(), component.workspaceSyncer.get(),
                            component.skillSyncer.get());
                }
                if (modelClass == app.ui.screen.ExploreMapViewModel.class) {
                    return (T) new app.ui.screen.ExploreMapViewModel(component.exploreSessionCreator.get(),
                            component.targetAppsStore.get(), component.explorerSession.get(),
                            component.proposalStore.get(), component.scanGraphStore.get(),
                            component.llmConfigManager.get(), (InjectedApplication) getApplication());
                }
                if (modelClass == app.ui.screen.ExploreHomeViewModel.class) {
                    return (T) new app.ui.screen.ExploreHomeViewModel(component.profileBuilder.get(),
                            component.feedbackStore.get(), component.autoSmokeController.get(), component.sequenceResolver.get(),
                            new com.garroro.app.data.explore.ExploreLocalRunRepository(component.explorerRepository.get()), component.verifyController.get(),
                            component.helperSession.get(), component.virtualScreenPrefs.get(),
                            (InjectedApplication) getApplication());
                }
                if (modelClass == app.ui.screen.ExploreAssetsViewModel.class) {
                    return (T) new app.ui.screen.ExploreAssetsViewModel(AppComponent.provideDao(component),
                            component.semanticExplorer.get(), component.workspaceFactory.get(), component.feedbackStore.get());
                }
                if (modelClass == app.ui.screen.NoteComposerViewModel.class) {
                    return (T) new app.ui.screen.NoteComposerViewModel((InjectedApplication) getApplication(),
                            component.fileRepository.get(), component.noteParser.get());
                }
                if (modelClass == EditorViewModel.class) {
                    return (T) new EditorViewModel(component.workspaceRepository.get());
                }
                if (modelClass == app.ui.screen.DeviceManagementViewModel.class) {
                    return (T) new app.ui.screen.DeviceManagementViewModel(component.workspaceRepository.get(),
                            component.starredDevicesStore.get(), component.deviceLedger.get());
                }
                if (modelClass == app.ui.screen.AccountViewModel.class) {
                    return (T) new app.ui.screen.AccountViewModel(component.authRepository.get());
                }
                if (modelClass == app.ui.screen.LicenseActivationViewModel.class) {
                    return (T) new app.ui.screen.LicenseActivationViewModel(component.licenseRepository.get());
                }
                if (modelClass == app.ui.screen.PluginMarketplaceViewModel.class) {
                    return (T) new app.ui.screen.PluginMarketplaceViewModel(component.pluginRegistry.get(),
                            component.toolbarState.get(), component.preferences.get(), (InjectedApplication) getApplication());
                }
                if (modelClass == app.ui.screen.PhoneLoginViewModel.class) {
                    return (T) new app.ui.screen.PhoneLoginViewModel(component.authRepository.get());
                }
                if (modelClass == ShareViewModel.class) {
                    return (T) new ShareViewModel(AppComponent.provideShareChannels(component),
                            component.bluetoothChannel.get(), component.lanDiscovery.get(),
                            component.deviceLedger.get(), component.secureRandomHolder.get(),
                            component.deviceIdentity.get());
                }
                return base.create(modelClass, extras);
            }
        };
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            AppComponent component = component();
            MainActivityInjector injector =
                    new ActivityInjectorImpl(component, new ScopedProviderImpl(component));
            injector.injectMainActivity((MainActivity) this);
        }
    }
}
