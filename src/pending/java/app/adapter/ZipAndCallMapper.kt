package app.adapter

import android.view.accessibility.AccessibilityNodeInfo
import app.mapping.IndexedMapper
import com.garroro.app.data.explore.ExploreNodeInfo
import com.garroro.app.data.remote.LicenseObsClaims
import com.garroro.app.domain.model.AiChatSessionInfo
import java.util.zip.ZipEntry
import org.lormerex.lormerex.runtime.api.augment.barcode.QrCode
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.global.Global
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.http.RequestBuilder
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.s13n.S13n
import org.lormerex.lormerex.runtime.api.augment.tasks.Tasks
import org.lormerex.lormerex.runtime.api.augment.ui.UI
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.runtime.api.augment.util.VersionCodes
import org.lormerex.lormerex.theme.app.ColorHistoryDao_Impl
import org.lormerex.lormerex.ui.project.ProjectConfigActivity
import org.lormerex.lormerex.util.MD5Utils

/**
 * The case index picks the branch and p1 is cast to that branch's type. Any index above 23 reaches
 * the list-joining branch.
 */
class ZipAndCallMapper(
    val caseIndex: Int,
) : (Any?) -> Any? {
    override fun invoke(p1: Any?): Any? {
        when (caseIndex) {
            // 只接受 lib/ 目录下的 .so 文件
            0 -> {

                val entry = p1 as ZipEntry
                // The check uses the entry name as stored in the archive and is case-sensitive, so
                // nested paths such as lib/arm64-v8a/x.so pass but "Lib/x.so" does not.
                return !entry.isDirectory &&
                    entry.name.startsWith("lib/") &&
                    entry.name.endsWith(".so")
            }

            1 -> {

                return LicenseObsClaims.formatByte(
                    p1 as Byte,
                )
            }

            2 -> {

                return k9.v_2.G0(
                    120,
                    p1 as String,
                )
            }

            3 -> {

                val m = p1 as Throwable
                // This is the same fallback as ResultMapper3 case 3: the message, or the simple
                // class name when the message is null.
                return m.message ?: m.javaClass.getSimpleName()
            }

            // 4096 = ACTION_SCROLL_FORWARD
            4 -> {

                val info = p1 as AccessibilityNodeInfo
                // Short-circuit order matters here. The action is attempted only on nodes that are
                // scrollable and enabled, and its own result is what gets returned.
                return info.isScrollable && info.isEnabled && info.performAction(4096)
            }

            5 -> {

                return ExploreNodeInfo.limitText(
                    40,
                    p1 as String,
                )
            }

            6 -> {

                return (
                    p1 as String
                ).trim()
            }

            7 -> {

                return OpenCC.h(
                    p1,
                )
            }

            8 -> {

                return S13n.g(
                    p1,
                )
            }

            9 -> {

                val count = p1 as Int
                // Only a count of exactly 1 gives the bare label. Any other value, including 0 or
                // a negative, is appended with no separator, so 2 gives the label followed by "2".
                return if (count != 1) "AI\u811a\u672c$count" else "AI\u811a\u672c"
            }

            10 -> {

                return QrCode.d(
                    p1,
                )
            }

            11 -> {

                return Colors.y(
                    *(p1 as Array<Any?>),
                )
            }

            12 -> {

                return Colors.s(
                    *(p1 as Array<Any?>),
                )
            }

            13 -> {

                return Global.J(
                    *(p1 as Array<Any?>),
                )
            }

            14 -> {

                return Species.j(
                    p1,
                )
            }

            15 -> {

                return RequestBuilder.c(
                    p1 as Class<*>,
                )
            }

            16 -> {

                return Tasks.w(
                    p1,
                )
            }

            17 -> {

                return UI.e(
                    *(p1 as Array<Any?>),
                )
            }

            18 -> {

                return Util.x(
                    p1,
                )
            }

            19 -> {

                return VersionCodes.j(
                    *(p1 as Array<Any?>),
                )
            }

            20 -> {

                return ColorHistoryDao_Impl.d(
                    p1 as androidx.sqlite.SQLiteConnection,
                )
            }

            21 -> {

                return ProjectConfigActivity.n(
                    p1 as Throwable,
                )
            }

            22 -> {

                return MD5Utils.a(
                    p1 as Byte,
                )
            }

            23 -> {

                return (
                    p1 as AiChatSessionInfo
                ).sessionId
            }

            else -> {

                val list = p1 as List<*>
                @Suppress("UNCHECKED_CAST")
                return "app-row-" + list.joinToString(
                    "|",
                    transform = IndexedMapper(16) as (Any?) -> CharSequence,
                )
            }
        }
    }
}
