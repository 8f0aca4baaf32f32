package app.adapter

import java.util.Collections
import java.util.WeakHashMap

/**
 * Engines handed out for runs, held weakly so a destroyed and dropped engine leaves the set.
 */
object EngineCleanup {
    private val engines: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    fun register(engine: Any) {
        engines.add(engine)
    }
}
