package app.upstream

import lookup.UpstreamLookup

/** Reaches objects of the upstream runtime by reflection. */
object AppRuntime {
    /** The upstream global console (`LormeRex.getGlobalConsole()`), or null before start-up. */
    fun getGlobalConsole(): Any? {
        val lormeRex = UpstreamLookup.getLormeRexInstance() ?: return null
        return runCatching { lormeRex.javaClass.getMethod("getGlobalConsole").invoke(lormeRex) }.getOrNull()
    }
}
