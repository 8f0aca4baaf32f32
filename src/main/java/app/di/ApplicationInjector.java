/*
 * Entry point that InjectedApplication.onCreate casts its component to and calls to inject fields
 * into the application object.
 */
package app.di;

import com.garroro.app.AutomationApplication;

public interface ApplicationInjector {

    void inject(AutomationApplication application);
}
