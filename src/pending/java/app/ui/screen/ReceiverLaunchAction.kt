/*
 * Zero-argument function whose invoke casts the bound receiver to ReceiverViewModel. It passes
 * that receiver, with a new Qb_2 wrapping it, to m9.e_2.c.
 */
package app.ui.screen

/**
 * 函数引用:在接收者的 viewModelScope 里启动一个协程。
 */
class ReceiverLaunchAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
) : kotlin.jvm.internal.j_2(arity, receiver, owner, name, signature, flags), Function0<Any?> {

    override fun invoke(): Any? {
        val viewModel = receiver as ReceiverViewModel
        m9.e_2.c(androidx.lifecycle.U_2.a(viewModel), null, null, Qb_2(viewModel, null), 3)
        return Unit
    }
}
