/*
 * Invocation handler for a reflective proxy: a call named onFrozenStateChanged whose first
 * argument is a Boolean is logged as frozen or unfrozen, and every call returns null.
 */
package com.garroro.app.service.scriptprocess

import android.util.Log
import java.lang.reflect.InvocationHandler
import java.lang.reflect.Method

class FrozenStateListener : InvocationHandler {
    override fun invoke(proxy: Any?, method: Method, allArgs: Array<out Any?>?): Any? {
        if (method.name == "onFrozenStateChanged" && allArgs?.firstOrNull() is Boolean) {
            val frozen = allArgs.first() as Boolean
            Log.i("RunPipeline", "scriptProcessFrozen state=${if (frozen) "frozen" else "unfrozen"} observedBy=binderCallback")
        }
        return null
    }
}
