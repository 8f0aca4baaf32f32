package app.adapter

import android.util.Log
import java.util.concurrent.atomic.AtomicBoolean
import org.mozilla.javascript.Context
import org.mozilla.javascript.ContextFactory

class WrapFactoryListener(val once: AtomicBoolean, val anchor: Any?) : ContextFactory.Listener {
    override fun contextCreated(cx: Context) {
        // The shared flag arms only the first created context, even under concurrent creation.
        if (!once.compareAndSet(false, true)) return
        // Falls back to the new context when the anchor yields none.
        val target = ChannelGate.contextOf(anchor) ?: cx
        ChannelGate.armContext(target)
        Log.i("ChannelJavaWrapFactory", "wrapFactoryDeferredArm ok delegate=${target.wrapFactory?.javaClass?.name}")
    }
    override fun contextReleased(cx: Context) {}
}
