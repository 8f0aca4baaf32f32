// Stand-in for the legacy JavaScript runtime's entities org.lormerex.lormerex.theme.app.ColorEntities
// (the runtime is not in the tree): the colour-history row that ColorHistoryDao_Impl reads and writes.
package org.lormerex.lormerex.theme.app

class ColorEntities {
    /** One use of a colour (itemId) of a colour library (libraryId), in `color_history`. */
    data class ColorHistory(
        val id: Int,
        val libraryId: Int,
        val itemId: Int,
        val lastUsedTime: Long,
    )
}
