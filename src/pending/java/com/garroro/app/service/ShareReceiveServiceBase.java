package com.garroro.app.service;

import android.app.Service;

import app.di.AppComponent;
import app.di.ServiceMembersInjector;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Base of ShareReceiveService (Hilt's Hilt_ShareReceiveService), written by hand in the shape of
 * the generated pieces: fills the service's @Inject fields from the application's AppComponent,
 * through ServiceMembersInjector, before onCreate runs. Not from the first commit; it joins the
 * build together with ShareReceiveService and ServiceMembersInjector.
 */
public abstract class ShareReceiveServiceBase extends Service {

    private boolean injected = false;

    @Override
    public void onCreate() {
        inject();
        super.onCreate();
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            AppComponent component =
                    (AppComponent) ((GeneratedComponentManager<?>) getApplication()).generatedComponent();
            ShareReceiveServiceInjector injector = new ServiceMembersInjector(component);
            injector.inject((ShareReceiveService) this);
        }
    }
}
