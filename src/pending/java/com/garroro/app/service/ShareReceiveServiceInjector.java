package com.garroro.app.service;

/**
 * Hilt's ShareReceiveService_GeneratedInjector, written by hand: the service component
 * (app.di.ServiceMembersInjector) implements it. Not from the first commit.
 */
public interface ShareReceiveServiceInjector {
    void inject(ShareReceiveService service);
}
