/*
 * Runs one of several small actions chosen by kind, each using two values captured at construction
 * (first, second) together with the argument passed to invoke. Kind 0 reads one signature entry of
 * an open jar and returns its certificate digest as a sequence, and kind 1 logs a line and pushes
 * it to the LAN discovery peer updates. Kind 8 and every other unlisted kind count accessibility
 * nodes whose view id equals first, in a counter that second shares with the caller. The remaining
 * kinds pass first, second and the argument on to other components.
 */
package app.adapter

import android.util.Log
import android.view.accessibility.AccessibilityNodeInfo
import app.common.ListHelper
import app.share.LanDiscovery
import kotlin.jvm.internal.Ref
import org.lormerex.lormerex.core.ui.attribute.ImageViewAttributes
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.runtime.api.augment.ui.UIWidget
import org.lormerex.lormerex.storage.history.HistoryDao_Impl
import org.lormerex.lormerex.theme.app.ColorEntities
import org.lormerex.lormerex.theme.app.PaletteHistoryDao_Impl
import org.lormerex.lormerex.ui.edit.editor.CodeEditor
import org.mozilla.javascript.Context
import org.mozilla.javascript.Scriptable
import java.security.cert.CertificateFactory
import java.util.jar.JarFile

/**
 * kind is fixed when the object is built, but the types of first and second are only checked
 * inside invoke, so a mismatch throws ClassCastException at call time rather than at construction.
 */
class CapturedTransform(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val kind: Int,
    ) : Function1<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            0 -> {
                // Reads the X.509 certificate of a signature entry; unreadable entries yield nothing
                val jarFile = second as JarFile
                val entryName = p1 as String
                // Any failure in this block becomes null, for example a malformed certificate or a
                // name the jar does not contain. A bad entry then produces an empty sequence
                // instead of stopping the whole scan.
                val encoded = runCatching {
                    jarFile.getInputStream(jarFile.getEntry(entryName)).use { input ->
                        CertificateFactory.getInstance("X.509").generateCertificate(input).encoded
                    }
                }.getOrNull()
                // A readable certificate gives a one-element list holding its digest in hex, so
                // the result is a sequence of zero or one fingerprint.
                val fingerprints = if (encoded != null) {
                    ListHelper.listOfValue((first as SignatureReader).digestHex(encoded))
                } else {
                    null
                }
                (fingerprints ?: emptyList()).asSequence()
            }
            1 -> {
                val line = p1 as String
                // The package value comes from first and may be null, in which case the message
                // shows "null". The line itself is passed on unchanged.
                Log.i(
                    "ZhiliuShare/LAN",
                    "send: sessionSasReady package=${first as String?}",
                )
                (second as LanDiscovery).peerUpdates.b(line)
                // Returns Unit explicitly so this branch yields a value like the other branches.
                Unit
            }
            2 -> ImageViewAttributes.X0(first as ImageViewAttributes, second as ScriptRuntime, p1 as String?)
            3 -> {
                val args = p1 as Array<Any?>
                Arrayx.Proto.k(first as ScriptRuntime, second as Scriptable, args)
            }
            4 -> {
                val scope = first as Scriptable
                UIWidget.d(p1, second as Context, scope)
            }
            5 -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                HistoryDao_Impl.h(first as String, second as List<Nothing>, connection)
            }
            6 -> {
                val connection = p1 as androidx.sqlite.SQLiteConnection
                PaletteHistoryDao_Impl.f(
                    first as PaletteHistoryDao_Impl,
                    second as Array<ColorEntities.PaletteHistory>,
                    connection,
                )
            }
            7 -> {
                val text = p1 as String?
                CodeEditor.b(first as Regex, second as (Any?) -> Nothing, text)
            }
            else -> {
                val node = p1 as AccessibilityNodeInfo
                // The == comparison is null-safe, so when first is null, nodes without a view id
                // are the ones counted. Because the IntRef is shared, the count keeps growing
                // across calls: three matching nodes raise element by 3.
                if (node.viewIdResourceName == first as String?) {
                    (second as Ref.IntRef).element++
                }
                Unit
            }
        }
    }
}
