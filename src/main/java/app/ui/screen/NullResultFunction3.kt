package app.ui.screen

/**
 * 对任何输入都返回 null 的函数。
 */
object NullResultFunction3 : (Any?) -> Any? {
    /**
     * Ignores its argument, null included, and always returns null.
     */
    override fun invoke(p1: Any?): Any? = null
}
