/*
 * Every kind other than 0 and 1 takes the last branch. Each branch casts o and target to the types
 * it expects, so a mismatched pair throws ClassCastException.
 */
package app.ui.screen

import com.garroro.app.domain.model.AiCapsulePayload

/**
 * 按 [kind] 分派的单参函数:写入胶囊载荷状态、登记函数签名的参数限定,或取参数类型。
 */
class SwitchFunction1(@JvmField val target: Any?, @JvmField val kind: Int) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(o: Any?): Any? {
        when (kind) {
            0 -> {
                val payload = o as AiCapsulePayload
                (target as androidx.compose.runtime.MutableState<Any?>).value = payload
                return Unit
            }
            1 -> {
                val builder = o as z8.H_2.a_2.a_3
                // All four slots hold the same z8.A_2.b value before they are spread into
                // builder.a after target.
                val qualifiers = arrayOfNulls<z8.g_2>(4)
                val qualifier = z8.A_2.b
                qualifiers[0] = qualifier
                qualifiers[1] = qualifier
                qualifiers[2] = qualifier
                qualifiers[3] = qualifier
                builder.a(target as String, *qualifiers)
                return Unit
            }
            else -> {
                val descriptor: i8.a_2 = o as i8.b_2
                // The index comes from target, not from o; the element found there is cast to
                // i8.g0_2 to read its type.
                return (descriptor.e()[(target as i8.g0_2).index] as i8.g0_2).type
            }
        }
    }
}
