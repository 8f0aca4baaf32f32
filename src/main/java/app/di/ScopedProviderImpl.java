package app.di;

import adb.KeyFileDecryptor;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl;
import dagger.internal.DoubleCheck;
import dagger.internal.Provider;

/**
 * Scope-level module that hands out the ActivityRetainedLifecycle instance and creates a new KeyFileDecryptor on each
 * b() call.
 */
public final class ScopedProviderImpl extends AbstractScopedModule {

    public final AppComponent app;
    public final ScopedProviderImpl self;
    public final Provider<ActivityRetainedLifecycle> provider;

    public ScopedProviderImpl(AppComponent app) {
        this.app = app;
        this.self = this;
        // LazyProvider makes a new RetainedLifecycleImpl on every get(); any reuse comes only from the
        // DoubleCheck wrapper.
        this.provider = DoubleCheck.provider(new LazyProvider<>());
    }

    @Override
    public final ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return provider.get();
    }

    public final KeyFileDecryptor b() {
        ScopedProviderImpl self = this.self;
        AppComponent app = this.app;
        // Not cached: every call creates a new decryptor bound to this scope.
        return new KeyFileDecryptor(app, self);
    }

    public static final class LazyProvider<T> implements Provider<T> {
        @Override
        public final T get() {
            return (T) new RetainedLifecycleImpl();
        }
    }
}
