package com.garroro.app.data.explore

private suspend fun tapStep(adapter: VirtualDisplayCrawlAdapter, session: VirtualDisplayCrawlAdapter.Session, x: Float, y: Float): Any? {
    val displayId = session.displayId
    val service = adapter.runtime.requireHelper(waitIfStarting = true, displayId = displayId)
    // Float.toInt truncates toward zero, so x = 12.9 taps pixel 12.
    return adapter.runtime.callHelper { callback -> service.injectTap(displayId, x.toInt(), y.toInt(), callback) }
}
