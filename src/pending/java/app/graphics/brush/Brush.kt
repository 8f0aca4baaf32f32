/*
 * Brush contract with an Unspecified sentinel whose alpha is NaN; mergeWith prefers any
 * BrushStyle, and otherwise takes the other brush unless it is Unspecified.
 */
package app.graphics.brush

import graphics.AdbMessage
import graphics.ColorValue

sealed interface Brush {
	val size: Long
	val shader: AdbMessage?
	val alpha: Float

	fun takeOrElse(block: () -> Brush): Brush =
		when {
			this == Unspecified -> block()
			else -> this
		}

	fun mergeWith(other: Brush): Brush =
		when {
			other is BrushStyle && this is BrushStyle ->
				BrushStyle(
					other.value,
					when {
						// An incoming NaN alpha means unset, so the receiver's alpha survives: NaN
						// over 0.5 gives 0.5.
						other.alpha.isNaN() -> alpha
						else -> other.alpha
					}
				)

			other is BrushStyle && this !is BrushStyle ->
				other

			other !is BrushStyle && this is BrushStyle ->
				this

			else ->
				other.takeOrElse { this }
		}

	object Unspecified : Brush {
		override val size: Long
			get() = ColorValue.UNSPECIFIED
		override val shader: AdbMessage?
			get() = null
		override val alpha: Float
			get() = Float.NaN
	}
}
