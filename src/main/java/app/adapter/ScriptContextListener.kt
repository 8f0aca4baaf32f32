/*
 * Installs the class shutter on each newly created Rhino Context; releasing a context needs no
 * cleanup.
 */
package app.adapter

import org.mozilla.javascript.Context
import org.mozilla.javascript.ContextFactory

class ScriptContextListener : ContextFactory.Listener {
    override fun contextCreated(cx: Context) {
        ClassShutterInstaller.installClassShutter(cx)
    }

    override fun contextReleased(cx: Context) {
        // 无需释放资源
    }
}
