/*
 * Fills the dependency fields of four service types from one shared AppComponent, reading each
 * value through that component's providers at the moment of the call. Each inject or
 * onServiceAvailable call stands alone and only assigns fields, so a service sees these values
 * only after its call has run.
 */
package app.di;

import com.garroro.app.service.FloatingBallService;
import com.garroro.app.service.FloatingBallServiceInjector;
import com.garroro.app.service.ScanGraphOverlayService;
import com.garroro.app.service.ScanGraphOverlayServiceInjector;
import com.garroro.app.service.ShareReceiveService;
import com.garroro.app.service.ShareReceiveServiceInjector;
import com.garroro.app.service.scriptprocess.AutomationBridgeExecutor;
import com.garroro.app.service.scriptprocess.ScriptProcessService;
import com.garroro.app.service.scriptprocess.ServiceAvailableListener;

/**
 * Injects fields into the app's services from the shared AppComponent.
 */
public final class ServiceMembersInjector implements
        FloatingBallServiceInjector,
        ScanGraphOverlayServiceInjector,
        ShareReceiveServiceInjector,
        ServiceAvailableListener,
        dagger.hilt.internal.GeneratedComponent {

    /**
     * The source of every provider read below; no get() call happens in the constructor, only
     * inside the inject methods.
     */
    public final AppComponent app;

    public ServiceMembersInjector(AppComponent app) {
        this.app = app;
    }

    @Override
    public final void inject(ShareReceiveService service) {
        AppComponent c = app;
        // The coordinator is read before the notifier, so the two providers are called in that
        // order.
        service.coordinator = c.channelCoordinator.get();
        service.notifier = c.channelMapper.get();
    }

    @Override
    public final void inject(ScanGraphOverlayService service) {
        // Only the store is injected into this service.
        service.store = app.scanGraphStore.get();
    }

    /**
     * Several of these providers also fill MainActivity's fields, so both receive whatever each
     * provider returns.
     */
    @Override
    public final void inject(FloatingBallService service) {
        AppComponent c = app;
        // Field names differ from provider names, for example launchTargetStore is filled from
        // workspaceCache; the pairing in these lines is the only link between them.
        service.runtimeFacade = c.scriptFacade.get();
        service.toolbarState = c.toolbarState.get();
        service.launchTargetStore = c.workspaceCache.get();
        service.verifyController = c.verifyController.get();
        service.runDirector = c.skillSyncer.get();
        service.riskGateBroker = c.promptBuilder.get();
        service.clickerSettingsStore = c.floatingWindowController.get();
        service.stepTemplateStore = c.floatingWindowService.get();
        service.noteSequenceExporter = c.overlayFactory.get();
    }

    @Override
    public final void onServiceAvailable(ScriptProcessService service) {
        // Takes the script process service and assigns three fields from the component, the last
        // one through a cast.
        AppComponent c = app;
        service.upstreamScriptExecution = c.upstreamScriptExecution.get();
        service.lcsRunSessionMaterializer = c.sessionRegistry.get();
        // Throws ClassCastException if agentFacade provides something that is not an
        // AutomationBridgeExecutor.
        service.automationBridgeExecutor = (AutomationBridgeExecutor) c.agentFacade.get();
    }
}
