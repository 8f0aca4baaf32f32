package app.di;

import app.ai.ServiceFactory;
import app.ai2.StyleDistillUseCase;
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
import app.share.SharePolicyRemote;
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
import app.update.AdbConnectPort;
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
    public final Provider<AiChatRepository> licenseCrypto =
            single(() -> new ChatSessionRepositoryImpl(appDatabase.get().chatDao(), appDatabase.get().aiChatDao()));
    public final Provider<ScriptRepository> auditLogger = single(() -> new ScriptRepositoryImpl(appDatabase.get()));
    public final Provider<UsageLedger> usageLedger = single(() -> new UsageLedger(new UsageDaoImpl(appDatabase.get())));

    // AI assistant: the agent's ask-user bridge, the chat's drafts and session files.
    public final Provider<AgentPlanBroker> agentPlanBroker = single(AgentPlanBroker::new);
    public final Provider<DraftStore> deviceIdentityManager = single(() -> new DraftStore(application()));
    public final Provider<ChatFilesBrowser> chatFilesBrowser =
            single(() -> new ChatFilesBrowser(new WorkspacePaths(application())));

    // Console, workspace and editor
    // This installation's identity; the maker's licence/pair/share-policy API at the base URL setting.
    public final Provider<DeviceIdentityProvider> deviceIdentity =
            single(() -> new DeviceIdentityProvider(application()));
    public final Provider<LicenseApiService> licenseApiService = single(() ->
            BackendApis.INSTANCE.create(LicenseApiService.class, new OkHttpClient(), BackendApis.INSTANCE.baseUrl()));
    public final Provider<PairCodeStore> pairCodeStore =
            single(() -> new PairCodeStore((InjectedApplication) application()));
    public final Provider<SharePolicyRemote> sharePolicyRemote =
            single(() -> new SharePolicyRemote(licenseApiService.get(), deviceIdentity.get()));
    // Licence records, tickets and key unwrap (ProviderRegistry names it `riskGuard`).
    public final Provider<RiskTelemetry> riskTelemetry = single(() -> new RiskTelemetry(
            (InjectedApplication) application(), appDatabase.get().scriptDao(), deviceIdentity.get(), licenseApiService::get));
    public final Provider<AttestationClient> attestationClient = single(AttestationClient::new);
    public final Provider<LicenseRepository> licenseRepository = single(() -> new LicenseRepo(
            (InjectedApplication) application(), appDatabase.get().riskEventDao(), appDatabase.get().scriptDao(),
            LicenseKek.INSTANCE, deviceIdentity.get(), licenseApiService::get,
            () -> BackendApis.INSTANCE.create(LicenseDeveloperApi.class, new OkHttpClient(), BackendApis.INSTANCE.baseUrl()),
            riskTelemetry.get(), LicenseKek.INSTANCE::getKek, new AbsentVaultStorage(), attestationClient.get(),
            new ZhiliuTokenRedeemer(licenseApiService::get, deviceIdentity.get(), attestationClient.get())));
    public final Provider<FileRepository> workspaceRepository =
            single(() -> new FileRepositoryImpl(
                    (InjectedApplication) application(), new SampleAssetsCopier((InjectedApplication) application())));
    public final Provider<ScriptRuntimeFacade> scriptFacade =
            single(() -> new ScriptRuntimeFacade(new UpstreamReflectiveScriptRunner()));
    public final Provider<RunDirector> skillSyncer = single(RunDirector::new);
    public final Provider<ResultListener> serviceLocator = single(EventLauncher::new);
    public final Provider<GitWorkspaceManager> gitWorkspaceManager =
            single(() -> new GitWorkspaceManager(workspaceRepository.get(), new WorkspacePaths(application())));
    // AI assistant: saving chat files into "My projects".
    public final Provider<ScriptProjectExporter> scriptProjectExporter = single(() ->
            new ScriptProjectExporter(chatFilesBrowser.get(), workspaceRepository.get(), gitWorkspaceManager.get()));
    public final Provider<ClickerSettingsStore> floatingWindowController =
            single(() -> new ClickerSettingsStore((InjectedApplication) application()));
    public final Provider<LaunchTargetStore> workspaceCache =
            single(() -> new LaunchTargetStore((InjectedApplication) application()));

    // AI assistant: @-mention expansion.
    public final Provider<MentionResolver> licenseKeyProvider = single(() ->
            new MentionResolver(auditLogger.get(), workspaceRepository.get(), new WorkspacePaths(application())));

    // Explore: remote commander channels, favourite target apps, explore map entries.
    public final Provider<ExploreChannelStore> exploreRepository =
            single(() -> new ExploreChannelStore((InjectedApplication) application()));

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
    public final Provider<DeviceLedger> deviceLedger = single(() ->
            new LicenseEntitlementChecker(appDatabase.get().licenseDao(), new BluetoothBondChecker()));
    public final Provider<SharePolicySync> exploreStore = single(() ->
            new SharePolicySync(exploreRepository.get(), licenseApiService.get(), deviceIdentity.get()));
    public final Provider<TargetAppsStore> targetAppsStore =
            single(() -> new TargetAppsStore((InjectedApplication) application()));
    public final Provider<TargetAppsStore> workspaceSyncer = targetAppsStore;
    public final Provider<ExploreSessionCreator> licenseRecordDao =
            single(() -> new ExploreSessionCreator(appDatabase.get().explorerMapDao()));
    // Explore data: the explorer_* tables; script assets written back to the workspace and the toolbar.
    public final Provider<ExplorerRepository> explorerRepository =
            single(() -> new ExplorerRepository(appDatabase.get()));
    public final Provider<ExplorerScriptDeployer> workspaceFactory = single(() -> new ExplorerScriptDeployer(
            (InjectedApplication) application(), explorerRepository.get(), workspaceRepository.get(), workspaceCache.get()));
    // Explore: verifying an action sequence (one run at a time, registered with the run director).
    public final Provider<com.garroro.app.data.explore.ExplorerVerifyController> verifyController = single(() ->
            new com.garroro.app.data.explore.ExplorerVerifyController(application(), explorerRepository.get(), promptBuilder.get()));
    public final Provider<com.garroro.app.data.explore.ExploreVerifyLauncher> verifyLauncher = single(() ->
            new com.garroro.app.data.explore.ExploreVerifyLauncher(skillSyncer.get(), verifyController.get(),
                    kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.Dispatchers.getDefault())));

    // Settings: work styles (StyleSettingsViewModel's repository and distil use case).
    public final Provider<StyleRepository> styleRepository = single(() -> new StyleRepository(application()));
    public final Provider<StyleDistillUseCase> licenseSigner =
            single(() -> new StyleDistillUseCase(llmConfigManager.get(), ServiceFactory.INSTANCE, new OkHttpClient()));

    // App self-update (MainActivity's update dialog): the maker's backend at the base URL setting.
    public final Provider<AppUpdateCoordinator> updateChecker = single(() -> {
        OkHttpClient client = new OkHttpClient();
        return new AppUpdateCoordinator((InjectedApplication) application(),
                BackendApis.INSTANCE.create(AppUpdateApi.class, client, BackendApis.INSTANCE.baseUrl()),
                client, new AdbConnectPort());
    });

    // Vault component (MainActivity's vault overlay) and the plugin catalogue it is listed in.
    public final Provider<PluginMarketplaceRepository> pluginRegistry =
            single(() -> new PluginMarketplaceRepository(application(), new OkHttpClient()));
    public final Provider<VaultPackageInstaller> preferences = single(() -> new VaultPackageInstaller(
            application(), pluginRegistry.get(), new PackageInstaller2(), new OkHttpClient()));

    /** The share channels ShareViewModel sends through. */
    public static Set<Channel2> provideShareChannels(AppComponent component) {
        return new LinkedHashSet<>(Arrays.asList(component.bluetoothChannel.get(), component.lanDiscovery.get()));
    }

    /** Multibound set; no route contributes to it yet. */
    public static Set<HostRoute> provideChannels(AppComponent component) {
        return Collections.emptySet();
    }

    @Override
    public void inject(AutomationApplication application) {
    }
}
