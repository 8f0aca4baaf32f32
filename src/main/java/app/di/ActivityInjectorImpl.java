package app.di;

import agent.tools.AgentPlanBroker;
import agent.tools.ToolRegistry;

import app.httpproxy.ScriptRuntimeFacade;
import app.llm.DeviceIdentityProvider;
import app.runcontrol.RunDirector;
import app.sequence.ClickerSettingsStore;
import app.sequence.NoteSequenceExporter;
import app.sequence.StepTemplateStore;
import app.share.ShareReceiveCoordinator;
// import app.viewmodel.ViewModelFactoryBuilder; (pending)

import com.garroro.app.data.explore.AppVersionTracker;
import com.garroro.app.data.explore.AutoSmokeController;
import com.garroro.app.data.explore.ChannelClient;
import com.garroro.app.data.explore.ExploreChannelStore;
import com.garroro.app.data.explore.ExplorerCrawler;
import com.garroro.app.data.explore.ExplorerNoteRepository;
import com.garroro.app.data.explore.ExplorerNoteUploadBridge;
import com.garroro.app.data.explore.ExplorerScriptDeployer;
import com.garroro.app.data.explore.ExplorerSkillStoreBridge;
import com.garroro.app.data.explore.ExplorerVerifyController;
import com.garroro.app.data.explore.NorthStarStore;
import com.garroro.app.data.explore.NoteParser;
import com.garroro.app.data.explore.OcrDependencies;
import com.garroro.app.data.explore.SemanticExplorer;
import com.garroro.app.data.explore.SequenceResolver;
import com.garroro.app.data.explore.TargetAppsStore;
import com.garroro.app.service.toolbar.LaunchTargetStore;
import com.garroro.app.service.toolbar.PluginSlotStore;
import com.garroro.app.ui.MainActivity;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Fills MainActivity's fields from the AppComponent and builds the key map and
 * ViewModelFactoryBuilder for the activity scope.
 */
public final class ActivityInjectorImpl extends AbstractSharedModule {

    public final AppComponent component;
    public final ScopedProviderImpl scope;
    public static final class ActivityInjectorConstants {
        public static final int index = 0;
    }

    public ActivityInjectorImpl(AppComponent component, ScopedProviderImpl scope) {
        this.component = component;
        this.scope = scope;
    }

    @Override
    public final void injectMainActivity(MainActivity activity) {
        AppComponent c = component;
        // Providers whose results go unused are still resolved so their instances get created.
        ScriptRuntimeFacade runtimeFacade = c.scriptFacade.get();
        // Throws NullPointerException on a null activity before any field is assigned.
        activity.getClass();
        // Field and provider names do not match (appSettings is filled from
        // conversationRepository), so trace each assignment, not the names.
        activity.appSettings = c.conversationRepository.get();
        ShareReceiveCoordinator shareCoordinator = c.channelCoordinator.get();
        // hostRoutes and dao come from static AppComponent methods, not from provider fields.
        activity.hostRoutes = AppComponent.provideChannels(c);
        activity.ioScheduler = c.riskGuard.get();
        DeviceIdentityProvider deviceIdentity = c.deviceIdentity.get();
        ExplorerNoteRepository noteRepository = c.fileRepository.get();
        NoteParser noteParser = c.noteParser.get();
        OcrDependencies ocrDependencies = c.ocrDependencies.get();
        activity.exploreRepository = AppComponent.provideDao(c);
        ExplorerVerifyController verifyController = c.verifyController.get();
        ExplorerCrawler explorerCrawler = c.explorerCrawler.get();
        AutoSmokeController autoSmokeController = c.autoSmokeController.get();
        SequenceResolver sequenceResolver = c.sequenceResolver.get();
        NorthStarStore northStarStore = c.northStarStore.get();
        AppVersionTracker appVersionTracker = c.appVersionTracker.get();
        SemanticExplorer semanticExplorer = c.semanticExplorer.get();
        ExplorerScriptDeployer scriptDeployer = c.workspaceFactory.get();
        ExplorerNoteUploadBridge noteUploadBridge = c.noteUploadBridge.get();
        ExplorerSkillStoreBridge skillStoreBridge = c.toolbarController.get();
        TargetAppsStore targetAppsStore = c.targetAppsStore.get();
        LaunchTargetStore launchTargetStore = c.workspaceCache.get();
        PluginSlotStore pluginSlotStore = c.toolbarState.get();
        ClickerSettingsStore clickerSettingsStore = c.floatingWindowController.get();
        StepTemplateStore stepTemplateStore = c.floatingWindowService.get();
        NoteSequenceExporter noteSequenceExporter = c.overlayFactory.get();
        ToolRegistry toolRegistry = c.toolRegistry.get();
        AgentPlanBroker agentPlanBroker = c.agentPlanBroker.get();
        ChannelClient channelClient = c.channelClient.get();
        ExploreChannelStore exploreChannelStore = c.exploreRepository.get();
        RunDirector runDirector = c.skillSyncer.get();
        // The assigned fields are set in this fixed order after all the resolve-only providers
        // have run.
        activity.riskGateBroker = c.promptBuilder.get();
        activity.appLogCenter = c.sessionStore.get();
        activity.vaultComponentManager = c.preferences.get();
        activity.appUpdateCoordinator = c.updateChecker.get();
    }

    // Pending: the view-model factory (Hilt's getHiltInternalFactoryFactory / getViewModelKeys /
    // getViewModelComponentBuilder) joins when ViewModelFactoryBuilder and ProviderRegistry compile.
    // @Override
    // public final M6.b_2 a() {
    //     // Every call builds a new key map and a new ViewModelFactoryBuilder; nothing is cached
    //     // between calls.
    //     R6.c_2 keys = c();
    //     ScopedProviderImpl scope = this.scope;
    //     AppComponent component = this.component;
    //     ViewModelFactoryBuilder factoryBuilder = new ViewModelFactoryBuilder(component, scope);
    //     return new M6.b_2(keys, factoryBuilder);
    // }

    // @Override
    // public final R6.c_2 c() {
    //     // The map keeps insertion order, which is the order of these 22 puts.
    //     Kc.f_2 builder = new Kc.f_2();
    //     Boolean value = Boolean.TRUE;
    //     // Every key maps to TRUE.
    //     Map entries = (LinkedHashMap) builder.a;
    //     // Class names of the view models this activity may create.
    //     entries.put("app.ui.screen.ExploreViewModel4", value);
    //     entries.put("app.ui.screen.AiChatViewModel", value);
    //     entries.put("app.ui.screen.ConsoleViewModel", value);
    //     entries.put("app.ui.screen.DeviceManagementViewModel", value);
    //     entries.put("app.ui.screen.EditorViewModel", value);
    //     entries.put("app.ui.screen.ExploreAssetsViewModel", value);
    //     entries.put("app.ui.screen.ExploreHomeViewModel", value);
    //     entries.put("app.ui.screen.ExploreMapViewModel", value);
    //     entries.put("app.ui.screen.ExploreViewModel3", value);
    //     entries.put("app.ui.screen.LicenseActivationViewModel", value);
    //     entries.put("app.ui.screen.MainViewModel", value);
    //     entries.put("app.ui.screen.AccountViewModel", value);
    //     entries.put("app.ui.screen.NoteComposerViewModel", value);
    //     // This key is in the app.onboarding package, while all the others are in app.ui.screen.
    //     entries.put("app.onboarding.LlmConfigViewModel", value);
    //     entries.put("app.ui.screen.PluginMarketplaceViewModel", value);
    //     entries.put("app.ui.screen.ProjectWorkspaceViewModel", value);
    //     entries.put("app.ui.screen.VaultCoordinatorViewModel", value);
    //     entries.put("app.ui.screen.ShareViewModel", value);
    //     entries.put("app.ui.screen.AiChatViewModel2", value);
    //     entries.put("app.ui.screen.PhoneLoginViewModel", value);
    //     entries.put("app.ui.screen.StyleSettingsViewModel", value);
    //     entries.put("app.ui.screen.VaultHomeViewModel", value);
    //     // Callers cannot add keys to the map, and every call returns a freshly built map.
    //     Map map = entries.isEmpty() ? Collections.emptyMap() : Collections.unmodifiableMap(entries);
    //     return new R6.c_2<>(map);
    // }

    // @Override
    // public final ViewModelFactoryBuilder d() {
    //     // This builds a separate ViewModelFactoryBuilder from the one a() makes, with the same
    //     // component and scope.
    //     ScopedProviderImpl scope = this.scope;
    //     AppComponent component = this.component;
    //     return new ViewModelFactoryBuilder(component, scope);
    // }
}
