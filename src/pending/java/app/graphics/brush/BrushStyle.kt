/*
 * Brush backed by a provider value and an alpha; its shader is that value and its size is always
 * unspecified.
 */
package app.graphics.brush

import graphics.AdbMessage
import graphics.BrushProvider
import graphics.ColorValue

class BrushStyle(val value: BrushProvider, override val alpha: Float) : Brush {
	override val size: Long
		get() = ColorValue.UNSPECIFIED

	override val shader: AdbMessage
		get() = value

	/**
	 * Alpha is compared with compareTo, so two NaN alphas count as equal, which matches the
	 * Float.hashCode used in hashCode.
	 */
	override fun equals(other: Any?): Boolean =
		when {
			this === other ->
				true

			other !is BrushStyle ->
				false

			value != other.value ->
				false

			else ->
				alpha.compareTo(other.alpha) == 0
		}

	override fun hashCode(): Int =
		value.hashCode().times(31)
			.plus(alpha.hashCode())

	override fun toString(): String =
		"BrushStyle(value=$value," +
				" alpha=$alpha)"
}
