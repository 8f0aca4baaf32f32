package app.di;

import adb.KeyFileDecryptor;

/**
 * Scope-level module that hands out the J6.a_2 instance and creates a new KeyFileDecryptor on each
 * b() call.
 */
public final class ScopedProviderImpl extends AbstractScopedModule {

    public final AppComponent app;
    public final ScopedProviderImpl self;
    public final R6.d_2<J6.a_2> provider;

    public ScopedProviderImpl(AppComponent app) {
        this.app = app;
        this.self = this;
        // LazyProvider makes a new M6.f_2 on every get(); any reuse comes only from the R6.b_2.b
        // wrapper.
        this.provider = R6.b_2.b(new LazyProvider<>());
    }

    @Override
    public final J6.a_2 a() {
        return provider.get();
    }

    @Override
    public final KeyFileDecryptor b() {
        ScopedProviderImpl self = this.self;
        AppComponent app = this.app;
        // Not cached: every call creates a new decryptor bound to this scope.
        return new KeyFileDecryptor(app, self);
    }

    public static final class LazyProvider<T> implements R6.d_2<T> {
        @Override
        public final T get() {
            return (T) new M6.f_2();
        }
    }
}
