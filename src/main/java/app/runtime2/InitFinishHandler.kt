/*
 * Dynamic-proxy handler that releases the given latch when a method named onInitFinish is called;
 * every call returns null.
 */
package app.runtime2

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method
import java.util.concurrent.CountDownLatch

class InitFinishHandler(
    val latch: CountDownLatch,
) : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, args: Array<out Any>?): Any? {
        when {
            method.name == "onInitFinish" -> {
                latch.countDown()
            }
        }
        return null
    }
}
