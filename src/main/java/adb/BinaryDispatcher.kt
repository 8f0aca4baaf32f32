/*
 * A two-argument function object whose branch is fixed by i at construction. Index 0 logs a
 * message, 1 and 2 forward their arguments to other helpers, and any other value draws a path on a
 * Canvas. Each branch casts its arguments without checks.
 */
package adb

import org.lormerex.lormerex.core.image.TemplateMatching
import org.lormerex.lormerex.runtime.api.augment.images.MatchingResult
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx

class BinaryDispatcher(val i: Int) :
    (Any?, Any?) -> Any? {
    override fun invoke(a: Any?, b: Any?): Any? {
        when (i) {
            0 -> { // AdbKeyManager 的日志回调：以警告级别记录消息和异常
                // b may be null, but an argument of the wrong type throws ClassCastException.
                val a = a as String; val b = b as Throwable?
                android.util.Log.w("ExampleAdbKey", a, b); return Unit
            }

            1 -> {
                val o1 = a as TemplateMatching.Match; val o2 = b as TemplateMatching.Match
                return MatchingResult.c(o1, o2)
            }

            2 -> {
                val a = a as Double?; val b = b as Double?
                return Mathx.q(a, b)
            }

            else -> { // 绘制对勾
                val c = a as android.graphics.Canvas; val p = b as android.graphics.Paint
                // The path runs from (20,6) to (9,17) to (4,12) in canvas units, forming two
                // joined segments.
                val path = android.graphics.Path(); path.moveTo(20f, 6f); path.lineTo(9f, 17f); path.lineTo(4f, 12f)
                c.drawPath(
                    path,
                    p
                )
                return Unit
            }
        }
    }
}
