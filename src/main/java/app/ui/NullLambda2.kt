package app.ui

/** 始终返回 null 的单参函数。 */
object NullLambda2 : Function1<Any?, Any?> { override fun invoke(p1: Any?): Any? = null }
