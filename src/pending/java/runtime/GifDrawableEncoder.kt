/*
 * Writes the bytes held by a GIF drawable resource to a file, acting as an encoder that reports
 * n3.c_2.SOURCE, while its companion holds unrelated static helpers. The helpers pack floats and
 * ints into Longs, read alignment lines, measure distances, format identity hashes, build options,
 * remember an activity-result launcher in Compose, compare types structurally, subscribe in a
 * blocking way and describe continuations. areTypesEqual and areSimpleTypesEqual call each other
 * recursively. blockingSubscribeCallbacks wraps its callbacks and hands them to blockingSubscribe.
 */
package runtime

import android.app.Application
import android.content.Context
import android.content.ContextWrapper
import android.util.Log
import androidx.compose.ui.platform.LocalContext
import logging.LogHelper
import org.lormerex.lormerex.core.pref.Pref
import org.lormerex.lormerex.theme.ThemeColorManager
import org.lormerex.lormerex.util.ViewUtils
import org.lormerex.lormerex6.R
import java.io.File
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue
import kotlin.coroutines.Continuation
import kotlin.math.hypot

open class GifDataEncoder : n3.j_2<A3.c_2>, C1.h0_2, Gc.a_2 {
  override fun e(options: n3.g_2): n3.c_2 {
    return n3.c_2.SOURCE
  }

  /**
   * Returns true only when the write completes. An IOException gives false and a warning log when
   * TAG is loggable at WARN, while any other exception reaches the caller.
   */
  override fun d(
    resource: p3.u_2<A3.c_2>,
    file: File,
    options: n3.g_2,
  ): Boolean {
    val drawable = resource.get()

    var success = false
    try {
      // asReadOnlyBuffer gives a view with its own position and limit, so writing never moves the
      // drawable's shared buffer or changes its bytes.
      val data = drawable.q.a.a.d.asReadOnlyBuffer()
      I3.a_2.d(data, file)
      success = true
    } catch (e: IOException) {
      if (Log.isLoggable(TAG, Log.WARN)) {
        Log.w(TAG, "Failed to encode GIF drawable data", e)
      }
    }
    return success
  }

  /**
   * Ignores name and returns the same Ic.b_2.q value every time.
   */
  override fun b(name: String): Gc.b_2 {
    return Ic.b_2.q
  }

  override fun c() {
    // Do nothing.
  }

  override fun f() {
    // Do nothing.
  }

  companion object {
    @JvmField
    var instance: GifDataEncoder? = null

    private const val TAG = "GifEncoder"


        /** Packs the raw bits of two floats into the high and low halves of a Long. */
        @JvmStatic
        fun packFloats(val1: Float, val2: Float): Long {
            // The mask stops sign extension. packFloats(1f, -0f) gives 0x3F80000080000000, while
            // the unmasked bits of -0f would fill the top half with ones.
            return (val1.toRawBits().toLong() shl 32) or (val2.toRawBits().toLong() and 0xffffffffL)
        }


        @JvmStatic
        fun getAlignmentLine(
            node: G0.Q_2,
            alignmentLine: E0.a_2
        ): Int {
            // A null child goes to D0.a_2.q with a message that names the node.
            val child = node.s0()
                ?: D0.a_2.q(
                    "Child of " + node + " cannot be null when calculating " +
                            "alignment line"
                )
            // A line missing from the node's own measure result is read from the child and shifted
            // by the child's packed offset.
            if (!node.x0().c().containsKey(alignmentLine)) {
                // If the child does not have the alignment line provided, then
                // return undefined.
                val value = child.E(alignmentLine)
                if (value == Int.MIN_VALUE) {
                    return Int.MIN_VALUE
                }
                // The child and node flags are set only around node.H0() and cleared right after
                // it.
                child.w = true
                node.x = true
                node.H0()
                child.w = false
                node.x = false
                // D0() packs two ints. E0.m_2 lines add the low half and other lines the high
                // half, so with 0x0000000500000003 a child value of 10 becomes 13 or 15.
                return value + (if (alignmentLine is E0.m_2)
                    child.D0() and 0xffffffffL
                else child.D0() shr 32).toInt()
            }
            // Alignment line already present in the measure result
            return node.x0().c()[alignmentLine] as Int? ?: Int.MIN_VALUE
        }


        @JvmStatic
        fun distance(x0: Float, y0: Float, x1: Float, y1: Float): Float {
            // The math runs in double and is then narrowed, so distance(0, 0, 3, 4) is 5f.
            return hypot(
                (x1 - x0).toDouble(),
                (y1 - y0).toDouble()
            )
                .toFloat()
        }


        @JvmStatic
        fun hexIdentity(`object`: Any?): String {
            // identityHashCode ignores any overridden hashCode, and null gives 0, which becomes
            // "0".
            return Integer.toHexString(System.identityHashCode(`object`))
        }

        @JvmStatic
        fun toPackedFloat(float: Double): Long {
            // The Double is narrowed to float first. toPackedFloat(1.5) sets bit 32 above
            // 0x3FC00000 and gives 0x13FC00000, which isUnspecified reports as false.
            return combineLongFloat(4294967296L, float.toFloat())
        }

        @JvmStatic
        fun toPackedInt(int: Int): Long {
            // The conversion to float can lose precision above 2^24. toPackedInt(3) gives
            // 0x140400000.
            return combineLongFloat(4294967296L, int.toFloat())
        }

        /** True when the type bits (bits 32 to 39) of the packed value are zero. */
        @JvmStatic
        fun isUnspecified(packed: Long): Boolean {
            // isUnspecified(0L) is true, while every result of toPackedFloat or toPackedInt has
            // bit 32 set and is false.
            return (packed and 0xff00000000L) == 0L
        }

        @JvmStatic
        fun buildOptions(optionsBuilder: (b2.H_2) -> Unit): b2.G_2 {
            // The lambda fills the builder first. Its fields are then copied onto builder.a, and d
            // is forced to false whatever the lambda set.
            val builder = b2.H_2()
            optionsBuilder.invoke(builder)
            val options = builder.a
            options.a = builder.b
            options.b = builder.c
            options.c = builder.d
            options.d = false
            options.e = builder.e
            // A new b2.G_2 is built from all seven fields, so f and g keep whatever builder.a
            // already held.
            return b2.G_2(options.a, options.b, options.c, options.d, options.e, options.f, options.g)
        }

        /** Combines the given high bits with the float's bits in the low 32 bits. */
        @JvmStatic
        fun combineLongFloat(high: Long, value: Float): Long {
            // Unlike the toRawBits in packFloats, toBits folds every NaN into one canonical
            // pattern, so NaN payloads are lost.
            return high or (value.toBits().toLong() and 0xffffffffL)
        }

        @JvmStatic
        fun rememberResultLauncher(
            contract: h.a_2<*, *>,
            onResult: (Any?) -> Unit,
            composer: androidx.compose.runtime.Composer
        ): e.n_2<Any?, Any?> {
            val currentContract = A2.c_2.R(contract, composer)
            val currentOnResult = A2.c_2.R(onResult, composer)
            val key = B2.a_2.y(arrayOf<Any>(), null, e.d_2.q, composer, 3072, 6) as String
            // The owner comes first from the composition local and otherwise from the LocalContext
            // chain. The two branches use different replace-group keys.
            var registryOwner = composer.consume(e.l_2.a_5) as g.i_2?
            if (registryOwner == null) {
                composer.startReplaceGroup(1006590171)
                var context = composer.consume(LocalContext) as Context?
                while (context is ContextWrapper && context !is g.i_2) {
                    context = context.baseContext
                }
                // Only a ContextWrapper can serve as the registry owner
                registryOwner = (if (context is ContextWrapper) context else null) as g.i_2?
            } else {
                composer.startReplaceGroup(1006589303)
            }
            composer.endReplaceGroup()
            if (registryOwner == null) {
                throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
            }
            val registry = registryOwner.activityResultRegistry
            val empty = androidx.compose.runtime.Composer.Empty
            // rememberedValue reads slots in order, so the remember steps for holder, launcher,
            // effect and disposable must run in this sequence on every composition.
            var holderState = composer.rememberedValue()
            // A new holder is created only when the slot read equals the empty marker Composer.Empty.
            if (holderState === empty) {
                holderState = e.a_2<Any?>()
                composer.updateRememberedValue(holderState)
            }
            val launcherHolder = holderState as e.a_2<Any?>
            var launcherState = composer.rememberedValue()
            if (launcherState === empty) {
                launcherState = e.n_2<Any?, Any?>(launcherHolder, currentContract)
                composer.updateRememberedValue(launcherState)
            }
            val launcher = launcherState as e.n_2<Any?, Any?>
            // The effect is rebuilt when any of these five inputs changed since the last
            // composition.
            val changed = composer.changed(launcherHolder) or composer.changed(registry) or composer.changed(key) or
                    composer.changed(contract) or composer.changed(currentOnResult)
            var effectState = composer.rememberedValue()
            if (changed || effectState === empty) {
                val effect = e.c_2(launcherHolder, registry, key, contract, currentOnResult)
                composer.updateRememberedValue(effect)
                effectState = effect
            }
            val effectFunction = effectState as (Any?) -> Any?
            val registryChanged = composer.changed(registry)
            // The disposable is recreated only when registry, key or contract changed, not when
            // only onResult changed.
            val keyChanged = composer.changed(key) or registryChanged
            val contractChanged = composer.changed(contract) or keyChanged
            var disposableState = composer.rememberedValue()
            if (contractChanged || disposableState === empty) {
                disposableState = W.N_2(effectFunction)
                composer.updateRememberedValue(disposableState)
            }
            return launcher
        }

        @JvmStatic
        fun areSimpleTypesEqual(context: Z8.b_2, first: b9.h_2, second: b9.h_2): Boolean {
            if (context.m(first) == context.m(second) && context.I(first) == context.I(second) &&
                (context.k(first) == null) == (context.k(second) == null) &&
                context.V(context.M(first), context.M(second))
            ) {
                // When i accepts the pair, the arguments are skipped.
                if (context.i(first, second)) {
                    return true
                }
                // Counting from first alone is enough because m(first) == m(second) was checked
                // above.
                val count = context.m(first)
                for (index in 0 until count) {
                    val argument = context.C(first, index)
                    val otherArgument = context.C(second, index)
                    // Arguments must agree on y. Where y is false, X must be the same instance and
                    // the c0 types must pass areTypesEqual, which may recurse back here.
                    if (context.y(argument) != context.y(otherArgument)) {
                        return false
                    }
                    if (!context.y(argument)) {
                        if (context.X(argument) !== context.X(otherArgument)) {
                            return false
                        }
                        if (!areTypesEqual(context, context.c0(argument), context.c0(otherArgument))) {
                            return false
                        }
                    }
                }
                return true
            }
            return false
        }

        @JvmStatic
        fun areTypesEqual(context: Z8.b_2, first: b9.g_2, second: b9.g_2): Boolean {
            if (first === second) {
                return true
            }
            val simpleFirst = context.A(first)
            val simpleSecond = context.A(second)
            // Both sides must take the same form. Two A results compare directly, two B results
            // compare both their j0 and q parts, and a mix of forms returns false.
            if (simpleFirst != null && simpleSecond != null) {
                return areSimpleTypesEqual(context, simpleFirst, simpleSecond)
            }
            val flexibleFirst = context.B(first)
            val flexibleSecond = context.B(second)
            if (flexibleFirst != null && flexibleSecond != null) {
                return areSimpleTypesEqual(context, context.j0(flexibleFirst), context.j0(flexibleSecond)) &&
                        areSimpleTypesEqual(context, context.q(flexibleFirst), context.q(flexibleSecond))
            }
            return false
        }

        @JvmStatic
        fun blockingSubscribe(source: Y6.l_2<Any?>, observer: Y6.s_2<Any?>) {
            // The caller's observer gets onSubscribe before the source is subscribed, and values
            // come through this unbounded queue.
            val queue = LinkedBlockingQueue<Any>()
            val blockingObserver = g7.h_2<Any?>(queue)
            observer.onSubscribe(blockingObserver)
            source.subscribe(blockingObserver)
            while (!blockingObserver.e()) {
                // poll returns at once, and take blocks only when the queue is empty.
                var value = queue.poll()
                if (value == null) {
                    try {
                        value = queue.take()
                    } catch (interrupted: InterruptedException) {
                        // On interruption the subscription is disposed and observer.onError
                        // receives the InterruptedException before returning.
                        blockingObserver.dispose()
                        observer.onError(interrupted)
                        return
                    }
                }
                // The loop stops when the subscription is disposed, when the g7.h_2.r marker
                // arrives, or when r7.i_2.a returns true for the value.
                if (blockingObserver.e() || value === g7.h_2.r || r7.i_2.a(observer, value)) {
                    break
                }
            }
        }

        @JvmStatic
        fun blockingSubscribeCallbacks(
            source: Y6.l_2<Any?>,
            onNext: c7.g_2<Any?>,
            onError: c7.g_2<Throwable>,
            onComplete: c7.a_2
        ) {
            // Each callback is checked with its own message before the subscription starts.
            e7.b_2.b(onNext, "onNext is null")
            e7.b_2.b(onError, "onError is null")
            e7.b_2.b(onComplete, "onComplete is null")
            // This call blocks exactly as blockingSubscribe does.
            blockingSubscribe(source, g7.p_2(onNext, onError, onComplete, e7.a_2.d))
        }

        @JvmStatic
        fun toDebugString(continuation: Continuation<*>): String {
            // r9.f_2 instances use their own toString. Others get "text@hex", falling back to the
            // class name when toString throws.
            if (continuation is r9.f_2<*>) {
                return continuation.toString()
            }
            return runCatching { "$continuation@${hexIdentity(continuation)}" }
                .getOrElse { "${continuation.javaClass.name}@${hexIdentity(continuation)}" }
        }
    }
}
