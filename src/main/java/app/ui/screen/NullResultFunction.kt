/*
 * Single-argument lambda that ignores its input and returns null; INSTANCE holds one shared
 * arity-1 copy.
 */
package app.ui.screen

/**
 * 无论参数是什么都返回 null 的单参函数。
 */
class NullResultFunction(arity: Int) : kotlin.jvm.internal.Lambda<Any?>(arity), Function1<Any?, Any?> {

    override fun invoke(o: Any?): Any? {
        return null
    }

    companion object {
        @JvmField
        val INSTANCE = NullResultFunction(1)
    }
}
