/*
 * Single-argument conversions chosen by kind: entry and field accessors, trimming and previews of
 * nullable text, byte-to-hex formatting, a path fallback chain and a user key prefix. The
 * remaining kinds pass through to runtime, dialog and documentation helpers. Several branches
 * accept null and return null, unlike most branches of the sibling transforms. Instances hold only
 * kind and no other state.
 */
package app.adapter

import android.view.MenuItem
import app.panel.ScriptEntry
import app.profile.ProfileEntry
import app.strings.BuilderAppender
import com.afollestad.materialdialogs.MaterialDialog
import com.garroro.app.domain.model.AiChatMessage
import org.lormerex.lormerex.core.accessibility.UiSelector
import org.lormerex.lormerex.runtime.api.augment.app.App
import org.lormerex.lormerex.runtime.api.augment.colors.Colors
import org.lormerex.lormerex.runtime.api.augment.files.Files
import org.lormerex.lormerex.runtime.api.augment.global.Species
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.jsox.Mathx
import org.lormerex.lormerex.runtime.api.augment.jsox.Numberx
import org.lormerex.lormerex.runtime.api.augment.opencc.OpenCC
import org.lormerex.lormerex.runtime.api.augment.sysprops.SysProps
import org.lormerex.lormerex.runtime.api.augment.threads.Threads
import org.lormerex.lormerex.runtime.api.augment.util.MorseCode
import org.lormerex.lormerex.runtime.api.augment.util.Util
import org.lormerex.lormerex.theme.app.ColorInfoDialogManager
import org.lormerex.lormerex.theme.app.ColorSelectBaseActivity
import org.lormerex.lormerex.ui.doc.DocumentationActivity
import java.util.jar.JarEntry
import java.util.regex.Pattern

class ValueTransform(
    @JvmField val kind: Int,
    ) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> (p1 as JarEntry).name
            // A null input stays null instead of failing the cast.
            1 -> (p1 as String?)?.trim()
            // Bytes are shown as unsigned two-digit lowercase hex: 10 gives "0a" and -1 gives
            // "ff".
            2 -> "%02x".format(p1 as Byte)
            3 -> "%02x".format(p1 as Byte)
            4 -> Files.Companion.d(p1 as Array<Any?>)
            5 -> (p1 as AiChatMessage.ToolCall).toolName
            // Unlike TextTransform kind 4, the preview keeps up to 24 characters and passes null
            // through. Text that is blank after trimming becomes null, so mapNotNull-style callers
            // drop it. For example, "   " gives null, and a 30-character line is cut to its first
            // 24 characters.
            6 -> {
                // Collapses whitespace and keeps a short, non-empty preview
                val text = p1 as String?
                text?.let { Pattern.compile("\\s+").matcher(it).replaceAll(" ").trim() }
                    ?.take(24)
                    ?.takeIf { it.isNotEmpty() }
            }
            // Only the empty string fails; a single space passes.
            7 -> (p1 as String).isNotEmpty()
            8 -> OpenCC.M(p1)
            9 -> SysProps.Companion.d(p1 as Array<Any?>)
            10 -> UiSelector.Companion.IllegalMapSelectorException.a(p1)
            11 -> App.Companion.I(p1)
            12 -> Colors.e0(p1 as Array<Any?>)
            13 -> Colors.l(p1 as Array<Any?>)
            14 -> Species.G(p1)
            15 -> Arrayx.Companion.A(p1 as Array<Any?>)
            16 -> Mathx.Companion.l(p1 as Array<Any?>)
            17 -> Numberx.Companion.g(p1 as Array<Any?>)
            18 -> Threads.Companion.e(p1 as Array<Any?>)
            19 -> MorseCode.j(p1 as Array<Any?>)
            20 -> Util.G(p1)
            21 -> ColorInfoDialogManager.b(p1 as MaterialDialog)
            22 -> ColorSelectBaseActivity.r(p1 as MenuItem)
            23 -> DocumentationActivity.l(p1 as Int?)
            // Uses the first value that is present: the display path, then the file's absolute
            // path, then the bare name.
            24 -> {
                val entry = p1 as ScriptEntry
                entry.displayPath ?: entry.file?.absolutePath ?: entry.name
            }
            else -> BuilderAppender.concat("user_", (p1 as ProfileEntry).userId())
        }
    }
}
