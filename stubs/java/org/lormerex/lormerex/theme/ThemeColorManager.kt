// Stand-in for the legacy JavaScript runtime's object org.lormerex.lormerex.theme.ThemeColorManager
// (the runtime is not in the tree): set up once at start, after the runtime's application context.
package org.lormerex.lormerex.theme

import org.lormerex.lormerex.app.GlobalAppContext

object ThemeColorManager {
    @Volatile
    var isInitialized: Boolean = false
        private set

    fun init() {
        checkNotNull(GlobalAppContext.get()) { "GlobalAppContext not set" }
        isInitialized = true
    }
}
