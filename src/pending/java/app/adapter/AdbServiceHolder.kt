/*
 * Implements one-argument callbacks whose behaviour is picked by kind; each branch casts the two
 * captured values and the call argument to the types that kind expects. The kinds extract a
 * certificate from a zip entry, register an appearance-preference listener, fill a lazy list,
 * forward to scripting, editor and explorer handlers, and load a text sample from a picked URI
 * into style settings. A wrong pairing of kind and values shows up only when invoke runs, as a
 * ClassCastException from these casts.
 */
package app.adapter

import androidx.compose.runtime.MutableIntState
import android.content.Context
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.lazy.LazyListScope
import app.assistant.ui.ErrorPanelContents
import app.assistant.ui.LogEntryRow
import app.assistant.ui.NullResultLambda
import app.compose.ComposeUpdater
import app.crawl.ScreenTextMapper
import app.layout.DpScaler
import app.theme.PreferenceChangeListener
import app.theme.PreferenceListenerDisposable
import app.types.ContentTypeProvider
import app.ui.screen.StyleSettingsViewModel
import com.afollestad.materialdialogs.MaterialDialog
import com.garroro.app.data.explore.ExplorerScanGraphStore
import java.security.cert.CertificateFactory
import java.text.SimpleDateFormat
import java.util.zip.ZipFile
import kotlinx.coroutines.flow.update
import org.lormerex.lormerex.core.ui.attribute.JsTextSwitcherAttributes
import org.lormerex.lormerex.runtime.ScriptRuntime
import org.lormerex.lormerex.runtime.api.augment.jsox.Arrayx
import org.lormerex.lormerex.ui.edit.EditActivity
import org.lormerex.lormerex.util.RhinoUtils
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.Context as JsContext

/**
 * Consolidated synthesized lambdas.
 */
class AdbServiceHolder(
    val captured: Any?, val capturedSecond: Any?, val kind: Int,
) : Function1<Any?, Any?> {

    override fun invoke(arg: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0: arg names a zip entry, captured must be a ToolResult and capturedSecond
                // the opened ZipFile, which is read but not closed here.
                val s = capturedSecond as ZipFile
                val node1 = arg as String
                // Encoded certificate of the entry, or null when it can't be read.
                val encoded = runCatching {
                    // use closes the entry stream whether parsing succeeds or throws, and
                    // runCatching turns any failure, such as a missing entry or bytes that are not
                    // an X.509 certificate, into null.
                    s.getInputStream(s.getEntry(node1)).use { input ->
                        CertificateFactory.getInstance("X.509")
                            .generateCertificate(input).encoded
                    }
                }.getOrNull()
                // Only a parsed certificate is converted, and the converted list may itself be
                // null.
                val list = if (encoded != null) {
                    A2.J_2.i((captured as ToolResult).convertBytes(encoded))
                } else {
                    null
                }
                // A null collapses to an empty list, and toList returns a fresh list either way,
                // so the caller never receives null.
                return (list ?: emptyList<Any?>()).toList()
            }

            1 -> {
                // Kind 1: captured is a Context, and capturedSecond is the MutableIntState handed
                // to the listener.
                val context = captured as Context
                val sharedPrefs = context.applicationContext
                    .getSharedPreferences("appearance_prefs", Context.MODE_PRIVATE)
                val node1 = PreferenceChangeListener(context, capturedSecond as MutableIntState, 0)
                // Registration happens as soon as invoke runs, and the same prefs and listener are
                // passed into the returned PreferenceListenerDisposable; Android keeps such
                // listeners only weakly, so something must keep the listener reachable.
                sharedPrefs.registerOnSharedPreferenceChangeListener(node1)
                return PreferenceListenerDisposable(sharedPrefs, node1, 0)
            }
            2 -> {
                // Kind 2: arg is the LazyListScope being built, captured is the list of entries,
                // and capturedSecond is the date format each row uses.
                val items = arg as LazyListScope
                val paths = captured as java.util.ArrayList<*>
                // An empty list still emits one item, keyed "empty", that shows the script error
                // hint, so the list never renders blank.
                if (paths.isEmpty()) {
                    items.item(
                        key = "empty",
                        content = ErrorPanelContents.scriptErrorHintContent,
                    )
                } else {
                    val node1 = ScreenTextMapper(8)
                    // The count, key function, content type and row content all read the same
                    // paths list, so keys and rows stay aligned by index.
                    val keys = paths.size
                    val keyFn = DpScaler(node1, paths, 1)
                    val contentType = ContentTypeProvider(NullResultLambda.instance, paths, 1)
                    val node2 = LogEntryRow(paths, capturedSecond as SimpleDateFormat)
                    items.items(keys, keyFn, contentType,
                        androidx.compose.runtime.internal.composableLambdaInstance(-632812321, true, node2))
                }
                return Unit
            }
            3 -> {
                // Kind 3: arg is the text passed with the captured attributes object to applyText,
                // whose result is returned.
                return JsTextSwitcherAttributes.applyText(
                    capturedSecond as D7.r_2,
                    (arg as String),
                    this.captured as JsTextSwitcherAttributes
                )
            }
            4 -> {
                val args = arg as Array<Any?>
                // Kind 4: arg is the script call's argument array, forwarded with the captured
                // runtime and scope.
                return Arrayx.Proto.callWithArgs(
                    this.captured as ScriptRuntime,
                    this.capturedSecond as Scriptable,
                    args
                )
            }
            5 -> {
                // Kind 5: arg is the failure Throwable, passed along with the captured activity
                // and dialog.
                return EditActivity.onFailure(
                    captured as EditActivity,
                    this.capturedSecond as MaterialDialog,
                    arg as Throwable
                )
            }
            6 -> {
                // Kind 6: arg is the active Rhino context, and both captured values must be
                // Scriptable.
                val context = arg as JsContext
                return RhinoUtils.callInContext(
                    context,
                    this.captured as Scriptable,
                    this.capturedSecond as Scriptable
                )
            }
            7 -> {
                // Kind 7: the captured callback receives the captured string combined with the
                // node's screenKey.
                val node = (arg as ExplorerScanGraphStore.Node2)
                (captured as (String?) -> Unit)(
                    ComposeUpdater.combine(
                        capturedSecond as String,
                        node.screenKey
                    )
                )
                return Unit
            }
            else -> {
                // Every kind other than 0 to 7 lands here: captured is a Context and arg a
                // nullable Uri, and a null Uri does nothing.
                val context = captured as Context
                val uri = arg as Uri?
                if (uri != null) {
                    // Reads at most 12001 chars so an over-long sample can be detected.
                    val text = runCatching {
                        // A null stream from openInputStream, or any read error, leaves text null
                        // and leads to the unreadable-file toast below.
                        context.contentResolver.openInputStream(uri)?.use { input ->
                            val buf = CharArray(12_001)
                            val reader = input.reader(Charsets.UTF_8)
                            var n = 0
                            // read may return fewer chars than requested, so the loop keeps
                            // filling until the buffer is full or the reader signals end of input.
                            while (n < buf.size) {
                                val r = reader.read(buf, n, buf.size - n)
                                if (r <= 0) break
                                n += r
                            }
                            String(buf, 0, n)
                        }
                    }.getOrNull()
                    if (text.isNullOrBlank()) {
                        Toast.makeText(context, "无法读取所选文件", Toast.LENGTH_SHORT).show()
                    } else {
                        val vm = capturedSecond as StyleSettingsViewModel
                        // Trimming comes before take, so leading whitespace does not count toward
                        // the 12000-char limit.
                        val sample = text.trim().toString().take(12000)
                        if (sample.isBlank()) {
                            vm.showMessage("文件内容为空")
                        } else {
                            // The sample replaces the draft's sampleText and clears any message;
                            // with no draft the state is left unchanged and the sample is dropped.
                            vm.uiState.update { state ->
                                val draft = state.draft
                                if (draft != null) {
                                    state.copy(draft = draft.copy(sampleText = sample), message = null)
                                } else {
                                    state
                                }
                            }
                        }
                        // This checks the untrimmed text: a 20000-char file fills the 12001-char
                        // buffer, so a length of 12001 exceeds 12000 and the truncation toast
                        // shows, while a file of exactly 12000 chars shows none.
                        if (text.length > 12000) {
                            Toast.makeText(context, "样本超过 12000 字，已截断", Toast.LENGTH_SHORT)
                                .show()
                        }
                    }
                }
                return Unit
            }
        }
    }
}
