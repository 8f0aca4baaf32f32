package app.adapter

import android.view.accessibility.AccessibilityWindowInfo
import com.afollestad.materialdialogs.MaterialDialog
import java.lang.reflect.Field
import java.util.regex.Pattern
import org.lormerex.lormerex.core.plugin.center.PluginInfoDialogManager
import org.lormerex.lormerex.runtime.api.augment.app.App
import org.lormerex.lormerex.runtime.api.augment.automator.Auto
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.device.Device
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes

/**
 * The case index picks the branch and p1 is cast to that branch's type. Indices above 20 and
 * negative indices reach the Class branch.
 */
class StringMapper(
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {

                val m = p1 as Field
                // This predicate is the same as ResultMapper3 case 0. Keep the two in step if
                // either one changes.
                return (m.getName() == "packages") || Map::class.java.isAssignableFrom(m.getType())
            }

            // 去掉匹配文本中的第一段空白
            1 -> {

                val value = (
                    p1 as MatchResult
                ).value
                // BoundFunction case 1 passes matches of \s{1,n}+:, where the whitespace run comes
                // first, so only the colon is left.
                return Pattern.compile("\\s+").matcher(value).replaceFirst("")
            }

            // 把一段文本改写成 JS 的 String.fromCharCode(...) 表达式
            2 -> {

                val s = p1 as String
                // Each UTF-16 code unit becomes a decimal number, so "Hi" gives
                // String.fromCharCode(72,105). A character outside the BMP appears as two
                // surrogate values, and an empty string gives String.fromCharCode().
                return "String.fromCharCode(" + s.map { it.code }.joinToString(",") + ")"
            }

            3 -> {

                // Whitespace-only strings count as blank here, unlike case 7, which rejects only
                // the empty string.
                return !(
                    p1 as String
                ).isBlank()
            }

            4 -> {

                // Returns null when the throwable has no cause.
                return (
                    p1 as Throwable
                ).cause
            }

            5 -> {

                return Device.g(
                    *(p1 as Array<Any?>),
                )
            }

            6 -> {

                val pair = p1 as Pair<*, *>
                // Only the first element of the pair is kept. The cast throws if it is not an
                // AccessibilityWindowInfo, including when it is null.
                return pair.first as AccessibilityWindowInfo
            }

            7 -> {

                return (
                    p1 as String
                ).length > 0
            }

            8 -> {

                return OpenCC.y(
                    p1,
                )
            }

            9 -> {

                val scope = p1 as N0.A_2
                N0.x_2.d(scope, "\u5207\u6362\u4e3a\u8bed\u97f3\u8f93\u5165")
                return Unit
            }

            10 -> {

                // Int.MAX_VALUE wraps around to Int.MIN_VALUE.
                return (
                    p1 as Int
                ) + 1
            }

            11 -> {

                return PluginInfoDialogManager.g(
                    p1 as MaterialDialog.Builder,
                )
            }

            12 -> {

                return App.D(
                    p1,
                )
            }

            13 -> {

                return Auto.u(
                    *(p1 as Array<Any?>),
                )
            }

            14 -> {

                return Colors.h0(
                    p1,
                )
            }

            15 -> {

                return Colors.z(
                    *(p1 as Array<Any?>),
                )
            }

            16 -> {

                return Global.h(
                    *(p1 as Array<Any?>),
                )
            }

            17 -> {

                return Species.O(
                    p1,
                )
            }

            18 -> {

                return Mathx.f(
                    *(p1 as Array<Any?>),
                )
            }

            19 -> {

                return Util.O(
                    p1,
                )
            }

            20 -> {

                return VersionCodes.i(
                    p1,
                )
            }

            else -> {

                return (
                    p1 as Class<*>
                ).getSimpleName()
            }
        }
    }
}
