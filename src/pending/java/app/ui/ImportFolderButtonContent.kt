/*
 * Supplies the content of a button row. It builds a label with the size of items placed between
 * two fixed text pieces and passes it to G5_2.b, and it skips the group when nothing changed.
 */
package app.ui

import T.G5_2
import app.llm.HelperFunctions
import androidx.compose.foundation.layout.RowScope

/** 文字按钮的内容：显示本目录脚本数量。 */
internal class ImportFolderButtonContent(
    private val items: ArrayList<*>,
) : (RowScope, androidx.compose.runtime.Composer, Int) -> Unit {
    override fun invoke(p1: RowScope, p2: androidx.compose.runtime.Composer, p3: Int) {
        // 0x11 keeps bits 0 and 4. For p3 = 16 the result is 16, so the group is skipped while the
        // composer is skipping; for p3 = 17 the result is 17, so the label is composed.
        if ((p3 and 0x11) == 16 && p2.skipping) {
            p2.skipToGroupEnd()
        } else {
            G5_2.b(
                HelperFunctions.concatIntBetween(items.size, "\u5c06\u672c\u76ee\u5f55 ", " \u4e2a\u811a\u672c\u5b58\u5165\u9879\u76ee"),
                null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p2, 0, 0, 131070,
            )
        }
    }
}
