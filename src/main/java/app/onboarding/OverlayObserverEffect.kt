/*
 * Serves as a DisposableEffect body. Each time the effect starts, it registers a new
 * OverlayPermissionObserver on the owner's lifecycle, wired to the three caller-owned states. It
 * returns a LifecycleDisposable built from that owner and observer.
 */
package app.onboarding

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.lifecycle.LifecycleOwner

/**
 * 监听系统悬浮窗授权结果回到 Activity 的 onResume，状态随之刷新。
 */
class OverlayObserverEffect(
    private val lifecycleOwner: LifecycleOwner,
    private val context: Context,
    private val overlayGranted: MutableState<kotlin.Boolean>,
    private val accessibilityEnabled: MutableState<kotlin.Boolean>,
    private val serviceRunning: MutableState<kotlin.Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer = OverlayPermissionObserver(
            context,
            overlayGranted,
            accessibilityEnabled,
            serviceRunning,
        )
        // Adding an observer to a lifecycle that is already resumed delivers ON_RESUME right away,
        // so the states refresh as soon as the effect starts.
        lifecycleOwner.lifecycle.addObserver(observer)
        return LifecycleDisposable(lifecycleOwner, observer)
    }
}
