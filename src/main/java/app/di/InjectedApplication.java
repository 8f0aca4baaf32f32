/*
 * Application base that gets its AppComponent through Hilt's ApplicationComponentManager and
 * injects itself in onCreate before the framework's own onCreate runs. The component is built on
 * the first generatedComponent() call, which onCreate triggers, and the injected flag keeps a
 * repeated onCreate call from injecting a second time.
 */
package app.di;

import android.app.Application;

import com.garroro.app.AutomationApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectedApplication extends Application implements GeneratedComponentManager<Object> {

    public final ApplicationComponentManager componentManager;

    public boolean injected;

    public InjectedApplication() {
        // The lambda defers building AppComponent until the manager first asks for it, and it
        // captures this so the component receives the application instance.
        this.componentManager = new ApplicationComponentManager(() -> new AppComponent(this));
        injected = false;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager.generatedComponent();
    }

    @Override
    public void onCreate() {
        if (!injected) {
            injected = true;
            ((ApplicationInjector)
                    componentManager.generatedComponent()).inject((AutomationApplication) this);
        }
        // Injection happens before super.onCreate(), so injected fields are already set when the
        // base Application callback runs.
        super.onCreate();
    }
}
