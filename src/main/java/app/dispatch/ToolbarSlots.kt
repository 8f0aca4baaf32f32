package app.dispatch

import com.garroro.app.service.toolbar.ToolbarPluginSlot

fun List<ToolbarPluginSlot>.withBuiltinClickerLast(): List<ToolbarPluginSlot> {
    // Keeps the first entry per id, in input order. Blank ids or names are dropped, and a
    // "clicker" entry survives only if its kind is "builtin". For example, [a,
    // clicker(custom), b, a] becomes [a, b], and a builtin clicker is then appended.
    val latest = LinkedHashMap<String, ToolbarPluginSlot>()
    for (plugin in this) {
        if (!plugin.id.isBlank() && !plugin.displayName.isBlank() &&
            (plugin.id != "clicker" || plugin.kind == "builtin")
        ) {
            latest.putIfAbsent(plugin.id, plugin)
        }
    }
    val out = latest.values.toList()
    // A builtin clicker already in the input keeps its position and no second one is
    // added.
    if (out.any { it.id == "clicker" }) {
        return out
    }
    return out + ToolbarPluginSlot("clicker", "builtin", null, "点击器", 0L)
}
