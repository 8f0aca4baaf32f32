package com.garroro.app.service

import android.app.Service
import app.di.AppComponent
import app.di.InjectedApplication

/**
 * The generated base of [ShareReceiveService]: fills its injected fields from the app's component
 * before the service's own onCreate runs (as ServiceMembersInjector.inject(ShareReceiveService)).
 */
abstract class ShareReceiveServiceBase : Service() {
    override fun onCreate() {
        val component = (application as InjectedApplication).generatedComponent() as AppComponent
        val service = this as ShareReceiveService
        service.coordinator = component.channelCoordinator.get()
        service.notifier = component.channelMapper.get()
        super.onCreate()
    }
}
