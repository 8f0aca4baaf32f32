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
                if (modelClass == StyleSettingsViewModel.class) {
                    return (T) new StyleSettingsViewModel(
                            component.styleRepository.get(), component.licenseSigner.get());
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
