/*
 * Implements nine callback interfaces from OkHttp, Material Dialogs, Rhino typed arrays and app
 * code on one class, so a single small object can be passed wherever any of them is expected. Only
 * run consults case; every other override ignores it and behaves the same for every instance. The
 * companion holds static helpers that either null-check a source's result or drive a Composer
 * through end, start and read steps in a fixed order.
 */
package app.adapter

import android.database.Cursor

import com.afollestad.materialdialogs.DialogAction
import com.afollestad.materialdialogs.MaterialDialog

import okhttp3.Call
import okhttp3.EventListener

import org.lormerex.lormerex.storage.database.Database
import org.lormerex.lormerex.ui.explorer.ExplorerView
import org.lormerex.lormerex.ui.project.BuildActivity
import org.mozilla.javascript.Scriptable
import org.mozilla.javascript.typedarrays.NativeArrayBuffer
import org.mozilla.javascript.typedarrays.NativeInt32Array
import org.mozilla.javascript.typedarrays.NativeTypedArrayView
import org.mozilla.javascript.typedarrays.NativeUint8ClampedArray

import callback.Listener
import callback.Task
import compare.Bridge
import androidx.compose.runtime.Composer
import config.Config
import content.ContentLambda
import holder.Holder
import holder.HolderFactory
import match.Matcher
import request.RequestWrappers
import source.Source
import source.SourceResult

import kotlin.jvm.internal.Intrinsics

class DispatchAdapter(
    @JvmField val case: Int
) :
    EventListener.Factory,
    Config.RequestHandler,
    Bridge,
    HolderFactory,
    Listener,
    Task,
    MaterialDialog.SingleButtonCallback,
    NativeTypedArrayView.RealThis,
    NativeTypedArrayView.TypedArrayConstructable {

    companion object {
        // Checks both values for null and returns the source's result.
        @JvmStatic
        fun checkedResult(
            checked: Source?,
            checkedExpression: String?,
            source: Source,
            resultExpression: String?
        ): SourceResult {
            // Runs before result(), so a null checked throws with checkedExpression in the message
            // and the source is never asked for a result; checked is otherwise unused.
            Intrinsics.checkNotNullExpressionValue(checked, checkedExpression)
            val result = source.result()
            // A null from result() fails here, naming resultExpression, instead of surfacing later
            // at a use site.
            Intrinsics.checkNotNullExpressionValue(result, resultExpression)
            return result
        }

        // Closes the current group, opens the one with the given key and reads its next slot.
        @JvmStatic
        fun startGroupValue(composer: Composer, key: Int): Any? {
            // The caller must already be inside an open group, because the first step closes it
            // before the keyed one is opened.
            composer.endGroup()
            composer.startGroup(key)
            return composer.nextSlot()
        }

        @JvmStatic
        fun invokeContent(flags: Int, content: ContentLambda, composer: Composer, finished: Boolean) {
            // content runs before finish so everything it emits is recorded before the composer is
            // closed; flags pass through unchanged.
            content.invoke(composer, flags)
            composer.finish(finished)
        }
    }

    override fun matches(left: Matcher, right: Matcher): Boolean {
        // The answer rests entirely on left.sameAs, so whether swapping the arguments gives the
        // same result depends on Matcher.
        return left.sameAs(right)
    }

    override fun apply(input: Any?): Any? {
        // A non-Cursor input throws ClassCastException before Database is reached.
        return Database.e((input as Cursor))
    }

    override fun wrapRequest(config: Config): Any? {
        // A new wrapper is built on every call; nothing is cached between requests.
        return RequestWrappers.RequestWrapper(config)
    }

    override fun run() {
        // Only case 9 goes to ExplorerView; every other value, 0 included, takes the view-holder
        // path.
        when (case) {
            9 -> ExplorerView.a()
            else -> ExplorerView.ExplorerPageViewHolder.g()
        }
    }

    override fun construct(arrayBuffer: NativeArrayBuffer, offset: Int, length: Int): NativeTypedArrayView<*> {
        // offset and length are passed unchanged, so any range checking over the buffer is left to
        // the view constructor.
        return NativeUint8ClampedArray(arrayBuffer, offset, length)
    }

    override fun create(call: Call): EventListener {
        // Each call gets its own CallMetrics, so timings from different calls never share an
        // object; every timestamp, duration and the response code start at -1, a value no real
        // duration or HTTP status takes.
        return CallMetrics().apply {
            dnsStartMs = -1L
            connectStartMs = -1L
            secureConnectStartMs = -1L
            responseHeadersStartMs = -1L
            dnsDurationMs = -1L
            connectDurationMs = -1L
            tlsDurationMs = -1L
            responseCode = -1
        }
    }

    override fun createHolder(): Any? {
        // Returns a new, empty Holder on each call.
        return Holder<Any?>()
    }


    override fun onClick(dialog: MaterialDialog, which: DialogAction) {
        BuildActivity.N(
            dialog,
            which
        )
    }

    override fun realThis(scriptable: Scriptable?): NativeTypedArrayView<*> {
        return NativeInt32Array.o0(scriptable)
    }
}
