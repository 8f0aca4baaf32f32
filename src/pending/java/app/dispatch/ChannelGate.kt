/*
 * Collects standalone helpers: erasing a type parameter to a projection, not-null failure
 * reporting, list index checks, item bounds, building the WorkManager database and runtime,
 * Compose constraint packing and a remembered modifier element, accessor-to-property name
 * conversion, and conversions between Android's 3x3 Matrix and a 4x4 float array. The two wrappers
 * resolveOverridesForNonStaticMembers and resolveOverridesForStaticMembers check their arguments,
 * turn a missing one into an exception through reportNull, and then hand off to resolveOverrides
 * with their own static flag. The matrix helpers use the caller's array as both input and output.
 */
package app.dispatch

import android.content.Context
import android.graphics.Matrix
import androidx.room.RoomDatabase
import androidx.work.impl.WorkDatabase
import com.garroro.app.service.toolbar.ToolbarPluginSlot
import java.util.AbstractCollection
import java.util.concurrent.ExecutorService

class ChannelGate {

    /**
     * Picks the projection for an erased type parameter from the ordinal of attributes.c: ordinals
     * 0 and 1 depend on typeParameter.H().r and on whether the erased bound's G0() has parameters,
     * ordinal 2 always gives an invariant projection of erasedUpperBound, and any other ordinal
     * throws NoWhenBranchMatchedException.
     */
    fun eraseTypeParameter(
        typeParameter: i8.a0_2,
        typeAttr: w8.a_2,
        typeParameterUpperBoundEraser: Y8.f0_2,
        erasedUpperBound: Y8.B_2,
    ): Y8.g0_2 {
        if (typeAttr !is w8.a_2) {
            return Y8.i0_2(erasedUpperBound, Y8.s0_2.OUT_VARIANCE)
        }

        var attributes = typeAttr
        // When d is false the attributes are replaced by the copy that w8.a_2.a builds with
        // INFLEXIBLE, so the ordinal switch below reads that copy's c rather than the caller's.
        if (!attributes.d) {
            attributes = w8.a_2.a(attributes, w8.b_2.INFLEXIBLE, false, null, null, 61)
        }

        val projection: Y8.h0_2
        when (attributes.c.ordinal) {
            0, 1 -> {
                // With r false the result ignores erasedUpperBound and uses
                // O8.d_2.e(typeParameter).n() as an invariant projection.
                projection = if (!typeParameter.H().r) {
                    Y8.i0_2(O8.d_2.e(typeParameter).n(), Y8.s0_2.INVARIANT)
                } else {
                    val parameters: Collection<*> = erasedUpperBound.G0().parameters
                    // A bound whose G0() has parameters is returned as an out-variance projection;
                    // a bound with none is passed to Y8.p0_2.k together with the possibly replaced
                    // attributes.
                    if (parameters.isNotEmpty()) {
                        Y8.i0_2(erasedUpperBound, Y8.s0_2.OUT_VARIANCE)
                    } else {
                        Y8.p0_2.k(typeParameter, attributes)
                    }
                }
            }
            2 -> projection = Y8.i0_2(erasedUpperBound, Y8.s0_2.INVARIANT)
            else -> throw NoWhenBranchMatchedException()
        }
        return projection
    }

    companion object {
        @JvmField
        val NINE: Int = 9

        @JvmField
        val SIX: Int = 6

        @JvmField
        val TEN: Int = 10

        @JvmField
        val FIVE: Int = 5

        @JvmField
        val FIFTEEN: Int = 15

        @JvmField
        val FORTY_EIGHT: Int = 48

        // Throws for a null argument (code != 18) or a null return value (code 18).
        @JvmStatic
        fun reportNull(code: Int) {
            // Code 18 is the only return-value case; every other code reports a null argument and
            // needs three format slots instead of two.
            val format = if (code != 18) {
                "Argument for @NotNull parameter '%s' of %s.%s must not be null"
            } else {
                "@NotNull method %s.%s must not return null"
            }
            val args = arrayOfNulls<Any>(if (code != 18) 3 else 2)
            // Codes come in groups of six, one group per method, with the same parameter at the
            // same offset; 0, 6, 12 and 19 fall to the else branch and name "name". Example: code
            // 13 builds "Argument for @NotNull parameter 'membersFromSupertypes' of
            // kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils.resolveOverrides
            // must not be null".
            when (code) {
                1, 7, 13 -> args[0] = "membersFromSupertypes"
                2, 8, 14 -> args[0] = "membersFromCurrent"
                3, 9, 15 -> args[0] = "classDescriptor"
                4, 10, 16 -> args[0] = "errorReporter"
                5, 11, 17 -> args[0] = "overridingUtil"
                18 -> args[0] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
                20 -> args[0] = "annotationClass"
                else -> args[0] = "name"
            }
            if (code != 18) {
                args[1] = "kotlin/reflect/jvm/internal/impl/load/java/components/DescriptorResolverUtils"
            } else {
                args[1] = "resolveOverrides"
            }
            // Code 18 leaves args[2] untouched because its array has only two slots; codes 0 to 5
            // and any unlisted code name resolveOverridesForNonStaticMembers.
            when (code) {
                6, 7, 8, 9, 10, 11 -> args[2] = "resolveOverridesForStaticMembers"
                12, 13, 14, 15, 16, 17 -> args[2] = "resolveOverrides"
                18 -> {}
                19, 20 -> args[2] = "getAnnotationParameterByName"
                else -> args[2] = "resolveOverridesForNonStaticMembers"
            }
            val message = String.format(format, *args)
            // Argument failures throw IllegalArgumentException and the return-value failure throws
            // IllegalStateException, so every code ends in an exception.
            throw if (code != 18) IllegalArgumentException(message) else IllegalStateException(message)
        }

        @JvmStatic
        fun checkListIndex(index: Int, list: List<*>) {
            val size = list.size
            // Valid indices run from 0 to size - 1, so an empty list rejects every index; the
            // message is assembled by B2.b0_2.b from the text pieces and both numbers.
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException(
                    B2.b0_2.b("Index ", index, size, " is out of bounds. The list has ", " elements.")
                )
            }
        }

        @JvmStatic
        fun checkSubrangeBounds(list: List<*>, fromIndex: Int, toIndex: Int) {
            val size = list.size
            // Checks run in this order: ordering, then a negative start, then an end past the
            // size. For a list of 5, (2, 5) and (3, 3) pass, (3, 2) throws
            // IllegalArgumentException, (-1, 2) and (0, 6) throw IndexOutOfBoundsException.
            if (fromIndex > toIndex) {
                throw IllegalArgumentException(
                    B2.b0_2.b(
                        "Indices are out of order. fromIndex (", fromIndex, toIndex,
                        ") is greater than toIndex (", ")."
                    )
                )
            }
            if (fromIndex < 0) {
                throw IndexOutOfBoundsException(F5.d_2.d(fromIndex, "fromIndex (", ") is less than 0."))
            }
            if (toIndex > size) {
                throw IndexOutOfBoundsException("toIndex (" + toIndex + ") is more than than the list size (" + size + ")")
            }
        }

        @JvmStatic
        fun itemBoundsAt(
            density: b1.b_2,
            index: Int,
            layoutInfo: V0.O_2,
            lazyLayoutItemProvider: P0.B_2?,
            isReversed: Boolean,
            viewportEnd: Int,
        ): o0.d_2 {
            // Without a provider the bounds start from the constant o0.d_2.e; with one they come
            // from the key that layoutInfo.b.b gives for the index.
            val itemBounds = if (lazyLayoutItemProvider != null) {
                lazyLayoutItemProvider.c(layoutInfo.b.b(index))
            } else {
                o0.d_2.e
            }
            // The spacing J.V0_2.a_5 is converted through density.V0 before it is used as a pixel
            // extent along the main axis.
            val mainAxisItemSpacing = density.V0(J.V0_2.a_5)
            val start = itemBounds.a
            // When reversed, the span is mirrored against viewportEnd: start 100, spacing 8 and
            // viewportEnd 1000 give 892 and 900; unreversed the same inputs give 100 and 108.
            return o0.d_2.a(
                itemBounds,
                if (isReversed) viewportEnd - start - mainAxisItemSpacing else start,
                if (isReversed) viewportEnd - start else mainAxisItemSpacing + start,
                0.0f,
                10
            )
        }

        @JvmStatic
        fun closeWithSuppressed(closeable: AutoCloseable?, suppressed: Throwable?) {
            // A null closeable is a no-op, even when a throwable is pending.
            if (closeable == null) return
            // With no pending throwable, a failure from close propagates to the caller.
            if (suppressed == null) {
                closeable.close()
            } else {
                try {
                    closeable.close()
                } catch (error: Throwable) {
                    // With a pending throwable, a close failure is attached to it instead of
                    // thrown, so the original error is the one the caller keeps reporting.
                    suppressed.addSuppressed(error)
                }
            }
        }

        @JvmStatic
        fun createWorkDatabase(context: Context, configuration: androidx.work.a_2): B2.g0_2 {
            val executor: ExecutorService = configuration.c
            val taskExecutor = K2.c_2(executor)
            val applicationContext = context.applicationContext
            val serialTaskExecutor: J2.q_2 = taskExecutor.a
            // When this bool resource is set the database is kept in memory.
            val inMemory = context.resources.getBoolean(2131034141)
            val clock: A2.J_2 = configuration.d
            val builder: RoomDatabase.a_2<WorkDatabase>
            // The in-memory builder gets no file name and sets i; the on-disk builder uses the
            // file name "androidx.work.workdb" and sets h from B2.F_2.
            if (inMemory) {
                builder = RoomDatabase.a_2(applicationContext, WorkDatabase::class.java, null)
                builder.i = true
            } else {
                builder = androidx.room.y_2.a(applicationContext, WorkDatabase::class.java, "androidx.work.workdb")
                builder.h = B2.F_2(applicationContext, 0)
            }
            // The builder's f executor is the serial executor taken from taskExecutor, and the
            // callback added to d carries the configuration's clock.
            builder.f = serialTaskExecutor
            builder.d.add(B2.b_2(clock))
            // The objects passed to builder.a are registered in this order, including several
            // B2.s_2 instances built with pairs of numbers.
            builder.a(B2.i_2.a)
            builder.a(B2.s_2(applicationContext, 2, 3))
            builder.a(B2.j_2.a)
            builder.a(B2.k.a)
            builder.a(B2.s_2(applicationContext, 5, 6))
            builder.a(B2.l_2.a)
            builder.a(B2.m_2.a)
            builder.a(B2.n_2.a)
            builder.a(B2.j0_2(applicationContext))
            builder.a(B2.s_2(applicationContext, 10, 11))
            builder.a(B2.e_2.a)
            builder.a(B2.f_2.a)
            builder.a(B2.g_2.a)
            builder.a(B2.h_2.a)
            builder.a(B2.s_2(applicationContext, 21, 22))
            builder.p_3 = false
            builder.q = true
            builder.r = true
            // The database is built once here and the same instance is shared by the processor,
            // the schedulers and the returned object.
            val database: WorkDatabase = builder.b()
            val trackerContext = context.applicationContext
            val trackers = G2.m_2(trackerContext, taskExecutor)
            val processor = B2.r_2(context.applicationContext, configuration, taskExecutor, database)
            val schedulersCreator = B2.h0_2.q
            // The creator's result is cast to List<*>, so any other return type fails here with
            // ClassCastException.
            val schedulers = schedulersCreator.e(context, configuration, taskExecutor, database, trackers, processor) as List<*>
            return B2.g0_2(
                context.applicationContext, configuration, taskExecutor, database, schedulers, processor, trackers
            )
        }

        @JvmStatic
        fun packConstraints(
            constraints: Long,
            isHorizontal: Boolean,
            orientation: Int,
            childCrossAlignment: Float,
        ): Long {
            var maxWidth =
                if (!isHorizontal && !A0.M_2.q(orientation, 2) || !b1.a_2.d(constraints)) {
                    Int.MAX_VALUE
                } else {
                    b1.a_2.h(constraints)
                }
            if (b1.a_2.j(constraints) != maxWidth) {
                // If the lower bound b1.a_2.j differs from the upper one, the width from
                // childCrossAlignment is clamped into that range; equal bounds keep the fixed
                // width.
                maxWidth = J.Q0_2.a(childCrossAlignment).coerceIn(b1.a_2.j(constraints), maxWidth)
            }
            val maxHeight = b1.a_2.g(constraints)
            // Math.min(0, 262142) is 0, so the minimum width packed below is 0.
            val minWidth = Math.min(0, 262142)
            // A bounded width is capped at 262142: 300000 becomes 262142 while 5000 stays 5000;
            // Int.MAX_VALUE stays unbounded.
            val cappedWidth = if (maxWidth == Int.MAX_VALUE) Int.MAX_VALUE else Math.min(maxWidth, 262142)
            // An unbounded width derives the height limit from the minimum width of 0 instead of
            // Int.MAX_VALUE.
            val heightLimit = B2.a_2.e(if (cappedWidth == Int.MAX_VALUE) minWidth else cappedWidth)
            val cappedHeight = if (maxHeight != Int.MAX_VALUE) Math.min(heightLimit, maxHeight) else Int.MAX_VALUE
            // The minimum height is Math.min(heightLimit, 0), which is 0 unless the limit is
            // negative.
            return B2.a_2.b(minWidth, cappedWidth, Math.min(heightLimit, 0), cappedHeight)
        }

        @JvmStatic
        fun findOnlyPropertyNamed(name: H8.f_2?, annotationClass: i8.e_2?): i8.g0_2? {
            if (name == null) {
                reportNull(19)
                throw NullPointerException()
            }
            if (annotationClass == null) {
                reportNull(20)
                throw NullPointerException()
            }
            // Only annotation classes with exactly one constructor are searched; zero or several
            // constructors give null.
            val constructors = annotationClass.h()
            if (constructors.size != 1) {
                return null
            }
            // The first parameter whose name equals [name] is returned, so a later parameter with
            // the same name is never reached.
            for (parameter in constructors.iterator().next().e()) {
                if (parameter.name == name) {
                    return parameter
                }
            }
            return null
        }

        @JvmStatic
        fun compositeKeyHash(composer: androidx.compose.runtime.Composer): Int = composer.compoundKeyHash

        @JvmStatic
        fun invalidApplier() {
            // Always throws, so callers can use it as a terminating branch.
            throw IllegalStateException("Invalid applier")
        }

        @JvmStatic
        fun composeWithInteractionSource(
            modifier: androidx.compose.ui.Modifier,
            interactionSource: E.k,
            indication: E.h_2,
            isPointerInvolved: Boolean,
            resetPointerInput: b1.k,
            pointerLabel: z.F_2,
            enabled: Boolean,
            composer: androidx.compose.runtime.Composer,
            changed: Int,
        ): androidx.compose.ui.Modifier {
            var result = modifier
            // The disabled path still opens and closes its own replace group with a distinct key,
            // so the group structure differs from the enabled path, and the modifier is returned
            // unchanged.
            if (!enabled) {
                composer.startReplaceGroup(-1890658823)
                composer.endReplaceGroup()
            } else {
                composer.startReplaceGroup(-1890632411)
                // An argument counts as changed when its bits in [changed] say so or the composer sees a new value.
                val invalid =
                    ((((changed and 0x70) xor 0x30) > 32 && composer.changed(interactionSource)) || (changed and 0x30) == 32) or
                        ((((changed and 0x380) xor 0x180) > 256 && composer.changed(indication)) || (changed and 0x180) == 256) or
                        ((((changed and 0x1c00) xor 0xc00) > 2048 && composer.changed(isPointerInvolved)) || (changed and 0xc00) == 2048) or
                        ((((changed and 0xe000) xor 0x6000) > 16384 && composer.changed(resetPointerInput)) || (changed and 0x6000) == 16384) or
                        ((((changed and 0x70000) xor 0x30000) > 131072 && composer.changed(pointerLabel)) || (changed and 0x30000) == 131072)
                var element = composer.rememberedValue()
                // The element is rebuilt only when some input changed or the slot holds Composer.Empty.
                // Otherwise the remembered instance is reused.
                if (invalid || element === androidx.compose.runtime.Composer.Empty) {
                    element = E.i_2(interactionSource, indication, isPointerInvolved, resetPointerInput, pointerLabel)
                    composer.updateRememberedValue(element)
                }
                // Chains the remembered element onto the incoming modifier through e.
                result = result.e(element as E.i_2)
                composer.endReplaceGroup()
            }
            return result
        }

        // Bit 4 of [defaults] keeps the prefix removal on, bit 8 drops [addPrefix].
        @JvmStatic
        fun propertyNameFromAccessor(
            methodName: H8.f_2,
            prefix: String,
            addPrefix: String?,
            defaults: Int,
        ): H8.f_2? {
            // The prefix is removed only when bit 4 is set; bit 8 clears addPrefix even if the
            // caller passed one.
            val removePrefix = (defaults and 4) != 0
            var newPrefix = addPrefix
            if ((defaults and 8) != 0) {
                newPrefix = null
            }
            // Names with r set always give null.
            if (!methodName.r) {
                val identifier = methodName.e()
                // The prefix match is case-sensitive, and the name must be longer than the prefix.
                if (identifier.startsWith(prefix, false) && identifier.length != prefix.length) {
                    val next = identifier[prefix.length]
                    // The character after the prefix must fall outside 'a' to 'z' ('{' follows
                    // 'z'): with prefix "is", "isOpen" passes and "isolate" gives null.
                    if ('a' > next || next >= '{') {
                        if (newPrefix != null) {
                            // A replacement prefix wins over removal: "getX" with prefix "get" and
                            // addPrefix "set" gives "setX".
                            return H8.f_2.g(newPrefix + identifier.removePrefix(prefix))
                        }
                        if (!removePrefix) {
                            return methodName
                        }
                        var name = identifier.removePrefix(prefix)
                        if (name.length != 0 && E9.d_2.g(0, name)) {
                            // When the first two characters pass E9.d_2.g, the run ends one before
                            // the first failing index: with firstNotUpper at 3, characters 0 and 1
                            // go through E9.d_2.n and the tail starts at index 2. If every
                            // character passes, the whole name goes through E9.d_2.n.
                            if (name.length != 1 && E9.d_2.g(1, name)) {
                                val firstNotUpper = (0..name.length - 1).firstOrNull { !E9.d_2.g(it, name) }
                                if (firstNotUpper != null) {
                                    val end = firstNotUpper - 1
                                    val head = name.substring(0, end)
                                    val lowerHead = E9.d_2.n(head)
                                    val tail = name.substring(end)
                                    name = lowerHead + tail
                                } else {
                                    name = E9.d_2.n(name)
                                }
                            } else if (name.length != 0) {
                                // Here only the first character changes, and only if it is in 'A'
                                // to 'Z' ('[' follows 'Z'): a one-character name "X" that passed
                                // the first test becomes "x".
                                val first = name[0]
                                if ('A' <= first && first < '[') {
                                    val lower = Character.toLowerCase(first)
                                    val rest = name.substring(1)
                                    name = lower.toString() + rest
                                }
                            }
                        }
                        // The result is returned only if H8.f_2.i accepts it; otherwise the method
                        // falls through to null.
                        if (H8.f_2.i(name)) {
                            return H8.f_2.g(name)
                        }
                    }
                }
            }
            return null
        }

        @JvmStatic
        fun resolveOverrides(
            name: H8.f_2?,
            membersFromSupertypes: Collection<*>?,
            membersFromCurrent: Collection<*>?,
            classDescriptor: i8.e_2?,
            errorReporter: U8.u_2?,
            overridingUtil: K8.m_2?,
            isStaticContext: Boolean,
        ): LinkedHashSet<Any?> {
            // membersFromCurrent is not checked and is passed on even when null.
            if (name == null) {
                reportNull(12)
                throw NullPointerException()
            }
            if (membersFromSupertypes == null) {
                reportNull(13)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                reportNull(15)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                reportNull(16)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                reportNull(17)
                throw NullPointerException()
            }
            // The LinkedHashSet keeps insertion order and drops duplicates; it is filled only
            // through the s8.a_2 object built around it, and is returned after overridingUtil.h
            // returns.
            val result = LinkedHashSet<Any?>()
            overridingUtil.h(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor,
                s8.a_2(errorReporter, result, isStaticContext)
            )
            return result
        }

        @JvmStatic
        fun resolveOverridesForNonStaticMembers(
            name: H8.f_2?,
            membersFromSupertypes: AbstractCollection<*>?,
            membersFromCurrent: Collection<*>?,
            classDescriptor: i8.e_2?,
            errorReporter: U8.u_2?,
            overridingUtil: K8.m_2?,
        ): LinkedHashSet<Any?> {
            // Checks use codes 0, 3, 4 and 5, so a failure names this method; the call below
            // passes false as the static flag.
            if (name == null) {
                reportNull(0)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                reportNull(3)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                reportNull(4)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                reportNull(5)
                throw NullPointerException()
            }
            return resolveOverrides(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, false
            )
        }

        @JvmStatic
        fun resolveOverridesForStaticMembers(
            name: H8.f_2?,
            membersFromSupertypes: Collection<*>?,
            membersFromCurrent: AbstractCollection<*>?,
            classDescriptor: v8.e_2?,
            errorReporter: n8.g_2?,
            overridingUtil: K8.m_2?,
        ): LinkedHashSet<Any?> {
            // Checks use codes 6, 7, 9, 10 and 11, so a failure names this method; the call below
            // passes true as the static flag.
            if (name == null) {
                reportNull(6)
                throw NullPointerException()
            }
            if (membersFromSupertypes == null) {
                reportNull(7)
                throw NullPointerException()
            }
            if (classDescriptor == null) {
                reportNull(9)
                throw NullPointerException()
            }
            if (errorReporter == null) {
                reportNull(10)
                throw NullPointerException()
            }
            if (overridingUtil == null) {
                reportNull(11)
                throw NullPointerException()
            }
            return resolveOverrides(
                name, membersFromSupertypes, membersFromCurrent, classDescriptor, errorReporter, overridingUtil, true
            )
        }

        @JvmStatic
        fun toRoundedRect(rect: o0.d_2): b1.i_2 =
            b1.i_2(Math.round(rect.a), Math.round(rect.b), Math.round(rect.c), Math.round(rect.d))

        // Loads a 4x4 matrix into the 3x3 Android matrix, using the first nine entries as scratch space.
        @JvmStatic
        fun setMatrixTransposed(matrix: Matrix, values: FloatArray) {
            // [values] needs at least 16 entries in column-major order; entries 0, 4, 12 / 1, 5,
            // 13 / 3, 7, 15 become the three rows, so the translation at 12 and 13 lands in
            // setValues slots 2 and 5, and entries 9 to 11 and 14 are never read.
            val v0 = values[0]
            val v1 = values[1]
            val v2 = values[2]
            val v3 = values[3]
            val v4 = values[4]
            val v5 = values[5]
            val v6 = values[6]
            val v7 = values[7]
            val v8 = values[8]
            val v12 = values[12]
            val v13 = values[13]
            val v15 = values[15]
            values[0] = v0
            values[1] = v4
            values[2] = v12
            values[3] = v1
            values[4] = v5
            values[5] = v13
            values[6] = v3
            values[7] = v7
            values[8] = v15
            // setValues reads the first nine entries, which is why the rows are staged there
            // first.
            matrix.setValues(values)
            // The first nine entries are restored afterwards, so the caller's array holds its
            // original values when the method returns.
            values[0] = v0
            values[1] = v1
            values[2] = v2
            values[3] = v3
            values[4] = v4
            values[5] = v5
            values[6] = v6
            values[7] = v7
            values[8] = v8
        }

        // Reads the 3x3 Android matrix and writes it out as a 4x4 matrix.
        @JvmStatic
        fun getMatrixAsFloat4x4(matrix: Matrix, values: FloatArray) {
            // getValues fills only the first nine slots; the array must still hold 16 because all
            // of them are rewritten below.
            matrix.getValues(values)
            val v0 = values[0]
            val v1 = values[1]
            val v2 = values[2]
            val v3 = values[3]
            val v4 = values[4]
            val v5 = values[5]
            val v6 = values[6]
            val v7 = values[7]
            val v8 = values[8]
            // Each 3x3 row becomes a column, and the third row and column are set to identity with
            // 1.0 at index 10: translation x (v2) moves to index 12 and y (v5) to 13.
            values[0] = v0
            values[1] = v3
            values[2] = 0.0f
            values[3] = v6
            values[4] = v1
            values[5] = v4
            values[6] = 0.0f
            values[7] = v7
            values[8] = 0.0f
            values[9] = 0.0f
            values[10] = 1.0f
            values[11] = 0.0f
            values[12] = v2
            values[13] = v5
            values[14] = 0.0f
            values[15] = v8
        }

        @JvmStatic
        fun appendWithPlus(builder: StringBuilder, key: String) {
            // A '+' goes only between keys: appending "a" then "b" gives "a+b", and an empty key
            // still adds a '+' after existing text.
            if (builder.length > 0) {
                builder.append('+')
            }
            builder.append(key)
        }
    }
}
