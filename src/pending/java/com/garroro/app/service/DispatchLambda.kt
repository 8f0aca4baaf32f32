/*
 * Serves two different callbacks, chosen by kind. Kind 0 takes an Int index and a LocatorMode: it
 * writes the wrapped mode into FloatingBallState at that index and always refreshes the
 * RecorderSession target. Any other kind takes a code string and a package name: it checks them
 * and launches a save coroutine in the AiChatViewModel target's scope. The casts throw
 * ClassCastException if the arguments or target do not match the kind.
 */
package com.garroro.app.service

import androidx.lifecycle.viewModelScope
import app.floating.dispatch.DispatchFunctionB
import kotlinx.coroutines.launch
import app.ui.screen.AiChatViewModel
import app.ui.screen.SaveSnippetToExploreContinuation

class DispatchLambda(private val target: Any, private val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (kind) {
            0 -> {
                val index = p1 as Int
                val mode = p2 as com.garroro.app.domain.model.LocatorMode
                com.garroro.app.service.FloatingBallState.updateActionAt(
                    DispatchFunctionB(mode, 2), index
                )
                val actions = com.garroro.app.service.FloatingBallState.actionsStateFlow.value
                (target as RecorderSession).updateActions(actions)
                return Unit
            }
            else -> {
                val code = p1 as String
                val pkg = p2 as String
                val owner = target as AiChatViewModel
                when {
                    // Blank code is ignored silently, with no toast.
                    code.isBlank() -> return Unit
                    // A blank package shows a short toast, and nothing is saved.
                    pkg.isBlank() -> {
                        android.widget.Toast.makeText(owner.appContext, "\u8bf7\u9009\u62e9\u76ee\u6807\u5e94\u7528", android.widget.Toast.LENGTH_SHORT).show()
                        return Unit
                    }
                    // The limit is inclusive: code of exactly 524288 characters is still saved,
                    // and one more character shows the long toast instead.
                    code.length > 524288 -> {
                        android.widget.Toast.makeText(
                            owner.appContext,
                            "\u4ee3\u7801\u5757\u8d85\u8fc7 524288 \u5b57\u7b26\uff0c\u65e0\u6cd5\u5b58\u5165\u63a2\u7d22\u5730\u56fe",
                            android.widget.Toast.LENGTH_LONG
                        ).show()
                        return Unit
                    }
                    else -> {
                        // Locale.US keeps the digits in a stamp such as "20240101-093005" ASCII,
                        // whatever the device locale.
                        val stamp = java.text.SimpleDateFormat("yyyyMMdd-HHmmss", java.util.Locale.US)
                        val time = stamp.format(java.util.Date())
                        // launch returns at once, so this callback reports nothing about whether
                        // the save succeeds.
                        owner.viewModelScope.launch(
                            block = SaveSnippetToExploreContinuation(owner, pkg, time, code)
                        )
                        return Unit
                    }
                }
            }
        }
    }
}
