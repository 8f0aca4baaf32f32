/*
 * Gathers standalone helpers in one companion: coroutine context checks, JVM erasure of Kotlin
 * types, packed Int ranges, an IntArray bit set, colors and Material color sets, Compose
 * remembered state and flow collection, and serialized observer emission. The bit-set helpers
 * split an index into word index shr 5 and bit index and 31, so arrays from newBitSet fit all of
 * them. emitNext, emitComplete and emitError need the same wip counter and error holder for one
 * observer, since that counter keeps onNext and the terminal event apart.
 */
@file:Suppress("UNCHECKED_CAST")

package app.runtime

import B2.i0_2
import H0.u1_2
import T.W_2
import T.x0_2
import W.f1_2
import W.g1_2
import W.j1_2
import W.k1_2
import W.l1_2
import androidx.compose.runtime.StructuralEqualityPolicy
import W.w0_2
import android.graphics.Color
import android.os.Trace
import android.util.Log
import android.view.View
import c8.b0_2
import c8.e0_2
import java.util.Collections
import java.util.concurrent.atomic.AtomicInteger
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.reflect.KClass
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeParameter
import runtime.k0_2
import runtime.m0_2
import runtime.o0_2
import runtime.p0_2
import w.G0_2

open class ComposeHelper {

    fun onWebViewReady(value: Any?) {
        value as y2.d_2?
        Log.i("RunPipeline", "startupWebView ready")
    }

    fun beginSection(label: String) {
        // android.os.Trace sections nest per thread, so each call must be matched by endSection on
        // the same thread.
        Trace.beginSection(t2.a_2.a(label))
    }

    fun endSection() {
        Trace.endSection()
    }

    companion object {
        @Volatile
        @JvmField
        var hook: Function2<Any?, Any?, Any?>? = null

        /**
         * Throws IllegalStateException naming the context when it holds nothing under k0_2.a_2.q,
         * unlike isJobActive, which treats that case as active, and ensureJobActive, which then
         * returns quietly.
         */
        @JvmStatic
        fun CoroutineContext.requireJob(): k0_2 =
            this[k0_2.a_2.q] ?: throw IllegalStateException("Current context doesn't contain Job in it: $this")

        /**
         * A KClass is its own erasure; a type parameter is erased through one of its upper bounds,
         * recursing through typeErasure, so T : U with U : CharSequence resolves U and then yields
         * CharSequence::class, and a parameter with no bounds gives Any::class. Any other
         * classifier throws e0_2.
         */
        @JvmStatic
        fun classifierErasure(classifier: KClassifier): KClass<*> {
            if (classifier is KClass<*>) return classifier
            if (classifier !is KTypeParameter) {
                throw e0_2("Cannot calculate JVM erasure for type: $classifier")
            }
            val upperBounds = classifier.upperBounds
            // Prefers the first bound that is neither an interface nor an annotation class.
            val representative = upperBounds.firstOrNull {
                val descriptor = (it as b0_2).q.G0().l() as? i8.e_2
                descriptor != null && descriptor.kind != i8.f_2.INTERFACE && descriptor.kind != i8.f_2.ANNOTATION_CLASS
            } ?: upperBounds.firstOrNull()
            return if (representative != null) representative.typeErasure() else Any::class
        }

        @JvmStatic
        fun KType.typeErasure(): KClass<*> {
            val typeClassifier = classifier ?: throw e0_2("Cannot calculate JVM erasure for type: $this")
            return classifierErasure(typeClassifier)
        }

        @JvmStatic
        fun k0_2.invokeOnCompletion(node: o0_2): runtime.U_2 =
            if (this is p0_2) T(true, node) else P(node.i(), true, node::invoke)

        @JvmStatic
        fun CoroutineContext.isJobActive(): Boolean = this[k0_2.a_2.q]?.isActive ?: true

        /**
         * Zero is never light; any other color must give more than 0.5 from u1.a_2.d, so exactly
         * 0.5 counts as not light.
         */
        @JvmStatic
        fun isLightColor(color: Int): Boolean = color != 0 && u1.a_2.d(color) > 0.5

        @JvmStatic
        fun Y8.B_2.isCompound(): Boolean = J0() is Y8.u_2

        /**
         * The overlay's own alpha is scaled and rounded before u1.a_2.h gets it: overlay alpha 255
         * with fraction 0.38 gives Math.round(96.9) = 97, and that result goes with base to
         * u1.a_2.e.
         */
        @JvmStatic
        fun blendWithAlpha(base: Int, alphaFraction: Float, overlay: Int): Int =
            u1.a_2.e(u1.a_2.h(overlay, Math.round(Color.alpha(overlay) * alphaFraction)), base)

        @JvmStatic
        fun Y8.B_2.firstPartOrSelf(): Y8.J_2 {
            val unwrapped = J0()
            return when (unwrapped) {
                is Y8.u_2 -> unwrapped.r
                is Y8.J_2 -> unwrapped
                else -> throw NoWhenBranchMatchedException()
            }
        }

        /**
         * One Int per 32 bits, rounded up: size 33 gives (33 + 31) shr 5 = 2 words, size 32 gives
         * 1 and size 0 an empty array.
         */
        @JvmStatic
        fun newBitSet(size: Int): IntArray = IntArray((size + 31) shr 5)

        @JvmStatic
        fun createState(value: Any?, policy: f1_2<Any?>): w0_2<Any?> = w0_2(value, policy)

        @JvmStatic
        fun createDefaultState(value: Any?): w0_2<Any?> = createState(value, androidx.compose.runtime.structuralEqualityPolicy())

        /**
         * Sends the terminal event only when wip was 0, so no onNext is running and none was sent;
         * if emitNext holds the counter, its decrement sees the extra count and sends the event
         * afterwards. A stored error wins over onComplete.
         */
        @JvmStatic
        fun emitComplete(observer: Y6.s_2<*>, wip: AtomicInteger, errors: r7.c_2) {
            if (wip.getAndIncrement() == 0) {
                val error = r7.g_2.b(errors)
                if (error != null) {
                    observer.onError(error)
                } else {
                    observer.onComplete()
                }
            }
        }

        @JvmStatic
        fun emitError(observer: Y6.s_2<*>, error: Throwable?, wip: AtomicInteger, errors: r7.c_2) {
            // When the holder takes the error, the same wip handshake as emitComplete decides
            // whether it goes out now or after the running onNext; when it refuses, the error goes
            // to u7.a_2.b and the observer is not told.
            if (r7.g_2.a(errors, error)) {
                if (wip.getAndIncrement() == 0) {
                    observer.onError(r7.g_2.b(errors))
                }
            } else {
                u7.a_2.b(error)
            }
        }

        /**
         * A value arriving while wip is nonzero, because another onNext is running or a terminal
         * event went out, is not delivered; the plain get() skips the compareAndSet when the
         * counter is busy.
         */
        @JvmStatic
        fun emitNext(observer: Y6.s_2<Any?>, value: Any?, wip: AtomicInteger, errors: r7.c_2) {
            if (wip.get() == 0 && wip.compareAndSet(0, 1)) {
                observer.onNext(value)
                // A nonzero count after the decrement means emitComplete or emitError ran during
                // onNext and left its terminal event to be sent here.
                if (wip.decrementAndGet() != 0) {
                    val error = r7.g_2.b(errors)
                    if (error != null) {
                        observer.onError(error)
                    } else {
                        observer.onComplete()
                    }
                }
            }
        }

        // 0..25 map to the letters A..Z, anything else to its one-based number.
        @JvmStatic
        fun indexLabel(index: Int): String =
            if (index >= 0 && index < 26) Char(index + 65).toString() else (index + 1).toString()

        /**
         * The state is created on the first composition only and overwritten with the argument on
         * every call, so readers see the latest value; structural equality makes an equal value no
         * change.
         */
        @JvmStatic
        fun rememberUpdatedValue(value: Any?, composer: androidx.compose.runtime.Composer): androidx.compose.runtime.MutableState<Any?> {
            var remembered = composer.rememberedValue()
            if (remembered === androidx.compose.runtime.Composer.Empty) {
                remembered = createState(value, androidx.compose.runtime.structuralEqualityPolicy())
                composer.updateRememberedValue(remembered)
            }
            val state = remembered as androidx.compose.runtime.MutableState<Any?>
            state.value = value
            return state
        }

        /**
         * Index 37 lands in word 37 shr 5 = 1 at bit 37 and 31 = 5; a negative index or one at or
         * past bits.size * 32 throws ArrayIndexOutOfBoundsException.
         */
        @JvmStatic
        fun setBit(bits: IntArray, index: Int) {
            val word = index shr 5
            bits[word] = (1 shl (index and 0x1f)) or bits[word]
        }

        @JvmStatic
        fun singletonSet(value: Any?): Set<Any?> = Collections.singleton(value)

        @JvmStatic
        fun observeAsFlow(block: () -> Any?): p9.I_2<Any?> = p9.I_2(l1_2(block, null))

        /**
         * Reads the Long as unsigned: value ushr 11 fits in 53 bits and converts exactly, then is
         * scaled by 2048 and the low 11 bits added. -1L gives (2^53 - 1) * 2048 + 2047, which
         * rounds to 2^64, about 1.8446744073709552E19, instead of -1.0.
         */
        @JvmStatic
        fun unsignedToDouble(value: Long): Double =
            (value ushr 11).toDouble() * 2048 + (value and 0x7ffL)

        @JvmStatic
        fun Y8.B_2.secondPartOrSelf(): Y8.J_2 {
            val unwrapped = J0()
            return when (unwrapped) {
                is Y8.u_2 -> unwrapped.s
                is Y8.J_2 -> unwrapped
                else -> throw NoWhenBranchMatchedException()
            }
        }

        // Reports every visible node that has both properties and a positive range,
        // then searches inside it with a deeper depth; other visible nodes are searched in place.
        @JvmStatic
        fun visitCandidateNodes(node: N0.q_2, depth: Int, onCandidate: M0.j_2.a) {
            val nodes = Y.b_2(arrayOfNulls<N0.q_2>(16))
            nodes.d(nodes.s, node.g(false, false, false))
            while (nodes.l()) {
                val child = nodes.n(nodes.s - 1) as N0.q_2
                if (!u1_2.e(child)) continue
                val config = child.d
                if (config.q.containsKey(N0.u_2.i_3)) continue
                val coordinator = child.c()
                if (coordinator == null) {
                    D0.a_2.r("Expected semantics node to have a coordinator.")
                    throw NullPointerException()
                }
                val bounds = i0_2.r(A0.M_2.k(coordinator))
                // Bounds failing either comparison drop the node together with its children.
                if (bounds.a < bounds.c && bounds.b < bounds.d) {
                    val firstProperty = N0.m_2.a(config, N0.k.e)
                    val secondProperty = N0.m_2.a(config, N0.u_2.p)
                    // The second property's b is called as a function whose result must be a
                    // Number; only a value above 0 makes the node a candidate, otherwise its
                    // children are pushed instead.
                    if (firstProperty != null && secondProperty != null &&
                        ((secondProperty.b as () -> Any?).invoke() as Number).toFloat() > 0.0f
                    ) {
                        val childDepth = depth + 1
                        onCandidate.invoke(M0.k(child, childDepth, bounds, coordinator))
                        // The recursion walks this node's children at the deeper depth, and
                        // continue keeps them from also being pushed onto the current walk, where
                        // they would be visited twice.
                        visitCandidateNodes(child, childDepth, onCandidate)
                        continue
                    }
                    nodes.d(nodes.s, child.g(false, false, false))
                }
            }
        }

        @JvmStatic
        fun floatEntry(value: Float, second: Float, mask: Int): w.m_2<Float, w.n_2> {
            val newSecond = if ((mask and 2) != 0) 0.0f else second
            return w.m_2(G0_2.a_5, value, w.n_2(newSecond), Long.MIN_VALUE, Long.MIN_VALUE, false)
        }

        @JvmStatic
        fun newJob(): m0_2 = m0_2(null)

        // Packs start into the high and end into the low 32 bits.
        @JvmStatic
        fun packRange(start: Int, end: Int): Long {
            if (start < 0) {
                throw IllegalArgumentException("start cannot be negative. [start: $start, end: $end]")
            }
            if (end < 0) {
                throw IllegalArgumentException("end cannot be negative. [start: $start, end: $end]")
            }
            // start 3 and end 7 give 0x0000000300000007; masking end keeps a widened Int's upper
            // bits out of start.
            return (end.toLong() and 0xffffffffL) or (start.toLong() shl 32)
        }

        /**
         * f() is called on the backing object before its y is read; a y of 0 or less returns the
         * shared F7.g_2.r in place of the argument.
         */
        @JvmStatic
        fun finishSet(set: F7.g_2<*>): F7.g_2<*> {
            val backing = set.q
            backing.f()
            return if (backing.y <= 0) F7.g_2.r else set
        }

        @JvmStatic
        fun callUndeliveredHandler(handler: (Any?) -> Unit, element: Any?, context: CoroutineContext) {
            val exception = callUndeliveredHandlerCatching(handler, element, null)
            if (exception != null) {
                runtime.A_2.a(context, exception)
            }
        }

        /**
         * Returns existing unchanged when the handler succeeds. On a throw, a new r9.E_2 wrapping
         * it is returned when there is no earlier exception or the throw is already its cause;
         * otherwise the throw is handed to A0.w_2.f with existing, and existing is returned.
         */
        @JvmStatic
        fun callUndeliveredHandlerCatching(handler: (Any?) -> Unit, element: Any?, existing: r9.E_2?): r9.E_2? {
            try {
                handler.invoke(element)
            } catch (e: Throwable) {
                if (existing == null || existing.cause === e) {
                    return r9.E_2("Exception in undelivered element handler for $element", e)
                }
                A0.w_2.f(existing, e)
            }
            return existing
        }

        @JvmStatic
        suspend fun k0_2.yieldAndRun() {
            a(null)
            D()
        }

        @JvmStatic
        fun colorSetFor(baseColor: Long, composer: androidx.compose.runtime.Composer): T.T_2 {
            val derivedColor = x0_2.b(baseColor, composer)
            val thirdColor = p0.w_2.g
            val fadedColor = p0.w_2.b(derivedColor, 0.38f)
            // The fallbacks come from cachedColorSet, which builds them once per ColorScheme and
            // reuses them later.
            val defaults = cachedColorSet(composer.consume(x0_2.a_5) as androidx.compose.material3.ColorScheme)
            // 16L marks a color left unset, which takes the cached default instead.
            val first = if (baseColor != 16L) baseColor else defaults.a
            val second = if (derivedColor == 16L) defaults.b else derivedColor
            val third = if (thirdColor == 16L) defaults.c else thirdColor
            val fourth = if (fadedColor == 16L) defaults.d else fadedColor
            return T.T_2(first, second, third, fourth)
        }

        @JvmStatic
        fun dimensionSet(first: Float, mask: Int): W_2 {
            val firstValue = if ((mask and 1) != 0) V.m_2.a else first
            return W_2(firstValue, V.m_2.i, V.m_2.g, V.m_2.h, V.m_2.f, V.m_2.d)
        }

        @JvmStatic
        fun clearBit(bits: IntArray, index: Int) {
            val word = index shr 5
            bits[word] = (1 shl (index and 0x1f)).inv() and bits[word]
        }

        /**
         * Clamps each end to 0..length on its own, so start can still exceed end: with length 5,
         * (3, 9) becomes (3, 5) and (8, 9) becomes (5, 5). An unchanged range is returned as the
         * same Long, and a negative length makes coerceIn throw IllegalArgumentException.
         */
        @JvmStatic
        fun coerceRange(length: Int, range: Long): Long {
            val start = (range shr 32).toInt()
            val coercedStart = start.coerceIn(0, length)
            val end = (0xffffffffL and range).toInt()
            val coercedEnd = end.coerceIn(0, length)
            if (coercedStart == start && coercedEnd == end) {
                return range
            }
            return packRange(coercedStart, coercedEnd)
        }

        /**
         * Reads three remembered slots in a fixed order, collector, state and producer, so these
         * calls must not be reordered or made conditional, or later compositions read the wrong
         * slot.
         */
        @JvmStatic
        fun rememberFlowState(
            flow: p9.f_2<*>,
            initial: Any?,
            context: CoroutineContext,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
            mask: Int,
        ): androidx.compose.runtime.MutableState<Any?> {
            var flowContext = context
            if ((mask and 2) != 0) {
                flowContext = EmptyCoroutineContext
            }
            // The non-short-circuit or makes both changed calls run, so each input is recorded on
            // every composition.
            val inputsChanged = composer.changed(flowContext) or composer.changed(flow)
            var collector = composer.rememberedValue()
            val empty = androidx.compose.runtime.Composer.Empty
            if (inputsChanged || collector === empty) {
                collector = k1_2(flowContext, flow, null)
                composer.updateRememberedValue(collector)
            }
            val collectBlock = collector as Function2<Any?, Any?, Any?>
            var stored = composer.rememberedValue()
            if (stored === empty) {
                stored = createState(initial, androidx.compose.runtime.structuralEqualityPolicy())
                composer.updateRememberedValue(stored)
            }
            val state = stored as androidx.compose.runtime.MutableState<Any?>
            // A new collector from the step above counts as changed, so a new flow or context also
            // rebuilds the producer, while the state object is kept and holds its last value.
            val blockChanged = composer.changed(collectBlock)
            var producer = composer.rememberedValue()
            if (blockChanged || producer === empty) {
                producer = j1_2(collectBlock, state, null)
                composer.updateRememberedValue(producer)
            }
            W.T_2.e(flow, flowContext, producer as Function2<Any?, Any?, Any?>, composer)
            return state
        }

        /**
         * flow.value is read on every call but used only when the state slot is empty, on the
         * first composition.
         */
        @JvmStatic
        fun rememberValueFlowState(flow: p9.U_2<*>, composer: androidx.compose.runtime.Composer): androidx.compose.runtime.MutableState<Any?> =
            rememberFlowState(flow, flow.value, EmptyCoroutineContext, composer, 0, 0)

        /**
         * Rounds away from zero, then negates: 2.1 gives -3, -2.1 gives 3 and 0.0 gives 0.
         */
        @JvmStatic
        fun roundAwayNegated(value: Float): Int =
            (if (value >= 0.0f) Math.ceil(value.toDouble()) else Math.floor(value.toDouble())).toFloat().toInt() * -1

        @JvmStatic
        fun copyFloatEntry(entry: w.m_2<Float, w.n_2>, value: Float, second: Float, mask: Int): w.m_2<Float, w.n_2> {
            val newValue = if ((mask and 1) != 0) (entry.r.value as Number).toFloat() else value
            val newSecond = if ((mask and 2) != 0) (entry.s as w.n_2).a else second
            return w.m_2(entry.q, newValue, w.n_2(newSecond), entry.t, entry.u, entry.v)
        }

        @JvmStatic
        fun localStack(): Y.b_2<*> {
            val holder = g1_2.b
            var stack = holder.a() as Y.b_2<*>?
            if (stack == null) {
                stack = Y.b_2(arrayOfNulls<W.M_2>(0))
                holder.c(stack)
            }
            return stack
        }

        @JvmStatic
        fun computedState(block: () -> Any?): androidx.compose.runtime.State<Any?> = androidx.compose.runtime.derivedStateOf(block)

        @JvmStatic
        fun computedStateWithPolicy(block: () -> Any?, policy: f1_2<Any?>): androidx.compose.runtime.State<Any?> =
            androidx.compose.runtime.derivedStateOf(policy as androidx.compose.runtime.SnapshotMutationPolicy<Any?>, block)

        /**
         * Throws the value job.y() returns when the element exists and is inactive; a missing or
         * active element returns normally.
         */
        @JvmStatic
        fun CoroutineContext.ensureJobActive() {
            val job = this[k0_2.a_2.q]
            if (job != null && !job.isActive) {
                throw job.y()
            }
        }

        @JvmStatic
        fun isEqual(first: Int, second: Int): Boolean = first == second

        // Index of the first set bit at or after the given index, or -1.
        @JvmStatic
        fun nextSetBit(bits: IntArray, from: Int): Int {
            val length = bits.size
            var bitOffset = from and 0x1f
            var word = from shr 5
            while (true) {
                var found = -1
                if (word >= length) {
                    return -1
                }
                val value = bits[word]
                if (value != 0) {
                    // Bits below bitOffset are masked off in the first word only: from 34 with
                    // word 1 = 0b1001 drops bit 0, finds bit 3 and returns 35.
                    val trailingZeros = Integer.numberOfTrailingZeros(((1 shl bitOffset) - 1).inv() and value)
                    if (trailingZeros != 32) {
                        found = trailingZeros
                    }
                    if (found >= 0) {
                        return (word shl 5) + found
                    }
                }
                word++
                bitOffset = 0
            }
        }

        @JvmStatic
        fun isBitSet(bits: IntArray, index: Int): Boolean =
            (bits[index shr 5] and (1 shl (index and 0x1f))) != 0

        /**
         * An attribute that points at a resource is resolved through context.getColor; otherwise
         * its data is used directly as the color.
         */
        @JvmStatic
        fun resolveColor(attr: Int, view: View): Int {
            val context = view.context
            val value = J4.b_2.c(view.context, attr, view.javaClass.canonicalName)
            val resourceId = value.resourceId
            return if (resourceId != 0) context.getColor(resourceId) else value.data
        }

        /**
         * Builds the four colors once and stores them in source.N, so later calls on the same
         * ColorScheme return that object without recomputing.
         */
        @JvmStatic
        fun cachedColorSet(source: androidx.compose.material3.ColorScheme): T.T_2 {
            var colors = source.N
            if (colors == null) {
                val key = V.e_2.SurfaceContainerHighest
                val first = x0_2.d(source, key)
                val second = x0_2.a(source, x0_2.d(source, key))
                val third = A0.M_2.o(p0.w_2.b(x0_2.d(source, V.m_2.c), V.m_2.e), x0_2.d(source, key))
                val fourth = p0.w_2.b(x0_2.a(source, x0_2.d(source, key)), 0.38f)
                colors = T.T_2(first, second, third, fourth)
                source.N = colors
            }
            return colors
        }
    }
}
