package app.adapter

import android.graphics.Canvas
import android.view.Menu
import android.view.MenuItem
import app.overlay2.ComponentEntry
import app.overlay2.SliderBOverlay
import java.lang.reflect.Field
import kotlin.jvm.internal.Ref.IntRef
import org.lormerex.lormerex.execution.ScriptExecuteActivity
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.theme.app.ColorLibrariesActivity

/**
 * Pairs a receiver and one captured value with a case index. Each branch casts both of them to its
 * own types, so they must match the index chosen.
 */
class BoundFunction(
    val receiver: Any?,
    val captured: Any?,
    val caseIndex: Int,
) : (Any?) -> Any? {

    /**
     * This constructor fixes the index at 2, the branch that forwards an argument array to UI.C
     * together with this activity.
     */
    constructor(receiver: ScriptExecuteActivity, captured: Any?) : this(receiver, captured, 2)

    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            0 -> {

                val m = p1 as Field
                val ownerClass = receiver as Class<*>
                // 先按伴生对象实例读取，读不到再按静态成员读取
                return NpmModuleBridge.readMapField(
                    ownerClass,
                    m.getName(),
                    captured,
                    "Companion." + m.getName() + " instance",
                ) ?: NpmModuleBridge.readMapField(
                    ownerClass,
                    m.getName(),
                    null,
                    "Companion." + m.getName() + " static",
                )
            }

            1 -> {

                val m = p1 as String
                val ref = captured as IntRef
                // 去掉冒号前至多 N 个空白；整段为单个首字母大写的单词时加上 "# "
                val neEm = Math.max(0, ref.element - 1)
                val ntr = if (neEm == 0) {
                    m
                } else {
                    @Suppress("UNCHECKED_CAST")
                    Regex(
                        "\\s{1,$neEm}+:",
                    ).replace(m, StringMapper(1) as (MatchResult) -> CharSequence)
                }
                // $0 is the whole match, so an input of exactly "Notes" becomes "# Notes".
                return com.stardust.lormerex.core.ui.attribute.s_2.b(
                    "^[A-Z][a-z]+$",
                    "compile(...)",
                    ntr,
                    "input",
                    ntr,
                ).replaceAll("# $0")
            }

            2 -> {

                val m = p1 as Array<Any?>
                return UI.C(
                    captured,
                    receiver as ScriptExecuteActivity,
                    *m,
                )
            }

            3 -> {

                val item = p1 as MenuItem
                return ColorLibrariesActivity.z(
                    receiver as ColorLibrariesActivity,
                    captured as Menu,
                    item,
                )
            }

            else -> {

                val m = p1 as Canvas
                (receiver as SliderBOverlay).touchHelper.draw(
                    m,
                    captured as ComponentEntry,
                )
                return Unit
            }
        }
    }
}
