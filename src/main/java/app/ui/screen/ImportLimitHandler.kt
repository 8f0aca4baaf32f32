/*
 * Trims each picked list to the slots left under a nine-item cap, warns about the excess, and
 * imports what fits.
 */
package app.ui.screen

/** 导入图片限制处理 */
class ImportLimitHandler(
    private val existingCount: Int,
    private val existingCountProvider: () -> Int,
    private val onLimitWarning: (String) -> Unit,
    private val onImport: (List<Any>) -> Unit,
) : (List<Any>) -> Unit {
    override fun invoke(picked: List<Any>) {
        if (picked.isEmpty()) return
        // Both counts are subtracted. For example, 4 existing plus 3 from the provider leave 2
        // slots, and negative results clamp to 0.
        val allowed = (9 - existingCount - existingCountProvider()).coerceAtLeast(0)
        val accepted = picked.take(allowed)
        if (accepted.size < picked.size) {
            onLimitWarning("每笔记最多 9 张，已忽略 ${picked.size - accepted.size} 张（超出部分未导入）")
        }
        if (accepted.isNotEmpty()) {
            onImport(accepted)
        }
    }
}
