/*
 * Collects unrelated static helpers in a companion object, next to a ScopeFactory that builds
 * ScopeImpl scopes and ignores every listener callback. The bytecode helpers build on one another:
 * mergeTypes finds a common type for two values, and mergeFrames and mergeStacks apply it slot by
 * slot, copying only when a slot changes. drainQueue repeats a loop until its missed-work counter
 * reaches zero, and handleTerminal decides each time whether cancellation, an error or completion
 * ends the loop. The only shared mutable state is romName and romProp. The first isRomBrand call
 * fills them by running getSystemProperty, and later calls only read them.
 */
package app.util

import android.graphics.Typeface
import app.annotations.AnnotationContext
import app.annotations.owner.AnnotationsOwner
import app.bytecode.AnalyzerException
import app.bytecode.Frame
import app.bytecode.OperandStack
import app.bytecode.type.TypeInfo
import app.bytecode.type.TypeKind
import app.bytes.ByteUtils
import app.crawl.UiNode
import app.data.dao.InstalledAppDao_Impl
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import app.font.FontStyle
import app.font.FontWeight
import app.graphics.BitmapConfig
import app.graphics.BitmapHolder
import app.graphics.BitmapUtils
import app.graphics.ColorValue
import app.graphics.SolidColorBrush
import app.graphics.curve.CurveDefaults
import app.input.KeyEventUtils
import app.license.LicenseClockState
import app.license.LicenseDecision
import app.math.MathUtil
import app.operation.ConcatOperation
import app.operation.Operation
import app.script.types.BaseType
import app.rx.disposable.Disposable
import app.rx.drain.HostState
import app.rx.observer.Observer
import app.rx.queue.SimpleQueue
import app.scope.Scope
import app.scope.ScopeEdge
import app.scope.ScopeEvent
import app.scope.ScopeNode
import app.scope.impl.ScopeFactory
import app.scope.impl.ScopeImpl
import app.scope.impl.ScopeOptions
import app.text.StringUtils2
import app.util.LicenseRebindRequest
import app.ui.border.BorderStroke
import app.ui.runtime.ComposeState
import app.ui.theme.AppColors2
import app.ui.theme.AppColorsLocal
import app.ui.theme.ButtonColors
import app.ui.theme.tokens.ColorRole
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.nio.Buffer
import java.nio.ByteBuffer
import org.lormerex.lormerex.core.pref.Language
import time.duration.DurationUnit

/**
 * Scopes are always new ScopeImpl instances bound to this factory. Node, edge and close
 * notifications are ignored, so the factory keeps no state of its own.
 */
class MiscHelpers : ScopeFactory {
    companion object {
        @JvmField
        var romName: String? = null
        @JvmField
        var romProp: String? = null
        @JvmField
        var enabled = false

        @JvmStatic
        fun mergeTypes(first: TypeInfo?, second: TypeInfo?): TypeInfo? {
            // A null first returns null here, and a null second returns null on the next line, so
            // a missing type on either side makes the merge fail.
            if (first == null || first == second) return first
            if (second == null) return null

            val firstType = first.type
            val secondType = second.type
            if (firstType === secondType) return firstType
            if (!firstType.isReference() || !secondType.isReference()) {
                return if (firstType.isIntLike() && secondType.isIntLike()) TypeKind.INT else null
            }

            if (firstType === TypeKind.NULL_TYPE) return secondType
            if (secondType === TypeKind.NULL_TYPE) return firstType

            // Two distinct non-array references merge to OBJECT. Arrays merge by component, so
            // int[] with short[] gives an INT array, and incompatible components give OBJECT.
            if (!firstType.isArray() || !secondType.isArray()) return TypeKind.OBJECT

            val mergedComponent = mergeTypes(firstType.componentType(), secondType.componentType()) ?: return TypeKind.OBJECT
            return (mergedComponent as TypeKind).arrayType()
        }

        /**
         * Shifts the value left and sets the low bit.
         */
        @JvmStatic
        fun encodeLong(value: Long): Long {
            // For example, 5 becomes 11. toClampedDuration uses the odd low bit to tell this
            // result apart from its shifted nanosecond values, which are always even.
            return (value shl 1) + 1L
        }

        @JvmStatic
        fun needsUpgrade(schemaVersion: Int, migrationStamp: String?): Boolean {
            return schemaVersion >= 3 || (
                schemaVersion >= 2 &&
                    migrationStamp != null &&
                    !StringUtils2.isBlank(migrationStamp)
                )
        }

        @JvmStatic
        fun concatNonEmpty(
            first: Operation,
            second: Operation
        ): Operation {
            // When both operations are empty, the second one is returned.
            if (first.isEmpty()) {
                return second
            }
            if (second.isEmpty()) {
                return first
            }
            return ConcatOperation(first, second)
        }

        @JvmStatic
        fun handleTerminal(
            done: Boolean,
            empty: Boolean,
            actual: Observer,
            queue: BaseType,
            disposable: Disposable?,
            holder: HostState
        ): Boolean {
            // Cancellation clears the queue and disposes the disposable when one is given.
            if (holder.cancelled) {
                queue.clear()
                disposable?.dispose()
                return true
            }
            if (done) {
                val error = holder.error
                // An error is delivered as soon as done is set, and any items still queued are
                // discarded. Normal completion waits until the queue is empty.
                if (error != null) {
                    queue.clear()
                    disposable?.dispose()
                    actual.onError(error)
                    return true
                }
                if (empty) {
                    disposable?.dispose()
                    actual.onComplete()
                    return true
                }
            }
            return false
        }

        @JvmStatic
        fun drainQueue(queue: SimpleQueue, actual: Observer, disposable: Disposable?, holder: HostState) {
            var missed = 1
            while (true) {
                val done = holder.done
                val empty = queue.isEmpty()
                if (handleTerminal(done, empty, actual, queue, disposable, holder)) break

                while (true) {
                    // done is read before polling, so seeing done together with an empty poll
                    // proves no item was queued after completion.
                    val doneInner = holder.done
                    val item = queue.poll()
                    val emptyInner = item == null
                    if (handleTerminal(doneInner, emptyInner, actual, queue, disposable, holder)) {
                        return
                    }
                    if (emptyInner) break
                    // Here item is non-null, because an empty poll broke out of the loop above.
                    holder.accept(actual, item!!)
                }

                // Subtracting exactly the amount handled keeps requests that arrived during this
                // pass, so none is lost between the last poll and the exit.
                missed = holder.pending.addAndGet(-missed)
                if (missed == 0) break
            }
        }

        @JvmStatic
        fun resolveColors(backgroundColor: Long, contentColor: Long, composer: ComposeState): ButtonColors {
            val unspecified = ColorValue.UNSPECIFIED
            val colors = composer.consume(AppColorsLocal.LocalColors) as AppColors2
            var buttonColors = colors.buttonColors
            if (buttonColors == null) {
                val primary = ColorRole.Primary
                val primaryColor = AppColorsLocal.colorFor(colors, primary)
                // The content color is derived from the resolved primary color, so it follows any
                // theme override of Primary.
                val onPrimaryColor = AppColorsLocal.contentColorFor(colors, AppColorsLocal.colorFor(colors, primary))
                val onSurface = ColorRole.OnSurface
                val disabledBackgroundColor = ColorValue.withAlpha(AppColorsLocal.colorFor(colors, onSurface), 0.12f)
                val disabledContentColor = ColorValue.withAlpha(AppColorsLocal.colorFor(colors, onSurface), 0.38f)
                buttonColors = ButtonColors(
                    primaryColor,
                    onPrimaryColor,
                    disabledBackgroundColor,
                    disabledContentColor
                )
                // This writes to the shared colors object, so every later call that uses the same
                // colors reuses these defaults.
                colors.buttonColors = buttonColors
            }
            // The caller's background and content colors replace the enabled pair, and both
            // disabled slots are passed as UNSPECIFIED.
            return buttonColors.withColors(backgroundColor, contentColor, unspecified, unspecified)
        }

        @JvmStatic
        fun toClampedDuration(amount: Long, sourceUnit: DurationUnit): Long {
            // The bound is converted into the source unit, so the range check compares values in
            // the caller's own unit before any conversion can overflow.
            val maxNanos = LicenseRebindRequest.convert(
                4_611_686_018_426_999_999L,
                DurationUnit.NANOSECONDS,
                sourceUnit
            )
            if (amount in (-maxNanos)..maxNanos) {
                return LicenseRebindRequest.convert(
                    amount,
                    sourceUnit,
                    DurationUnit.NANOSECONDS
                ) shl 1
            }

            // Amounts beyond the nanosecond range fall back to milliseconds clamped to ±(2^62 -
            // 1), so the shift in encodeLong still fits in a Long.
            return encodeLong(
                MathUtil.clamp(
                    DurationUnit.MILLISECONDS.timeUnit.convert(
                        amount,
                        sourceUnit.timeUnit
                    ),
                    -4_611_686_018_427_387_903L,
                    4_611_686_018_427_387_903L
                )
            )
        }

        @JvmStatic
        fun unwrapComponent(component: Any, componentClass: Class<*>): Any? {
            return when (component) {
                is GeneratedComponent -> componentClass.cast(component)
                is GeneratedComponentManager -> unwrapComponent(component.generatedComponent(), componentClass)
                else -> throw IllegalStateException(
                    "Given component holder ${component.javaClass} does not implement " +
                        "${ComponentHolder::class.java} or ${GeneratedComponentHolder::class.java}"
                )
            }
        }

        @JvmStatic
        fun isSubtype(first: TypeInfo, second: TypeInfo): Boolean {
            var firstType = first.type
            var secondType = second.type
            if (firstType == secondType) return true

            var secondSort = secondType.basicType
            var firstSort = firstType.basicType

            // Basic type 10 is handled like an object reference (basic type 9).
            if (firstSort == 10) {
                firstType = TypeKind.OBJECT
                firstSort = 9
            }

            if (secondSort == 10) {
                secondType = TypeKind.OBJECT
                secondSort = 9
            }

            if (firstSort == 9 && secondSort == 9) {
                if (firstType === TypeKind.NULL_TYPE) return false
                if (secondType === TypeKind.NULL_TYPE) return true
                if (firstType === TypeKind.OBJECT) return true
                if (firstType.isArray()) {
                    if (!secondType.isArray()) return false
                    // Array dimensions are stripped in step, and the innermost pair is then
                    // compared by the same rules.
                    do {
                        firstType = firstType.componentType()
                        secondType = secondType.componentType()
                    } while (firstType.isArray() && secondType.isArray())
                    return isSubtype(firstType, secondType)
                }
                // Any non-array reference is accepted, and arrays are accepted only by Cloneable
                // and Serializable.
                return !secondType.isArray() || firstType === TypeKind.CLONEABLE ||
                    firstType === TypeKind.SERIALIZABLE
            }
            return firstType.isIntLike() && secondType.isIntLike()
        }

        @JvmStatic
        fun mergeFrames(p: Frame, q: Frame): Frame {
            if (p === q) {
                return p
            }

            val numLocals = p.locals.size
            if (q.locals.size != numLocals) {
                throw AnalyzerException("mismatched maxLocals values", null)
            }

            var r: Frame? = null
            for (i in 0 until numLocals) {
                val orig = p.locals[i]
                val merged = mergeTypes(orig, q.locals[i])
                // An identity check is enough, because mergeTypes returns the original object
                // whenever it does not widen the type.
                if (merged !== orig) {
                    // The copy is made only at the first slot that changes, so merges with no
                    // changes allocate nothing.
                    if (r == null) {
                        r = Frame(p.locals.size)
                        System.arraycopy(p.locals, 0, r.locals, 0, p.locals.size)
                    }
                    // A slot whose types cannot be merged is cleared to null instead of raising an
                    // error.
                    if (merged == null) {
                        r.checkMutable()
                        r.locals[i] = null
                    } else {
                        r.setLocal(i, merged)
                    }
                }
            }

            if (r == null) return p
            // Only the new copy is marked mutable. The p returned above keeps its own flag.
            r.immutable = false
            return r
        }

        @JvmStatic
        fun readUInt32(buffer: ByteBuffer): Long {
            // getInt sign-extends, and the mask restores the unsigned value, so bytes FF FF FF FF
            // read as 4294967295 instead of -1. The buffer advances 4 bytes.
            return (buffer.getInt().toLong()) and 0xFFFFFFFFL
        }

        @JvmStatic
        fun readUInt16(buffer: ByteBuffer): Int {
            // Same masking for two bytes: FF FF reads as 65535. The buffer advances 2 bytes.
            return (buffer.short.toInt()) and 0xFFFF
        }

        @JvmStatic
        fun seek(buffer: ByteBuffer, positionBytes: Long) {
            (buffer as Buffer).position(ByteUtils.toIntChecked(positionBytes))
        }

        @JvmStatic
        fun mergeStacks(dest: OperandStack, src: OperandStack): OperandStack {
            if (dest === src) return dest

            val depth = dest.size
            if (src.size != depth) {
                throw AnalyzerException("mismatched stack depths", null)
            }

            var merged: OperandStack? = null
            for (i in 0 until depth) {
                val first = dest.peek(i)
                val second = src.peek(i)
                val mergedType = mergeTypes(first, second)
                if (mergedType === first) continue

                if (merged == null) {
                    merged = dest.copy()
                }
                try {
                    if (mergedType == null) {
                        throw AnalyzerException("incompatible: $first, $second", null)
                    }
                    merged.change(i, mergedType)
                } catch (ex: AnalyzerException) {
                    // The exception is rethrown with the index added, so a caller sees both the
                    // clashing types and the stack position.
                    ex.addContext("...while merging stack[" + IndexFormat.format(i) + "]")
                    throw ex
                }
            }

            if (merged == null) return dest
            merged.immutable = false
            return merged
        }

        @JvmStatic
        fun createTypeface(
            cssFontFamilyName: String?,
            fontWeight: FontWeight,
            wantedStyle: Int
        ): Typeface {
            val isUnspecified = FontStyle.matches(wantedStyle, 0)
            // Only a normal weight with no family and no style bits takes the shared DEFAULT
            // shortcut.
            val usesDefault = fontWeight == FontWeight.NORMAL && (cssFontFamilyName == null || cssFontFamilyName.isEmpty())
            if (isUnspecified && usesDefault) {
                return Typeface.DEFAULT
            }

            // A null family falls back to DEFAULT. The three-argument Typeface.create needs API
            // level 28 or higher.
            val cssFamily = cssFontFamilyName?.let { Typeface.create(it, Typeface.NORMAL) } ?: Typeface.DEFAULT
            // The weight is passed as a number, not as a bold flag, so values between the standard
            // steps are kept.
            val cssWeight = fontWeight.weight
            val cssItalic = FontStyle.matches(wantedStyle, 1)
            return Typeface.create(cssFamily, cssWeight, cssItalic)
        }

        @JvmStatic
        fun createDefault(): AiChatRepositoryImpl {
            return AiChatRepositoryImpl()
        }

        @JvmStatic
        fun isRomBrand(brand: String?): Boolean {
            val romNameCache = romName
            if (romNameCache != null) {
                return romNameCache == brand
            }
            romProp = getSystemProperty("ro.miui.ui.version.name")
            if (!android.text.TextUtils.isEmpty(romProp)) {
                romName = "MIUI"
            } else {
                romProp = getSystemProperty("ro.build.version.emui")
                if (!android.text.TextUtils.isEmpty(romProp)) {
                    romName = "EMUI"
                } else {
                    romProp = getSystemProperty("ro.build.version.opporom")
                    if (!android.text.TextUtils.isEmpty(romProp)) {
                        romName = "OPPO"
                    } else {
                        romProp = getSystemProperty("ro.vivo.os.version")
                        if (!android.text.TextUtils.isEmpty(romProp)) {
                            romName = "VIVO"
                        } else {
                            romProp = getSystemProperty("ro.smartisan.version")
                            if (!android.text.TextUtils.isEmpty(romProp)) {
                                romName = "SMARTISAN"
                            } else {
                                // Build.DISPLAY is checked only after every property probe has
                                // come back empty. It is upper-cased with the user's
                                // preferred-language locale before the search.
                                val display = android.os.Build.DISPLAY
                                romProp = display
                                val lang = Language.getPrefLanguage().locale
                                val displayUpper = display.uppercase(lang)
                                if (displayUpper.contains("FLYME")) {
                                    romName = "FLYME"
                                } else {
                                    // When no known property or display marker matches, the
                                    // upper-cased manufacturer becomes the name and romProp is set
                                    // to "unknown".
                                    romProp = "unknown"
                                    // The upper-cased manufacturer becomes the name, so devices
                                    // without any marker still get a stable value to compare
                                    // against.
                                    romName = android.os.Build.MANUFACTURER.uppercase(Language.getPrefLanguage().locale)
                                }
                            }
                        }
                    }
                }
            }
            return romName == brand
        }

        @JvmStatic
        fun getSystemProperty(propertyName: String): String? {
            var line: String? = null
            var input: BufferedReader? = null
            try {
                val p = Runtime.getRuntime().exec("getprop $propertyName")
                input = BufferedReader(InputStreamReader(p.inputStream), 1024)
                line = input.readLine()
                input.close()
            } catch (ex: IOException) {
                android.util.Log.e("RomUtil", "Unable to read prop $propertyName", ex)
                return null
            } finally {
                if (input != null) {
                    try {
                        input.close()
                    } catch (ex: IOException) {
                        ex.printStackTrace()
                    }
                }
            }
            return line
        }

        @JvmStatic
        fun createAnnotationContext(context: InstalledAppDao_Impl, owner: AnnotationsOwner): AnnotationContext {
            return AnnotationContext(
                context,
                owner,
                false
            )
        }

        @JvmStatic
        fun isKeyCode(keyCode: Int, event: android.view.KeyEvent): Boolean {
            val key = KeyEventUtils.getKey(event)
            // The upper 32 bits of the key hold the key code, so a key of (66L shl 32) matches
            // keyCode 66.
            val left = key shr 32
            return left.toInt() == keyCode
        }

        @JvmStatic
        fun createBitmapHolder(width: Int, height: Int, config: Int): BitmapHolder {
            val curve = CurveDefaults.standard
            BitmapConfig.toConfig(config)
            val bitmapAuthority = BitmapUtils.createBitmap(width, height, config, true, curve)
            return BitmapHolder(bitmapAuthority)
        }

        @JvmStatic
        fun buildKey(node: UiNode): String {
            val sb = StringBuilder()
            // A class name without a dot is used whole.
            val shortClassName = StringUtils2.substringAfterLast(node.className, '.', node.className)
            sb.append(shortClassName)
                .append('|')
                .append(node.resourceId ?: "")
            if (node.clickable) {
                sb.append("|c")
            }
            if (node.longClickable) {
                sb.append("|l")
            }
            return sb.toString()
        }

        @JvmStatic
        fun createSpec(color: Long, width: Float): BorderStroke {
            return BorderStroke(
                width,
                SolidColorBrush(color)
            )
        }
    }

    override fun onClose() {
    }

    override fun createScope(name: String): Scope? {
        // Each call builds a new scope, even for a name used before. Scopes are not reused by
        // name.
        return ScopeImpl(this, name)
    }

    /**
     * The options are not used, so this behaves the same as createScope.
     */
    override fun createNamedScope(name: String, options: ScopeOptions): Scope? {
        return ScopeImpl(this, name)
    }

    /**
     * Node and edge notifications are dropped, so the factory keeps no graph of scopes.
     */
    override fun onNodeAdded(node: ScopeNode) {
    }

    override fun onEdgeAdded(edge: ScopeEdge) {
    }

    override fun shouldAccept(i: Int): Boolean {
        // Accepts every index, with no filtering.
        return true
    }

    override fun getEmptyValue(): ScopeNode? {
        // Returns the shared ScopeNode.EMPTY, not a new node.
        return ScopeNode.EMPTY
    }

    override fun createRootScope(): Scope? {
        // Same as createScope with the name "root".
        return ScopeImpl(this, "root")
    }

    override fun onScopeClosed(scope: Scope, event: ScopeEvent) {
    }

}
