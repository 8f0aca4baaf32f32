/*
 * Builds a string-keyed table of view-model factories for a dependency graph. ProviderFactory
 * pairs an AppComponent with a numeric code. Its get() switches on that code, resolves each
 * constructor dependency from the component's providers and returns a newly constructed view
 * model. ProviderRegistry keeps one nullable ProviderFactory field per view-model type.
 * createProviderMap reads those fields into a LinkedHashMap from MapBuilder, keyed by the
 * package-qualified names of the imported view-model classes, and returns it read-only inside a
 * ViewModelKeyMap. The fields must therefore be filled before createProviderMap is called, and
 * createExtras adds only an empty map.
 */
package app.di

import registry.ClientRegistry
import collection.MapBuilder
import provider.HttpClientProvider
import provider.ViewModelKeyMap
import app.onboarding.LlmConfigViewModel
import app.ui.screen.AccountViewModel
import app.ui.screen.AiChatViewModel
import app.ui.screen.AiChatViewModel2
import app.ui.screen.ConsoleViewModel
import app.ui.screen.DeviceManagementViewModel
import app.ui.screen.EditorViewModel
import app.ui.screen.EphemeralChatState
import app.ui.screen.ExploreAssetsViewModel
import app.ui.screen.ExploreHomeViewModel
import app.ui.screen.ExploreMapViewModel
import app.ui.screen.ExploreViewModel3
import app.ui.screen.ExploreViewModel4
import app.ui.screen.LicenseActivationViewModel
import app.ui.screen.MainViewModel
import app.ui.screen.NoteComposerViewModel
import app.ui.screen.PhoneLoginViewModel
import app.ui.screen.PluginMarketplaceViewModel
import app.ui.screen.ProjectWorkspaceViewModel
import app.ui.screen.ShareViewModel
import app.ui.screen.StyleSettingsViewModel
import app.ui.screen.VaultCoordinatorViewModel
import app.ui.screen.VaultHomeViewModel
import flow.FlowFactory
import java.util.Collections
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicLong

/**
 * Maps ViewModel class names to the providers that build them from the [AppComponent] graph.
 */
class ProviderRegistry : AbstractDataModule() {

    object Constants {
        /**
         * NONE is 0, which get() also accepts as the code for ExploreViewModel4, so this value
         * does not lie outside the range of valid type codes.
         */
        const val NONE = 0
    }

    /**
     * Both properties are fixed at construction, so one instance always builds the same view-model
     * type. For example, ProviderFactory<EditorViewModel>(component, 4).get() constructs an
     * EditorViewModel around component.workspaceRepository.get(). Codes 0 to 21 list the
     * view-model types in the same order as the registry's provider fields below, so a field's
     * declared T corresponds to the code at the same position.
     */
    class ProviderFactory<T>(
        val component: AppComponent,
        val type: Int
    ) : HttpClientProvider<T> {
        /**
         * One class builds every registered view model, and type picks which one get() returns.
         * Each call constructs a new view model. The cast to T is unchecked, so the type code must
         * match the declared T (for example, EditorViewModel only with 4). A mismatch surfaces as
         * a ClassCastException where the result is used, not here. Any code outside 0 to 21 throws
         * an AssertionError carrying that code.
         */
        @Suppress("UNCHECKED_CAST")
        override fun get(): T =
                when (type) {
                    // Cases 0, 1, 2, 10, 12, 15 and 18 share one pattern: cast the held
                    // application and register it, then resolve the dependencies in argument order
                    // and call the constructor.
                    0 -> {
                        // The cast throws if appHolder does not currently hold an
                        // InjectedApplication, so these providers depend on that value being set
                        // first.
                        val app = component.appHolder.value as InjectedApplication
                        // The application is registered before any dependency is resolved, so it
                        // stays registered even if a later get() throws.
                        ClientRegistry.register(app)
                        // Every call to this get() runs each of these lookups again, and the
                        // factory keeps nothing between calls. Whether two view models share a
                        // dependency instance therefore depends only on how the component's
                        // providers behave.
                        ExploreViewModel4(
                                        app = app,
                                        llmConfigManager = component.llmConfigManager.get(),
                                        overrides = component.skillSessionOverrides.get(),
                                        mcpServerRepository = component.mcpServerRepository.get(),
                                        memoryStore = component.agentMemoryStore.get(),
                                        filesBrowser = component.chatFilesBrowser.get(),
                                        exporter = component.scriptProjectExporter.get(),
                                        planBroker = component.agentPlanBroker.get()
                                )
                                as
                                T
                    }
                    // As in case 0, the application cast and registration come before all thirteen
                    // dependency lookups.
                    1 -> {
                        val app = component.appHolder.value as InjectedApplication
                        ClientRegistry.register(app)
                        // Constructor parameter names and the component fields that feed them
                        // often differ, as with noteRepository taking noteUploadBridge and
                        // repoRegistry taking toolbarController. The pairing is exactly what the
                        // code states, so check both sides before renaming or retyping either one.
                        AiChatViewModel(
                                        app = app,
                                        facade = component.scriptFacade.get(),
                                        llmConfigManager = component.llmConfigManager.get(),
                                        assistant = component.aiChatAssistant.get(),
                                        mentionResolver = component.mentionResolver.get(),
                                        chatHistoryStore = component.chatRepository.get(),
                                        draftStore = component.draftStore.get(),
                                        noteRepository = component.noteUploadBridge.get(),
                                        repoRegistry = component.toolbarController.get(),
                                        explorerSession = component.explorerSession.get(),
                                        workspaceCache = component.workspaceCache.get(),
                                        workspaceFactory = component.workspaceFactory.get(),
                                        workspaceSyncer = component.workspaceSyncer.get(),
                                        skillSyncer = component.skillSyncer.get()
                                )
                                as
                                T
                    }
                    2 -> {
                        val app = component.appHolder.value as InjectedApplication
                        ClientRegistry.register(app)
                        // scriptFacade and skillSyncer are also resolved by cases 1, 10, 15 and
                        // 18. riskGuard, passed here as licenseRepository, is the same provider
                        // that case 9 uses.
                        ConsoleViewModel(
                                        app = app,
                                        fileRepository = component.workspaceRepository.get(),
                                        installedAppRepository = component.conversationRepository.get(),
                                        scriptFacade = component.scriptFacade.get(),
                                        licenseRepository = component.riskGuard.get(),
                                        skillSyncer = component.skillSyncer.get(),
                                        pairCodeRepository = component.licenseVerifierService.get(),
                                        sharePolicySync = component.exploreStore.get(),
                                        sharePolicyRemote = component.sharePolicyRemote.get(),
                                        appUpdateCoordinator = component.appUpdateCoordinator.get()
                                )
                                as
                                T
                    }
                    3 -> {
                        // No application cast happens here. Like cases 4, 5, 8, 9, 11, 16, 17, 19,
                        // 20 and 21, this case can build its view model even when appHolder holds
                        // something other than an InjectedApplication.
                        DeviceManagementViewModel(
                                        fileRepository = component.workspaceRepository.get(),
                                        starPreferences = component.starredDevicesStore.get(),
                                        deviceLedgerRepository = component.deviceLedger.get()
                                )
                                as
                                T
                    }
                    4 -> {
                        // workspaceRepository is the only dependency here. The same provider also
                        // feeds cases 2, 3, 10 and 15, in each of them under the parameter name
                        // fileRepository.
                        EditorViewModel(
                                        fileRepository = component.workspaceRepository.get()
                                )
                                as
                                T
                    }
                    5 -> {
                        // The artifact store comes from a static AppComponent function called with
                        // this component, not from a provider field.
                        ExploreAssetsViewModel(
                                        artifactStore = AppComponent.provideDao(component),
                                        conversationRowStore = component.semanticExplorer.get(),
                                        recentWorkspaceStore = component.workspaceFactory.get(),
                                        ignoreStore = component.feedbackStore.get()
                                )
                                as
                                T
                    }
                    6 -> {
                        // Arguments are evaluated in the order written, so here the application is
                        // cast and registered only after the other seven dependencies resolve.
                        ExploreHomeViewModel(
                                        profileBuilder = component.profileBuilder.get(),
                                        ignoreStore = component.feedbackStore.get(),
                                        conversationStore = component.autoSmokeController.get(),
                                        installedAppStore = component.sequenceResolver.get(),
                                        installStore = component.toolRegistry.get(),
                                        workspaceWriter = component.verifyController.get(),
                                        feedbackStore = component.helperSession.get(),
                                        serverStore = component.virtualScreenPrefs.get(),
                                        app = (component.appHolder.value as InjectedApplication)
                                                .also { ClientRegistry.register(it) }
                                )
                                as
                                T
                    }
                    7 -> {
                        // As in case 6, registration runs last, after the llmConfigManager lookup.
                        ExploreMapViewModel(
                                        privacyStore = component.exploreSessionCreator.get(),
                                        recentWorkspaceStore = component.workspaceSyncer.get(),
                                        sessionTracker = component.explorerSession.get(),
                                        repoCoordinator = component.proposalStore.get(),
                                        planRebuilder = component.licenseLocalService.get(),
                                        llmSettings = component.llmConfigManager.get(),
                                        app = (component.appHolder.value as InjectedApplication)
                                                .also { ClientRegistry.register(it) }
                                )
                                as
                                T
                    }
                    8 -> {
                        // verifyController is resolved here as entryFlusher and in case 6 as
                        // workspaceWriter. workspaceCache is passed as repoRegistry here, while
                        // cases 1 and 15 pass it as workspaceCache.
                        ExploreViewModel3(
                                        notes = component.fileRepository.get(),
                                        noteParser = component.noteParser.get(),
                                        entryFlusher = component.verifyController.get(),
                                        repoRegistry = component.workspaceCache.get(),
                                        targetBuilder = component.skillFactory.get()
                                )
                                as
                                T
                    }
                    9 -> {
                        // This view model takes no application, so nothing is registered with
                        // ClientRegistry for it.
                        LicenseActivationViewModel(licenseRepository = component.riskGuard.get())
                                as
                                T
                    }
                    10 -> {
                        val app = component.appHolder.value as InjectedApplication
                        ClientRegistry.register(app)
                        // scriptRepository and serviceLocator are resolved only in this case. The
                        // other four dependencies also appear in other cases: llmConfigManager,
                        // for example, is used by cases 0, 1, 7, 13 and 18 as well.
                        MainViewModel(
                                        app = app,
                                        scriptRepository = component.scriptRepository.get(),
                                        fileRepository = component.workspaceRepository.get(),
                                        scriptFacade = component.scriptFacade.get(),
                                        screenStore = component.serviceLocator.get(),
                                        llmConfigManager = component.llmConfigManager.get(),
                                        skillSyncer = component.skillSyncer.get()
                                )
                                as
                                T
                    }
                    11 -> {
                        // This one needs no application and does no registration.
                        AccountViewModel(authRepository = component.authRepository.get()) as T
                    }
                    12 -> {
                        val app = component.appHolder.value as InjectedApplication
                        ClientRegistry.register(app)
                        // This case takes fileRepository rather than workspaceRepository, together
                        // with noteParser. Case 8 resolves the same two providers.
                        NoteComposerViewModel(
                                        app = app,
                                        noteRepository = component.fileRepository.get(),
                                        noteParser = component.noteParser.get()
                                )
                                as
                                T
                    }
                    13 -> {
                        // The llmConfigManager lookup runs before the application cast, so it can
                        // fail before registration happens.
                        LlmConfigViewModel(
                                        llmConfigManager = component.llmConfigManager.get(),
                                        app = (component.appHolder.value as InjectedApplication)
                                                .also { ClientRegistry.register(it) }
                                )
                                as
                                T
                    }
                    14 -> {
                        // Registration follows the three plugin-related lookups.
                        PluginMarketplaceViewModel(
                                        pluginRegistry = component.pluginRegistry.get(),
                                        pluginStore = component.toolbarState.get(),
                                        toolExecutor = component.scriptHost.get(),
                                        app = (component.appHolder.value as InjectedApplication)
                                                .also { ClientRegistry.register(it) }
                                )
                                as
                                T
                    }
                    15 -> {
                        val app = component.appHolder.value as InjectedApplication
                        ClientRegistry.register(app)
                        // The workspaceCache, workspaceFactory and workspaceSyncer trio is also
                        // resolved, in the same order, by case 1.
                        ProjectWorkspaceViewModel(
                                        app = app,
                                        fileRepository = component.workspaceRepository.get(),
                                        scriptFacade = component.scriptFacade.get(),
                                        gitWorkspaceManager = component.gitWorkspaceManager.get(),
                                        skillSyncer = component.skillSyncer.get(),
                                        workspaceCache = component.workspaceCache.get(),
                                        workspaceFactory = component.workspaceFactory.get(),
                                        workspaceSyncer = component.workspaceSyncer.get()
                                )
                                as
                                T
                    }
                    16 -> {
                        // Only channelCoordinator is resolved, and no application is involved.
                        VaultCoordinatorViewModel(
                                        shareReceiveCoordinator = component.channelCoordinator.get()
                                )
                                as
                                T
                    }
                    17 -> {
                        // The channels also come from a static AppComponent function rather than a
                        // provider field.
                        ShareViewModel(
                                        channels = AppComponent.provideChannels(component),
                                        bluetoothChannel = component.channelRouter.get(),
                                        lanDiscovery = component.channelStore.get(),
                                        cryptoEngine = component.deviceLedger.get(),
                                        inviteTokenHolder = component.secureRandomHolder.get(),
                                        invalidRkCache = component.deviceIdentity.get()
                                )
                                as
                                T
                    }
                    18 -> {
                        val app = component.appHolder.value as InjectedApplication
                        ClientRegistry.register(app)
                        // The dependencies are resolved, but the view model is built without them.
                        component.scriptFacade.get()
                        // These lookups, together with the scriptFacade call above, still run
                        // whatever their providers do on resolution. Any one of them that throws
                        // stops this case before the view model is built. The first four match
                        // dependencies that case 1 passes to AiChatViewModel, while
                        // sharedAiChatStore is resolved only here.
                        component.llmConfigManager.get()
                        component.aiChatAssistant.get()
                        component.mentionResolver.get()
                        component.sharedAiChatStore.get()
                        component.skillSyncer.get()
                        // The view model takes no constructor arguments. The state flow and both
                        // counters created after it are not kept or passed anywhere.
                        val viewModel = AiChatViewModel2()
                        FlowFactory.create(EphemeralChatState(null))
                        AtomicLong(0L)
                        AtomicLong(0L)
                        // The returned AiChatViewModel2 holds no reference to the component. Two
                        // calls give two view models that share nothing through this factory.
                        viewModel as T
                    }
                    19 -> {
                        // This uses the same authRepository provider as case 11.
                        PhoneLoginViewModel(authRepository = component.authRepository.get()) as T
                    }
                    20 -> {
                        // Neither of these two providers is resolved by any other case.
                        StyleSettingsViewModel(
                                        styleRepository = component.styleRepository.get(),
                                        styleDistillUseCase = component.styleDistillUseCase.get()
                                )
                                as
                                T
                    }
                    21 -> {
                        // scriptHost is also resolved by case 14, where it becomes toolExecutor.
                        // Here scriptLimiter is passed as vaultClient.
                        VaultHomeViewModel(
                                        vaultClient = component.scriptLimiter.get(),
                                        pluginInstaller = component.scriptHost.get()
                                )
                                as
                                T
                    }
                    else -> throw AssertionError(type)
                }
    }

    /**
     * Every provider field starts as null and must be assigned before createProviderMap() runs.
     * The map captures each field's value at that moment, so reassigning a field afterwards does
     * not change a map already built.
     */
    var runtimeProvider: ProviderFactory<ExploreViewModel4>? = null
    /**
     * Field names do not follow the view-model types they carry. Each field is tied to its type by
     * its declared T, and to a lookup string by the key createProviderMap stores it under; for
     * example, chatProvider goes under app.ui.screen.AiChatViewModel.
     */
    var chatProvider: ProviderFactory<AiChatViewModel>? = null
    var agentProvider: ProviderFactory<ConsoleViewModel>? = null
    var toolProvider: ProviderFactory<DeviceManagementViewModel>? = null
    var sessionProvider: ProviderFactory<EditorViewModel>? = null
    var pluginProvider: ProviderFactory<ExploreAssetsViewModel>? = null
    var settingsProvider: ProviderFactory<ExploreHomeViewModel>? = null
    var scriptProvider: ProviderFactory<ExploreMapViewModel>? = null
    var mentionProvider: ProviderFactory<ExploreViewModel3>? = null
    var fileProvider: ProviderFactory<LicenseActivationViewModel>? = null
    var skillProvider: ProviderFactory<MainViewModel>? = null
    var promptProvider: ProviderFactory<AccountViewModel>? = null
    var memoryProvider: ProviderFactory<NoteComposerViewModel>? = null
    /**
     * imageProvider's key is the only one under app.onboarding rather than app.ui.screen, which
     * matches the package LlmConfigViewModel is imported from.
     */
    var imageProvider: ProviderFactory<LlmConfigViewModel>? = null
    var toolbarProvider: ProviderFactory<PluginMarketplaceViewModel>? = null
    var scriptEngineProvider: ProviderFactory<ProjectWorkspaceViewModel>? = null
    var sandboxProvider: ProviderFactory<VaultCoordinatorViewModel>? = null
    var monitorProvider: ProviderFactory<ShareViewModel>? = null
    /**
     * The matching type code is 18, whose case builds AiChatViewModel2 without passing it any of
     * the dependencies it resolves.
     */
    var viewModelProvider: ProviderFactory<AiChatViewModel2>? = null
    var cacheProvider: ProviderFactory<PhoneLoginViewModel>? = null
    var exploreProvider: ProviderFactory<StyleSettingsViewModel>? = null
    /**
     * explorerProvider comes last, matching the highest accepted code, 21.
     */
    var explorerProvider: ProviderFactory<VaultHomeViewModel>? = null

    /**
     * Each call starts from a new MapBuilder, so separate calls return independent maps, each
     * reflecting the fields as they are at the time of that call. Values are typed Any?, so
     * whoever reads the map must cast a value back to a provider type before calling it.
     */
    override fun createProviderMap(): ViewModelKeyMap {
        // The cast throws if MapBuilder's map is not a LinkedHashMap. Because it is one, iteration
        // follows the insertion order below.
        val builder = MapBuilder()
        // Only the raw LinkedHashMap type is checked at runtime. The String and Any? type
        // arguments are not checked, which is what this annotation silences.
        @Suppress("UNCHECKED_CAST")
        val entries = builder.map as LinkedHashMap<String, Any?>
        // Keys are matched as exact strings and must stay as written. A duplicate key would
        // silently replace the earlier provider. An unassigned field still adds its key, with a
        // null value.
        entries["app.ui.screen.ExploreViewModel4"] = runtimeProvider
        entries["app.ui.screen.AiChatViewModel"] = chatProvider
        entries["app.ui.screen.ConsoleViewModel"] = agentProvider
        entries["app.ui.screen.DeviceManagementViewModel"] = toolProvider
        entries["app.ui.screen.EditorViewModel"] = sessionProvider
        entries["app.ui.screen.ExploreAssetsViewModel"] = pluginProvider
        entries["app.ui.screen.ExploreHomeViewModel"] = settingsProvider
        entries["app.ui.screen.ExploreMapViewModel"] = scriptProvider
        entries["app.ui.screen.ExploreViewModel3"] = mentionProvider
        entries["app.ui.screen.LicenseActivationViewModel"] = fileProvider
        entries["app.ui.screen.MainViewModel"] = skillProvider
        entries["app.ui.screen.AccountViewModel"] = promptProvider
        entries["app.ui.screen.NoteComposerViewModel"] = memoryProvider
        entries["app.onboarding.LlmConfigViewModel"] = imageProvider
        entries["app.ui.screen.PluginMarketplaceViewModel"] = toolbarProvider
        entries["app.ui.screen.ProjectWorkspaceViewModel"] = scriptEngineProvider
        entries["app.ui.screen.VaultCoordinatorViewModel"] = sandboxProvider
        entries["app.ui.screen.ShareViewModel"] = monitorProvider
        // The keys for AiChatViewModel and AiChatViewModel2 differ only by the trailing 2. They
        // are distinct strings, so both entries coexist rather than one replacing the other.
        entries["app.ui.screen.AiChatViewModel2"] = viewModelProvider
        entries["app.ui.screen.PhoneLoginViewModel"] = cacheProvider
        entries["app.ui.screen.StyleSettingsViewModel"] = exploreProvider
        // After this last put the map holds 22 keys in exactly this order, whether or not any of
        // the fields was null.
        entries["app.ui.screen.VaultHomeViewModel"] = explorerProvider
        // All 22 puts always run, null-valued or not, so entries is never empty at this point.
        // unmodifiableMap wraps entries rather than copying it; the wrapper only blocks writes
        // made through it.
        val map: Map<String, Any?> =
                if (entries.isEmpty()) Collections.emptyMap() else Collections.unmodifiableMap(entries)
        // The map being wrapped comes from a builder created inside this call and is not kept on
        // the registry, so the returned ViewModelKeyMap is the only holder of it that this class
        // hands out.
        return ViewModelKeyMap(map)
    }

    /**
     * No extras are supplied, so the shared immutable empty map is returned.
     */
    override fun createExtras(): Map<Class<*>, Any> = Collections.emptyMap()
}
