package com.garroro.app.service

import android.app.Service
import app.di.AppComponent
import app.di.InjectedApplication

/**
 * The generated base of [ScanGraphOverlayService]: fills its injected store from the app's component
 * before the service's own onCreate runs (as ServiceMembersInjector.inject(ScanGraphOverlayService)).
 */
abstract class ScanGraphOverlayServiceBase : Service() {
    override fun onCreate() {
        val component = (application as InjectedApplication).generatedComponent() as AppComponent
        (this as ScanGraphOverlayService).store = component.scanGraphStore.get()
        super.onCreate()
    }
}
