/*
 * Sets the opacity of an animatable held by the caller from an optional id and a reduce-motion
 * flag; the call suspends until the snap or tween ends.
 */
package app.ui.screen

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.animation.core.tween

/** 驱动透明度：无 [cognitionId] 时不动；[reduceMotion] 为 true 时直接置为 1，否则做一次脉冲。 */
suspend fun PulseAnimationEffect(
    cognitionId: String?,
    reduceMotion: Boolean,
    alphaAnimatable: Animatable<Float, AnimationVector1D>
) {
    cognitionId ?: return
    if (reduceMotion) {
        alphaAnimatable.snapTo(1f)
        return
    }
    // 单次脉冲：rest(0.18)→peak(1.0)，完成后留在 1.0
    alphaAnimatable.snapTo(0.18f)
    alphaAnimatable.animateTo(targetValue = 1f, animationSpec = tween(240))
}
