package app.di;

import app.ai.ServiceFactory;
import app.ai2.StyleDistillUseCase;
import agent.AgentTurnContext;
import agent.planstream.PlanStreamClientBridge;
import agent.planstream.PlanStreamInterpreter;
import agent.tools.AccessibilityStatusReporter;
import agent.tools.AgentPackToolsHandler;
import agent.tools.AgentToolDispatcher;
import agent.tools.AgentToolSpecs;
import agent.tools.AppPackagingService;
import agent.tools.AskUserToolSpec;
import agent.tools.DeviceStateTool;
import agent.tools.DeviceStateToolHandler;
import agent.tools.EcoToolsRegistry;
import agent.tools.EngineReplToolHandler;
import agent.tools.EngineReplToolRegistry;
import agent.tools.EngineRunToolHandler;
import agent.tools.EngineRunToolSpecFactory;
import agent.tools.ExploreToolRegistry;
import agent.tools.AgentExploreToolsHandler;
import agent.tools.GitAgentToolSpecs;
import agent.tools.GitCommandRunner;
import agent.tools.McpAgentTools;
import agent.tools.OcrPluginChecker;
import agent.tools.OcrReadinessToolHandler;
import agent.tools.PackToolCatalog;
import agent.tools.PlanStreamHost;
import agent.tools.PlanStreamTools;
import agent.tools.ProjectExporter;
import agent.tools.ProjectTools;
import agent.tools.SourceImporter;
import agent.tools.ToolRegistry;
import agent.tools.UserQuestionTool;
import agent.tools.WorkspaceFileWriter;
import agent.tools.WorkspaceTools;
import app.agent.aiui.AiUiActToolHandler;
import app.agent.aiui.AiUiObserveToolHandler;
import app.agent.aiui.AiUiRunScriptToolHandler;
import app.agent.aiui.ScriptRunner;
import app.ai.AssistantPromptLoader;
import app.ai.DeepSeekChatStreamClient;
import app.ai2.AiChatAssistant;
import app.data.mcp.McpHttpClient;
import com.garroro.app.data.explore.ExplorerCrawler;
import com.garroro.app.data.explore.NodeFinder;
import com.garroro.app.domain.agent.npm.NpmBundleRegistry;
import com.garroro.app.domain.agent.npm.NpmRemoteFetcher;
import com.garroro.app.domain.agent.npm.NpmScriptRewriter;
import com.garroro.app.domain.agent.npm.NpmSourceResolver;
import app.style.StyleRepository;
import okhttp3.OkHttpClient;
import android.app.Application;

import agent.memory.AgentMemoryStore;
import agent.memory.SkillSessionOverrides;
import app.data.mcp.McpServerRepository;
import app.license.ChatSessionRepositoryImpl;
import app.license.ScriptRepositoryImpl;
import app.license2.AiChatRepository;
import app.license2.ScriptRepository;
import app.usage.UsageDaoImpl;
import app.usage.UsageLedger;
import com.garroro.app.data.local.AppDatabase;

import agent.tools.AgentPlanBroker;
import app.ai2.MentionResolver;
import agent.tools.ChatFilesBrowser;
import agent.tools.ScriptProjectExporter;
import agent.tools.WorkspacePaths;
import app.llm.DraftStore;
import app.llm.DeviceIdentityProvider;
import app.share.SharePolicySync;
import com.garroro.app.data.remote.LicenseApiService;
import pair.PairCodeStore;
import app.llm.LlmConfig2;
import app.log.ConsoleLogBuffer;
import app.runcontrol.RiskGateBroker;

import app.assets.SampleAssetsCopier;
import app.git.GitWorkspaceManager;
import app.httpproxy.ScriptRuntimeFacade;
import app.license.FileRepositoryImpl;
import app.license.LicenseRepo;
import app.license2.LicenseRepository;
import app.share.AttestationClient;
import app.share.LicenseKek;
import app.share.RiskTelemetry;
import app.share.ZhiliuTokenRedeemer;
import app.share.BluetoothBondChecker;
import app.share.BluetoothTransferChannel;
import app.share.KeyPairHolder;
import app.share.LanDiscovery;
import app.share.SecureRandomHolder;
import app.share.ShareGrantClaims;
import app.license.LicenseEntitlementChecker;
import app.license2.DeviceLedger;
import app.transfer.Channel2;
import java.util.Arrays;
import java.util.LinkedHashSet;
import app.vault.AbsentVaultStorage;
import com.garroro.app.data.remote.LicenseDeveloperApi;
import app.license2.FileRepository;
import app.runcontrol.RunDirector;
import app.runtime2.UpstreamReflectiveScriptRunner;
import app.update.HostApkInstaller;
import app.vault.PackageInstaller2;
import app.vault.VaultPackageInstaller;
import com.garroro.app.data.plugin.PluginMarketplaceRepository;
import app.update.AppUpdateApi;
import app.update.AppUpdateCoordinator;
import com.garroro.app.data.remote.BackendApis;
import com.garroro.app.AutomationApplication;

import core.AppSettings;
import core.IoScheduler;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

import com.garroro.app.data.explore.ExploreChannelStore;
import com.garroro.app.data.explore.ExploreSessionCreator;
import com.garroro.app.data.explore.ExplorerRepository;
import com.garroro.app.data.explore.ExplorerScriptDeployer;
import com.garroro.app.data.explore.TargetAppsStore;
import com.garroro.app.service.toolbar.LaunchTargetStore;
import app.sequence.ClickerSettingsStore;
import com.garroro.app.service.EventLauncher;
import com.garroro.app.service.ResultListener;

import host.HostRoute;

import java.util.Collections;
import java.util.Set;

/**
 * The application-wide component (Hilt's SingletonC), written by hand in the shape the generated
 * injectors read: one singleton provider field per binding, named as the injectors name it.
 * A binding is added as one provider field; its class must compile.
 */
public final class AppComponent implements ApplicationInjector, GeneratedComponent {

    /** Holds the application the component was built for (Hilt's ApplicationContextModule). */
    public static final class AppHolder {
        public final Application value;

        public AppHolder(Application value) {
            this.value = value;
        }
    }

    public final AppHolder appHolder;

    public AppComponent(Application application) {
        this.appHolder = new AppHolder(application);
    }

    public Application application() {
        return appHolder.value;
    }

    private static <T> Provider<T> single(Provider<T> factory) {
        return DoubleCheck.provider(factory);
    }

    // MainActivity
    public final Provider<AppSettings> conversationRepository = single(() -> new AppSettings(application()));
    public final Provider<IoScheduler> riskGuard = single(IoScheduler::new);
    public final Provider<RiskGateBroker> promptBuilder = single(RiskGateBroker::new);
    public final Provider<ConsoleLogBuffer> sessionStore = single(ConsoleLogBuffer::new);

    // View models
    public final Provider<LlmConfig2> llmConfigManager =
            single(() -> new LlmConfig2((InjectedApplication) application()));

    // Data layer: the database is created once; the DAOs and stores read it.
    public final Provider<AppDatabase> appDatabase = single(() -> AppDatabase.Companion.create(application()));
    public final Provider<AgentMemoryStore> agentMemoryStore =
            single(() -> new AgentMemoryStore(appDatabase.get().agentMemoryDao()));
    public final Provider<SkillSessionOverrides> skillSessionOverrides =
            single(() -> new SkillSessionOverrides(application()));
    public final Provider<McpServerRepository> mcpServerRepository =
            single(() -> new McpServerRepository(application()));
    public final Provider<AiChatRepository> chatRepository =
            single(() -> new ChatSessionRepositoryImpl(appDatabase.get().chatDao(), appDatabase.get().aiChatDao()));
    public final Provider<ScriptRepository> scriptRepository = single(() -> new ScriptRepositoryImpl(appDatabase.get()));
    public final Provider<UsageLedger> usageLedger = single(() -> new UsageLedger(new UsageDaoImpl(appDatabase.get())));

    // AI assistant: the agent's ask-user bridge, the chat's drafts and session files.
    public final Provider<AgentPlanBroker> agentPlanBroker = single(AgentPlanBroker::new);
    public final Provider<DraftStore> draftStore = single(() -> new DraftStore(application()));
    public final Provider<ChatFilesBrowser> chatFilesBrowser =
            single(() -> new ChatFilesBrowser(new WorkspacePaths(application())));

    // Console, workspace and editor
    // This installation's identity; the maker's licence/pair/share-policy API at the base URL setting.
    public final Provider<DeviceIdentityProvider> deviceIdentity =
            single(() -> new DeviceIdentityProvider(application()));
    public final Provider<LicenseApiService> licenseApiService = single(() ->
            BackendApis.INSTANCE.create(LicenseApiService.class, new OkHttpClient(), BackendApis.INSTANCE.baseUrl()));
    // Sign-in by SMS code, guest sessions and sign-out (original AccountRepositoryImpl).
    public final Provider<app.license2.AuthRepository> authRepository = single(() -> new app.license.AuthRepositoryImpl(
            (InjectedApplication) application(), deviceIdentity.get(),
            new app.llm.DeviceInfoProvider(application(), deviceIdentity.get()),
            BackendApis.INSTANCE.create(com.garroro.app.data.remote.AuthApiService.class, new OkHttpClient(), BackendApis.INSTANCE.baseUrl())));
    public final Provider<PairCodeStore> pairCodeStore =
            single(() -> new PairCodeStore((InjectedApplication) application()));
    public final Provider<app.share.LicenseRepository> sharePolicyRemote =
            single(() -> new app.share.LicenseRepository(licenseApiService.get(), deviceIdentity.get(), this.exploreRepository.get()));
    // Licence records, tickets and key unwrap (ProviderRegistry names it `riskGuard`).
    public final Provider<RiskTelemetry> riskTelemetry = single(() -> new RiskTelemetry(
            (InjectedApplication) application(), appDatabase.get().scriptDao(), deviceIdentity.get(), licenseApiService::get));
    public final Provider<AttestationClient> attestationClient = single(AttestationClient::new);
    public final Provider<LicenseRepository> licenseRepository = single(() -> new LicenseRepo(
            (InjectedApplication) application(), appDatabase.get().riskEventDao(), appDatabase.get().scriptDao(),
            LicenseKek.INSTANCE, deviceIdentity.get(), licenseApiService::get,
            () -> BackendApis.INSTANCE.create(LicenseDeveloperApi.class, new OkHttpClient(), BackendApis.INSTANCE.baseUrl()),
            riskTelemetry.get(), new app.action.dispatch.DefaultSecretKeyProvider(), new AbsentVaultStorage(), attestationClient.get(),
            new ZhiliuTokenRedeemer(licenseApiService::get, deviceIdentity.get(), attestationClient.get())));
    public final Provider<FileRepository> workspaceRepository =
            single(() -> new FileRepositoryImpl(
                    (InjectedApplication) application(), new SampleAssetsCopier((InjectedApplication) application())));
    public final Provider<ScriptRuntimeFacade> scriptFacade =
            single(() -> new ScriptRuntimeFacade(new UpstreamReflectiveScriptRunner()));
    public final Provider<RunDirector> skillSyncer = single(RunDirector::new);
    // Script processes: the :script service's engine, sinks host and run-session preparer (names as
    // ServiceMembersInjector reads them), and the main-process client that binds it.
    public final Provider<app.runtime2.ScriptEngineBridge> upstreamScriptExecution =
            single(UpstreamReflectiveScriptRunner::new);
    public final Provider<com.garroro.app.service.scriptprocess.AutomationBridgeExecutor> agentFacade =
            single(() -> new com.garroro.app.service.scriptprocess.AutomationBridgeExecutor(application()));
    public final Provider<com.garroro.app.service.scriptprocess.RunSessionPreparer> sessionRegistry = single(() ->
            new com.garroro.app.service.scriptprocess.RunSessionPreparer((InjectedApplication) application(),
                    licenseRepository.get(), new app.share.PackageBuilder(), new app.share.StepTicketStore(),
                    new app.vault.AbsentVaultOperations()));
    public final Provider<com.garroro.app.service.scriptprocess.ScriptProcessClient> scriptProcessClient = single(() ->
            new com.garroro.app.service.scriptprocess.ScriptProcessClient((InjectedApplication) application(), agentFacade.get()));
    // OCR of explore notes runs its script through the script process.
    public final Provider<com.garroro.app.data.explore.OcrDependencies> ocrDependencies = single(() ->
            new com.garroro.app.data.explore.OcrDependencies((InjectedApplication) application(), scriptProcessClient.get()));
    public final Provider<ResultListener> serviceLocator = single(EventLauncher::new);
    public final Provider<GitWorkspaceManager> gitWorkspaceManager =
            single(() -> new GitWorkspaceManager(workspaceRepository.get(), new WorkspacePaths(application())));
    // AI assistant: saving chat files into "My projects".
    public final Provider<ScriptProjectExporter> scriptProjectExporter = single(() ->
            new ScriptProjectExporter(chatFilesBrowser.get(), workspaceRepository.get(), gitWorkspaceManager.get()));
    public final Provider<ClickerSettingsStore> floatingWindowController =
            single(() -> new ClickerSettingsStore((InjectedApplication) application()));
    public final Provider<app.sequence.StepTemplateStore> floatingWindowService =
            single(() -> new app.sequence.StepTemplateStore((InjectedApplication) application()));
    public final Provider<LaunchTargetStore> workspaceCache =
            single(() -> new LaunchTargetStore((InjectedApplication) application()));
    public final Provider<com.garroro.app.service.toolbar.PluginSlotStore> toolbarState =
            single(() -> new com.garroro.app.service.toolbar.PluginSlotStore((InjectedApplication) application()));

    // AI assistant: @-mention expansion.
    public final Provider<MentionResolver> mentionResolver = single(() ->
            new MentionResolver(scriptRepository.get(), workspaceRepository.get(), new WorkspacePaths(application())));

    // Explore: remote commander channels, favourite target apps, explore map entries.
    public final Provider<ExploreChannelStore> exploreRepository =
            single(() -> new ExploreChannelStore((InjectedApplication) application()));
    // Explore: skill-run counters, auto smoke state, target-app versions, the commander channel client.
    public final Provider<com.garroro.app.data.explore.NorthStarStore> northStarStore =
            single(() -> new com.garroro.app.data.explore.NorthStarStore((InjectedApplication) application()));
    public final Provider<com.garroro.app.data.explore.AutoSmokeController> autoSmokeController =
            single(com.garroro.app.data.explore.AutoSmokeController::new);
    public final Provider<com.garroro.app.data.explore.AppVersionTracker> appVersionTracker =
            single(() -> new com.garroro.app.data.explore.AppVersionTracker((InjectedApplication) application()));
    public final Provider<com.garroro.app.data.explore.ChannelClient> channelClient =
            single(() -> new com.garroro.app.data.explore.ChannelClient(licenseApiService::get));

    // Share: Bluetooth and LAN channels, the known-device ledger (ProviderRegistry: channelRouter,
    // channelStore, deviceLedger, secureRandomHolder).
    public final Provider<KeyPairHolder> keyPairHolder = single(KeyPairHolder::new);
    public final Provider<SecureRandomHolder> secureRandomHolder = single(SecureRandomHolder::new);
    public final Provider<ShareGrantClaims> shareGrantClaims = single(() -> new ShareGrantClaims(
            new ZhiliuTokenRedeemer(licenseApiService::get, deviceIdentity.get(), attestationClient.get())));
    public final Provider<BluetoothTransferChannel> bluetoothChannel = single(() -> new BluetoothTransferChannel(
            (InjectedApplication) application(), deviceIdentity.get(), keyPairHolder.get(), shareGrantClaims.get(),
            exploreRepository.get()));
    public final Provider<LanDiscovery> lanDiscovery = single(() -> new LanDiscovery(
            (InjectedApplication) application(), deviceIdentity.get(), keyPairHolder.get(), shareGrantClaims.get(),
            exploreRepository.get()));
    // Share receive (ShareReceiveService): its notifier and the coordinator that keeps the channels listening.
    public final Provider<app.share.ShareNotifier> channelMapper =
            single(() -> new app.share.ShareNotifier((InjectedApplication) application()));
    public final Provider<app.share.ShareReceiveCoordinator> channelCoordinator = single(() ->
            new app.share.ShareReceiveCoordinator(bluetoothChannel.get(), lanDiscovery.get(), channelMapper.get(),
                    this.installedAppRepository.get(), shareGrantClaims.get()));
    public final Provider<DeviceLedger> deviceLedger = single(() ->
            new LicenseEntitlementChecker(appDatabase.get().licenseDao(), new BluetoothBondChecker()));
    public final Provider<app.llm.StarredDevicesStore> starredDevicesStore =
            single(() -> new app.llm.StarredDevicesStore(application()));
    public final Provider<SharePolicySync> exploreStore = single(() ->
            new SharePolicySync(sharePolicyRemote.get()));
    public final Provider<TargetAppsStore> targetAppsStore =
            single(() -> new TargetAppsStore((InjectedApplication) application()));
    public final Provider<TargetAppsStore> workspaceSyncer = targetAppsStore;
    public final Provider<com.garroro.app.data.explore.ExplorerScanCoordinator> explorerSession =
            single(() -> new com.garroro.app.data.explore.ExplorerScanCoordinator(this.crawlController.get()));
    public final Provider<ExploreSessionCreator> exploreSessionCreator =
            single(() -> new ExploreSessionCreator(appDatabase.get().explorerMapDao()));
    // Explore screen: change proposals, the scan graph over the crawl controller's events, the app
    // feed and the privacy disclosure.
    public final Provider<com.garroro.app.data.explore.ExplorerProposalStore> proposalStore =
            single(() -> new com.garroro.app.data.explore.ExplorerProposalStore(provideDao(this)));
    public final Provider<com.garroro.app.data.explore.ExplorerCrawlController> crawlController =
            single(() -> new com.garroro.app.data.explore.ExplorerCrawlController(
                    new com.garroro.app.data.explore.ScreenCrawler(this.explorerRepository.get()),
                    new com.garroro.app.data.explore.ExplorerCrawlDriver((InjectedApplication) application(), llmConfigManager.get(),
                            new com.garroro.app.data.explore.ApiClientProvider2(llmConfigManager.get(), ServiceFactory.INSTANCE, new OkHttpClient())),
                    new com.garroro.app.data.explore.ExplorerVersionCheckService(this.explorerRepository.get(), proposalStore.get(),
                            new com.garroro.app.data.explore.ProposalNotifier(application()))));
    public final Provider<com.garroro.app.data.explore.ExplorerScanGraphStore> scanGraphStore = single(() ->
            new com.garroro.app.data.explore.ExplorerScanGraphStore(crawlController.get(), explorerSession.get()));
    public final Provider<com.garroro.app.data.explore.ExplorerProfileBuilder> profileBuilder =
            single(() -> new com.garroro.app.data.explore.ExplorerProfileBuilder(this.explorerRepository.get()));
    public final Provider<com.garroro.app.data.explore.ExplorerPrivacyStore> feedbackStore =
            single(() -> new com.garroro.app.data.explore.ExplorerPrivacyStore(application()));
    // Explore data: the explorer_* tables; script assets written back to the workspace and the toolbar.
    public final Provider<ExplorerRepository> explorerRepository =
            single(() -> new ExplorerRepository(appDatabase.get()));
    // Explore notes uploaded from chat: the rows and their imported screenshots.
    public final Provider<com.garroro.app.data.explore.ExplorerNoteRepository> fileRepository = single(() ->
            new com.garroro.app.data.explore.ExplorerNoteRepository((InjectedApplication) application(), provideDao(this),
                    new com.garroro.app.data.explore.ExplorerImageStore((InjectedApplication) application())));
    // Skill store from chat: an explore transcript made into a skill pack and written to the explore map.
    public final Provider<com.garroro.app.data.explore.ExplorerSkillStoreBridge> toolbarController = single(() ->
            new com.garroro.app.data.explore.ExplorerSkillStoreBridge((InjectedApplication) application(), fileRepository.get(),
                    provideDao(this), targetAppsStore.get(), new com.garroro.app.data.explore.SkillPackLlmClient(
                            llmConfigManager.get(), ServiceFactory.INSTANCE, new OkHttpClient(), usageLedger.get())));
    // Explore note parsing (OCR, then the LLM draft) and the chat note-upload flow on top of it.
    public final Provider<com.garroro.app.data.explore.NoteParser> noteParser = single(() ->
            new com.garroro.app.data.explore.NoteParser((InjectedApplication) application(), fileRepository.get(),
                    provideDao(this), fileRepository.get().getImageStore(), ocrDependencies.get(),
                    new com.garroro.app.data.explore.ExplorerRemoteClient(llmConfigManager.get(), ServiceFactory.INSTANCE,
                            usageLedger.get(), new OkHttpClient()), llmConfigManager.get()));
    public final Provider<com.garroro.app.data.explore.ExplorerNoteUploadBridge> noteUploadBridge = single(() ->
            new com.garroro.app.data.explore.ExplorerNoteUploadBridge((InjectedApplication) application(), fileRepository.get(),
                    noteParser.get(), new com.garroro.app.data.explore.ApiClientProvider(llmConfigManager.get(),
                            ServiceFactory.INSTANCE, new OkHttpClient()), targetAppsStore.get()));
    public final Provider<ExplorerScriptDeployer> workspaceFactory = single(() -> new ExplorerScriptDeployer(
            (InjectedApplication) application(), explorerRepository.get(), workspaceRepository.get(), workspaceCache.get()));
    // Explore: verifying an action sequence (one run at a time, registered with the run director).
    public final Provider<com.garroro.app.data.explore.ExplorerVerifyController> verifyController = single(() ->
            new com.garroro.app.data.explore.ExplorerVerifyController(application(), explorerRepository.get(), promptBuilder.get(),
                    new com.garroro.app.data.explore.ExplorerFailureEventRecorder((InjectedApplication) application(), explorerRepository.get()),
                    new com.garroro.app.data.explore.ExplorerAttributionService(provideDao(this),
                            new com.garroro.app.data.explore.ExplorerProposalStore(provideDao(this)), llmConfigManager.get(),
                            ServiceFactory.INSTANCE, new OkHttpClient()), scriptFacade.get()));
    public final Provider<com.garroro.app.data.explore.ExploreVerifyLauncher> verifyLauncher = single(() ->
            new com.garroro.app.data.explore.ExploreVerifyLauncher(skillSyncer.get(), verifyController.get(),
                    kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault())));
    // Explore home: trial run of a skill's sequence with its filled-in parameters.
    public final Provider<com.garroro.app.data.explore.SequenceResolver> sequenceResolver = single(() ->
            new com.garroro.app.data.explore.SequenceResolver(
                    new com.garroro.app.data.explore.ExploreParamCollector(explorerRepository.get()), verifyLauncher.get(),
                    provideDao(this), northStarStore.get()));

    // Explore assets: the semantic interpretation state the assets screen shows.
    public final Provider<com.garroro.app.data.explore.SemanticExplorer> semanticExplorer = single(() ->
            new com.garroro.app.data.explore.SemanticExplorer(application()));
    // Toolbar: deploy a verified explore sequence / export a clicker recording as an explore note.
    public final Provider<app.sequence.NoteSequenceExporter> overlayFactory = single(() ->
            new app.sequence.NoteSequenceExporter(new com.garroro.app.data.explore.NoteSequenceSource(provideDao(this)),
                    fileRepository.get(), workspaceCache.get()));

    // Settings: work styles (StyleSettingsViewModel's repository and distil use case).
    public final Provider<StyleRepository> styleRepository = single(() -> new StyleRepository(application()));
    public final Provider<StyleDistillUseCase> styleDistillUseCase =
            single(() -> new StyleDistillUseCase(llmConfigManager.get(), ServiceFactory.INSTANCE, new OkHttpClient()));

    // App self-update (MainActivity's update dialog): the maker's backend at the base URL setting.
    public final Provider<AppUpdateCoordinator> updateChecker = single(() -> {
        OkHttpClient client = new OkHttpClient();
        return new AppUpdateCoordinator((InjectedApplication) application(),
                BackendApis.INSTANCE.create(AppUpdateApi.class, client, BackendApis.INSTANCE.baseUrl()),
                client, new HostApkInstaller());
    });

    // Vault component (MainActivity's vault overlay) and the plugin catalogue it is listed in.
    public final Provider<PluginMarketplaceRepository> pluginRegistry =
            single(() -> new PluginMarketplaceRepository(application(), new OkHttpClient()));
    public final Provider<VaultPackageInstaller> preferences = single(() -> new VaultPackageInstaller(
            application(), pluginRegistry.get(), new PackageInstaller2(), new OkHttpClient()));

    // Console: installed (packed or received) apps, their exec chain, and pair codes (ProviderRegistry
    // passes them to ConsoleViewModel as conversationRepository and licenseVerifierService).
    public final Provider<app.license.LicenseExecutor> lcsExecCoordinator = single(() ->
            new app.license.LicenseExecutor(licenseApiService::get, appDatabase.get().riskEventDao(),
                    new app.action.dispatch.DefaultSecretKeyProvider(), riskTelemetry.get(), new AbsentVaultStorage(), attestationClient.get()));
    public final Provider<app.license2.InstalledAppRepository> installedAppRepository = single(() ->
            new app.license.PackageInstallRepository((InjectedApplication) application(),
                    appDatabase.get().installedAppDao(), appDatabase.get().riskEventDao(), new app.share.PackageBuilder(),
                    app.share.DeviceKek.INSTANCE, licenseRepository.get(), scriptProcessClient.get(), sessionRegistry.get(),
                    riskTelemetry.get(), lcsExecCoordinator.get(), new app.share.BioUnlockStore((InjectedApplication) application()),
                    new app.vault.AbsentVaultOperations(), preferences.get()));
    public final Provider<pair.PairCodeRepository> licenseVerifierService = single(() -> new pair.PairCodeRepository(
            (InjectedApplication) application(), licenseApiService.get(), new OkHttpClient(), installedAppRepository.get(),
            pairCodeStore.get(), deviceIdentity.get()));

    // AI assistant: the agent's tools (ToolRegistry, as the injectors name it) and one assistant turn.
    public final Provider<AgentTurnContext> agentTurnContext = single(AgentTurnContext::new);
    public final Provider<ExplorerCrawler> explorerCrawler = single(ExplorerCrawler::new);
    public final Provider<ScriptRunner> scriptRunner = single(() ->
            new ScriptRunner(application(), skillSyncer.get(), promptBuilder.get(), scriptFacade.get()));
    public final Provider<NpmBundleRegistry> npmBundleRegistry =
            single(() -> new NpmBundleRegistry((InjectedApplication) application()));
    public final Provider<NpmSourceResolver> npmSourceResolver = single(() -> new NpmSourceResolver(
            (InjectedApplication) application(), npmBundleRegistry.get(), new NpmRemoteFetcher((InjectedApplication) application())));
    public final Provider<AgentToolDispatcher> agentToolDispatcher = single(() -> new AgentToolDispatcher(
            npmBundleRegistry.get(), npmSourceResolver.get(), pluginRegistry.get(), agentMemoryStore.get(),
            skillSessionOverrides.get(), (InjectedApplication) application()));
    public final Provider<ToolRegistry> toolRegistry = single(() -> {
        InjectedApplication app = (InjectedApplication) application();
        WorkspacePaths paths = new WorkspacePaths(app);
        NpmScriptRewriter npm = new NpmScriptRewriter(npmSourceResolver.get());
        OcrPluginChecker ocr = new OcrPluginChecker(pluginRegistry.get());
        return new ToolRegistry(
                new EngineRunToolSpecFactory(new EngineRunToolHandler(npm, scriptRunner.get())),
                new EngineReplToolRegistry(new EngineReplToolHandler(npm, scriptRunner.get())),
                new DeviceStateTool(new DeviceStateToolHandler(
                        new AccessibilityStatusReporter(app), provideDao(this), targetAppsStore.get(), app)),
                new WorkspaceTools(new WorkspaceFileWriter(paths, gitWorkspaceManager.get())),
                new GitAgentToolSpecs(new GitCommandRunner(gitWorkspaceManager.get())),
                new EcoToolsRegistry(agentToolDispatcher.get(), new OcrReadinessToolHandler(ocr)),
                new PackToolCatalog(new AgentPackToolsHandler(
                        new AppPackagingService(app, workspaceRepository.get(), installedAppRepository.get()))),
                new ExploreToolRegistry(new AgentExploreToolsHandler(app, exploreSessionCreator.get(), paths, ocr,
                        explorerRepository.get(), targetAppsStore.get(), verifyController.get(), verifyLauncher.get(),
                        skillSyncer.get(), promptBuilder.get(), workspaceCache.get())),
                new PlanStreamTools(new PlanStreamHost(new PlanStreamClientBridge(), new PlanStreamInterpreter())),
                new ProjectTools(new SourceImporter(paths, workspaceRepository.get(), scriptRepository.get(),
                        new ProjectExporter(scriptProjectExporter.get()), agentPlanBroker.get(), agentTurnContext.get())),
                new AskUserToolSpec(new UserQuestionTool(agentPlanBroker.get())),
                new AgentToolSpecs(new AiUiObserveToolHandler(NodeFinder.INSTANCE),
                        new AiUiActToolHandler(app, skillSyncer.get(), scriptFacade.get(), promptBuilder.get(), explorerCrawler.get()),
                        new AiUiRunScriptToolHandler(paths, scriptRunner.get())),
                new McpAgentTools(mcpServerRepository.get(), new McpHttpClient()),
                sessionStore.get());
    });
    public final Provider<AiChatAssistant> aiChatAssistant = single(() -> {
        OkHttpClient client = new OkHttpClient();
        return new AiChatAssistant(
                ServiceFactory.INSTANCE.createService(llmConfigManager.get().getUiState().getValue().getBaseUrl(), client),
                new DeepSeekChatStreamClient(client, llmConfigManager.get()), llmConfigManager.get(),
                new AssistantPromptLoader(application()), toolRegistry.get(), mcpServerRepository.get(),
                skillSessionOverrides.get(), agentToolDispatcher.get(), agentTurnContext.get(), styleRepository.get(),
                sessionStore.get(), usageLedger.get());
    });

    /** The background screen's settings and session (explore home's setup). */
    public final Provider<app.helper.VirtualScreenPrefs> virtualScreenPrefs = single(() -> new app.helper.VirtualScreenPrefs(application()));
    public final Provider<app.helper.HelperSession> helperSession = single(() ->
            new app.helper.HelperSession(new app.helper.VirtualScreenBootstrap((InjectedApplication) application(), virtualScreenPrefs.get())));

    /** The share channels ShareViewModel sends through. */
    public static Set<Channel2> provideShareChannels(AppComponent component) {
        return new LinkedHashSet<>(Arrays.asList(component.bluetoothChannel.get(), component.lanDiscovery.get()));
    }

    /** The explore DAO over the explorer_* tables. */
    public static com.garroro.app.data.explore.ExplorerDao provideDao(AppComponent component) {
        return component.appDatabase.get().explorerScreenDao();
    }

    /** Multibound set; no route contributes to it yet. */
    public static Set<HostRoute> provideChannels(AppComponent component) {
        return Collections.emptySet();
    }

    @Override
    public void inject(AutomationApplication application) {
    }
}
