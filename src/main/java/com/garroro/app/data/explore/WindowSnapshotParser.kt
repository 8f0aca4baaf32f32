package com.garroro.app.data.explore

import com.google.gson.JsonObject

/**
 * The window layers of a failure event's snapshot (`windowSnapshotJson`: `windows` of
 * {pkg, cls, type, nodes: [{cls, text, desc, id, clickable}]}), as the attribution prompt reads them.
 */
object WindowSnapshotParser {

    /** One window layer: its package, class, window type and nodes. */
    data class LayerInfo(val pkg: String?, val cls: String?, val type: Int?, val nodes: List<NodeInfo2>)

    /** One node of a layer. */
    data class NodeInfo2(val cls: String?, val text: String?, val desc: String?, val id: String?, val clickable: Boolean)

    /** The string under [key]; null when missing, JSON null or blank. */
    fun readNonBlank(obj: JsonObject, key: String): String? = CloseButtonFinder.readNonBlank(obj, key)
}
