package app.ui.screen

import kotlinx.coroutines.delay

class DelayedConsoleStartup(private val viewModel: ConsoleViewModel) {
    suspend operator fun invoke() {
        // On API 34 and above, console startup waits two seconds first. Older versions start at
        // once.
        if (android.os.Build.VERSION.SDK_INT >= 34) delay(2000L)

        val facade = viewModel.runtimeFacade
        // The remote script process wins. The upstream engine starts only if the remote one is
        // unavailable and the flag holds. Otherwise nothing starts.
        if (facade.scriptProcessRemote.isAvailable()) {
            facade.scriptProcessRemote.start()
        } else if (C.M0_2.a) {
            app.adapter.RhinoCompatHooks.ensureGlobalHookRegistered()
            facade.upstreamScriptExecution.start()
        }
    }
}
