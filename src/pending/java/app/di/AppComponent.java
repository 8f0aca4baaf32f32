package app.di;

import android.app.Application;

import app.llm.LlmConfig2;
import app.log.ConsoleLogBuffer;
import app.runcontrol.RiskGateBroker;

import com.garroro.app.AutomationApplication;

import core.AppSettings;
import core.IoScheduler;

import dagger.hilt.internal.GeneratedComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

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

    /** Multibound set; no route contributes to it yet. */
    public static Set<HostRoute> provideChannels(AppComponent component) {
        return Collections.emptySet();
    }

    @Override
    public void inject(AutomationApplication application) {
    }
}
