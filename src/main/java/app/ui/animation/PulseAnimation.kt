package app.ui.animation

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D

/** The pulse of the scan graph's selected screen: the alpha `PulseAnimationEffect` drives (0.18 → 1). */
typealias PulseAnimation = Animatable<Float, AnimationVector1D>
